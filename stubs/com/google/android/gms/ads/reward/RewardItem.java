// Stand-in for the Google Mobile Ads SDK: the reward a rewarded video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
