// Stand-in for the Google Mobile Ads SDK (AdMob, an ad service). A load answers later with the ad,
// or with error 3 (no fill) while noFill, which is for a test's own use, is set. Showing plays the
// ad through; impressions are logged under the ad's class name.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean noFill;

    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialize " + appId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void logImpression(Object ad, String adUnitId) {
        Log.i(ad.getClass().getSimpleName(), "impression " + adUnitId);
    }
}
