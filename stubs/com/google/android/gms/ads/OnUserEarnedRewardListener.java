// Stand-in for Google Mobile Ads: the reward of a watched rewarded ad.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem);
}
