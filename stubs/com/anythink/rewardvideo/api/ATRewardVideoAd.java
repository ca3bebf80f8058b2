/*
 * Stand-in for AnyThink/TopOn's rewarded video com.anythink.rewardvideo.api.ATRewardVideoAd (an ad
 * network is a service). Written from its caller impl/TopOnRewardVideoLoader:
 * new ATRewardVideoAd(activity, placementId), isAdReady, load, show(activity, scenario) and
 * setAdListener (every callback is posted to the main looper). load makes the ad ready and
 * reports onRewardedVideoAdLoaded; show involves no view and reports play start, play end, reward
 * and close, after which the ad is no longer ready. Nothing is clicked.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity, String scenario) {
        ready = false;
        final ATAdInfo adInfo = new ATAdInfo(placementId, "RewardedVideo", scenario);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoAdPlayStart(adInfo);
                listener.onRewardedVideoAdPlayEnd(adInfo);
                listener.onReward(adInfo);
                listener.onRewardedVideoAdClosed(adInfo);
            }
        });
    }
}
