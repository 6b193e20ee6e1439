// Stand-in for the AppLovin SDK (an ad service): its set-up. noFill is for a test's own use: while
// it is set, every AppLovin load fails with no fill.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static boolean noFill;

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk " + context.getPackageName());
    }
}
