// Stand-in for Firebase Authentication: a new name and photo for an account.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    private final String mDisplayName;
    private final Uri mPhotoUri;

    private UserProfileChangeRequest(String displayName, Uri photoUri) {
        mDisplayName = displayName;
        mPhotoUri = photoUri;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    public static class Builder {
        private String mDisplayName;
        private Uri mPhotoUri;

        public Builder setDisplayName(String displayName) {
            mDisplayName = displayName;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            mPhotoUri = photoUri;
            return this;
        }

        /**
         * In this stub an unset field and one set to null both reach the request as null, which
         * Firebase tells apart.
         */
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(mDisplayName, mPhotoUri);
        }
    }
}
