// Stand-in for the AppLovin SDK (an ad service): a rewarded video. A preload answers later with an
// ad (no fill while AppLovinSdk.noFill is set); showing plays it through and logs its impression
// under "AppLovinIncentivizedInterstitial".
package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    public static final int NO_FILL = 204;
    private AppLovinAd mAd;

    public static AppLovinIncentivizedInterstitial create(Activity activity) {
        return new AppLovinIncentivizedInterstitial();
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void preload(AppLovinAdLoadListener listener) {
        later(() -> {
            if (AppLovinSdk.noFill) {
                listener.failedToReceiveAd(NO_FILL);
            } else {
                mAd = new AppLovinAd() { };
                listener.adReceived(mAd);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    // The third listener, for video playback, is not used here.
    public void show(Activity activity, AppLovinAdRewardListener rewardListener, Object playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = mAd;
        if (ad == null) return;
        mAd = null;
        later(() -> {
            displayListener.adDisplayed(ad);
            Log.i("AppLovinIncentivizedInterstitial", "impression");
            rewardListener.userRewardVerified(ad, Collections.<String, String>emptyMap());
            displayListener.adHidden(ad);
        });
    }
}
