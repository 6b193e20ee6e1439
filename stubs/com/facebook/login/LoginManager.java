// Stand-in for the Facebook login SDK (a sign-in service): a login starts the login screen for a
// result; the activity forwards that result to the CallbackManager. RESULT_OK with the user's
// "id" and "name" extras logs in (profile set, onSuccess); RESULT_CANCELED cancels; RESULT_OK
// without a user id is an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 100;
    private static final String LOGIN_ACTION = "com.facebook.LOGIN";
    private static final LoginManager ourInstance = new LoginManager();

    public static LoginManager getInstance() {
        return ourInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra("id") == null) {
                callback.onError(new FacebookException("the login returned no user"));
            } else {
                String id = data.getStringExtra("id");
                Profile.setCurrentProfile(new Profile(id, data.getStringExtra("name")));
                callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), id)));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
