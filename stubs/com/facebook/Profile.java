// Stand-in for the Facebook login SDK: the logged-in user's profile.
package com.facebook;

import android.net.Uri;

/**
 * Only memory holds the current profile here; the Facebook SDK also caches it.
 */
public class Profile {
    private static Profile sCurrentProfile;
    private final String mId;
    private final String mName;

    public Profile(String id, String name) {
        mId = id;
        mName = name;
    }

    public static Profile getCurrentProfile() {
        return sCurrentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        sCurrentProfile = profile;
    }

    public String getName() {
        return mName;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + mId + "/picture?width=" + width + "&height=" + height);
    }
}
