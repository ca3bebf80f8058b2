/*
 * Keeps one Mintegral rewarded-video handler in static fields and reports its events to the status
 * listener of the last show call. preload builds a new handler for an item and loads it; ready
 * marks a loaded video not yet shown, and showWhenReady marks a show waiting for a load. show
 * plays the ready video only if it was loaded for the same activity and ad key; otherwise it
 * preloads the item, then plays it on load or reports an error if the load fails.
 */
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

/**
 * The rewarded video of ad source 19 (Mintegral) behind the web pages' reward buttons: loaded
 * ahead (preload, or reload to load the last one again), shown on the button's click (show,
 * which loads first when nothing is ready) and loaded again once closed. The ad key is
 * "placementId:unitId".
 */
public class MintegralRewardVideo {

    private static MkitAdItemBean adItem;
    private static MBRewardVideoHandler handler;
    private static Activity handlerActivity;
    private static MkitAdStatusListener statusListener;
    private static boolean ready;
    private static boolean showWhenReady;

    static void preload(Activity activity, MkitAdItemBean item) {
        adItem = item;
        ready = false;
        // The key is split at the colon: "123:456" gives placement 123 and unit 456, a key without
        // a colon gives an empty unit, and a null key gives empty ids.
        String[] ids = item.getAdKey() == null ? new String[]{""} : item.getAdKey().split(":");
        MBRewardVideoHandler videoHandler = new MBRewardVideoHandler(activity, ids[0], ids.length > 1 ? ids[1] : "");
        handler = videoHandler;
        handlerActivity = activity;
        videoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                ready = true;
                // The load is reported even when no show is waiting.
                if (statusListener != null) statusListener.completeDownload(item, item.getAdId());
                if (showWhenReady) {
                    showWhenReady = false;
                    ready = false;
                    // A waiting show plays at once; ready is cleared so a later show loads a fresh
                    // video.
                    videoHandler.show("1");
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                Log.d("VideoAds-19", "load failed: " + errorMsg);
                ready = false;
                if (showWhenReady) {
                    showWhenReady = false;
                    // A load error reaches the listener only if a show was waiting; a failed
                    // background load is only logged.
                    if (statusListener != null) statusListener.downloadError(null, activity, item, item.getAdId(), "-1");
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                if (statusListener != null) statusListener.downloadError(null, activity, item, item.getAdId(), "-1");
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (statusListener != null) statusListener.clickView(item, item.getAdId());
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                if (statusListener != null) statusListener.completeShow(item, item.getAdId());
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (statusListener != null) statusListener.closeAd(item, item.getAdId());
                // Each close loads the same item again on a new handler, so the next show can play
                // at once.
                preload(activity, item);
            }
        });
        videoHandler.load();
    }

    public static void reload(Activity activity) {
        // Loads the last item again only when nothing is ready, so a loaded video is kept.
        if (adItem != null && !ready) {
            preload(activity, adItem);
        }
    }

    public static void show(Activity activity, MkitAdStatusListener listener, MkitAdItemBean item) {
        statusListener = listener;
        // The held video plays only if every check holds; any mismatch loads the requested item
        // anew and plays it once it loads.
        if (handler != null && handlerActivity == activity && ready && adItem != null && item.getAdKey() != null && item.getAdKey().equals(adItem.getAdKey())) {
            ready = false;
            handler.show("1");
        } else {
            showWhenReady = true;
            preload(activity, item);
        }
    }
}
