// Stand-in for Firebase Authentication (a sign-in service): email/password accounts held in
// memory; its tasks answer on the main looper.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth ourInstance = new FirebaseAuth();
    private final Map<String, FirebaseUser> mAccounts = new HashMap<>();
    private FirebaseUser mCurrentUser;

    public static FirebaseAuth getInstance() {
        return ourInstance;
    }

    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public void signOut() {
        mCurrentUser = null;
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        return new Task<>(new SignInMethodQueryResult(mAccounts.containsKey(email)
                ? Collections.singletonList("password") : Collections.<String>emptyList()), null);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (mAccounts.containsKey(email)) {
            // A taken email fails with IllegalStateException in this stub, not Firebase's
            // FirebaseAuthUserCollisionException, and no password is turned down as too weak.
            return new Task<>(null, new IllegalStateException("email already in use: " + email));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), password, System.currentTimeMillis());
        mAccounts.put(email, user);
        return signIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = mAccounts.get(email);
        if (user == null || !user.mPassword.equals(password)) {
            // Wrong details give IllegalArgumentException here, where Firebase gives its own
            // invalid-user or invalid-credentials exceptions.
            return new Task<>(null, new IllegalArgumentException("wrong email or password: " + email));
        }
        return signIn(user);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        mCurrentUser = user;
        return new Task<>(new AuthResult(user), null);
    }
}
