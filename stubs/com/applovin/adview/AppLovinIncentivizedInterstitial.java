/*
 * Stand-in for AppLovin's com.applovin.adview.AppLovinIncentivizedInterstitial (a rewarded video; an
 * ad network is a service). Written from its caller AppLovinVideoAds:
 * create(zoneId, sdk), preload(loadListener) and show(context, reward, playback, display, click).
 * preload answers adReceived at once (posted to the main looper); show involves no view and runs
 * the callbacks of a video watched to the end: displayed, playback began, reward verified,
 * playback ended, hidden. Nothing is clicked, so the click listener is never called.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String zoneId;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(final AppLovinAdLoadListener loadListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("AppLovinIncentivized", "stand-in: ad received for zone " + zoneId);
                if (loadListener != null) loadListener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = new AppLovinAd(zoneId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) displayListener.adDisplayed(ad);
                if (playbackListener != null) playbackListener.videoPlaybackBegan(ad);
                if (rewardListener != null) {
                    Map<String, String> response = new HashMap<>();
                    response.put("currency", "coins");
                    response.put("amount", "1");
                    rewardListener.userRewardVerified(ad, response);
                }
                if (playbackListener != null) playbackListener.videoPlaybackEnded(ad, 100d, true);
                if (displayListener != null) displayListener.adHidden(ad);
            }
        });
    }
}
