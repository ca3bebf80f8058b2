/*
 * Loads and shows AppLovin rewarded videos and reports their outcome to an MkitAdListener.
 * initVideoAds starts the SDK and keeps the activity for load error reports. showRewardVideoAds
 * builds an incentivized interstitial for the item's ad key, preloads it and shows it as soon as
 * it arrives. Display reports completeDownload, and the end of playback reports completeShow (only
 * when fully watched) and then closeAd. Load failures report downloadError. The reward and click
 * listeners are shared fields that only log.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;

import java.util.Map;

/**
 * This is a singleton. Display and playback callbacks are bound to the listener and item of the
 * show call that loaded the ad.
 */
public class AppLovinVideoAds extends BaseVideoAds {

    private static AppLovinVideoAds instance;

    private Activity activity;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AppLovinVideoAds getInstance() {
        if (instance == null) {
            instance = new AppLovinVideoAds();
        }
        return instance;
    }

    @Override
    public void initVideoAds(Activity activity) {
        Log.d("VideoAds-AppLovin", "initAppLovin");
        AppLovinSdk.initializeSdk(activity);
        // The ad is shown in the activity passed to showRewardVideoAds. This stored activity is
        // passed to the load error callback.
        this.activity = activity;
    }

    @Override
    public void showRewardVideoAds(Activity activity, MkitAdListener adListener, MkitAdItemBean item, MkitTimeOutListener timeOutListener) {
        // A new interstitial is built on every call, keyed by the item's ad key and tied to the
        // SDK instance of the given activity.
        AppLovinIncentivizedInterstitial incentivizedAd = AppLovinIncentivizedInterstitial.create(item.getAdKey(), AppLovinSdk.getInstance(activity));
        incentivizedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("VideoAds-AppLovin", "adReceived,appLovinAd "+ JSON.toJSONString(appLovinAd));
                // Showing inside adReceived means the ad appears as soon as the preload finishes.
                // The reward and click listeners are the shared fields, while the playback and
                // display listeners are built for this call.
                incentivizedAd.show(activity, rewardListener, playbackListener(adListener, item), displayListener(adListener, item), clickListener);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Log.d("VideoAds-AppLovin", "failedToReceiveAd,errorCode "+ i);

                // The activity passed here is the one stored by initVideoAds, so it is null if
                // init never ran. The error code is sent both as the numeric code and inside the
                // message.
                adListener.downloadError(null, AppLovinVideoAds.this.activity, item, item.getAdId(), i, "failedToReceiveAd,errorCode: " + i);

            }
        });
    }

    /**
     * Each callback only logs, so reward verification, rejection and quota results never reach the
     * MkitAdListener.
     */
    private AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
            Log.d("VideoAds-AppLovin", "userOverQuota");

        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
            Log.d("VideoAds-AppLovin", "userRewardRejected");

        }

        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
            Log.d("VideoAds-AppLovin", "userRewardVerified");

        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            Log.d("VideoAds-AppLovin", "validationRequestFailed");

        }
    };
    /**
     * Static, so the listener keeps only the adListener and item it is given.
     */
    private static AppLovinAdVideoPlaybackListener playbackListener(MkitAdListener adListener, MkitAdItemBean adItem) {
        return new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            Log.d("VideoAds-AppLovin", "videoPlaybackBegan");

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            Log.d("VideoAds-AppLovin", "videoPlaybackEnded");
            //播放完成
            if (b) {
                // b is AppLovin's fully-watched flag. A partial view therefore skips completeShow,
                // while closeAd below still runs in both cases.
                adListener.completeShow(adItem, adItem.getAdId());
            }
            adListener.closeAd(adItem, adItem.getAdId());

        }
        };
    }

    private static AppLovinAdDisplayListener displayListener(MkitAdListener adListener, MkitAdItemBean adItem) {
        return new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            Log.d("VideoAds-AppLovin", "adDisplayed");
            // completeDownload is reported when the ad is displayed, not when the preload
            // finishes. adHidden below only logs.
            adListener.completeDownload(adItem, adItem.getAdId());
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            Log.d("VideoAds-AppLovin", "adHidden");

        }
        };
    }
    /**
     * Clicks are only logged and are not forwarded to the MkitAdListener.
     */
    private AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            Log.d("VideoAds-AppLovin", "adClicked");


        }
    };
}
