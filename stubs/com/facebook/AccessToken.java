// Stand-in for the Facebook login SDK (a sign-in service): the token a login gives.
package com.facebook;

public class AccessToken {
    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    @Override
    public String toString() {
        return "AccessToken{user " + mUserId + ", token " + mToken + "}";
    }
}
