/*
 * Three shared static callbacks, a, b and c, plus the method c(), serve one video request from a
 * page. b is the video listener, and its downloadError hands b and c themselves to
 * MkitAdManager.loadVideoAd for the next try, so each retry reports the same way. c handles a
 * location with no usable ad. a serves TopOn videos, and it returns the placement id to the page,
 * not the location id. Each failure and each show or load success stops the loading indicator; a
 * close only tells the page.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.listener.MkitAdCallBack;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;

import org.json.JSONArray;

/**
 * The callbacks of the video ads that web pages ask for: they stop the page's loading indicator
 * and tell the page how the video ended ("Rx_video_ad_h5_callback" with the location or placement
 * and 1 for a video watched to the end, 0 for none shown). A video that fails to load is followed
 * by the next alternate of its location.
 */
public class c2 {

    /**
     * Request and load are only logged; the indicator stays on until the video shows or fails.
     */
    public static TopOnVideoListener a = new TopOnVideoListener() {
        @Override
        public void onAdRequest(Activity activity, String placementId, String type) {
            Log.d("VideoAds-topon", "request " + type + ":" + placementId);
        }

        @Override
        public void onAdLoaded(Activity activity, String placementId, String type, long costTime) {
            Log.d("VideoAds-topon", "loaded " + type + " in " + costTime + " ms");
        }

        @Override
        public void onAdLoadedFailed(Activity activity, String placementId, AdError adError, String type) {
            // A failed TopOn load ends the request here with status 0; unlike b.downloadError, no
            // next alternate is tried.
            stopLoading();
            callPage(placementId, 0);
        }

        @Override
        public void onAdShow(Activity activity, String placementId, ATAdInfo adInfo, String type, long costTime) {
            stopLoading();
        }

        @Override
        public void onAdShowFailed(Activity activity, String placementId, AdError adError, String type) {
            stopLoading();
            callPage(placementId, 0);
        }

        @Override
        public void onAdClose(Activity activity, String placementId, ATAdInfo adInfo, String type) {
            // Any close sends 1; no check of how far the video played is made here.
            callPage(placementId, 1);
        }
    };

    public static MkitAdListener b = new MkitAdListener() {
        @Override
        public void downloadError(ViewGroup viewGroup, Activity activity, MkitAdItemBean adItemBean, String adId, int errorCode, String errorMsg) {
            Log.d("VideoAds", "video error " + errorCode + ": " + errorMsg);
            // The report holds source, ad id, ad key, location and the error code, in the same
            // order as the success reports below, which send "0" in the code place.
            JSONArray codes = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), adId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "", String.valueOf(errorCode));
            AdReportHelper.reportDownloadError(BaseApplication.getApplication(), codes, adItemBean.getChannelId(), adItemBean.getTid());
            // Loads the next alternate of the same location with playFlag -1, passing c and b
            // again. Each later failure comes back here and moves one alternate further. This
            // method sends nothing to the page itself; a 0 reaches it only through c.
            MkitAdManager.loadVideoAd(viewGroup, activity, adItemBean.getLocationId(), adItemBean.getChannelId(), adItemBean.getTid(),
                    -1, adItemBean.getAlternate() + 1, c, b);
        }

        @Override
        public void completeDownload(MkitAdItemBean adItemBean, String adId) {
            // The indicator stops once the video is downloaded, before it shows, so close does not
            // stop it again.
            stopLoading();
            JSONArray codes = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), adId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
            AdReportHelper.reportDownloadComplete(BaseApplication.getApplication(), codes, adItemBean);
        }

        @Override
        public void completeShow(MkitAdItemBean adItemBean, String adId) {
            JSONArray codes = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), adId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
            AdReportHelper.reportShow(BaseApplication.getApplication(), codes, adId, adItemBean.getSource() + "", adItemBean);
        }

        @Override
        public void clickView(MkitAdItemBean adItemBean, String adId) {
            JSONArray codes = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), adId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
            AdReportHelper.reportClick(BaseApplication.getApplication(), codes, adId, adItemBean.getSource() + "", adItemBean);
        }

        @Override
        public void closeAd(MkitAdItemBean adItemBean, String adId) {
            // The video classes report the close once the video has played to its end.
            callPage(adItemBean.getLocationId(), 1);
            i0.a().b(new k0("RX_AD_CLOSED", adItemBean.getLocationId()));
        }
    };

    public static MkitAdCallBack c = new MkitAdCallBack() {
        @Override
        public void onNoAdBean(Activity activity, int locationId, String channelId, String tid, int playFlag, int alternate) {
            // Both no-ad cases end the same way: indicator off and status 0 for the location id.
            stopLoading();
            callPage(locationId, 0);
        }

        @Override
        public void onNoSuitableAdBean(Activity activity, int locationId, String channelId, String tid, int playFlag, int alternate) {
            stopLoading();
            callPage(locationId, 0);
        }
    };

    /**
     * Shows the page's loading indicator while a video the page asked for loads.
     */
    public static void c() {
        i0.a().b(new k0("Rx_start_loading"));
    }

    private static void stopLoading() {
        i0.a().b(new k0("Rx_stop_loading"));
    }

    /**
     * where is the int location id from b and c, or the String placement id from a. The page gets
     * it back with status in a two-item array.
     */
    private static void callPage(Object where, int status) {
        i0.a().b(new k0("Rx_video_ad_h5_callback", new Object[]{where, status}));
    }
}
