/*
 * Stand-in for Mintegral's rewarded video com.mbridge.msdk.out.MBRewardVideoHandler (an ad network is
 * a service). Written from its callers MintegralVideoAds, impl/MintegralRewardVideo and impl/d2: new
 * MBRewardVideoHandler(context, placementId, unitId), setRewardVideoListener, load(),
 * show(rewardId) and show(rewardId, userId) (the user the reward is for). Both answer at once
 * (posted to the main looper) and involve no view: load reports onLoadSuccess then
 * onVideoLoadSuccess; show reports onAdShow, onVideoComplete, onEndcardShow and onAdClose with the
 * reward earned. Nothing is clicked.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBRewardVideoHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public void show(String rewardId, String userId) {
        show(rewardId);
    }

    public void show(String rewardId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onEndcardShow(ids);
                listener.onAdClose(ids, new RewardInfo(true, "1"));
            }
        });
    }
}
