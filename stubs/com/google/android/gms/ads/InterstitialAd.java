// Stand-in for the Google Mobile Ads SDK: an interstitial.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * loadAd here needs no ad unit id; Mobile Ads throws if none is set.
 */
public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mListener;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mLoading = true;
        MobileAds.later(() -> {
            mLoading = false;
            mLoaded = !MobileAds.noFill;
            if (mLoaded) mListener.onAdLoaded();
            else mListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void show() {
        if (!mLoaded) return;
        mLoaded = false;
        MobileAds.later(() -> {
            mListener.onAdOpened();
            MobileAds.logImpression(this, mAdUnitId);
            mListener.onAdImpression();
            mListener.onAdClosed();
        });
    }
}
