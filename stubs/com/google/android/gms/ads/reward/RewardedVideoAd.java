// Stand-in for the Google Mobile Ads SDK: a rewarded video.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private String mAdUnitId;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mAdUnitId = adUnitId;
        MobileAds.later(() -> {
            mLoaded = !MobileAds.noFill;
            if (mLoaded) mListener.onRewardedVideoAdLoaded();
            else mListener.onRewardedVideoAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        MobileAds.later(() -> {
            mListener.onRewardedVideoAdOpened();
            MobileAds.logImpression(this, mAdUnitId);
            mListener.onRewardedVideoStarted();
            mListener.onRewardedVideoCompleted();
            // Every show here plays through and then rewards, unlike the real SDK, where closing
            // the video early means no onRewarded call.
            mListener.onRewarded(new RewardItem() { });
            mListener.onRewardedVideoAdClosed();
        });
    }
}
