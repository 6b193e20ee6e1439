// Stand-in for the Facebook Audience Network SDK: an interstitial.
package com.facebook.ads;

import android.content.Context;

/**
 * Unlike Audience Network's, show here returns no result saying whether it showed.
 */
public class InterstitialAd extends PlacementAd {
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load(mListener);
    }

    public void show() {
        play(mListener, () -> {
            mListener.onInterstitialDisplayed(this);
            mListener.onInterstitialDismissed(this);
        });
    }
}
