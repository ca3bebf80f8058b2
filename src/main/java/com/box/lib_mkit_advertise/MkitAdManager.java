/*
 * Picks, loads and reports ads for numbered placements, using per-placement candidate lists that
 * fetchAdConfig flattens from the server response and stores in MkitAdCache. Banner and video
 * loads query that cache on an io thread, choose one candidate with pickAdBean on the main thread,
 * report a load, and then dispatch on showStyle to a loader. The shared statusListener reports
 * show, click, download and error events, and on an error it reloads the same placement at the
 * next alternate tier. Splash ads rotate through cached entries by indices kept in SharedPrefUtil,
 * and openLandingUrl routes an ad tap by its action type. Until fetchAdConfig has written entries,
 * the loads find an empty cache and stop early.
 */
package com.box.lib_mkit_advertise;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerData;
import com.box.lib_apidata.entities.advertisement.MkitAdServerItemBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerItemWrapperBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_mkit_advertise.interactiveAd.MkitAdInteractiveHelper;
import com.box.lib_mkit_advertise.listener.MkitAdCallBack;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_mkit_advertise.splashAd.LandingUrlParser;
import com.chartboost.heliumsdk.impl.a2;
import com.chartboost.heliumsdk.impl.BannerAdLoader;
import com.chartboost.heliumsdk.impl.d2;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import com.chartboost.heliumsdk.impl.q1;
import com.chartboost.heliumsdk.impl.InteractiveRewardAd;
import com.chartboost.heliumsdk.impl.MintegralRewardVideo;
import rx.schedulers.Schedulers;
import com.chartboost.heliumsdk.impl.w1;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

import rx.Observable;

public class MkitAdManager {
    /**
     * Log tag for the caught exceptions and failures below; the debug and splash logs pass their
     * own tags.
     */
    private final static String TAG = "j";

    /**
     * Reports a click for the showStyle 8 reward scheme without showing anything. The public
     * static listener is read into a local once, so the null check and the call use the same
     * object even if the field is reassigned.
     */
    private static void notifyClick(Activity activity, MkitAdItemBean adItemBean) {
        adItemBean.getSource();
        MkitAdStatusListener listener = statusListener;
        if (listener != null) {
            listener.clickView(adItemBean, adItemBean.getAdId());
        }
    }

    /**
     * Shows the reward ad for sources 19 and 10 only; any other source shows nothing, but the
     * click is still reported through statusListener afterwards.
     */
    private static void handleRewardClick(Activity activity, MkitAdItemBean adItemBean) {
        switch (adItemBean.getSource()) {
            case 19:
                MintegralRewardVideo.show(activity, statusListener, adItemBean);
                break;
            case 10:
                InteractiveRewardAd.show(activity);
                break;
        }
        MkitAdStatusListener listener = statusListener;
        if (listener != null) {
            listener.clickView(adItemBean, adItemBean.getAdId());
        }
    }


    /**
     * 预加载广告对象Map
     *
     * @param activity
     * @param adItemBeans key：广告key；value：广告对象
     */
    static void preloadMap(Activity activity, Map<String, MkitAdItemBean> adItemBeans) {
        preloadAds(activity, adItemBeans);
    }


    /**
     * 处理奖励广告跳转事件
     *
     * @param activity
     * @param data
     */
    public static void handleRewardScheme(Activity activity, Uri data) {
        if (activity != null && data != null) {
            MkitAdItemBean adItemBean = new MkitAdItemBean();
            try {
                // The source, location, showStyle and rewards parameters are required. A missing
                // one makes requireNonNull throw, and a non-numeric one makes Integer.valueOf
                // throw; both are caught below, so nothing is shown or reported. For example,
                // source=19, location=5, showStyle=7 and rewards=10 give a bean with score 10 that
                // goes to handleRewardClick.
                adItemBean.setSource(Integer.valueOf(Objects.requireNonNull(data.getQueryParameter("source"))));
                adItemBean.setLocationId(Integer.valueOf(Objects.requireNonNull(data.getQueryParameter("location"))));
                adItemBean.setShowStyle(Integer.valueOf(Objects.requireNonNull(data.getQueryParameter("showStyle"))));
                adItemBean.setScore(Integer.valueOf(Objects.requireNonNull(data.getQueryParameter("rewards"))));
                adItemBean.setAdKey(data.getQueryParameter("adKey"));
                adItemBean.setAdName(data.getQueryParameter("adName"));
                adItemBean.setAdId(data.getQueryParameter("adId"));
                // Only showStyle 7 (show and report) and 8 (report only) are handled; any other
                // style parses the parameters and then does nothing.
                switch (adItemBean.getShowStyle()) {
                    case 7:
                        // Posting to the main looper runs the reward show on the UI thread,
                        // whatever thread delivered the scheme.
                        new Handler(Looper.getMainLooper()).post(() -> handleRewardClick(activity, adItemBean));
                        break;
                    case 8:
                        notifyClick(activity, adItemBean);
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, "reward ad parameter error");
            }
        }
    }

