// Stand-in for the Facebook Audience Network SDK: a rewarded video.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlacementAd {
    private RewardedVideoAdListener mListener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load(mListener);
    }

    public void show() {
        play(mListener, () -> {
            mListener.onRewardedVideoCompleted();
            mListener.onRewardedVideoClosed();
        });
    }

    public void destroy() {
        // Nothing is held outside this object.
    }
}
