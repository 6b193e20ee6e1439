// Stand-in for the Google Mobile Ads SDK: a banner, a plain view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * loadAd here needs no ad size or unit id; Mobile Ads throws without them.
 */
public class AdView extends View {
    private String mAdUnitId;
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.later(() -> {
            if (MobileAds.noFill) {
                mListener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
            } else {
                mListener.onAdLoaded();
                MobileAds.logImpression(this, mAdUnitId);
                mListener.onAdImpression();
            }
        });
    }
}
