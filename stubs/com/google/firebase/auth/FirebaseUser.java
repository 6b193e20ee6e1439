// Stand-in for Firebase Authentication: an account held by the FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String mUid;
    final String mPassword;
    private final FirebaseUserMetadata mMetadata;
    private String mDisplayName;
    private Uri mPhotoUrl;

    FirebaseUser(String uid, String password, long creationTimestamp) {
        mUid = uid;
        mPassword = password;
        mMetadata = new FirebaseUserMetadata(creationTimestamp);
    }

    public String getUid() {
        return mUid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }

    public FirebaseUserMetadata getMetadata() {
        return mMetadata;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        // A field the request left unset becomes null here, while Firebase keeps unset fields as
        // they were.
        mDisplayName = request.getDisplayName();
        mPhotoUrl = request.getPhotoUri();
        return new Task<>(null, null);
    }
}
