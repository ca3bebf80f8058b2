/*
 * Shows the launch screen, decides where the user goes next, then finishes itself. onCreate makes
 * the window fullscreen, fills pushData from the intent and starts background reporting and a
 * global-config request. It then calls initAd and initStart, which post navigation work to
 * mHandler. On a first install the user goes to the settings route; otherwise the main page opens
 * through Routers.openUrlOnce with the UUID chosen in onCreate, either at once or after the splash
 * ad's countdown. The config response only writes SharedPreferences, including the daily splash
 * cap that initAd reads on a later launch.
 */
package com.box.module_rozdhan.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATSDK;
import com.box.lib_apidata.consts.RouterConsts;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.JsPreloader;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CacheUtils;
import com.box.lib_common.utils.DateUtils2;
import com.box.lib_common.widget.AwardLoginGuidPopUtils;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashMobView;
import com.box.module_rozdhan.R;
import com.box.module_rozdhan.viewmodel.SplashViewModel;
import com.box.lib_apidata.entities.PushData;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.q1;
import rx.schedulers.Schedulers;

import java.util.Calendar;
import java.util.UUID;

@Route(path = "/rozdhan/activity/entrance")
public class SplashActivity extends BaseActivity {
    /**
     * Milliseconds before runnableAdDelay fires once an ad is shown; showSplashAdView replaces the
     * 1000 default with the ad's seconds times 1000.
     */
    private long delayTime = 1000L;
    private Handler mHandler;
    /**
     * Wall-clock millis taken at the start of onCreate; static, so it holds the latest launch's
     * value across instances.
     */
    public static long start;
    /**
     * Set only by showSplashAdView; stays null when no ad is shown, which runnableDelay treats
     * like state 0.
     */
    SplashMobView mSplashMobView;
    @Autowired(name = "pushData")
    public PushData pushData;

    /**
     * Opens the main page and finishes only when there is no ad view or its state is 0;
     * showSplashAdView removes any pending copy before scheduling runnableAdDelay.
     */
    private Runnable runnableDelay = new Runnable() {
        @Override
        public void run() {
            if (mSplashMobView == null || mSplashMobView.getState() == 0) {
                Routers.openUrlOnce(SplashActivity.this, false, RouterConsts.SplashToMainRouterUUID);
                delayToFinish();
            }
        }
    };
    /**
     * Opens the main page with no checks; posted with delay 0 when no ad will show, or after
     * delayTime once an ad is shown, and cancelled by onAdClick.
     */
    private Runnable runnableAdDelay = () -> {
        openMainPage();
    };

    private void openNextAndFinish() {
        // On a first install without a splash ad, initAd and initStart both come here: open once.
        if (isFinishing()) return;
        // Example: first install with splash ads disallowed, so initAd calls this at once and
        // finish is posted; 500 ms later initStart's call finds isFinishing() true and returns.
        Routers.toSettingActivity();
        delayToFinish();
    }


    private void openMainPage() {
        // Every caller in this launch passes the same UUID, set in onCreate before initAd runs.
        Routers.openUrlOnce(this, false, RouterConsts.SplashToMainRouterUUID);
        delayToFinish();
    }


    private void calculateStartTime() {
        Log.e("hot_start", Calendar.getInstance().getTime().toString());
        // Time since the cold_start mark is clamped to 0, so a negative result is never stored;
        // then the hot_start mark is reset to now.
        long i = DateUtils2.elapsedSince("cold_start");
        DateUtils2.lastTimestamp = Math.max(i, 0);
        DateUtils2.markTime("hot_start");
    }

