/*
 * d decides whether an ad location plays now. A preloading item, or one not marked to play
 * directly, is not shown, and only source 19 is loaded ahead. Any other item goes to e, wrapped in
 * StatusVideoListener. e picks the player by source and hands the listener through, wrapping it in
 * TopOnAdListener for source 22, and answers any other source with error -2 at once. h is a
 * separate Mintegral-only path: it loads and shows one video for a user and reports by placement
 * and unit id instead of by ad item.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.adSdk.videoAds.AppLovinVideoAds;
import com.box.lib_mkit_advertise.adSdk.videoAds.MintegralVideoAds;
import com.box.lib_mkit_advertise.listener.MintegralAdStatusListener;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

/**
 * Rewarded videos (show style 7) by source: 17 AppLovin, 19 Mintegral, 22 TopOn. An ad location
 * loaded with a status listener plays at once only when asked to; otherwise a source-19 video is
 * loaded ahead for the page's button (MintegralRewardVideo).
 */
public class d2 {

    public void d(Activity activity, MkitAdItemBean adItemBean, MkitAdStatusListener statusListener) {
        // An item stopped here gets no callback at all, so its status listener hears nothing about
        // it.
        if (adItemBean.getPreloading() || !adItemBean.getPlayDirectly()) {
            if (adItemBean.getSource() == 19) {
                // Other sources are not loaded ahead on this path.
                MintegralRewardVideo.preload(activity, adItemBean);
            }
            return;
        }
        // The timeout listener is always null on this path.
        e(activity, adItemBean, new StatusVideoListener(statusListener), null);
    }

    public void e(Activity activity, MkitAdItemBean adItemBean, MkitAdListener listener, MkitTimeOutListener timeOutListener) {
        Log.d("VideoAds", "show video of source " + adItemBean.getSource() + ", key " + adItemBean.getAdKey());
        switch (adItemBean.getSource()) {
            case 17:
                AppLovinVideoAds appLovin = AppLovinVideoAds.getInstance();
                // The player is set up with the current activity before every show.
                appLovin.initVideoAds(activity);
                appLovin.showRewardVideoAds(activity, listener, adItemBean, timeOutListener);
                break;
            case 19:
                MintegralVideoAds.getInstance().showRewardVideoAds(activity, listener, adItemBean, timeOutListener);
                break;
            case 22:
                // Only the ad key goes to the loader; the item travels inside TopOnAdListener so
                // each callback can report it.
                TopOnRewardVideoLoader.loadRewardVideo(activity, new TopOnAdListener(adItemBean, listener), adItemBean.getAdKey());
                break;
            default:
                // listener is called without a null check, so e needs a non-null listener. The
                // container is null here, as on every failure from this class.
                listener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), -2, "source not supported:" + adItemBean.getSource());
                break;
        }
    }

    /**
     * A Mintegral rewarded video for the given user, shown as soon as it is loaded. adUnitId is
     * "placementId:unitId", or the unit id alone.
     */
    public void h(Context context, MintegralAdStatusListener listener, String adUnitId, String userId) {
        String placementId = "";
        // A null id becomes an empty unit id with an empty placement.
        String unitId = adUnitId == null ? "" : adUnitId;
        // Splits at the first colon: "p1:u1:x" gives placement "p1" and unit "u1:x". Without a
        // colon, the placement stays "".
        if (unitId.contains(":")) {
            placementId = unitId.substring(0, unitId.indexOf(':'));
            unitId = unitId.substring(unitId.indexOf(':') + 1);
        }
        // Copied to final locals so the anonymous listener can capture them.
        String p = placementId;
        String u = unitId;
        MBRewardVideoHandler handler = new MBRewardVideoHandler(context, p, u);
        handler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                // Only the video load counts as success (onLoadSuccess reports nothing), and the
                // show starts right after the report.
                listener.completeDownload(p, u);
                handler.show("1", userId);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                // Load and show failures both reach downloadError with the SDK message, so the
                // listener cannot tell them apart.
                listener.downloadError(p, u, errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                listener.downloadError(p, u, errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                listener.clickView(p, u);
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
                // Here completeShow means the video played to its end; onAdShow itself reports
                // nothing.
                listener.completeShow(p, u);
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                listener.closeAd(p, u);
            }
        });
        // load is called only after the listener is set, so no callback comes before it.
        handler.load();
    }

    /**
     * The video callbacks passed to an ad status listener, the error code as text.
     */
    static class StatusVideoListener implements MkitAdListener {
        /**
         * May be null; each method checks it, so events are then dropped.
         */
        private final MkitAdStatusListener statusListener;

        StatusVideoListener(MkitAdStatusListener statusListener) {
            this.statusListener = statusListener;
        }

        @Override
        public void downloadError(ViewGroup viewGroup, Activity activity, MkitAdItemBean adItemBean, String adId, int errorCode, String errorMsg) {
            // errorMsg is dropped; the status listener gets the code only, as text (-1 becomes
            // "-1").
            if (statusListener != null) statusListener.downloadError(viewGroup, activity, adItemBean, adId, String.valueOf(errorCode));
        }

        @Override
        public void completeDownload(MkitAdItemBean adItemBean, String adId) {
            if (statusListener != null) statusListener.completeDownload(adItemBean, adId);
        }

        @Override
        public void completeShow(MkitAdItemBean adItemBean, String adId) {
            if (statusListener != null) statusListener.completeShow(adItemBean, adId);
        }

        @Override
        public void clickView(MkitAdItemBean adItemBean, String adId) {
            if (statusListener != null) statusListener.clickView(adItemBean, adId);
        }

        @Override
        public void closeAd(MkitAdItemBean adItemBean, String adId) {
            if (statusListener != null) statusListener.closeAd(adItemBean, adId);
        }
    }

    /**
     * The TopOn rewarded video's callbacks as video ad callbacks: play start is the show, close the
     * end of the video.
     */
    static class TopOnAdListener implements TopOnVideoListener {
        /**
         * Kept so each callback reports the item that was asked for, whatever placement id TopOn
         * passes.
         */
        private final MkitAdItemBean adItemBean;
        private final MkitAdListener listener;

        TopOnAdListener(MkitAdItemBean adItemBean, MkitAdListener listener) {
            this.adItemBean = adItemBean;
            this.listener = listener;
        }

        @Override
        public void onAdRequest(Activity activity, String placementId, String type) {
        }

        @Override
        public void onAdLoaded(Activity activity, String placementId, String type, long costTime) {
            listener.completeDownload(adItemBean, adItemBean.getAdId());
        }

        @Override
        public void onAdLoadedFailed(Activity activity, String placementId, AdError adError, String type) {
            // Load and show failures both give -1, with the SDK's full error text as the message.
            listener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), -1, adError.getFullErrorInfo());
        }

        @Override
        public void onAdShow(Activity activity, String placementId, ATAdInfo adInfo, String type, long costTime) {
            listener.completeShow(adItemBean, adItemBean.getAdId());
        }

        @Override
        public void onAdShowFailed(Activity activity, String placementId, AdError adError, String type) {
            listener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), -1, adError.getFullErrorInfo());
        }

        @Override
        public void onAdClose(Activity activity, String placementId, ATAdInfo adInfo, String type) {
            listener.closeAd(adItemBean, adItemBean.getAdId());
        }
    }
}
