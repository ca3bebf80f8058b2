/*
 * Stand-in for Mintegral's com.mbridge.msdk.out.RewardInfo: what onAdClose reports about the
 * reward. Its one caller (MintegralVideoAds) only receives it; the stand-in video is always
 * watched to the end, so the reward is always earned.
 */
package com.mbridge.msdk.out;

public class RewardInfo {

    private final boolean completeView;
    private final String rewardAmount;

    RewardInfo(boolean completeView, String rewardAmount) {
        this.completeView = completeView;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "RewardInfo{completeView=" + completeView + ", rewardAmount=" + rewardAmount + "}";
    }
}
