// Stand-in for the Facebook Audience Network SDK: what its ads share. A load answers later with
// the ad (or "No fill" while AdSettings.noFill is set); showing plays a loaded ad once, later, and
// logs its impression under the ad's class name.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

abstract class PlacementAd implements Ad {
    private final String mPlacementId;
    private boolean mLoaded;

    PlacementAd(String placementId) {
        mPlacementId = placementId;
    }

    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    void load(AdListener listener) {
        later(() -> {
            if (AdSettings.noFill) {
                listener.onError(this, new AdError("No fill"));
            } else {
                mLoaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    void play(AdListener listener, Runnable afterImpression) {
        if (!mLoaded) return;
        mLoaded = false;
        later(() -> {
            Log.i(getClass().getSimpleName(), "impression " + mPlacementId);
            listener.onLoggingImpression(this);
            afterImpression.run();
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }
}
