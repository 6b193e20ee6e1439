// Stand-in for the IronSource mediation SDK (an ad service): a rewarded video that loads itself
// after init and after each show. noFill is for a test's own use: while it is set, no video
// becomes available. Impressions and lifecycle calls are logged under "IronSource".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String TAG = "IronSource";
    public static boolean noFill;
    private static RewardedVideoListener sListener;
    private static boolean sAvailable;

    public enum AD_UNIT { REWARDED_VIDEO }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void load() {
        later(() -> {
            sAvailable = !noFill;
            if (sListener != null) sListener.onRewardedVideoAvailabilityChanged(sAvailable);
        });
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i(TAG, "init " + appKey);
        load();
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return sAvailable;
    }

    public static void showRewardedVideo() {
        final RewardedVideoListener listener = sListener;
        if (!sAvailable) {
            later(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ads to show")));
            return;
        }
        sAvailable = false;
        later(() -> {
            listener.onRewardedVideoAdOpened();
            Log.i(TAG, "impression");
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement());
            listener.onRewardedVideoAdClosed();
        });
        load();
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }
}