    private void delayToFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Undoes the FLAG_FULLSCREEN set in onCreate so the status bar is back before the next
            // screen; only on KITKAT (API 19) and later.
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        // finish runs on a later message of this thread's looper, after the calling method
        // returns, not inside it.
        new Handler().postDelayed(this::finish, 0);
    }

    private void initThirdPartySdk() {
        q1.h(getApplicationContext());
    }

    /**
     * Runs on the IO pool from onCreate, so nothing here may touch views: it logs the event fh
     * through ReportManager and a ReportClient, fetches the login hint and preloads the JS config.
     */
    private void initStartupTasks() {
        ReportManager.ReportBuilder builder = ReportManager.builder();
        builder.setEvent("fh");
        builder.addParam("fh", "fh");
        builder.commit();
        ReportClient reportClient = new ReportClient.Builder().build(getApplicationContext());
        reportClient.report("fh", "1");
        AwardLoginGuidPopUtils.fetchLoginPageHint(getApplicationContext());
        initJs();
    }


    private void getGlobalConfig() {
        DebugUtils.Logd("roz_other", "getGlobalConfig");
        // Both subscribe and observe on the IO scheduler, so onResponse writes preferences off the
        // main thread; initAd has already run when this is called, so values stored here take
        // effect on a later launch.
        ApiClient.getConfigService(getApplicationContext()).getGlobalConfig(LangUtils.getContentLangCode(getApplicationContext()))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<GlobalConfig>() {
                    @Override
                    protected void onResponse(GlobalConfig entry) {
                        if (entry != null) {
                            if (entry.mainTabsToHide != null) {
                                SharedPrefUtil.saveString(getApplicationContext(), "sp_main_tabs_to_hide", entry.mainTabsToHide);
                            }

                            if (entry != null) {
                                String str = entry.defaultPage;
                                // A null or "-1" default page leaves first_tab_position as stored,
                                // and a key missing from pageReflector falls back to
                                // TAB_DEFAULT_POSITION. This lookup runs before mainTabsOrder
                                // below refills the map, so it uses the mapping from an earlier
                                // response or the map's initial content.
                                if (str != null && !"-1".equals(str)) {
                                    Integer iRet = PageConfigUtil.pageReflector.get(entry.defaultPage);
                                    int defaultPos = iRet != null ? iRet.intValue() : PageConfigUtil.TAB_DEFAULT_POSITION;
                                    SharedPrefUtil.saveInt(mContext, "first_tab_position", defaultPos);
                                }
                            }
                            String str = entry.mainTabsOrder;
                            // A null, empty or "-1" order clears the saved order.
                            if (str == null || "".equals(str) || "-1".equals(entry.mainTabsOrder)) {
                                SharedPrefUtil.saveString(getApplicationContext(), "sp_main_tabs_order", "");
                            } else {
                                SharedPrefUtil.saveString(getApplicationContext(), "sp_main_tabs_order", entry.mainTabsOrder);
                                // The order is name,index pairs split by ';': "home,0;video,1"
                                // maps home to 0 and video to 1. With a single pair the length is
                                // 1, so the string is saved but pageReflector is not updated.
                                String[] tabStrings = entry.mainTabsOrder.split(";");
                                if (tabStrings != null && tabStrings.length > 1) {
                                    for (int i = 0; i < tabStrings.length; i++) {
                                        String[] tmpStrings = tabStrings[i].split(",");
                                        if (!TextUtils.isEmpty(tmpStrings[1])) {
                                            PageConfigUtil.pageReflector.put(tmpStrings[0], Integer.valueOf(tmpStrings[1]));
                                        }
                                    }
                                }
                            }
                            if (entry.searchUrl != null) {
                                SharedPrefUtil.saveString(getApplicationContext(), "sp_search_url", entry.searchUrl);
                            } else {
                                SharedPrefUtil.saveString(getApplicationContext(), "sp_search_url", "");
                            }
                            if (entry.h5CacheRefreshTime != null) {
                                // The stored default is 0, so a server value of 0 on a fresh
                                // install clears nothing; any other change clears the web cache
                                // once and records the new time.
                                if (SharedPrefUtil.getLong(getApplicationContext(), "sp_h5_cache_refresh_time", 0) != entry.h5CacheRefreshTime) {
                                    DebugUtils.Logd("tag_webview", "delete the webview cache");
                                    //删除缓存
                                    CacheUtils.clearCache(getApplicationContext());
                                    SharedPrefUtil.saveLong(getApplicationContext(), "sp_h5_cache_refresh_time", entry.h5CacheRefreshTime);
                                }
                            }
                            // A stored -1 means nothing saved yet; this block writes only when a
                            // real value exists and differs, so a fresh install never gets the
                            // server value here.
                            if (entry.mitenexSwtich != null) {
                                //检测是否有改变
                                int nState = SharedPrefUtil.getInt(getApplicationContext(), "sp_mitenex_switch", -1);
                                //本地第一次安装是-1，若改变则更新sp
                                if (nState != -1 && nState != entry.mitenexSwtich) {
                                    //后台本地有变化
                                    SharedPrefUtil.saveInt(getApplicationContext(), "sp_mitenex_switch", entry.mitenexSwtich);
                                }
                            }

                            if (entry.googleLoginSwitch != null) {
                                // 1 means enabled; 0 or any other number stores false.
                                SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_google_login_switch", entry.googleLoginSwitch == 1);
                            }
                            if (entry.fbLoginSwitch != null) {
                                SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_fb_login_switch", entry.fbLoginSwitch == 1);
                            }
                            if (entry.optLoginSwitch != null) {
                                SharedPrefUtil.saveBoolean(getApplicationContext(), "sp_opt_login_switch", entry.optLoginSwitch == 1);
                            }

                            // The stored default is 1, so a server value of 1 on a fresh install
                            // writes nothing; mePageFlagSwitch below works the same way.
                            if (entry.tenjinSwitch != null) {
                                //检测是否有改变
                                int nStateTj = SharedPrefUtil.getInt(getApplicationContext(), "sp_tenjin_switch", 1);
                                if (nStateTj != entry.tenjinSwitch) {
                                    //后台本地有变化
                                    SharedPrefUtil.saveInt(getApplicationContext(), "sp_tenjin_switch", entry.tenjinSwitch);
                                }
                            }

                            if (entry.mePageFlagSwitch != null) {
                                //检测是否有改变
                                int nStateMe = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1);
                                if (nStateMe != entry.mePageFlagSwitch) {
                                    //后台本地有变化
                                    SharedPrefUtil.saveInt(getApplicationContext(), "sp_me_dot_switch", entry.mePageFlagSwitch);
                                }
                            }

                            if (entry.fbBidingInitFlag != null) {
                                int bidingFlag = SharedPrefUtil.getInt(getApplicationContext(), "sp_facebook_biding_sdk", 0);
                                if (bidingFlag != entry.fbBidingInitFlag) {
                                    SharedPrefUtil.saveInt(getApplicationContext(), "sp_facebook_biding_sdk", entry.fbBidingInitFlag);
                                }
                                // The flag is stored before this branch; 0 picks one argument for
                                // q1.p, any other value the other.
                                if (entry.fbBidingInitFlag == 0) {
                                    //关闭
                                    q1.p(0x11);
                                } else {
                                    q1.p(0x19);
                                }
                            } else {
                                // With no flag in the response, q1.j is set to true only while it
                                // is still null, so an earlier value is kept.
                                if (q1.j == null) {
                                    q1.j = true;
                                }
                            }

                            if (entry.bindFaceBook != null) {
                                String flagStr = SharedPrefUtil.getString(getApplicationContext(), "sp_facebook_bind", "0");
                                if (!flagStr.equals(entry.bindFaceBook)) {
                                    SharedPrefUtil.saveString(getApplicationContext(), "sp_facebook_bind", entry.bindFaceBook);
                                }
                            } else {
                                // A missing bindFaceBook resets the binding flag to "0".
                                SharedPrefUtil.saveString(getApplicationContext(), "sp_facebook_bind", "0");
                            }

                            if (entry.splashShowTimesADay != null) {
                                //检测是否有改变
                                int nSplashTime = SharedPrefUtil.getInt(mContext, "sp_splash_showtimes_aday", -1);
                                if (nSplashTime != entry.splashShowTimesADay) {
                                    //后台本地有变化
                                    SharedPrefUtil.saveInt(mContext, "sp_splash_showtimes_aday", entry.splashShowTimesADay);
                                }
                            } else {
                                // A missing cap is stored as -1, which initAd treats as no daily
                                // limit.
                                SharedPrefUtil.saveInt(mContext, "sp_splash_showtimes_aday", -1);
                            }

                            if (entry.hotSplashTime != null) {
                                //检测是否有改变
                                long lSplashTime = SharedPrefUtil.getLong(mContext, "sp_hot_splash_time", -1);
                                if (lSplashTime != entry.hotSplashTime) {
                                    lSplashTime = entry.hotSplashTime;
                                    SharedPrefUtil.saveLong(mContext, "sp_hot_splash_time", lSplashTime);
                                }
                            } else {
                                // A missing hot splash time is stored as -1.
                                SharedPrefUtil.saveLong(mContext, "sp_hot_splash_time", -1);
                            }
                        }
                    }

                    // A failed request changes nothing, so every key keeps the value from the last
                    // good response.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    private void initAd() {
         // When the account disallows splash ads, a first install goes straight to settings;
         // otherwise the main page opens on the next looper turn.
         if (!UserAccountManager.getInstance().canShowSplashAd(mContext)) {
            if (SharedPrefUtil.getBoolean(this, "first_install", true)) {
                openNextAndFinish();
            } else {
                mHandler.postDelayed(runnableAdDelay, 0);
            }
            return;
        }
        int nTimes = SharedPrefUtil.getInt(mContext, "sp_splash_showtimes_aday", -1);

        // A new day resets the shown count to 0 before the cap check.
        if (DateUtils2.checkDayChanged(mContext, "sp_splash_showtimes_isnewday")) {//如果跨天则置零
            SharedPrefUtil.saveInt(mContext, "sp_splash_showtimes_aday_have", 0);
        }
        int nHave = SharedPrefUtil.getInt(mContext, "sp_splash_showtimes_aday_have", 0);
        // -1 means no cap. A cap of 0 makes 0 >= 0 true, so no ad loads that day.
        if (nTimes != -1) {//有值，
            // Skips once the count has reached the cap: with a cap of 3, a count of 3 loads no ad.
            if (nHave >= nTimes) {//已经存在，超过最大次数
                mHandler.postDelayed(runnableAdDelay, 0);
                return;
            }
        }
            // The listener receives the ad view and a countdown; navigation then waits on
            // runnableAdDelay.
            MkitAdManager.loadSplashAd(this, false, new SplashAdManager.SplashAdListener() {
                @Override
                public void onAdClick() {
                    //点击广告后取消runnableAdDelay
                    if(mHandler != null && runnableAdDelay != null) {
                        // Drops the pending main-page jump so it doesn't fire on its timer after a
                        // click.
                        mHandler.removeCallbacks(runnableAdDelay);
                    }
                }

                @Override
                public void showSplashAdView(SplashMobView splashMobView, int delaySeconds) {
                    mSplashMobView = splashMobView;
                    // -1 opens the main page at once. Otherwise, for example, 5 seconds gives
                    // delayTime 5000: runnableDelay is dropped and runnableAdDelay is posted 5000
                    // ms later. That branch does nothing if mHandler is null.
                    if (delaySeconds == -1) {
                        mHandler.postDelayed(runnableAdDelay, 0);
                    } else {
                        delayTime = delaySeconds * 1000;
                        if (mHandler != null && runnableDelay != null) {
                            mHandler.removeCallbacks(runnableDelay);
                            mHandler.postDelayed(runnableAdDelay, delayTime);
                        }
                    }
                }
            });
            // Runs only when ads are allowed and the daily cap is not reached.
            RozAdManager.preload(getApplicationContext());
    }

    /**
     * 初始化加载js
     */
    private void initJs() {
        JsPreloader.preloadJsConfig(getApplicationContext());
    }

    private void initStart() {
        // Fires the config request without waiting; the rest of this method runs right away.
        getGlobalConfig();
        if (pushData != null) { //push整合只存pushdata
            // The push payload is stored as fastjson text under push_data; nothing is saved when
            // no extra came in.
            SharedPrefUtil.saveString(this, "push_data", com.alibaba.fastjson.JSON.toJSONString(pushData));
        }
        // This class only reads first_install. On a first install, settings opens after 500 ms
        // even when initAd is loading an ad, unless openNextAndFinish already ran and
        // isFinishing() stops it.
        if (SharedPrefUtil.getBoolean(this, "first_install", true)) {
            //新安装
            mHandler.postDelayed(() -> openNextAndFinish(), 500);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade animation applies to every finish, including the early exit in onCreate.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(k0 event) {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The retry counter and start time are reset on each launch before anything else.
        MkitAdManager.retryCount = 0;
        start = System.currentTimeMillis();
        // requestWindowFeature must come before super.onCreate and any content setup, or Android
        // throws; delayToFinish later undoes the fullscreen flag.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Points the ad SDK at the localStrategy asset path before initAd loads any ad.
        ATSDK.setLocalStrategyAssetPath(this, "localStrategy");
        Handler  uiHandler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so this SDK init runs after onCreate returns.
        uiHandler.post(() -> initThirdPartySdk());
        // A launcher MAIN intent reaching an activity that is not its task's root means the app's
        // task already exists. Finishing here shows that task instead of a second splash, and it
        // happens before mHandler is set, so none of the later steps run.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Must exist before initAd and initStart, which both post to it.
        mHandler = new Handler();
        new ViewModelProvider(this).get(SplashViewModel.class);

        //耗时任务使用全局线程池
        BackgroundHandler.postForIoTasks(() -> initStartupTasks());
        // A fresh key on each launch, shared by every openUrlOnce call in this class.
        RouterConsts.SplashToMainRouterUUID =  UUID.randomUUID().toString();//router to main page with uuid
        //注入 ARouter 参数
        ARouter.getInstance().inject(this);
        // Inject has already filled pushData, which initStart then saves; initAd runs first, so
        // its synchronous openNextAndFinish comes before initStart's delayed one.
        initAd();
        initStart();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