    /**
     * Shared by every fetchAdConfig call and incremented on each failure; nothing in this class
     * resets it, so at most three retries happen for the life of the process.
     */
    public static int retryCount = 0;

    /**
     * 加载广告
     *
     * @param viewGroup  广告容器
     * @param activity   使用到的页面
     * @param locationId 广告位
     * @param playFlag   -1 表示直接播放，其他表示不直接播放
     */
    public static void loadAdView(final ViewGroup viewGroup, final Activity activity, final int locationId, int playFlag) {
        // Loads the primary tier (alternate 0) with an empty channel and tid.
        loadAdViewWithChannel(viewGroup, activity, locationId, "", "", playFlag);
    }

    /**
     * 加载带渠道的广告
     *
     * @param viewGroup
     * @param activity
     * @param locationId
     * @param channelId  渠道id
     * @param tid
     * @param playFlag   -1 表示直接播放，其他表示不直接播放
     */
    public static void loadAdViewWithChannel(final ViewGroup viewGroup, final Activity activity, final int locationId, String channelId, String tid, int playFlag) {
        loadAdViewAlternate(viewGroup, activity, locationId, channelId, tid, playFlag, 0);
    }

    /**
     * The alternate argument selects the fallback tier. statusListener.downloadError calls back in
     * here with alternate + 1, so a failed load walks through tiers 0, 1, 2 and so on until
     * pickAdBean finds no bean for the requested tier.
     */
    private static void loadAdViewAlternate(final ViewGroup viewGroup, final Activity activity, final int locationId, String channelId, String tid, int playFlag, final int alternate) {
        Log.d("box_ads", "loadAdView," + "placement:" + locationId + ",alternate:" + alternate);
        Constants.SHOW_AD = true;

        // The cache query runs on Schedulers.io and the result is handled on the main thread,
        // because the show step works with views. Query errors are only logged, and nothing is
        // shown.
        Observable.just(1)
                .map(aLong -> MkitAdCache.getInstance(activity).queryAdWithLocation(locationId, channelId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataList -> {
                    if (dataList == null || dataList.size() == 0) {
                        Log.d("box_ads", "loadAdView dataList is null,placement:" + locationId);
                        // Placements 121, 122, 114 and 128 still get their showPopupForLocation
                        // follow-up when there is no cached ad; other placements simply stop.
                        if (locationId == 121
                                || locationId == 122
                                || locationId == 114
                                || locationId == 128) {
                            showPopupForLocation(locationId);
                        }
                        return;
                    }
                    // Null here covers an empty tier, a closed placement (showRate 0), a failed
                    // rate roll, and a non-positive score in weighted mode.
                    MkitAdItemBean adItemBean = pickAdBean(activity, dataList, alternate);
                    if (adItemBean == null) {
                        Log.d("box_ads", "loadAdView adItemBean is null,placement:" + locationId);
                        if (locationId == 121
                                || locationId == 122
                                || locationId == 114
                                || locationId == 128) {
                            showPopupForLocation(locationId);
                        }
                        return;
                    }
                    // Channel and tid are stored on the bean because downloadError reads them back
                    // to retry the same channel.
                    adItemBean.setChannelId(channelId);
                    adItemBean.setTid(tid);
                    // "0" is the code used for load, show, click and download reports;
                    // downloadError puts a source code plus the error code in this slot instead.
                    JSONArray amtData = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()),
                            adItemBean.getAdId(), adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
                    AdReportHelper.reportLoad(activity.getApplicationContext(), amtData, adItemBean);
                    // Only -1 sets playDirectly; any other playFlag leaves the bean's flag as the
                    // cache returned it.
                    if (playFlag == -1) {
                        adItemBean.setPlayDirectly(true);
                    }
                    // Marks a real load, as opposed to preloadAds, which sets preloading to true
                    // and passes no container.
                    adItemBean.setPreloading(false);
                    showAdByStyle(viewGroup, activity, adItemBean);
                }, throwable -> Log.e(TAG, String.valueOf(throwable.getMessage())));

    }

    /**
     * 根据广告样式加载广告
     *
     * @param viewGroup
     * @param activity
     * @param adItemBean
     */
    private static void showAdByStyle(final ViewGroup viewGroup, final Activity activity, MkitAdItemBean adItemBean) {
        // Each supported style gets a new loader instance that reports back through
        // statusListener. Styles other than 1, 2, 3 and 7 are silently ignored. The viewGroup is
        // null when this is called from preloadAds.
        switch (adItemBean.getShowStyle()) {
            case 1:
                new BannerAdLoader().loadBannerAd(activity, viewGroup, adItemBean, statusListener);
                break;
            case 2:
                new w1().m(activity, viewGroup, adItemBean, statusListener);
                break;
            case 3:
                new a2().o(activity, viewGroup, adItemBean, statusListener);
                break;
            case 7:
                new d2().d(activity, adItemBean, statusListener);
                break;
        }
    }


