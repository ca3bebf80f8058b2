/*
 * Requests one TopOn rewarded video for an activity and reports its lifecycle to a
 * TopOnVideoListener. loadRewardVideo builds the ad, starts a load timer and reports the request.
 * It then attaches a listener whose callbacks forward load, show, failure and close events and
 * send revenue and impression data to Singular. Finally it either shows an ad that is already
 * ready or starts a load. The load callback shows the ad once it is ready, so a single call both
 * loads and displays it.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;

import org.json.JSONException;

public class TopOnRewardVideoLoader {

    public static String LOG_TAG = "VideoAds-topon";

    public static void loadRewardVideo(Activity activity, TopOnVideoListener listener, String ids) {
        Log.d(LOG_TAG, "onRewardedVideoAdLoaded placementId:" + ids);
        // ids may hold one placement id or two separated by a comma. For "a,b" the first becomes
        // "a" and the second "b", and any further parts are ignored. With no comma the second
        // stays null.
        String id_str1 = ids;
        String id_str2 = null;

        if (ids.contains(",")) {
            id_str1 = ids.split(",")[0];
            id_str2 = ids.split(",")[1];
        }
        // Kept in an array because id_str1 is reassigned and so cannot be captured by the
        // anonymous listener. Index 0 creates the ad and the timer; index 1 is the second argument
        // to show.
        String[] timeoutId = new String[]{id_str1, id_str2};

        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, timeoutId[0]);
        CountDownTimer loadT = TimerUtils.startLoadTimer(activity, timeoutId[0]);
        // Request start time; the load and show callbacks report the elapsed milliseconds since
        // it.
        long reqTime = System.currentTimeMillis();

        listener.onAdRequest(activity, ids, "RewardVideo");

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            // When the reward is granted, reports the ad's network, currency and publisher revenue
            // to Singular as ad revenue.
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onReward"+atAdInfo.getPublisherRevenue());
                com.singular.sdk.SingularAdData eventImpression = new com.singular.sdk.SingularAdData(atAdInfo.getAdNetworkType(), atAdInfo.getCurrency(), atAdInfo.getPublisherRevenue());
                eventImpression.withPlacementId(atAdInfo.getTopOnPlacementId());
                eventImpression.withAdUnitId(atAdInfo.getAdsourceId()); // 广告的id
                eventImpression.withImpressionId(atAdInfo.getShowId());// 一次展示场景的id
                eventImpression.withAdPlacementName(atAdInfo.getScenarioRewardName());
                eventImpression.withAdType(atAdInfo.getTopOnAdFormat());
                com.singular.sdk.Singular.adRevenue(eventImpression);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(LOG_TAG, "onRewardedVideoAdLoaded:" + timeoutId[0] + "," + timeoutId[1]);
                // Shows immediately when ready; otherwise loads again, which leads back to this
                // callback. onAdLoaded is reported in both branches.
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(activity, timeoutId[1]);
                } else {
                    mRewardVideoAd.load();
                }

                listener.onAdLoaded(activity, ids, "RewardVideo", (System.currentTimeMillis() - reqTime));
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d(LOG_TAG, "onRewardedVideoAdFailed " + adError);
                // The load timer is cancelled on load failure, play start and play failure; the
                // null check covers a timer that was never created.
                if (loadT != null)
                    loadT.cancel();
                listener.onAdLoadedFailed(activity, ids, adError, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onRewardedVideoAdPlayStart " + atAdInfo.getAdsourceId());
                if (loadT != null)
                    loadT.cancel();

                listener.onAdShow(activity, ids, atAdInfo, "RewardVideo", (System.currentTimeMillis() - reqTime));

                // Uses the same fields as the revenue report, but is marked is_revenue_event=false
                // and sent as an ad_show event using the data's string form.
                com.singular.sdk.SingularAdData eventImpression = new com.singular.sdk.SingularAdData(atAdInfo.getAdNetworkType(), atAdInfo.getCurrency(), atAdInfo.getPublisherRevenue());
                eventImpression.withPlacementId(atAdInfo.getTopOnPlacementId());
                eventImpression.withAdUnitId(atAdInfo.getAdsourceId()); // 广告的id
                eventImpression.withImpressionId(atAdInfo.getShowId());// 一次展示场景的id
                eventImpression.withAdPlacementName(atAdInfo.getScenarioRewardName());
                eventImpression.withAdType(atAdInfo.getTopOnAdFormat());
                try {
                    eventImpression.put("is_revenue_event", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.singular.sdk.Singular.event("ad_show", eventImpression.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onRewardedVideoAdPlayFailed " + adError);
                if (loadT != null)
                    loadT.cancel();

                listener.onAdShowFailed(activity, ids, adError, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.d(LOG_TAG, "onRewardedVideoAdClosed");
                listener.onAdClose(activity, ids, atAdInfo, "RewardVideo");
            }
        });

        // Skipped when the activity is null, finishing or destroyed; in that case neither show nor
        // load starts here.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(activity, timeoutId[1]);
            } else {
                mRewardVideoAd.load();
            }
        }
    }
}
