/*
 * Shows the splash screen either from an own ad image with a countdown or through a third-party
 * splash SDK, depending on the ad item's source, and keeps the image cache in step with the ad
 * list. prepareDownloads picks unexpired ads whose image or database row is missing. It hands
 * parallel URL, path and bean lists to downloadImages, which saves each finished bean with its
 * path and reports the outcome. deleteStaleAds removes stored splash ads that are no longer
 * listed. showSplashAd builds the layout and routes skip, countdown end, clicks and SDK callbacks
 * to jumpToMain or openLanding, both of which finish the activity.
 */
package com.box.lib_mkit_advertise.splashAd;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.RouterConsts;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.lib_mkit_advertise.R;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

public class SplashAdManager {

    /**
     * Kept between loadThirdPartySplash calls and reused while the placement id stays the same; a
     * new placement id replaces it.
     */
    private ATSplashAd splashAd;
    private Context context;
    /**
     * Placement id of the current splashAd. It is only compared together with splashAd, so the
     * first call creates the ad object whatever id it gets.
     */
    private Object placementId = "";

    /**
     * Holds the application context so the manager does not keep an activity; each method that
     * needs the activity takes it as a parameter.
     */
    public SplashAdManager(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * On KitKat and later, forces the window out of fullscreen, then finishes the activity 1000 ms
     * later through a Handler on the calling thread's looper. This keeps the splash alive briefly
     * after the landing route has been opened.
     */
    private static void finishWithDelay(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        new Handler().postDelayed(activity::finish, 1000);
    }

    /**
     * The three lists are parallel: entry i of list is downloaded to files[i] and belongs to
     * beans[i]. Each task's tag is i as a string, so the callbacks can find their bean; for three
     * URLs the tags are "0", "1" and "2".
     */
    private void downloadImages(List<String> list, List<String> files, List<RozAdBean> beans, MkitAdItemBean itemBean) {
        FileDownloader.setup(context);

        FileDownloadListener queueTarget = new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                RozAdBeanDao dao = DBHelper.getDaoSession(context).getRozAdBeanDao();

                // the task tag holds the index into the parallel lists
                int position = Integer.valueOf((String)task.getTag());
                // Only a finished download writes the bean, so a stored row means its image was
                // fetched at least once. prepareDownloads relies on this together with a
                // file-existence check.
                RozAdBean bean = beans.get(position);
                bean.setImagePath(files.get(position));
                dao.insertOrReplace(bean);

                // Status "0" marks a successful download in the report; the error path uses "1".
                JSONArray codeArray = AdReportHelper.getInstance().collectInfo(itemBean.getSource()+"",bean.getAdId()+"",itemBean.getAdKey(),itemBean.getLocationId() + "", "0");
                AdReportHelper.reportDownloadComplete(context,codeArray,itemBean);
                Log.i("splash ad","download completed:" + (String)task.getTag());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("splash ad","download error:" + e.getMessage());
                // A failed image is not stored, so prepareDownloads queues it again on its next
                // run.
                String position = (String)task.getTag();
                RozAdBean bean = beans.get(Integer.valueOf(position));
                JSONArray codeArray = AdReportHelper.getInstance().collectInfo(itemBean.getSource()+"",bean.getAdId()+"",itemBean.getAdKey(),itemBean.getLocationId() + "", "1");
                AdReportHelper.reportDownloadError(context,codeArray,itemBean.getChannelId(),itemBean.getTid());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }
        };
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Log.d("splash ad", "url: " + list.get(i) + " /// path:" + files.get(i) + " /// tag:" + i);
            tasks.add(FileDownloader.getImpl().create(list.get(i)).setPath(files.get(i)).setTag(String.valueOf(i)));
        }

        // Progress callbacks are turned off, one automatic retry is allowed, and the tasks run one
        // after another rather than in parallel.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * Compares the class name of the top activity of the first running task with name. Returns
     * false for a null activity, an empty name, a missing ActivityManager or an empty task list.
     */
    private static boolean isTopActivity(Activity activity, String name) {
        if (activity == null || TextUtils.isEmpty(name)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        if (activityManager != null) {
            runningTaskInfos = activityManager.getRunningTasks(1);
        }
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            return name.equals(runningTaskInfos.get(0).topActivity.getClassName());
        }
        return false;
    }

    /**
     * Handles a tap on the own ad image: notifies the caller, then opens the main screen with the
     * landing url and ad, and finishes the activity after a delay.
     */
    private void handleClickAndJump(SplashAdListener listener, Activity activity, String url, RozAdBean rozAdBean) {
        if (listener != null) listener.onAdClick();
        openLanding(activity, url, rozAdBean);
    }

    /**
     * Handles a tap on the skip label: it counts as a click for the caller and goes straight to
     * the main screen.
     */
    private void handleClickAndFinish(SplashAdListener listener, Activity activity, View v) {
        if (listener != null) listener.onAdClick();
        jumpToMain(activity);
    }

    /**
     * Opens the main screen through the router and finishes the splash activity at once. Every
     * exit from the splash ends here or in openLanding.
     */
    private void jumpToMain(Activity activity) {
        Routers.openUrlOnce(activity, false, RouterConsts.SplashToMainRouterUUID);
        activity.finish();
    }

    private void openLanding(Activity activity, String url, RozAdBean rozAdBean) {
        Routers.toMainWithAd(activity, url, rozAdBean);
        finishWithDelay(activity);
    }

    /**
     * Parses the ad key and starts the SDK ad. A non-empty key that does not split into exactly
     * two parts ends the splash: "p1;home" gives placement "p1" and scenario "home", while "p1" or
     * "p1;" gives one part, because split drops trailing empty strings, and jumps to main. An
     * empty or null key passes empty strings on.
     */
    private void loadAdByKey(Activity activity, MkitAdItemBean itemBean, LinearLayout elseview, RelativeLayout rootView) {
        String ps = itemBean.getAdKey();
        Log.e("开屏onAdLoaded", "placementid;scenario:ps:" + ps);
        String placementid = "";
        String scenario = "";
        // the ad key has the form "placementId;scenario"
        if (!TextUtils.isEmpty(ps)) {
            String[] arr = ps.split(";");
            if (arr.length != 2) {
                jumpToMain(activity);
                return;
            }
            placementid = arr[0];
            scenario = arr[1];
        }
        loadThirdPartySplash(activity, elseview, rootView, placementid, scenario);
    }

    /**
     * Returns true only when an existing regular file was deleted; directories and missing paths
     * give false.
     */
    public boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * A stored splash ad is kept only if allAds holds an entry with the same ad id and the same
     * show time; otherwise its image file and row are removed. An empty allAds therefore clears
     * every stored splash ad.
     */
    public void deleteStaleAds(Context context, List<RozAdBean> allAds) {
        RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getRozAdBeanDao();
        QueryBuilder<RozAdBean> query = rozAdBeanDao.queryBuilder();
        query.where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_SPLASH));

        List<RozAdBean> ads = query.list();
        if (ads != null && ads.size() != 0) {
            for (RozAdBean adBean : ads) {
                boolean stillListed = false;
                for (RozAdBean tmpBean : allAds) {
                    // Because show time is matched too, a changed show time for the same ad id
                    // counts as a new ad, and the old row and file are removed.
                    if (tmpBean.getAdId().equals(adBean.getAdId()) && tmpBean.getShowTime() == adBean.getShowTime()) {
                        stillListed = true;
                        break;
                    }
                }
                if (!stillListed) {
                    deleteFile(adBean.getImagePath());
                    rozAdBeanDao.delete(adBean);
                }
            }
        }
    }

    /**
     * Builds the parallel lists for downloadImages from ads that have not ended and whose first
     * image has a url. Nothing is started when no ad needs an image.
     */
    public void prepareDownloads(List<RozAdBean> ads, MkitAdItemBean itemBean) {
        List<String> urlList = new ArrayList<>();
        List<String> pathList = new ArrayList<>();
        List<RozAdBean> downloadBeans = new ArrayList<>();
        RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(context).getRozAdBeanDao();

        for (int i = 0; i < ads.size(); i++) {
            RozAdBean adBean = ads.get(i);
            if (adBean.getEndTime() <= System.currentTimeMillis()) {
                continue;
            }

            ImageItem imageItem = adBean.getImageList().get(0);
            if (imageItem == null || TextUtils.isEmpty(imageItem.getUrl())) {
                continue;
            }

            String url = imageItem.getUrl();
            // The name keeps its leading slash: ".../img/a.png" yields "/a.png", so the path is
            // SPLASHAD_PATH followed by "/a.png". Ads whose urls end in the same file name map to
            // the same path.
            String targetFileName = url.substring(url.lastIndexOf("/"));
            String fullPath = Constants.SPLASHAD_PATH + targetFileName;
            QueryBuilder<RozAdBean> query = rozAdBeanDao.queryBuilder();
            query.where(RozAdBeanDao.Properties.AdId.eq(adBean.getAdId()));

            List<RozAdBean> daos = query.list();
            // Queues the download when no row exists for the ad id or when the file is gone, so a
            // deleted image is fetched again even though its row remains.
            if (daos == null || daos.size() == 0 || !FileUtils.isFileExists(fullPath)) {
                urlList.add(imageItem.getUrl());
                pathList.add(fullPath);
                downloadBeans.add(adBean);
            }
        }
        if (downloadBeans.size() > 0) {
            downloadImages(urlList, pathList, downloadBeans, itemBean);
        }
    }

    /**
     * Does nothing if the activity is finishing or is not on top of its task, so a splash left in
     * the background is not rebuilt.
     */
    public void showSplashAd(Activity activity, MkitAdItemBean itemBean, RozAdBean bean, SplashAdListener listener) {
        if (activity.isFinishing() || !isTopActivity(activity, activity.getClass().getName())) {
            return;
        }
        activity.setContentView(R.layout.mkit_ad_activity_splash);
        RelativeLayout bottomLayout = activity.findViewById(R.id.rl_splash);
        TextView tvAd = activity.findViewById(R.id.ad_text);
        SplashMobView mobView = activity.findViewById(R.id.mobview);
        LinearLayout elseview = activity.findViewById(R.id.splash_elseview);
        TextView tvSkip = activity.findViewById(R.id.skip_text);
        RelativeLayout layIcon = activity.findViewById(R.id.lay_icon);
        TextView tvSlogan = activity.findViewById(R.id.tv_slogan);
        ImageView ivSplash = activity.findViewById(R.id.iv_splash);

        ImageView ivLogo = activity.findViewById(R.id.iv_logo);
        TextView tvAppname = activity.findViewById(R.id.tv_appname);

        layIcon.setVisibility(View.VISIBLE);
        tvAppname.setText(Constants.SHOW_NAME);
        ivSplash.setVisibility(View.GONE);

        // The view passes its item's ad key as the first value, and that value is forwarded here
        // as the landing url.
        mobView.setSplashViewListener((url, rozAdBean) -> handleClickAndJump(listener, activity, url, rozAdBean));

        // source 22 shows a third-party splash ad instead of the own image ad
        if (itemBean.getSource() == 22) {
            elseview.setVisibility(View.VISIBLE);
            layIcon.setVisibility(View.GONE);
            loadAdByKey(activity, itemBean, elseview, bottomLayout);
        } else {
            elseview.setVisibility(View.GONE);
            mobView.setVisibility(View.VISIBLE);
            mobView.bindAd(context, itemBean, bean);
            // Counts each own-ad show in shared preferences; the third-party path updates the same
            // counter in onAdShow instead.
            int times = SharedPrefUtil.getInt(context, "sp_splash_showtimes_aday_have", 0);
            SharedPrefUtil.saveInt(context, "sp_splash_showtimes_aday_have", 1 + times);

            if (listener != null && bean != null) {
                listener.showSplashAdView(mobView, bean.getShowTime());
            }
            // The skip and ad labels are hidden only for a bean whose show time is zero or
            // negative.
            if (bean == null || bean.getShowTime() > 0) {
                tvSkip.setVisibility(View.VISIBLE);
                tvAd.setVisibility(View.VISIBLE);
            } else {
                tvAd.setVisibility(View.GONE);
                tvSkip.setVisibility(View.GONE);
            }

            // Must be set before the countdown starts, because RxUtils holds a single static
            // listener. The end of the countdown sends the user to the main screen.
            RxUtils.setCountDownListener(new RxUtils.CountDownListener() {
                @Override
                public void countDownFinish() {
                    jumpToMain(activity);
                }
            });

            // Show time is in seconds: a value of 5 gives a 5000 ms countdown that ticks every
            // 1000 ms. The timer stops if the skip label is detached.
            RxUtils.startCountDown(tvSkip, bean.getShowTime() * 1000, 1000, null, context);
            tvSkip.setOnClickListener(v -> handleClickAndFinish(listener, activity, v));
        }
    }

    /**
     * Reuses the SDK ad object for the same placement and attaches a new listener on every call.
     * It then enters the scenario and either shows a ready ad or loads one. The callbacks that end
     * the splash act only when the host activity's simple class name is SplashActivity.
     */
    public void loadThirdPartySplash(Activity activity, LinearLayout elseview, RelativeLayout bottomLayout, String placementid, String scenario) {
        Log.e("开屏onAdLoaded", "placementid;scenario:" + placementid + ";" + scenario);

        if (splashAd == null || !placementId.equals(placementid)) {
            splashAd = new ATSplashAd(activity, placementid, null, 6000, "{\"unit_id\":4232238,\"ad_type\":4,\"nw_firm_id\":6,\"adapter_class\":\"com.anythink.network.mintegral.MintegralATSplashAdapter\",\"content\":\"{\\\"suport_video\\\":\\\"1\\\",\\\"placement_id\\\":\\\"1250979\\\",\\\"unitid\\\":\\\"3006474\\\",\\\"countdown\\\":\\\"5\\\",\\\"allows_skip\\\":\\\"1\\\",\\\"orientation\\\":\\\"1\\\",\\\"appkey\\\":\\\"YOUR_APP_KEY\\\",\\\"appid\\\":\\\"YOUR_APP_ID\\\"}\"}");
            // Recorded after creation so that later calls with the same placement skip
            // re-creation.
            placementId = placementid;
            if (splashAd.isAdReady()) {
                splashAd.show(activity, elseview);
            }
        }

        // Set on every call, replacing the previous listener, so the callbacks always act on the
        // latest activity and container.
        splashAd.setAdListener(new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean b) {
                Log.e("开屏onAdLoaded", "onAdLoaded isTimeout:" + b);
                // The flag signals a timeout. A load that finished in time shows the ad if it is
                // ready and otherwise loads again; a timed-out load ends the splash.
                if (!b) {
                    // ad is loaded
                    if (splashAd.isAdReady()) {
                        splashAd.show(activity, elseview);
                    } else {
                        splashAd.loadAd();
                    }
                } else {
                    if ("SplashActivity".equals(activity.getClass().getSimpleName())) jumpToMain(activity);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.e("开屏onAdLoaded", "onNoAdError:");
                if ("SplashActivity".equals(activity.getClass().getSimpleName())) jumpToMain(activity);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.e("开屏onAdLoaded", "onAdShow:");
                // Uses the same shared-preference show counter as the own-ad branch.
                int times = SharedPrefUtil.getInt(activity, "sp_splash_showtimes_aday_have", 0);
                SharedPrefUtil.saveInt(activity, "sp_splash_showtimes_aday_have", 1 + times);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.e("开屏onAdLoaded", "onAdClick:");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo splashAdExtraInfo) {
                Log.e("开屏onAdLoaded", "onAdDismiss:" + splashAdExtraInfo.getDismissType());
                if ("SplashActivity".equals(activity.getClass().getSimpleName())) {
                    elseview.setVisibility(View.GONE);
                    jumpToMain(activity);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoadTimeout() {
                Log.e("开屏onAdLoaded", "onAdLoadTimeout:");
                if ("SplashActivity".equals(activity.getClass().getSimpleName())) jumpToMain(activity);
            }
        });
        // Called on every call, before the show or load below, with the scenario parsed from the
        // ad key.
        ATSplashAd.entryAdScenario(placementid, scenario);
        Log.e("开屏ready", "splashAd.isAdReady():" + splashAd.isAdReady());
        // Shows the ad at once when a cached one is ready; otherwise onAdLoaded shows it once
        // loading finishes.
        if (splashAd.isAdReady()) {
            elseview.setVisibility(View.VISIBLE);
            splashAd.show(activity, elseview);
        } else {
            splashAd.loadAd();
        }
    }

    /**
     * Lets the host react to an own-ad click and receive the ad view together with its show time
     * in seconds.
     */
    public interface SplashAdListener {
        void onAdClick();

        void showSplashAdView(SplashMobView mobView, int duration);
    }
}