    /**
     * Passed only with style 7 video loads in showVideoAdByStyle.
     */
    private static MkitTimeOutListener timeOutListener = new MkitTimeOutListener() {
        @Override
        public void loadingTimeOut() {
            i0.a().b(new k0("Rx_stop_loading"));
        }
    };

    /**
     * 拉取视频广告，没有可用广告时通过 [MkitAdCallBack] 回调
     *
     * @param viewGroup
     * @param activity
     * @param locationId
     * @param channelId
     * @param tid
     * @param playFlag
     * @param alternate
     * @param callBack
     * @param listener
     */
    public static void loadVideoAd(final ViewGroup viewGroup, final Activity activity, final int locationId, String channelId, String tid, int playFlag, int alternate, MkitAdCallBack callBack, final MkitAdListener listener) {
        // Same pipeline as loadAdViewAlternate, but a missing ad is reported to callBack instead
        // of a popup. onNoAdBean means the cache had nothing for the placement, and
        // onNoSuitableAdBean means pickAdBean rejected everything. Both receive every argument
        // back, including alternate.
        Log.d("VideoAds", "load video with alternate " + alternate);
        Constants.SHOW_AD = true;

        Observable.just(1)
                .map(aLong -> MkitAdCache.getInstance(activity).queryAdWithLocation(locationId, channelId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataList -> {
                    if (dataList == null || dataList.size() == 0) {
                        if (callBack != null) {
                            callBack.onNoAdBean(activity, locationId, channelId, tid, playFlag, alternate);
                        }
                        return;
                    }
                    MkitAdItemBean adItemBean = pickAdBean(activity, dataList, alternate);
                    if (adItemBean == null) {
                        if (callBack != null) {
                            callBack.onNoSuitableAdBean(activity, locationId, channelId, tid, playFlag, alternate);
                        }
                        return;
                    }
                    adItemBean.setChannelId(channelId);
                    adItemBean.setTid(tid);
                    JSONArray amtData = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()),
                            adItemBean.getAdId(), adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
                    AdReportHelper.reportLoad(activity.getApplicationContext(), amtData, adItemBean);
                    if (playFlag == -1) {
                        adItemBean.setPlayDirectly(true);
                    }
                    adItemBean.setPreloading(false);
                    showVideoAdByStyle(viewGroup, activity, adItemBean, listener);
                }, throwable -> Log.e(TAG, String.valueOf(throwable.getMessage())));

    }

    public static void loadVideoAdDefault(final ViewGroup viewGroup, final Activity activity, final int locationId, String channelId, String tid, int playFlag, MkitAdCallBack callBack, final MkitAdListener listener) {
        loadVideoAd(viewGroup, activity, locationId, channelId, tid, playFlag, 0, callBack,
                listener);
    }

    /**
     * Only style 7 is playable as video. Every other style is reported straight to
     * listener.downloadError with code -1, so listener must be non-null here.
     */
    private static void showVideoAdByStyle(ViewGroup viewGroup, Activity activity, MkitAdItemBean adItemBean, MkitAdListener listener) {
        switch (adItemBean.getShowStyle()) {
            case 7:
                new d2().e(activity, adItemBean, listener, timeOutListener);
                break;
            default:
                listener.downloadError(null, activity, adItemBean, adItemBean.getAdId(), -1, "showStyle not found:" + adItemBean.getShowStyle());
                break;

        }
    }

    /**
     * One static listener shared by every loader in this class; each callback reports through
     * AdReportHelper using the bean's source, adKey and location.
     */
    public static MkitAdStatusListener statusListener = new MkitAdStatusListener() {
        @Override
        public void downloadError(ViewGroup viewGroup, Activity activity, MkitAdItemBean adItemBean, String AdId, String errorCode) {
            // Maps the ad source to a report prefix: 2→1000, 1→2000, 3→3000, 4→4000, 7→5000,
            // 19→6000, 21→7000 and 22→8000. For example, source 19 with errorCode "3" reports
            // "600003". An unmapped source leaves the prefix empty, giving "03".
            String source = "";
            switch (adItemBean.getSource()) {
                case 2:
                    source = "1000";
                    break;
                case 1:
                    source = "2000";
                    break;
                case 3:
                    source = "3000";
                    break;
                case 4:
                    source = "4000";
                    break;
                case 7:
                    source = "5000";
                    break;
                case 19:
                    source = "6000";
                    break;
                case 21:
                    source = "7000";
                    break;
                case 22:
                    source = "8000";
                    break;
            }
            JSONArray amtData = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), AdId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "",
                    source + "0" + errorCode);
            AdReportHelper.reportDownloadError(BaseApplication.getApplication(), amtData, adItemBean.getChannelId(), adItemBean.getTid());


