/*
 * Stand-in for AnyThink/TopOn's com.anythink.rewardvideo.api.ATRewardVideoListener, written from
 * its caller (impl/TopOnRewardVideoLoader), which implements these eight callbacks. The stand-in
 * ATRewardVideoAd calls onRewardedVideoAdLoaded on load, and onRewardedVideoAdPlayStart,
 * onRewardedVideoAdPlayEnd, onReward and onRewardedVideoAdClosed on show.
 */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError adError);

    void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo);

    void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo);

    void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo);

    void onRewardedVideoAdClosed(ATAdInfo atAdInfo);

    void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo);

    void onReward(ATAdInfo atAdInfo);
}
