// Stand-in for the Facebook Audience Network SDK: ad settings. noFill is for a test's own use:
// while it is set, every Audience Network load answers "No fill".
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static boolean noFill;

    public static void addTestDevice(String deviceIdHash) {
        Log.i("AdSettings", "test device " + deviceIdHash);
    }
}
