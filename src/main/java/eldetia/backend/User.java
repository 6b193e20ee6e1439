/*
 * Keeps the player signed in to Firebase with an email and password account tied to the device,
 * and can copy a Facebook name and picture onto it. init fetches FirebaseAuth, then calls
 * createOrLoginAnonymously. That method checks whether the stored or device-derived email already
 * has sign-in methods, then either signs in or creates a new account. The outcome is posted as
 * MsgLoginResult on EventBus, and the signed-in user is cached in currentUser, which Leaderboard
 * reads. loginFacebook registers a callback manager whose results arrive through onActivityResult.
 * On success, the Facebook profile is written to the Firebase user and MsgUserProfileUpdated is
 * posted.
 */
package eldetia.backend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import eldetia.events.MsgLoginFacebookResult;
import eldetia.events.MsgLoginResult;
import eldetia.events.MsgUserProfileUpdated;
import eldetia.utils.TrackBridge;

import org.greenrobot.eventbus.EventBus;

/**
 * user manager
 */
public class User
{
    /**
     * Created eagerly; its fields stay null until init runs, so init must come before the other
     * methods that use mAuth.
     */
    private static final User ourInstance = new User();

    /* user copy; */
    private FirebaseUser currentUser;

    /* auth */
    private FirebaseAuth mAuth;

    /* facebook callback manager */
    private CallbackManager callbackManager;

    /* the anonymous account's email and password, kept on the device */
    private SharedPreferences account;

    public static User getInstance()
    {
        return ourInstance;
    }

    private User()
    {

    }

    /**
     * init on game launched.
     */
    public void init(Activity activity)
    {
        // init.
        mAuth = FirebaseAuth.getInstance();
        // Any user kept from an earlier session; it may be null, and it is replaced when the
        // create or sign-in below completes.
        currentUser = mAuth.getCurrentUser();

        // create id.
        createOrLoginAnonymously(activity);
    }

    /**
     * get current user
     */
    public FirebaseUser getCurrentUser()
    {
        // Null until a session exists or an account create or sign-in succeeds; Leaderboard skips
        // uploads while it is null.
        return currentUser;
    }

    /**
     * login by facebook.
     */
    public void loginFacebook(Activity activity)
    {
        // A fresh manager is made on each login, and onActivityResult forwards results to the one
        // made last.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                Log.d("FacebookLogin", "facebook:onSuccess:" + loginResult);
                // Copies the Facebook name and picture onto the Firebase user; the success event
                // below is posted at once, before that asynchronous update finishes.
                handleFacebookAccessToken(loginResult.getAccessToken());

                // post result.
                EventBus.getDefault().post(new MsgLoginFacebookResult("succ"));

                // track it.
                TrackBridge.getInstance().onEvent("connect_fb", "result", "succ");
            }

            @Override
            public void onCancel()
            {
                Log.d("FacebookLogin", "facebook:onCancel");

                // post result.
                EventBus.getDefault().post(new MsgLoginFacebookResult("fail"));

                // track it.
                TrackBridge.getInstance().onEvent("connect_fb", "result", "cancel");
            }