            int loc = adItemBean.getLocationId();
            // 加载失败时尝试下一个备选广告
            if (adItemBean.getShowStyle() == 1
                    || adItemBean.getShowStyle() == 2
                    || adItemBean.getShowStyle() == 7
                    || adItemBean.getShowStyle() == 3) {
                loadAdViewAlternate(viewGroup, activity, loc, adItemBean.getChannelId(), adItemBean.getTid(), 0, adItemBean.getAlternate() + 1);
            }

        }


        @Override
        public void completeShow(MkitAdItemBean adItemBean, String AdId) {
            if (adItemBean.getShowStyle() == 3) {
                i0.a().b(new k0("ad_impression_interstitial"));
            }

            // Placements 6, 49 and 55 pass their location id with the impression; the style 3
            // check above is independent, so an interstitial at one of these placements triggers
            // both.
            if (adItemBean.getLocationId() == 6 || adItemBean.getLocationId() == 49
                    || adItemBean.getLocationId() == 55) {
                i0.a().b(new k0("ad_impression", adItemBean.getLocationId()));
            }

            JSONArray amtData = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), AdId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
            AdReportHelper.reportShow(BaseApplication.getApplication(), amtData, AdId, adItemBean.getSource() + "", adItemBean);
            // The loaded marker for 66, 70, 96, 110 and 116 and the watch-count marker for 120 are
            // exclusive, and both happen after the show report.
            if (adItemBean.getLocationId() == 66
                    || adItemBean.getLocationId() == 70
                    || adItemBean.getLocationId() == 96
                    || adItemBean.getLocationId() == 110
                    || adItemBean.getLocationId() == 116) {
                i0.a().b(new k0("ad_loaded"));
            } else if (adItemBean.getLocationId() == 120) {
                i0.a().b(new k0("Rx_add_video_watch_times"));
            }

            // Sources 19 and 21 run the placement's popup follow-up once shown; this has an effect
            // only for the placements that showPopupForLocation handles.
            if (adItemBean.getSource() == 19 || adItemBean.getSource() == 21) {
                showPopupForLocation(adItemBean.getLocationId());
            }
        }


        @Override
        public void completeDownload(MkitAdItemBean adItemBean, String AdId) {
            JSONArray amtData = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), AdId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
            AdReportHelper.reportDownloadComplete(BaseApplication.getApplication(), amtData, adItemBean);
        }


        @Override
        public void clickView(MkitAdItemBean adItemBean, String AdId) {
            JSONArray amtData = AdReportHelper.getInstance().collectInfo(String.valueOf(adItemBean.getSource()), AdId,
                    adItemBean.getAdKey(), adItemBean.getLocationId() + "", "0");
            AdReportHelper.reportClick(BaseApplication.getApplication(), amtData, AdId, adItemBean.getSource() + "", adItemBean);
        }

        @Override
        public void closeAd(MkitAdItemBean adItemBean, String adId) {
            // Only interstitial (3) and style 7 closes are passed on; closes for other styles are
            // ignored.
            if (adItemBean.getShowStyle() == 3 || adItemBean.getShowStyle() == 7) {
                i0.a().b(new k0("RX_AD_CLOSED", adItemBean.getLocationId()));
            }
        }
    };

    public static void showInteractiveAd(Activity activity, String act, boolean isClickWebBanner, MkitAdInteractiveHelper.MkitInteractiveListener listener) {
        // When q1.m is false, act and listener are stored on q1 before q1.c(activity) runs, and
        // isClickWebBanner is not used; otherwise the helper shows the ad directly with
        // statusListener.
        if (!q1.m) {
            q1.n = act;
            q1.o = listener;
            q1.c(activity);
        } else {
            MkitAdInteractiveHelper.show(activity, act, statusListener, listener, isClickWebBanner);
        }
    }

    /**
     * 加载开屏广告
     *
     * @param activity
     * @param isPreload 是否预加载 true-预加载  false-加载广告并尝试展示
     */
    public static void loadSplashAd(Activity activity, boolean isPreload, SplashAdManager.SplashAdListener listener) {
        List<MkitAdItemBean> splashList = null;
        try {
            // Placement 0 with a null channel holds the splash candidates. A query exception is
            // logged and treated like an empty list.
            splashList = MkitAdCache.getInstance(activity).queryAdWithLocation(0, null);
            Log.e("获取开屏广告外部列表原来", "preload：" + isPreload + "，" + (splashList == null ? "null" : JSON.toJSONString(splashList)));
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        // An empty list answers the listener with (null, -1) in both modes; fetchAdConfig preloads
        // with a null listener, so nothing is called then.
        if (splashList == null || splashList.size() == 0) {
            if (listener != null) {
                listener.showSplashAdView(null, -1);
            }
            return;
        }
        MkitAdItemBean adItemBean = null;
        if (!isPreload) {
            // 轮流展示开屏广告
            int lastIndex = SharedPrefUtil.getInt(activity.getApplicationContext(), "lastShowBigCategoryIndex", -1);
            int currIndex = lastIndex + 1;
            if (currIndex < splashList.size()) {
                adItemBean = splashList.get(currIndex);
                SharedPrefUtil.saveInt(activity.getApplicationContext(), "lastShowBigCategoryIndex", currIndex);
            } else {
                adItemBean = splashList.get(0);
                SharedPrefUtil.saveInt(activity.getApplicationContext(), "lastShowBigCategoryIndex", 0);
                currIndex = 0;
            }
            Log.e("currShowIndex", currIndex + ",last:" + lastIndex + ",size" + splashList.size());
        }
        if (adItemBean == null && !isPreload && listener != null) {
            listener.showSplashAdView(null, -1);
            return;
        }
        SplashAdManager splashAdManager = new SplashAdManager(activity.getApplicationContext());

        // Preload fetches and downloads only source 4 entries; source 22 and others need no
        // preparation here.
        if (isPreload) {
            for (int i = 0; i < splashList.size(); i++) {
                if (splashList.get(i).getSource() == 4) {
                    loadRozSplashAds(activity, splashList.get(i), splashAdManager);
                }
            }
        } else {
            showInnerSplash(activity, adItemBean, splashAdManager, listener);
        }
    }

    /**
     * 加载自己的 roz 开屏广告
     *
     * @param activity
     * @param adBean
     * @param splashAdManager
     */
    private static void loadRozSplashAds(Activity activity, MkitAdItemBean adBean, SplashAdManager splashAdManager) {
        // Both subscribeOn and observeOn use io, so deleting stale files and preparing downloads
        // run off the main thread. An empty or null response clears the "splashcache" preference
        // and sends a "fetch_splash_rozad" report. Failures are ignored.
        new AdRepository(activity.getApplicationContext()).queryRozAdByAdKey(adBean.getAdKey(), adBean.getLocationId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> adBeanBaseEntity) {
                        Log.e("获取开屏广告内部列表原来", "Adkey:" + adBean.getAdKey() + ",locationId:" + adBean.getLocationId() + "," + JSON.toJSONString(adBeanBaseEntity));
                        if (adBeanBaseEntity != null && adBeanBaseEntity.getData() != null && adBeanBaseEntity.getData().size() > 0) {
                            splashAdManager.deleteStaleAds(activity.getApplicationContext(), adBeanBaseEntity.getData());
                            splashAdManager.prepareDownloads(adBeanBaseEntity.getData(), adBean);
                        } else {
                            SharedPrefUtil.saveString(activity.getApplicationContext(),
                                    "splashcache",
                                    "");
                            ReportClient.Builder builder = new ReportClient.Builder();
                            builder.setAction("fetch_splash_rozad");
                            builder.setLabel("");
                            builder.build(activity.getApplicationContext()).report();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }


    private static void showInnerSplash(Activity activity, MkitAdItemBean adItemBean, SplashAdManager splashAdManager, SplashAdManager.SplashAdListener listener) {
        // Source 4 is shown from locally stored splash rows. Source 22 goes straight to
        // SplashAdManager with no stored row. For any other source, nothing is shown and the
        // listener is not called.
        if (adItemBean.getSource() == 4) {
            RozAdBeanDao dao = DBHelper.getDaoSession(activity.getApplicationContext()).getRozAdBeanDao();
            QueryBuilder<RozAdBean> query = dao.queryBuilder();
            query.where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_SPLASH));
            List<RozAdBean> adList = query.list();
            if (adList != null && adList.size() > 0) {
                boolean shown = false;
                // Each pass takes the row after the saved "<adKey>innersplash" index, wrapping to
                // 0 past the end, and removes it from the in-memory list, so the loop always ends.
                // Expired rows are deleted from disk and the database. Rows with an empty image
                // path are only skipped. For example, with a saved index of 1 and 3 rows, index 2
                // is tried; if it has expired, 2 ≥ 2 with the remaining 2 rows wraps the next try
                // to 0.
                while (adList.size() > 0) {
                    int currShowIndex = SharedPrefUtil.getInt(activity.getApplicationContext(), adItemBean.getAdKey() + "innersplash", -1);

                    if (currShowIndex + 1 >= adList.size()) {
                        currShowIndex = -1;
                    }
                    RozAdBean show = adList.remove(currShowIndex + 1);
                    //删除已过期广告
                    if (show.getEndTime() < System.currentTimeMillis()) {
                        splashAdManager.deleteFile(show.getImagePath());
                        dao.delete(show);
                        continue;
                    }

                    if (!TextUtils.isEmpty(show.getImagePath())) {
                        splashAdManager.showSplashAd(activity, adItemBean, show, listener);
                        // The saved index is a position in the already shrunk list, which is then
                        // used against the full list on the next launch.
                        SharedPrefUtil.saveInt(activity.getApplicationContext(), adItemBean.getAdKey() +
                                "innersplash", currShowIndex + 1);
                        shown = true;
                        break;
                    }
                }
                // Reached when every row was expired or had no image, so the caller still gets the
                // no-ad answer.
                if (!shown && listener != null) {
                    listener.showSplashAdView(null, -1);
                }
            } else {
                if (listener != null) {
                    listener.showSplashAdView(null, -1);
                }
            }
        } else if (adItemBean.getSource() == 22) {
            splashAdManager.showSplashAd(activity, adItemBean, null, listener);
        }
    }

    public static void showPopupForLocation(int locationId) {
        // Only placements 114, 121, 122 and 128 have an entry; any other id does nothing.
        // Placements 122 and 128 each make two calls, in the order shown.
        if (114 == locationId) {
            i0.a().b(new k0("showpuzzlePopup"));
        } else if (121 == locationId) {
            i0.a().b(new k0("showCheckinPopup"));
        } else if (122 == locationId) {
            i0.a().b(new k0("Rx_off_dialog"));
            i0.a().b(new k0("showCheckinPopup"));
        } else if (128 == locationId) {
            i0.a().b(new k0("Rx_stop_loading"));
            i0.a().b(new k0("rx_exit_popup"));
        }
    }

    public static void openLandingUrl(Context context, RozAdBean adBean, String adKey, int locationId) {
        // A null bean or action type ends the call before anything happens. The location is stored
        // on the bean as a string before routing.
        if (adBean == null || adBean.getActType() == null) return;
        adBean.setLocationId(String.valueOf(locationId));

        String landingUrl = adBean.getLandingUrl();
        Log.e("openlandingurl", String.valueOf(landingUrl));
        if (!TextUtils.isEmpty(landingUrl)) {
            Uri uri = Uri.parse(landingUrl);
            // 本应用 scheme 的链接不在这里处理
            if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(uri.getAuthority())) {
                Objects.requireNonNull(uri.getAuthority());
                return;
            }
        }
        // Action types "1" and "5", and any unknown type, open the ad web page. "2" opens a store
        // details page. "3" opens the URL in a web view or externally. "4" opens the URL in an
        // explicit store activity.
        switch (adBean.getActType()) {
            case "1":
            case "5":
                Routers.toAdWeb(adKey, adBean);
                break;
            case "2":
                String url = adBean.getLandingUrl();
                url = LandingUrlParser.parse(url);
                if (url.length() <= 0) url = "";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?" + url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(context, intent);
                break;
            case "3":
                // The {DEVICE_ID} placeholder is replaced with the stored "ADID_LOCAL_KEY" value,
                // or with "-1" when none is saved. A missing landing URL becomes empty, so nothing
                // opens.
                String newUrl = landingUrl == null ? "" : landingUrl.replace("{DEVICE_ID}", SharedPrefUtil.getString(context, "ADID_LOCAL_KEY", "-1"));
                if (!TextUtils.isEmpty(newUrl)) {
                    Uri data = Uri.parse(newUrl);
                    String showType = data.getQueryParameter("showType");
                    String pageName = data.getQueryParameter("pageName");
                    // showType "webview" opens the in-app award page with pageName; any other
                    // value, or a missing one, opens the URL through the context.
                    if (TextUtils.equals("webview", showType)) {
                        Routers.toAwardWebNoContext(newUrl, pageName);
                    } else {
                        Routers.openUrlFromContext(context, newUrl);
                    }
                }
                break;
            case "4":
                try {
                    // Any exception here, including one from a null landing URL, is caught and
                    // logged, and no activity starts.
                    String newUrl2 = adBean.getLandingUrl().replace("{DEVICE_ID}", SharedPrefUtil.getString(context, "ADID_LOCAL_KEY", "-1"));
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(newUrl2));
                    // Targets a fixed store component. If it is not installed, startActivitySafely
                    // catches the ActivityNotFoundException.
                    intent2.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitySafely(context, intent2);
                } catch (Exception ex) {
                    Log.e(TAG, String.valueOf(ex.getMessage()));
                }

                break;
            default:
                Routers.toAdWeb(adKey, adBean);
        }
    }

    /**
     * 预加载广告
     *
     * @param activity
     * @param ads
     */
    private static void preloadAds(Activity activity, Map<String, MkitAdItemBean> ads) {
        // isDestroyed only exists from API 17, so older devices check isFinishing alone. Each bean
        // is marked as preloading and pushed through showAdByStyle with no container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) return;

        if (ads != null && ads.size() > 0) {
            Collection<MkitAdItemBean> adItemBeans = ads.values();
            for (MkitAdItemBean adItem : adItemBeans) {
                adItem.setPreloading(true);
                showAdByStyle(null, activity, adItem);
            }
        }
    }


    /**
     * 拉取广告配置
     */
    public static void fetchAdConfig(final Activity activity) {
        // q1.a(activity) runs only for logged-in users; the config fetch below runs either way.
        if (UserAccountManager.getInstance().isLoggedIn(activity.getApplicationContext())) {
            q1.a(activity);
        }
        // Both subscribeOn and observeOn use io, so flattening the response and writing the cache
        // happen off the main thread.
        new AdRepository(activity.getApplicationContext()).queryAllAdByLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<MkitAdServerData>() {

                    @Override
                    public void onNext(MkitAdServerData mkitAdServerData) {
                        super.onNext(mkitAdServerData);
                        // A null response or data is ignored. An empty location list clears the
                        // cached ad content and skips caching, channel configs and all preloading.
                        if (mkitAdServerData != null && mkitAdServerData.getData() != null && mkitAdServerData.getData().getLocAd() != null) {
                            List<MkitAdItemBean> adItemBeans = new ArrayList<>();
                            if (mkitAdServerData.getData().getLocAd().size() == 0) {
                                MkitAdCache.getInstance(activity).clearAdContentData();
                                return;
                            }
                            Map<String, MkitAdItemBean> preloadAds = new HashMap<>();
                            // Flattens the response into one bean per location, ad and channel id,
                            // and ads with no channel ids are dropped. The location's showRate,
                            // status and useScore are copied onto every bean. For example, one
                            // location with an ad on channels ["a","b"] and another ad on ["a"]
                            // yields 3 beans.
                            for (MkitAdServerItemWrapperBean adLocation : mkitAdServerData.getData().getLocAd()) {
                                if (adLocation.getAds() == null || adLocation.getAds().size() == 0) {
                                    continue;
                                }
                                for (MkitAdServerItemBean adItem : adLocation.getAds()) {
                                    if (adItem.getChannelIds() == null || adItem.getChannelIds().size() == 0) {
                                        continue;
                                    }
                                    for (String channelId : adItem.getChannelIds()) {
                                        MkitAdItemBean adItemBean = new MkitAdItemBean();
                                        adItemBean.setAdId(adItem.getAdId());
                                        adItemBean.setAdKey(adItem.getAdKey());
                                        adItemBean.setLocationId(adItem.getLocationId());
                                        adItemBean.setShowStyle(adItem.getShowStyle());
                                        adItemBean.setShowType(adItem.getShowType());
                                        adItemBean.setSource(adItem.getSource());
                                        adItemBean.setChannelId(channelId);
                                        adItemBean.setAdName(adItem.getAdName());
                                        adItemBean.setShowRate(adLocation.getShowRate());
                                        adItemBean.setStatus(adLocation.getStatus());
                                        adItemBean.setUseScore(adLocation.getUseScore());
                                        adItemBean.setScore(adItem.getScore());
                                        adItemBean.setAlternate(adItem.getAlternate());
                                        adItemBean.setTimeout(adItem.getTimeout());
                                        adItemBeans.add(adItemBean);
                                        // q1.p is called once per bean whose source is not 17 or
                                        // 25, so a source used by several beans is passed several
                                        // times.
                                        if (adItemBean.getSource() != 17 && adItemBean.getSource() != 25) {
                                            q1.p(adItemBean.getSource());
                                        }
                                        // Primary tier beans at the listed placements are queued
                                        // for preload. The map is keyed by adKey, so when one ad
                                        // spans several channels, the last channel's bean wins.
                                        if (adItemBean.getAlternate() == 0
                                                && (adItemBean.getLocationId() == 6
                                                || adItemBean.getLocationId() == 34
                                                || adItemBean.getLocationId() == 709
                                                || adItemBean.getLocationId() == 73
                                                || adItemBean.getLocationId() == 72
                                                || adItemBean.getLocationId() == 74
                                                || adItemBean.getLocationId() == 78
                                                || adItemBean.getLocationId() == 76
                                                || adItemBean.getLocationId() == 75
                                                || adItemBean.getLocationId() == 16
                                                || adItemBean.getLocationId() == 77)
                                        ) {
                                            preloadAds.put(adItemBean.getAdKey(), adItemBean);
                                        }
                                        // For source 10, the ad names of the style 7 and style 8
                                        // beans are stored on q1; the last bean of each style
                                        // wins.
                                        if (adItemBean.getSource() == 10) {
                                            if (adItemBean.getShowStyle() == 7) {
                                                q1.q = adItemBean.getAdName();
                                            }
                                            if (adItemBean.getShowStyle() == 8) {
                                                q1.p = adItemBean.getAdName();
                                            }
                                        }
                                        // Any bean at placement 26 sets the section to 2; a
                                        // channel config for placement 26 below then overrides it
                                        // with its start position.
                                        if (adItemBean.getLocationId() == 26) {
                                            Constants.ARTICLE_INNER_AD_SECTION = 2;
                                        }
                                    }
                                }
                            }
                            MkitAdCache.getInstance(activity).insertOrReplaceAd(adItemBeans);
                            if (mkitAdServerData.getData().getLocChannel() != null
                                    && mkitAdServerData.getData().getLocChannel().size() > 0) {
                                List<MkitAdChannelConfig> channelAdConfigs = new ArrayList<>(mkitAdServerData.getData().getLocChannel());
                                MkitAdCache.getInstance(activity).insertOrReplaceChannelAdConfig(channelAdConfigs);
                                for (MkitAdChannelConfig config : channelAdConfigs) {
                                    if (config.getLocId() == 26) {
                                        //推荐页面文章内信息流广告位置
                                        Constants.ARTICLE_INNER_AD_SECTION = config.getStartPos();
                                    }
                                }
                            }
                            // Runs on the main looper after 2 s, then waits for the next idle
                            // moment of the main queue. Returning false removes the idle handler,
                            // so preloading and splash preloading happen once per successful
                            // fetch.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                Looper.myQueue().addIdleHandler(() -> {
                                    //预加载广告
                                    preloadMap(activity, preloadAds);
                                    //预加载开屏广告
                                    loadSplashAd(activity, true, null);
                                    return false;
                                });
                            }, 2000);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Retries only while retryCount is below 3 and the activity is alive.
                        // Because the counter is static, these three retries are shared by all
                        // fetches.
                        if (retryCount < 3 && activity != null && !activity.isFinishing()) {
                            retryCount++;
                            fetchAdConfig(activity);
                        }
                    }

                    @Override
                    protected void onResponse(MkitAdServerData mkitAdServerData) {

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (retryCount < 3 && activity != null && !activity.isFinishing()) {
                            retryCount++;
                            fetchAdConfig(activity);
                        }
                    }
                });

    }

    /**
     * Mutates the caller's list by removing beans from other tiers, and tempList keeps the
     * unfiltered copy for the recursive call. When the Facebook app is missing, source 1 beans are
     * dropped; if that leaves nothing, the next tier is tried from the full copy.
     */
    private static MkitAdItemBean pickAdBean(Activity activity, List<MkitAdItemBean> dataList, int alternate) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        List<MkitAdItemBean> tempList = new ArrayList<>(dataList);
        Iterator<MkitAdItemBean> it = dataList.iterator();
        while (it.hasNext()) {
            MkitAdItemBean adItemBean = it.next();
            if (adItemBean.getAlternate() != alternate) {
                it.remove();
            }
        }
        if (dataList.size() == 0) {
            return null;
        }
        if (!CheckUtils.isAppInstalled(activity, CheckUtils.packageFaceBook)) {
            List<MkitAdItemBean> tempList2 = new ArrayList<>();
            for (MkitAdItemBean adItem : dataList) {
                if (adItem.getSource() != 1) {
                    tempList2.add(adItem);
                }
            }
            if (tempList2.size() == 0) {
                return pickAdBean(activity, tempList, alternate + 1);
            }
            dataList.clear();
            dataList.addAll(tempList2);
        }
        // Rate and score mode are taken from the first bean; fetchAdConfig copies them from the
        // location onto every bean.
        int adShowRate = dataList.get(0).getShowRate();
        int isUseScore = dataList.get(0).getUseScore();
        if (adShowRate == 0) {
            //广告位已关闭
            return null;
        } else {
            // The roll is 1–100, so showRate 30 passes on rolls 1 to 30, about 30% of calls; 100
            // always passes, and a failed roll returns null.
            int showRate = new Random().nextInt(100) + 1;//1 到 100 的随机数
            if (adShowRate >= showRate) {
                if (isUseScore == 1) {
                    // 按权重随机选择
                    int totalScore = 0;
                    for (MkitAdItemBean adItem : dataList) {
                        if (adItem.getScore() <= 0) {
                            return null;
                        }
                        totalScore += adItem.getScore();
                    }
                    int rand = new Random().nextInt(totalScore);
                    for (MkitAdItemBean adItem : dataList) {
                        rand = rand - adItem.getScore();
                        if (rand < 0) {
                            return adItem;
                        }
                    }
                } else {
                    // When useScore is not 1, every bean in the tier has an equal chance.
                    return dataList.get(new Random().nextInt(dataList.size()));
                }
            }
        }
        return null;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored. Only ActivityNotFoundException is caught and logged; other
        // exceptions from startActivity reach the caller.
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity found to handle intent");
        }
    }
}
