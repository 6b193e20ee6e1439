// Stand-in for Firebase Authentication: when an account was made.
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long mCreationTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        mCreationTimestamp = creationTimestamp;
    }

    public long getCreationTimestamp() {
        return mCreationTimestamp;
    }
}
