// Stand-in for the Facebook Audience Network SDK: a banner, a plain view once loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A loaded banner here shows nothing and never reports impressions or clicks, unlike Audience
 * Network's banner.
 */
public class AdView extends View implements Ad {
    private final PlacementAd mAd;
    private AdListener mListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mAd = new PlacementAd(placementId) { };
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mAd.load(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mListener.onError(AdView.this, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mListener.onAdLoaded(AdView.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }
}
