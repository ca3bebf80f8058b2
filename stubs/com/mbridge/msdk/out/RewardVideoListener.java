/*
 * Stand-in for Mintegral's com.mbridge.msdk.out.RewardVideoListener, written from its caller
 * (MintegralVideoAds), which implements these nine callbacks. The stand-in handler calls
 * onLoadSuccess and onVideoLoadSuccess on load, and onAdShow, onVideoComplete, onEndcardShow and
 * onAdClose on show.
 */
package com.mbridge.msdk.out;

public interface RewardVideoListener {

    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String errorMsg);

    void onAdShow(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String errorMsg);

    void onVideoAdClicked(MBridgeIds ids);

    void onVideoComplete(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);
}
