// Stand-in for Firebase Authentication: the sign-in methods an email has.
package com.google.firebase.auth;

import java.util.List;

public class SignInMethodQueryResult {
    private final List<String> mSignInMethods;

    SignInMethodQueryResult(List<String> signInMethods) {
        mSignInMethods = signInMethods;
    }

    public List<String> getSignInMethods() {
        return mSignInMethods;
    }
}