            @Override
            public void onError(FacebookException error)
            {
                Log.d("FacebookLogin", "facebook:onError", error);

                // post result.
                EventBus.getDefault().post(new MsgLoginFacebookResult("fail"));

                // track it.
                if (error.getLocalizedMessage() != null)
                {
                    // When the error has a localized message, that message is sent as the tracked
                    // result value.
                    TrackBridge.getInstance().onEvent("connect_fb", "result", error.getLocalizedMessage());
                }
                else
                {
                    TrackBridge.getInstance().onEvent("connect_fb", "result", "error");
                }
            }
        });

        // login
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
    }

    /**
     * bind facebook to user.
     */
    public void handleFacebookAccessToken(AccessToken token)
    {
        // Does nothing unless a Firebase user exists and the Facebook SDK already has a current
        // profile.
        if (currentUser != null)
        {
            Profile userProfile = Profile.getCurrentProfile();
            if (userProfile != null)
            {
                final String name = userProfile.getName();
                // A picture URI sized 180 by 180.
                final Uri avatar = userProfile.getProfilePictureUri(180, 180);

                // update current user name and avatar.
                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                        .setDisplayName(name)
                        .setPhotoUri(avatar)
                        .build();

                currentUser.updateProfile(profileUpdates)
                        .addOnCompleteListener(new OnCompleteListener<Void>()
                        {
                            @Override
                            public void onComplete(@NonNull Task<Void> task)
                            {
                                // Only a successful update posts the new name and avatar; a
                                // failure is silent.
                                if (task.isSuccessful())
                                {
                                    // post event
                                    EventBus.getDefault().post(new MsgUserProfileUpdated(name, avatar.toString()));
                                }
                            }
                        });
            }
        }
    }

    /**
     * activity result
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results can come before any Facebook login has made the callback manager.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * create an anonymously account
     */
    public void createOrLoginAnonymously(final Activity activity)
    {
        // email and pass: random ones for a new account, kept on the device; an account made before
        // them keeps those derived from the device id.
        account = activity.getSharedPreferences("account", Context.MODE_PRIVATE);
        // The device's Android ID forms the default email for devices that have nothing stored.
        String androidId = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String email = account.getString("email", androidId + "@studio.example");
        final String password = account.getString("password", md5(email));
        // Random password for any account this call creates.
        final String newPassword = UUID.randomUUID().toString();

        // Asks Firebase which sign-in methods exist for the email, to decide between signing in
        // and creating.
        mAuth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new OnCompleteListener<SignInMethodQueryResult>()
        {
            @Override
            public void onComplete(@NonNull Task<SignInMethodQueryResult> task)
            {
                if (task.isSuccessful() && task.getResult() != null && task.getResult().getSignInMethods() != null)
                {
                    // An unknown email creates an account under a new random email, not the device
                    // one; a known email signs in with the stored or derived password.
                    if (task.getResult().getSignInMethods().size() == 0)
                    {
                        // create.
                        createAnonymously(UUID.randomUUID() + "@studio.example", newPassword);
                    }
                    else
                    {
                        // login.
                        loginAnonymously(email, password);
                    }
                }
                else
                {
                    // check fail: create under the same email, so an account that has it is not replaced.
                    createAnonymously(email, newPassword);
                }
            }
        });
    }

    /**
     * create anonymously.
     */
    public void createAnonymously(String email, String password)
    {
        // The listener captures the email and password, and they are saved only if creation
        // succeeds.
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>()
                {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task)
                    {
                        if (task.isSuccessful() && task.getResult() != null)
                        {
                            // Sign up success, keep the signed-in user.
                            currentUser = task.getResult().getUser();
                            // Saved only after success, so a failed create keeps the earlier
                            // stored credentials and the next launch looks up the same email
                            // again.
                            account.edit().putString("email", email).putString("password", password).apply();

                            EventBus.getDefault().post(new MsgLoginResult("success"));
                        }
                        else
                        {
                            // Sign up failed.
                            Log.w("FirebaseAuth", task.getException());

                            // On failure currentUser keeps its previous value, and only the error
                            // event is posted.
                            EventBus.getDefault().post(new MsgLoginResult("error"));
                        }
                    }
                });
    }

    /**
     * login anonymously.
     */
    public void loginAnonymously(String email, String password)
    {
        // Signs in without rewriting the stored credentials.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>()
                {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task)
                    {
                        if (task.isSuccessful() && task.getResult() != null)
                        {
                            // Sign in success, keep the signed-in user.
                            currentUser = task.getResult().getUser();

                            EventBus.getDefault().post(new MsgLoginResult("success"));
                        }
                        else
                        {
                            // Sign in failed.
                            Log.w("FirebaseAuth", task.getException());

                            // A wrong password or any other failure posts error, and currentUser
                            // is left as it was.
                            EventBus.getDefault().post(new MsgLoginResult("error"));
                        }
                    }
                });
    }

    /**
     * MD5 hash of a string, as hex
     */
    public String md5(String s)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The bytes use the platform's default charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
            {
                // Masking turns the signed byte into a value from 0 to 255; for example, byte -1
                // becomes 255 and then ff.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads one-digit values, so 10 gives a and then 0a, and the result is always 32
                // hex characters.
                while (h.length() < 2)
                {
                    h = "0" + h;
                }
                hexString.append(h);
            }

            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        // Reached only when MD5 is unavailable, and callers then get an empty string.
        return "";
    }
}
