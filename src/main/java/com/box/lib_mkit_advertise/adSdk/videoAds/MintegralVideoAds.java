/*
 * Loads and shows Mintegral rewarded videos and forwards their callbacks to an MkitAdListener. The
 * item's ad key is split on ":" into a placement id and a unit id. obtainHandler then returns a
 * cached MBRewardVideoHandler for that pair. showRewardVideoAds sets a listener on the handler and
 * then starts the load. onVideoLoadSuccess shows the video and reports completeDownload, and the
 * later callbacks report completion, clicks, close and failures. The handler cache lives in the
 * singleton, so it is shared across calls. initVideoAds does nothing.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class MintegralVideoAds extends BaseVideoAds {
    private static MintegralVideoAds instance;
    /**
     * Both maps use the same "placement:unit" key. handlerContexts holds the context each cached
     * handler was built with.
     */
    private Map<String, MBRewardVideoHandler> handlers = new HashMap<>();
    private Map<String, Context> handlerContexts = new HashMap<>();

    public static MintegralVideoAds getInstance() {
        if (instance == null) {
            instance = new MintegralVideoAds();
        }
        return instance;
    }

    /**
     * The key joins the two ids, e.g. "123" and "456" give "123:456". A cached handler is rebuilt
     * when a different context asks for it.
     */
    private MBRewardVideoHandler obtainHandler(Context context, String placementId, String unitId) {
        String key = placementId + ":" + unitId;
        MBRewardVideoHandler handler = handlers.get(key);
        // The contexts are compared by reference, so a new Activity instance always gets a fresh
        // handler, and the fresh handler replaces the old one in both maps.
        if (handler == null || handlerContexts.get(key) != context) {
            handler = new MBRewardVideoHandler(context, placementId, unitId);
            handlers.put(key, handler);
            handlerContexts.put(key, context);
        }
        return handler;
    }

    @Override
    public void initVideoAds(Activity activity) {

    }

    @Override
    public void showRewardVideoAds(Activity activity, MkitAdListener adListener, MkitAdItemBean item, MkitTimeOutListener timeOutListener) {

        String adKey = item.getAdKey();
        Log.d("VideoAds-Mintegral", "adkey is " + adKey);
        // These defaults survive a failed split. "123" gives placementId "123" and unitId ""
        // because split[1] throws after split[0] is set. A null key leaves both empty.
        String placementId = "";
        String unitId = "";
        try {
            String[] split = adKey.split(":");
            placementId = split[0];
            unitId = split[1];
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.d("VideoAds-Mintegral", placementId + ":" + unitId);
        // Built once and appended to the log lines of the callbacks below.
        String ads = String.format("placementId:%s,unitId:%s", placementId, unitId);
        MBRewardVideoHandler mbRewardVideoHandler = obtainHandler(activity, placementId, unitId);
        // The listener is set on every call, so a cached handler reports to this call's adListener
        // and item.
        mbRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Log.d("VideoAds-Mintegral", "onLoadSuccess" + String.format("placementId:%s,unitId:%s", mBridgeIds.getPlacementId(), mBridgeIds.getUnitId()));

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.d("VideoAds-Mintegral", "onVideoLoadSuccess" + String.format("placementId:%s,unitId:%s", mBridgeIds.getPlacementId(), mBridgeIds.getUnitId()));
                // The video is shown on onVideoLoadSuccess, not onLoadSuccess, which only logs.
                // completeDownload is reported right after the show call.
                mbRewardVideoHandler.show("1");
                adListener.completeDownload(item, item.getAdId());

            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.d("VideoAds-Mintegral", "onAdClose" + ads);
                adListener.closeAd(item, item.getAdId());
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.d("VideoAds-Mintegral", "onAdShow" + ads);
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.d("VideoAds-Mintegral", "onEndcardShow" + ads);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.d("VideoAds-Mintegral", "onShowFail,errorMsg:" + s + ads);
                // Mintegral gives only a message, so -1 is sent as the code. Unlike the AppLovin
                // class, the activity passed here is the one from this call.
                adListener.downloadError(null, activity, item, item.getAdId(), -1, "onShowFail:" + s);

            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                Log.d("VideoAds-Mintegral", "onVideoAdClicked" + ads);
                adListener.clickView(item, item.getAdId());

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                Log.d("VideoAds-Mintegral", "onVideoComplete" + ads);
                // Completion and close are reported separately, by onVideoComplete and onAdClose.
                adListener.completeShow(item, item.getAdId());
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {

                Log.d("VideoAds-Mintegral", "onVideoLoadFai,errorMsg:" + s + ", " + ads);
                adListener.downloadError(null, activity, item, item.getAdId(), -1, "onVideoLoadFail:" + s);

            }
        });
        // The load starts only after the listener is set, so the load callbacks reach it.
        mbRewardVideoHandler.load();


    }
}
