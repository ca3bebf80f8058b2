/*
 * Main screen of the app: a bottom TabLayout and a NoScrollViewPager share one index,
 * currentPosition, which also indexes fragmentList and tabs, and every tab lookup maps a tag such
 * as "tab_earn" to that index through PageConfigUtil.pageReflector. onCreate injects route extras,
 * binds views, restores web hosts and deep links, creates both view models and then calls
 * initView, which subscribes the LiveData observers before building fragments and tabs, so later
 * query results land in those observers. Tab clicks report stay durations using mStartTime and
 * mCurrentTable and trigger refresh or guide logic. Events whose b() value is a known tag arrive
 * in onRxEvent, and static Constants flags carry state across the recreations done after a
 * language change.
 */
package com.box.module_rozdhan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.ExposedRecordCache;
import com.box.lib_apidata.cache.UseTimeTaskCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.TopBar;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.lang.CommLangBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_award.helper.AwardHelper;
import com.box.lib_award.helper.AwardNotifier;
import com.box.lib_award.view.AwardWebFragment;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.deeplink.DeepLinkUtils;
import com.box.lib_common.guide.core.GuideBuilder;
import com.box.lib_common.guide.model.GuideModel;
import com.box.lib_common.guide.model.HighLight;
import com.box.lib_common.lang.LangChangeDialog;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.popup.PopUpUtils;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.TaskHelper;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ActionUtils;
import com.box.lib_common.utils.DateUtils2;
import com.box.lib_common.utils.FullScreenManager;
import com.box.lib_common.utils.LocaleUtils;
import com.box.lib_common.utils.NotificationUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.TimerUtil;
import com.box.lib_common.widget.AwardLoginGuidPopUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_common.widget.BottomNavigator.TabView;
import com.box.lib_common.widget.MarqueeView;
import com.box.lib_common.widget.NoScrollViewPager;
import com.box.lib_game.view.GameWebFragment;
import com.box.lib_ijkplayer.player.VideoPlayerManager;
import com.box.lib_keeplive.quickread.QuickReadManager;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_push.PushNotification;
import com.box.lib_push.receiver.NotificationReceiver;
import com.box.module_rozdhan.R;
import com.box.module_rozdhan.R2;
import com.box.module_rozdhan.viewmodel.LocationViewModel;
import com.box.module_rozdhan.viewmodel.MainViewModel;
import com.chartboost.heliumsdk.impl.a0;
import com.chartboost.heliumsdk.impl.b0;
import com.chartboost.heliumsdk.impl.c0;
import com.chartboost.heliumsdk.impl.PushNotificationHandler;
import com.chartboost.heliumsdk.impl.g0;
import com.chartboost.heliumsdk.impl.h0;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.l0;
import rx.android.schedulers.AndroidSchedulers;
import com.chartboost.heliumsdk.impl.q1;
import com.chartboost.heliumsdk.impl.t0;
import rx.schedulers.Schedulers;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.maticoo.sdk.core.MaticooAds;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@Route(path = "/rozdhan/activity/main")
public class MainActivity extends BaseActivity implements TabLayout.OnTabClickListener, View.OnClickListener {

    /**
     * Page fragments in page-index order, built by createFragment; the pager adapter,
     * onActivityResult and the RX_TO_* handlers all read it with pageReflector indices.
     */
    private List<BaseFragment> fragmentList;
    //底部tab
    @BindView(6421)
    TabLayout mTabLayout;
    //viewpager
    @BindView(5766)
    NoScrollViewPager mViewPager;
    @BindView(5764)
    FrameLayout mMainContainer;
    /**
     * Sized to pageReflector.size(); each fragment is placed at its configured slot and then
     * copied in order into fragmentList, so a slot not named by the five tab keys stays null and
     * is copied as null.
     */
    private BaseFragment[] tempFragments;
    /**
     * Selected page index, kept equal across tab bar, pager, fragmentList and tabs; starts at 0
     * and is rewritten in onCreate, initView, jumpTab, onPageSelected and onTabClick.
     */
    private int currentPosition;
    //底部tab集合
    private ArrayList<TabItem> tabs;
    //点击忽略列表
    public List<Integer> ListTaskId = new ArrayList<>();
    /**
     * Created in onCreate before initView, because subscribeToModel and getGlobalConfig
     * dereference it.
     */
    private MainViewModel mMainViewModel;

    private Unbinder unbinder;
    /**
     * Subtitle of the exit-ad dialog, set each time showAdDialog runs; an ad_impression event
     * whose e() is 6 makes it visible, and it stays null until the dialog is first built.
     */
    private TextView mADSubtitle;

    @BindView(R2.id.tv_home_search)
    TextView mTvHomeSearch;
    @BindView(R2.id.ll_message)
    RelativeLayout mllMessage;
    @BindView(5710)
    RelativeLayout mCheckIn;
    @BindView(6246)
    RelativeLayout rlCheckin;
    @BindView(R2.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(5613)
    ImageView mIvGift;
    @BindView(R2.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(5619)
    ImageView mIVInvite;
    @BindView(5612)
    ImageView ivGameHot;
    @BindView(5608)
    ImageView ivEarnHot;
    @BindView(6037)
    TextView mMsgNum;
    @BindView(5646)
    ImageView mIvSearch;
    @BindView(6788)
    ImageView mIvLangHead;
    @BindView(4573)
    RelativeLayout mAdContainerFather;
    @BindView(4572)
    FrameLayout mAdContainer;
    @BindView(R2.id.iv_check_in)
    ImageView mIVCheckIn;
    @BindView(R2.id.main_marquee)
    MarqueeView mMarqueeView;
    @BindView(6422)
    View mTabDivide;
    @BindView(5726)
    RelativeLayout mLLLang;
    @BindView(R2.id.fl_balance)
    RelativeLayout mFlBalance;
    @BindView(5366)
    ImageView mIvFloatingEntry;
    @BindView(6370)
    LinearLayout splash_elseview;
    /**
     * Jump target from the last top-bar response; rl_gift and rl_invite clicks run it through
     * ActionUtils only when it is not blank.
     */
    private String mJumpUrl;
    /**
     * Hot words shown by the marquee and passed to the search page; starts empty and is replaced
     * only when a type-1 search response carries a non-empty list.
     */
    private List<String> mHotKeyList;

    @Autowired(name = "qrParameter")
    public String mQRParameter;
    @Autowired(name = "splash_ad")
    public RozAdBean openAdItem;
    @Autowired(name = "ad_key")
    public String adKey;


    /**
     * Static, so it holds the time the most recent MainActivity instance entered onCreate.
     */
    public static long start;

    /**
     * Set once afterChangLang runs; while true the switch observer does not show the default award
     * notification.
     */
    private boolean langChangeNotify;
    private LocationViewModel locationViewModel;
    private boolean isParentInvite;
    /**
     * Link path from the last deep link, passed along when the saved invite code is bound after
     * login.
     */
    private String mLinkPath;
    private long exitTime;
    /**
     * For each of these three counters, 1 means the next click on the already-selected tab sends a
     * refresh; the refresh sets it to 0 and arriving on that tab from another sets it back to 1,
     * so repeated taps refresh once per visit.
     */
    private int earnMoneyTabRefreshTime = 1;
    private int gameTabRefreshTime = 1;
    private int inviteTabRefreshTime = 1;
    /**
     * Tab whose stay time is being measured; null until the first onTabClick, so onPause reports
     * nothing before any tab has been clicked.
     */
    private TabItem mCurrentTable;
    private long mStartTime;
    private long mEndTime;
    private List<FloatingEntryBean> mFloatingList;
    private AwardMeViewModel awardMeViewModel;
    /**
     * Time of the last onStop; onResume uses it to decide whether to show a splash ad and then
     * resets it to 0.
     */
    private long activityStopTime;
    private SplashAdManager splashAdManager;
    /**
     * Tab views for the news and game tabs, looked up after setTabs and used as highlight targets
     * by showGuideMain.
     */
    private TabView guideHome;
    private TabView guideGame;
    /**
     * Set when a deep link with source "diwali" arrives before login; the login handler then
     * passes "1" instead of "" when binding the invite code.
     */
    private boolean isHolidayActive;
    private TimerUtil mTimerUtil;


    private void ShowLoginSuccessDialog( TaskResultDTO taskResultDTO, String message) {
        // When the task result carries popup data, the task-result popup is shown with the
        // new-user gift image and URL; otherwise a plain auto-dismissing alert shows the message
        // with its continue and close buttons hidden.
        if (taskResultDTO != null && taskResultDTO.getTaskPopupDTO() != null) {
            AwardLoginGuidPopUtils.showTaskResultPopup(taskResultDTO.getNewUserGiftImg(),taskResultDTO.getNewUserGiftUrl(), MainActivity.this,taskResultDTO, "Login successfully",null);
        } else {
            AwardTaskGuideAlert mDialog = new AwardTaskGuideAlert(this);
            mDialog.setLayoutRes(R.layout.award_guide_alert);
            mDialog.showWithAutoDismiss(true);
            mDialog.setAwardCount(message);
            mDialog.setContinueVisibility(View.GONE);
            mDialog.setCloseVisibility(View.GONE);
        }
    }

    private void initThirdPartySdks(){
        // Runs on an IO thread through asyncInit, so these preference resets and the ad-config
        // fetch do not block onCreate; the resets run on every creation of this activity.
        SharedPrefUtil.saveInt(this, "qr_delete_count", 0);
        SharedPrefUtil.saveFloat(mContext, "sp_stop_progress", 0f);
        SharedPrefUtil.saveInt(mContext, "localRotateStepTime", 0);
        SharedPrefUtil.saveLong(mContext, "full_screen_open_time", System.currentTimeMillis());
        MkitAdManager.fetchAdConfig(this);
        new ReportClient.Builder().build(getApplicationContext()).logActionValue("lang", "1");
        com.singular.sdk.a_2.c("lang", "1");
        // The website ad is preloaded only while Constants.WEBSITE_AD_LOADED is false;
        // changeLangAndFinish clears that flag so the next instance loads it again.
        if (!Constants.WEBSITE_AD_LOADED) {
            RozAdManager.preload(getApplicationContext());
        }
    }
    private void addAppNotificationDetectLog() {
        // Reports once per onCreate whether notifications are enabled, as "opened" or "closed", to
        // both reporting channels.
        boolean isAppNotificationEnable = NotificationUtils.isNotificationEnabled(mContext);
        new ReportClient.Builder().build(mContext).logActionDetail("app_notification_detect", isAppNotificationEnable ? "opened" : "closed", "");
        com.singular.sdk.a_2.d("app_notification_detect", isAppNotificationEnable ? "opened" : "closed", "");
    }

    /**
     * 添加快键方式
     */
    private void addShortcut(String shortcutName) {
        // Sends the legacy install-shortcut broadcast for the app name; "duplicate" false asks the
        // launcher not to add a second copy, and tapping the shortcut opens SplashActivity as a
        // launcher entry.
        Intent intent = new Intent(Constants.ACTION_ADD_SHORTCUT);
        //  是否需要重复创建
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        //获取当前activity的icon资源id
        Intent.ShortcutIconResource iconResource =
                Intent.ShortcutIconResource.fromContext(this, R.mipmap.icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        //点击快捷图标后，跳转的activity
        String action = Intent.ACTION_MAIN;
        Intent intent1 = new Intent(action);
        intent1.setClass(this, SplashActivity.class);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);
        sendBroadcast(intent);
    }

    private void addTestConfig() {
        // Debug setup only: the debugging library is loaded by reflection so no compile-time
        // dependency is needed, and any failure, including a missing class, is only logged.
        if (DebugUtils.is111Or222()) {
            try {
                DebugUtils.Logd("roz_other", "Stetho-initializeWithDefaults");
                Class<?> stetho = Class.forName("com.facebook.stetho.Stetho");
                Method initializeWithDefaults = stetho.getMethod("initializeWithDefaults", Context.class);
                initializeWithDefaults.invoke(null, this);
            } catch (Exception e) {
                DebugUtils.Logd("roz_other", e.getMessage());
            }
        }
        if (DebugUtils.is111()) {
            // Builds two sample notifications from the same JSON template; the second overrides
            // type, order and URL so each PendingIntent has its own request code (1 and 8) and
            // neither replaces the other.
            PushData pushData1 = JSON.parseObject("{\"sourceId\":\"\",\"img\":\"http://img.cdn.example/app/site_navig/da1b6b42b7b94221bc8c8251efcd8d51/award_checkin.png-144.webp\",\"ptype\":\"1\",\"title\":\"To Earn Money\",\"sroute\":\"-1\",\"url\":\"app://earnMoney?tid=task_407\",\"pushType\":0,\"tids\":\"1182ffe881864f8187d52c5b3bb19fd3\",\"atype\":\"19\",\"apushon\":\"1\",\"lang\":\"0\",\"pushon\":\"1\",\"order\":\"1\"}", PushData.class);
            pushData1.setUrl("http://test.m.example/v3/taskDetail?tid=407");
            pushData1.setTitle("测试打开未打开的跳转");
            // 1、使用PendingIntent包装Intent
            PendingIntent pendingIntent;
            // From Android 12 a PendingIntent must state its mutability, so that branch uses
            // FLAG_ONE_SHOT with FLAG_IMMUTABLE; older versions use FLAG_UPDATE_CURRENT.
            // Integer.valueOf throws if the order string is not numeric.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(mContext, Integer.valueOf(pushData1.getOrder()), getIntentTest(pushData1), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(mContext, Integer.valueOf(pushData1.getOrder()), getIntentTest(pushData1), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            PushNotification pushNotification = new PushNotification(pushData1, pendingIntent);
            pushNotification.showSimpleNotification(mContext, false);
            pushNotification.showNotification(mContext, false);
            PushData pushDatai = JSON.parseObject("{\"sourceId\":\"\",\"img\":\"http://img.cdn.example/app/site_navig/da1b6b42b7b94221bc8c8251efcd8d51/award_checkin.png-144.webp\",\"ptype\":\"1\",\"title\":\"To Earn Money\",\"sroute\":\"-1\",\"url\":\"app://earnMoney?tid=task_407\",\"pushType\":0,\"tids\":\"1182ffe881864f8187d52c5b3bb19fd3\",\"atype\":\"19\",\"apushon\":\"1\",\"lang\":\"0\",\"pushon\":\"1\",\"order\":\"1\"}", PushData.class);
            pushDatai.setPtype("1");
            pushDatai.setOrder("8");
            pushDatai.setTids("-1");
            pushDatai.setAtype("15");
            pushDatai.setTitle("to Article Url");
            pushDatai.setUrl("https://3g.163.com/dy/article/FRL052AG05429L1V.html?clickfrom=channel2018_news_index_newslist&ver=c#child=index&offset=5");
            // 1、使用PendingIntent包装Intent
            PendingIntent pendingIntenti;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntenti = PendingIntent.getBroadcast(mContext, Integer.valueOf(pushDatai.getOrder()), getIntentTest(pushDatai), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntenti = PendingIntent.getBroadcast(mContext, Integer.valueOf(pushDatai.getOrder()), getIntentTest(pushDatai), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            PushNotification pushNotificationi = new PushNotification(pushDatai, pendingIntenti);
            pushNotificationi.showSimpleNotification(mContext, false);
            pushNotificationi.showNotification(mContext, false);
        }
        if (!Constants.APP_VER.endsWith(".111")) {
            Constants.APP_VER.endsWith(".222");
        }
    }

    private void afterChangLang() {
        // Called from onCreate when Constants.CHANGE_LAN is set: it clears that flag and both
        // guide-dialog flags so no guide dialog is queried right after the switch, cancels award
        // notifications, and re-subscribes push topics and quick read for the new language.
        langChangeNotify = true;
        Constants.CHANGE_LAN = false;
        Constants.GUIDE_ME_DIALOG_SHOW = false;
        Constants.GUIDE_EARN_DIALOG_SHOW = false;
        AwardNotifier.cancelNotifications(mContext);
        //  切换语言后，更新订阅的 Topic
        mMainViewModel.initPushTopic();
        QuickReadManager.changLanguage(this);
    }

    private void asyncInit() {
        // The work is posted, not run inline, so onCreate keeps going while the SDK setup happens
        // on the IO pool.
        BackgroundHandler.postForIoTasks(() -> {
            initThirdPartySdks();
        });
    }

    /**
     * 加载网页地址
     */
    private void applyGlobalConfig(GlobalConfig globalConfig) {
        // Applies server hosts for the main and game web pages: a blank or "-1" value clears the
        // persisted host but leaves Constants as they are, and a new non-blank value updates
        // Constants and persists it. Example: H5_HOST "a" and config "b" give httpHostChange true,
        // store "b" and request award and invite refreshes; config "a" changes nothing.
        Log.e("queryGlobalSetting", String.valueOf(globalConfig.h5Host));
        boolean httpHostChange;
        if (StringUtils.isNotBlank(globalConfig.h5Host) && !"-1".equals(globalConfig.h5Host)) {
            // The null check is only for safety; isNotBlank has already ruled out null, so the
            // comparison is against the real value.
            httpHostChange = !Constants.H5_HOST.equals(globalConfig.h5Host == null ? "" : globalConfig.h5Host);
            if (httpHostChange) {
                //  非空的切换
                Constants.H5_HOST_BASE = globalConfig.h5Host;
                Constants.H5_HOST = globalConfig.h5Host;
                SharedPrefUtil.saveString(mContext, "sp_h5_back_host", globalConfig.h5Host);
            }
        } else {
            //  为空时，清除之前缓存
            SharedPrefUtil.saveString(mContext, "sp_h5_back_host", "");
            httpHostChange = false;
        }

        boolean httpHostGameChange;
        if (StringUtils.isNotBlank(globalConfig.h5HostGame) && !"-1".equals(globalConfig.h5HostGame)) {
            httpHostGameChange = !Constants.H5_HOST_GAME.equals(globalConfig.h5HostGame == null ? "" : globalConfig.h5HostGame);
            if (httpHostGameChange) {
                //  非空的切换
                Constants.H5_HOST_GAME = globalConfig.h5HostGame;
                SharedPrefUtil.saveString(mContext, "sp_h5_back_host_game", globalConfig.h5HostGame);
            }
        } else {
            //  为空时，清除之前缓存
            SharedPrefUtil.saveString(mContext, "sp_h5_back_host_game", "");
            httpHostGameChange = false;
        }

        //  刷新 webView Baseurl
        t0.f(mContext);
        // 修改全局HOST,刷新
        if (httpHostChange) {
            // Refreshes are requested only for tabs whose host actually changed: the award and
            // invite pages for the main host and the game page for the game host.
            i0.a().b(new k0("bottom_award_refresh"));
            i0.a().b(new k0("bottom_invite_refresh"));
        }
        if (httpHostGameChange) {
            i0.a().b(new k0("bottom_game_refresh"));
        }

        // The backup host list arrives as a JSON string array; a parse failure is reported and the
        // stored list is left as it was, while a blank or "-1" value stores an empty list.
        if (StringUtils.isNotBlank(globalConfig.h5HostBackUpArrayV280) && !"-1".equals(globalConfig.h5HostBackUpArrayV280)) {
            try {
                List<String> list = JSON.parseArray(globalConfig.h5HostBackUpArrayV280, String.class);
                SharedPrefStrListUtil.putStrListValue(mContext, "sp_webview_backup_hosts_v280", list);
            } catch (Exception e) {
                new ReportClient.Builder().build(mContext).logActionDetail("webview_host_switch_error", "", e.getMessage());
                com.singular.sdk.a_2.d("webview_host_switch_error", "", e.getMessage());
            }
        } else {
            ArrayList<String> list = new ArrayList<>();
            SharedPrefStrListUtil.putStrListValue(mContext, "sp_webview_backup_hosts_v280", list);
        }

        // A timeout of 0 leaves the saved video-ad timeout untouched instead of overwriting it.
        if (0 != globalConfig.getVideoAdsTimeOutSec()) {
            SharedPrefUtil.saveInt(mContext, "video_ad_time_out", globalConfig.getVideoAdsTimeOutSec());
        }
    }

    private void changeLangAndFinish(String newLangContent) {
        // The old code is read before the new language is saved, so changeLang can report the old
        // and new codes.
        String oldLangCode = LangUtils.getSkinLangCode(getApplicationContext());
        if (LangUtils.isEnglishSkinMode(mContext)) {
            LocaleUtils.setLocale(getApplicationContext(), "en");
        } else {
            LocaleUtils.setLocale(getApplicationContext(), newLangContent);
        }
        LangUtils.saveSkinLang(mContext, newLangContent);

        LangUtils.saveContentLang(mContext, newLangContent);
        // English skin mode forces the "en" locale whatever language was picked; content language
        // and skin language are both saved as the picked value.
        LocaleUtils.setLocale(getApplicationContext(), LangUtils.isEnglishSkinMode(mContext) ? "en" : newLangContent);
        changeLang(oldLangCode, LangUtils.getSkinLangCode(this));
        // These flags are read by the new instance: CHANGE_LAN makes onCreate run afterChangLang,
        // MAIN_LANG_CHANGE makes initView open the news tab, and the cleared ad flag lets the
        // website ad preload again.
        Constants.CHANGE_LAN = true;
        Constants.MAIN_LANG_CHANGE = true;
        Constants.WEBSITE_AD_LOADED = false;
        //进入主页
        Intent intent = new Intent(this, MainActivity.class);
        // A fresh MainActivity is started and this one finished, so the whole UI is rebuilt under
        // the new locale.
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
        overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        finish();
    }

    private void checkNewMessage() {
        // The result arrives through the getMessageCount observers set up in subscribeToModel.
        awardMeViewModel.getMessageInfo();
    }

    /**
     * 设置页面fragment
     */
    private void createFragment() {
        // Optional tab order from preferences in the form "tab_news,0;tab_earn,1;...". It is used
        // only when it holds more than one entry, and an entry with an empty index is skipped. An
        // entry without a comma or with a non-numeric index throws, and the catch calls
        // PageConfigUtil.reinit.
        String order = SharedPrefUtil.getString(mContext, "sp_main_tabs_order", null);
        try {
            if (!TextUtils.isEmpty(order) && !"-1".equals(order)) {
                String[] pages = order.split(";");
                if (pages != null && pages.length > 1) {
                    for (int i = 0; i < pages.length; i++) {
                        String[] keyvalue = pages[i].split(",");
                        if (!TextUtils.isEmpty(keyvalue[1])) {
                            PageConfigUtil.pageReflector.put(keyvalue[0], Integer.valueOf(keyvalue[1]));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PageConfigUtil.reinit();
        }

        // The array is sized from the map after any override, and each of the five tab keys must
        // be present in the map, or unboxing its index throws.
        tempFragments = new BaseFragment[PageConfigUtil.pageReflector.size()];
        fragmentList = new ArrayList<>();
        // Each page comes from ARouter by path; the earn, game and invite pages receive the QR
        // parameter from this activity's route extras.
        BaseFragment mainFragment = (BaseFragment) ARouter.getInstance().build("/rozdhan/fragment/main").navigation(this);
        BaseFragment earnFragment = (BaseFragment) ARouter.getInstance().build("/award/awardwebfragment").withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment gameFragment = (BaseFragment) ARouter.getInstance().build("/game/gamewebfragment").withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment inviteFragment = (BaseFragment) ARouter.getInstance().build("/award/InviteFragment").withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment meFragment = (BaseFragment) ARouter.getInstance().build("/award/mefragment").navigation(this);
        Map<String, Integer> pageReflector = PageConfigUtil.pageReflector;
        tempFragments[pageReflector.get("tab_news")] = mainFragment;
        tempFragments[pageReflector.get("tab_earn")] = earnFragment;
        tempFragments[pageReflector.get("tab_game")] = gameFragment;
        tempFragments[pageReflector.get("tab_invite")] = inviteFragment;
        tempFragments[pageReflector.get("tab_me")] = meFragment;

        // Copying slot by slot keeps fragmentList indices equal to pageReflector values, which the
        // tab bar and pager depend on.
        for (int i = 0; i < tempFragments.length; i++) {
            fragmentList.add(tempFragments[i]);
        }
    }

    /**
     * 初始化深度链接
     */
    private void initDeepLink() {
        // Two sources feed invite binding: the app's own deep-link parser and the Facebook
        // deferred app link fetched at install time. Both end in gotoNewBindMethod.
        DeepLinkUtils.initDeepLink(this, (inviteCode, source, linkPath) -> {
            handleDeepLink(inviteCode, source, linkPath);
        });

        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
            handleAppLinkData(appLinkData);
        });
    }

    private void handleDeepLink(String inviteCode, String source, String linkPath) {
        // Marks that an invite relation should be bound and keeps the link path for the later
        // binding call.
        this.mLinkPath = linkPath;
        DebugUtils.Logd("popup", "【MainActivity】->initDeepLink->SP_BIND_INVITE_RELATIONSHIP");
        SharedPrefUtil.saveBoolean(mContext, "sp_bind_invite_relationship", true);
        gotoNewBindMethod(inviteCode, source);
    }

    /**
     * 退出
     */
    private void exitApp() {
        // Clears the popup history, adds a home shortcut on the first exit only if none exists,
        // then finishes every activity in activityLinkedList.
        new ReportClient.Builder().build(getApplicationContext()).logAction("exit");
        com.singular.sdk.a_2.b("exit");
        PopUpUtils.shownPopUps.clear();
        if (SharedPrefUtil.getBoolean(getApplicationContext(), "firstin", true)) {
            if (!hasShortcut()) {
                addShortcut(getResources().getString(R.string.app_name));
            }
            SharedPrefUtil.saveBoolean(getApplicationContext(), "firstin", false);
        }
        //避免InputMethodManager内存泄漏
        removeInputMethodManagerContext();
        for (Activity activity : activityLinkedList) {
            activity.finish();
        }
    }

    /**
     * 接收市场传递参数
     */
    private void handleAppLinkData(AppLinkData data) {
        // Reads invite and tracking parameters from the deferred link target; a null link or a
        // null target URI is ignored.
        if (data != null) {
            Uri topLevelUri = data.getTargetUri();//returns the target app link url
            if (topLevelUri != null) {
                String invite = topLevelUri.getQueryParameter("inviteCode");
                String source = topLevelUri.getQueryParameter("source");
                String fromid = topLevelUri.getQueryParameter("fromid");
                String adkey = topLevelUri.getQueryParameter("atype");
                String linkPath = topLevelUri.getQueryParameter("linkPath");
                new ReportClient.Builder()
                        .build(this)
                        .logDeepLinkAction("dl_first", source, invite, fromid, adkey, linkPath);
                com.singular.sdk.a_2.d("dl_first", source, invite, fromid, adkey, linkPath, "");
                this.gotoNewBindMethod(invite, source);
            }
        }
    }

    private void jumpTab(Integer position) {
        // The null checks cover calls that come after the views were unbound. Unlike onTabClick,
        // this path reports no stay duration and does not change mCurrentTable.
        if (mTabLayout != null && mViewPager != null) {
            currentPosition = position;
            mTabLayout.setCurrentTab(currentPosition);
            // Passing false switches pages without a scroll animation.
            mViewPager.setCurrentItem(currentPosition, false);
        }
    }


    /**
     * 获取配置
     */
    private void getGlobalConfig() {
        // The callback writes the server hosts through applyGlobalConfig, after setBackUpHost has
        // already stored the default backup list.
        mMainViewModel.queryGlobalSetting(globalConfig -> applyGlobalConfig(globalConfig));
    }

    private Intent getIntentTest(PushData pushData) {
        // Debug helper: copies a push payload into the extras NotificationReceiver reads, marked
        // as coming from FCM.
        Intent intent = new Intent(mContext, NotificationReceiver.class);
        intent.putExtra("atype", pushData.getAtype());
        intent.putExtra("title", pushData.getTitle());
        intent.putExtra("order", pushData.getOrder());
        intent.putExtra("img", pushData.getImg());
        intent.putExtra("ptype", pushData.getPtype());
        intent.putExtra("sroute", pushData.getSroute());
        intent.putExtra("sourceId", pushData.getSourceId());
        intent.putExtra("tid", pushData.getTids());
        intent.putExtra("url", pushData.getUrl());
        intent.putExtra("pushFrom", Constants.PUSH_FROM_FCM);//FCM跳转
        return intent;
    }

    private void gotoNewBindMethod(String inviteCode, String source) {
        // An empty invite code is ignored. Otherwise the code is saved as parent_code; a logged-in
        // user gets nothing more here, while a logged-out user is sent to the holiday web page for
        // source "diwali" or to login with request code 101, and isParentInvite makes the login
        // handler bind the code.
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        SharedPrefUtil.saveString(mContext, "parent_code", inviteCode);
        if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
            isParentInvite = true;
            if (TextUtils.equals(source, "diwali")) {
                isHolidayActive = true;
                Routers.toAwardWebNoContext(Constants.H5_HOST + source, source);
            } else {
                Routers.toLoginAward(this, 101, getClass().getName(), Routers.typeTwo);
            }
        }
    }

    private void guideMethod(int pageFlag, String position) {
        // Guides run only for logged-in users, and only when pageFlag equals the saved
        // guide_switch value (default -1). Example: award_me_resume calls (1, "2"); with
        // guide_switch 1 and a guide flag still true, the guide data for position "2" is queried.
        if (!UserAccountManager.getInstance().isLoggedIn(mContext)) return;
        int isProperty = SharedPrefUtil.getInt(mContext, "guide_switch", -1);
        //触发的引导 and 指定page is home or me
        if (pageFlag != isProperty) return;
        if (isProperty == 1) {
            //dialog at earn
            if (!TextUtils.isEmpty(position) && (Constants.GUIDE_EARN_DIALOG_SHOW || Constants.GUIDE_ME_DIALOG_SHOW)) {
                // The current page is sent along so the response can be checked against it; the
                // observer shows nothing if the user has moved to another page.
                mMainViewModel.queryGuideData(position, currentPosition);
            }

        } else if (isProperty == 2) {
            //shadow at home
            showGuideMain();

        }
    }

    private void handlequickorpush() {
        try {
            // With no "push_From" extra the default -1000 matches neither branch and nothing
            // happens. In either branch the payload is forwarded to NotificationReceiver as a
            // broadcast and this activity finishes.
            int pushFrom = getIntent().getIntExtra("push_From", -1000);
            //如果是快讯点击，这里跳转
            if (Constants.PUSH_FROM_QUICK_READ == pushFrom) {
                String pushData = getIntent().getStringExtra("push_data");
                PushData PushDatalist = JSON.parseObject(pushData, PushData.class);
                Class<?> aClass = Class.forName("com.box.lib_push.receiver.NotificationReceiver");
                Intent NoticeIntent = new Intent(getApplicationContext(), aClass);
                NoticeIntent.putExtra("atype", PushDatalist.getAtype());
                NoticeIntent.putExtra("title", PushDatalist.getTitle());
                NoticeIntent.putExtra("order", PushDatalist.getOrder());
                NoticeIntent.putExtra("ptype", PushDatalist.getPtype());
                NoticeIntent.putExtra("sroute", PushDatalist.getSroute());
                NoticeIntent.putExtra("sourceId", PushDatalist.getSourceId());
                NoticeIntent.putExtra("tid", PushDatalist.getTids());
                String url = PushDatalist.getUrl();
                // Only the quick-read path puts the URL through CheckUtils.replace_gaid and sends
                // click reports before updating quick read.
                String url1 = CheckUtils.replace_gaid(url, getApplicationContext());
                NoticeIntent.putExtra("url", url1);
                NoticeIntent.putExtra("pushFrom", pushFrom);
                NoticeIntent.putExtra("adKey", PushDatalist.getAdKey());
                NoticeIntent.putExtra("img", PushDatalist.getImg());
                sendBroadcast(NoticeIntent);
                new ReportClient.Builder()
                        .setAct("quick_read_click")
                        .setAtype(PushDatalist.getAtype())
                        .setServiceState(PushDatalist.getPtype())
                        .setFromid(PushDatalist.getAdKey() + ";" + PushDatalist.getTitle())
                        .build(getApplicationContext()).sendBeanLog();
                JSONArray jsonArray = AdReportHelper.getInstance().collectInfo(PushDatalist.getAtype(), PushDatalist.getAdKey(), PushDatalist.getAdKey(), "43", "0");
                AdReportHelper.reportClick(getApplicationContext(), jsonArray, PushDatalist.getAdKey(), PushDatalist.getUrl(), null);
                ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
                reportBuilder.setEvent("quick_read_click");
                reportBuilder.send();
                QuickReadManager.updateQuickRead(getApplicationContext());
                finish();
            }
            //如果是推送，这里跳转
            else if (Constants.PUSH_FROM_FCM == pushFrom) {
                String pushData = getIntent().getStringExtra("push_data");
                Log.e("hanglepush", pushData);
                PushData PushDatalist = JSON.parseObject(pushData, PushData.class);
                Class<?> aClass = Class.forName("com.box.lib_push.receiver.NotificationReceiver");
                Intent NoticeIntent = new Intent(getApplicationContext(), aClass);
                NoticeIntent.putExtra("atype", PushDatalist.getAtype());
                NoticeIntent.putExtra("title", PushDatalist.getTitle());
                NoticeIntent.putExtra("order", PushDatalist.getOrder());
                NoticeIntent.putExtra("img", PushDatalist.getImg());
                NoticeIntent.putExtra("ptype", PushDatalist.getPtype());
                NoticeIntent.putExtra("sroute", PushDatalist.getSroute());
                NoticeIntent.putExtra("sourceId", PushDatalist.getSourceId());
                NoticeIntent.putExtra("tid", PushDatalist.getTids());
                String url = PushDatalist.getUrl();
                NoticeIntent.putExtra("url", url);
                NoticeIntent.putExtra("pushFrom", pushFrom);
                sendBroadcast(NoticeIntent);
                finish();
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean hasShortcut() {
        // The trimmed app name is the lookup key, matching the name addShortcut gives the
        // shortcut.
        String shortName = getString(R.string.app_name).trim();
        return PermissionUtils.isShortcutExists(getApplicationContext(), shortName);
    }

    private void initHost() {
         // Restores web hosts saved in earlier runs before anything builds URLs: the stored array
         // host wins over the single stored host, and empty or "-1" values are skipped. Only
         // H5_HOST_BASE and H5_HOST_GAME are set here.
         String oldHost = SharedPrefUtil.getString(getApplicationContext(), "sp_h5_back_host", "");
         String gameOldHost = SharedPrefUtil.getString(getApplicationContext(), "sp_h5_back_host_game", "");
         String arrayHost = SharedPrefUtil.getString(getApplicationContext(), "sp_h5_back_array_host", "");
         String arrayHostGame = SharedPrefUtil.getString(getApplicationContext(), "sp_h5_back_array_host_game", "");
         if (!TextUtils.isEmpty(arrayHost) && !"-1".equals(arrayHost)) {
             Constants.H5_HOST_BASE = arrayHost;
         } else if (!TextUtils.isEmpty(oldHost) && !"-1".equals(oldHost)) {
             Constants.H5_HOST_BASE = oldHost;
         }
         if (!TextUtils.isEmpty(arrayHostGame) && !"-1".equals(arrayHostGame)) {
             Constants.H5_HOST_GAME = arrayHostGame;
         } else if (!TextUtils.isEmpty(gameOldHost) && !"-1".equals(gameOldHost)) {
             Constants.H5_HOST_GAME = gameOldHost;
         }
     }

    /**
     * 初始化控件，后台根据配置切换 底部tab
     */
    private void initView() {
        // Observers are registered first so no view-model emission is missed, then fragments are
        // built; each TabItem takes the fragment at its configured index.
        subscribeToModel();
        createFragment();
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        tabs.clear();
        //底部tab
        TabItem indexTabItem = new TabItem(R.drawable.selector_news, R.string.news, fragmentList.get(PageConfigUtil.pageReflector.get("tab_news")), "tab_news");
        tabs.add(indexTabItem);
        TabItem earn_money = new TabItem(R.drawable.selector_earn, R.string.earn_money, fragmentList.get(PageConfigUtil.pageReflector.get("tab_earn")), "tab_earn");
        tabs.add(earn_money);
        TabItem Game_center = new TabItem(R.drawable.selector_game, R.string.game, fragmentList.get(PageConfigUtil.pageReflector.get("tab_game")), "tab_game");
        tabs.add(Game_center);
        TabItem invite_tab = new TabItem(R.drawable.selector_invite, R.string.invite_tab, fragmentList.get(PageConfigUtil.pageReflector.get("tab_invite")), "tab_invite");
        tabs.add(invite_tab);
        TabItem me_tab = new TabItem(R.drawable.selector_me, R.string.me, fragmentList.get(PageConfigUtil.pageReflector.get("tab_me")), "tab_me");
        tabs.add(me_tab);

        String hide_order = SharedPrefUtil.getString(mContext, "sp_main_tabs_to_hide", null);
        // The invite tab is hidden whatever the hide setting holds; the other tabs are hidden when
        // the saved "sp_main_tabs_to_hide" text contains their tag.
        invite_tab.hidden = true;
        //修改底部栏布局
        if (hide_order != null && hide_order.contains("tab_invite")) {
            invite_tab.hidden = true;
        }
        if (hide_order != null && hide_order.contains("tab_news")) {
            indexTabItem.hidden = true;
        }
        if (hide_order != null && hide_order.contains("tab_earn")) {
            earn_money.hidden = true;
        }
        if (hide_order != null && hide_order.contains("tab_game")) {
            Game_center.hidden = true;
        }
        if (hide_order != null && hide_order.contains("tab_me")) {
            me_tab.hidden = true;
        }
        // Tabs are sorted by TabItem's own ordering; later code treats a tab's index in this list
        // as its page index.
        Collections.sort(tabs);
        mTabLayout.setTabs(tabs, this);
        guideHome = mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_news"));
        guideGame = mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_game"));
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild the web pages.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar and currentPosition in step with the pager, pauses any playing
                // video, and refreshes the floating entry and balance bar for the new page.
                mTabLayout.setCurrentTab(position);
                currentPosition = position;
                VideoPlayerManager.getInstance().pauseAll();
                //tab切换监听
                i0.a().b(new k0("rx_youtube_release"));
                if (position == PageConfigUtil.pageReflector.get("tab_me")) {
                    // A flag of 0 passes only when guide_switch is also 0, and then neither guide
                    // branch runs.
                    guideMethod(0, "");
                }
                showFloatingEntry();
                updateBarStatus();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //判断初次启动时的首页：切换语言后回到新闻页，否则取sp记录的位置
        if (currentPosition != PageConfigUtil.pageReflector.get("tab_me")) {
            if (Constants.MAIN_LANG_CHANGE) {
                currentPosition = PageConfigUtil.pageReflector.get("tab_news");
                Constants.MAIN_LANG_CHANGE = false;
            } else {
                PageConfigUtil.TAB_DEFAULT_POSITION = currentPosition = SharedPrefUtil.getInt(mContext, "first_tab_position", PageConfigUtil.TAB_DEFAULT_POSITION);
            }
        }
        mTabLayout.setCurrentTab(currentPosition);
        mViewPager.setCurrentItem(currentPosition, false);
        // Reports which tab the screen opened on; the invite tab has no branch here.
        if (currentPosition == PageConfigUtil.pageReflector.get("tab_earn")) {
            new ReportClient.Builder().build(mContext).logAction("tab_earn");
            com.singular.sdk.a_2.b("tab_earn");
        } else if (currentPosition == PageConfigUtil.pageReflector.get("tab_game")) {
            new ReportClient.Builder().build(mContext).logAction("tab_game");
            com.singular.sdk.a_2.b("tab_game");
        } else if (currentPosition == PageConfigUtil.pageReflector.get("tab_me")) {
            new ReportClient.Builder().build(mContext).logAction("tab_me");
            com.singular.sdk.a_2.b("tab_me");
        } else if (currentPosition == PageConfigUtil.pageReflector.get("tab_news")) {
            new ReportClient.Builder().build(mContext).logAction("tab_news");
            com.singular.sdk.a_2.b("tab_news");
        }
        // All header and search controls share one wrapped listener that forwards to onClick.
        ClickListenerWrapper clickListener = new ClickListenerWrapper(this);
        mIvLangHead.setOnClickListener(clickListener);
        mMsgNum.setOnClickListener(clickListener);
        mllMessage.setOnClickListener(clickListener);
        mFlBalance.setOnClickListener(clickListener);
        mTvHomeSearch.setOnClickListener(clickListener);
        mMarqueeView.setOnClickListener(clickListener);
        mIVCheckIn.setOnClickListener(clickListener);

        mHotKeyList = new ArrayList<>();
        rlGift.setOnClickListener(clickListener);
        rlInvite.setOnClickListener(clickListener);
        // The marquee starts with the empty list; the search observer fills it later.
        mMarqueeView.setData(mHotKeyList);

        // Popup config and login-page hint are fetched last, once the tabs exist.
        PopUpUtils.loadPopUpConfig(this);
        AwardLoginGuidPopUtils.fetchLoginPageHint(mContext);
    }

    private void onContinueEarnClick(AlertDialog dialog, View v) {
        // "Continue" in the exit dialog closes it and opens the earn tab instead of leaving the
        // app.
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setAct("home_continue_to_earn");
        builder.build(mContext).sendBeanLog();
        com.singular.sdk.a_2.b("home_continue_to_earn");
        dialog.dismiss();
        jumpTab(PageConfigUtil.pageReflector.get("tab_earn"));
    }

    private void onExitButtonClick(AlertDialog dialog, View v) {
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setAct("home_exit_button");
        builder.build(mContext).sendBeanLog();
        com.singular.sdk.a_2.b("home_exit_button");
        dialog.dismiss();
        exitApp();
    }

    private boolean onExitDialogKey(AlertDialog dialog, DialogInterface d, int keyCode, KeyEvent event) {
        // In the exit dialog the back key acts like the exit button: the dialog closes and the app
        // exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            exitApp();
            return true;
        }
        return false;
    }

    private void onLangSelected(LangChangeDialog langChangeDialog, View v, CommLangBean bean) {
        // Picking the current skin language only closes the dialog; a different language updates
        // the saved city first and then restarts the screen.
        String lang = bean.getLang();
        String oldSkinLang = LangUtils.getSkinLang(this);
        if (!TextUtils.equals(lang, oldSkinLang)) {
            new ReportClient.Builder().build(mContext).logActionValue("main_lang", "1");
            com.singular.sdk.a_2.c("main_lang", "1");
            //  选择的语言不同  去更新城市信息
            syncLocalChannel(lang);
        }
        langChangeDialog.dismiss();
    }

    private void onTabChange(int now, int next) {
        // Arriving on news reloads the top bar, and arriving on earn, game or invite re-arms that
        // tab's one-time refresh.
        if (next == PageConfigUtil.pageReflector.get("tab_news")) {
            updateTopBarDetails();
        }
        if (next == PageConfigUtil.pageReflector.get("tab_earn")) {
            earnMoneyTabRefreshTime = 1;
        } else if (next == PageConfigUtil.pageReflector.get("tab_game")) {
            gameTabRefreshTime = 1;
        } else if (next == PageConfigUtil.pageReflector.get("tab_invite")) {
            inviteTabRefreshTime = 1;
        } else if (next == PageConfigUtil.pageReflector.get("tab_me")) {
            // Opening Me hides its red dot whatever the stored dot state is.
            mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me")).setRedDotVisibility(false);
        }
        // Popups tied to the target page are tried on each tab change.
        PopUpUtils.tryShowPopUps(this, next);
    }

    private void onTabKeepClick(int next) {
        // Tapping the selected news tab requests a refresh every time; the other three refresh
        // only while their counter is above 0.
        if (next == PageConfigUtil.pageReflector.get("tab_news")) {
            //新闻tab点击监听
            i0.a().b(new k0("bottom_refresh"));
        } else if (next == PageConfigUtil.pageReflector.get("tab_earn") && earnMoneyTabRefreshTime > 0) {
            //赚钱首页tab点击监听
            i0.a().b(new k0("bottom_award_refresh"));
            earnMoneyTabRefreshTime = 0;
        } else if (next == PageConfigUtil.pageReflector.get("tab_game") && gameTabRefreshTime > 0) {
            //游戏首页tab点击监听
            i0.a().b(new k0("bottom_game_refresh"));
            gameTabRefreshTime = 0;
        } else if (next == PageConfigUtil.pageReflector.get("tab_invite") && inviteTabRefreshTime > 0) {
            //邀请tab点击监听
            i0.a().b(new k0("bottom_invite_refresh"));
            inviteTabRefreshTime = 0;
        }
    }

    private void openSplashAd() {
        // Opens the landing page of the splash ad passed in the route and clears it, so it runs
        // once per instance.
        if (openAdItem != null) {
            MkitAdManager.openLandingUrl(this, openAdItem, adKey, 0);
            openAdItem = null;
        }
    }

    /**
     * 登录状态引导步骤数判断，是否上传打点
     */
    private void onGuideShadowStep(int step) {
        // Step numbers follow the order the models were added in showGuideMain: 0 is the home
        // highlight, 1 the game highlight.
        if (step == 0) {
            new ReportClient.Builder().build(mContext).logAction("guid_new_shadow_H");
            com.singular.sdk.a_2.b("guid_new_shadow_H");
        } else if (step == 1) {
            new ReportClient.Builder().build(mContext).logAction("guid_new_shadow_G");
            com.singular.sdk.a_2.b("guid_new_shadow_G");
        }
    }

    /**
     * 停留时长上报
     *
     * @param table
     * @param duration
     */
    private void readDuration(TabItem table, final long duration) {
        // ReportClient gets the duration in milliseconds and ReportManager in whole seconds;
        // example: 65,400 ms is sent as 65,400 and as 65. A tag with no case, such as
        // "tab_invite", sends nothing.
        switch (table.tag) {
            case "tab_home":
                new ReportClient.Builder()
                        .build(BaseApplication.getApplication())
                        .logActionDuration("home_stay", duration);
                com.singular.sdk.a_2.c("home_stay", "" +duration);
                ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
                reportBuilder.setEvent("home_stay_time");
                reportBuilder.putValue("home_stay", duration / 1000L);
                reportBuilder.send();
                break;
            case "tab_earn":
                new ReportClient.Builder()
                        .build(BaseApplication.getApplication())
                        .logActionDuration("earn_money_stay", duration);
                com.singular.sdk.a_2.c("earn_money_stay", "" + duration);
                ReportManager.ReportBuilder earnTaskRB = ReportManager.builder();
                earnTaskRB.setEvent("home_stay_time");
                earnTaskRB.putValue("earn_money_stay", duration / 1000L);
                earnTaskRB.send();
                break;
           case "tab_game":
               com.singular.sdk.a_2.c("game_stay", "" + duration);
               new ReportClient.Builder()
                       .build(BaseApplication.getApplication())
                       .logActionDuration("game_stay", duration);
               ReportManager.ReportBuilder isBookedRB = ReportManager.builder();
               isBookedRB.setEvent("home_stay_time");
               isBookedRB.putValue("game_stay", duration / 1000L);
               isBookedRB.send();
               break;

            case "tab_news":
                com.singular.sdk.a_2.c("new_stay", "" + duration);
                new ReportClient.Builder()
                        .build(BaseApplication.getApplication())
                        .logActionDuration("new_stay", duration);
                ReportManager.ReportBuilder NewsRB = ReportManager.builder();
                NewsRB.setEvent("home_stay_time");
                NewsRB.putValue("new_stay", duration / 1000L);
                NewsRB.send();
                break;

            case "tab_me":
                com.singular.sdk.a_2.c("me_stay", "" +  duration);
                new ReportClient.Builder()
                        .build(BaseApplication.getApplication())
                        .logActionDuration("me_stay", duration);
                ReportManager.ReportBuilder meRB = ReportManager.builder();
                meRB.setEvent("home_stay_time");
                meRB.putValue("me_stay", duration / 1000L);
                meRB.send();
                break;
        }
    }

    /**
     * 手动将InputMethodManagerContext置空
     */
    private void removeInputMethodManagerContext() {
        try {
            // Uses reflection to clear the input method manager's root, next-served and served
            // views, but only those whose context is this activity.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            Field mCurRootView = imm.getClass().getDeclaredField("mCurRootView");
            Field mNextServedView = imm.getClass().getDeclaredField("mNextServedView");
            Field mServedView = imm.getClass().getDeclaredField("mServedView");
            mCurRootView.setAccessible(true);
            mNextServedView.setAccessible(true);
            mServedView.setAccessible(true);
            View mCurRootView_value = (View) mCurRootView.get(imm);
            if (mCurRootView_value != null && mCurRootView_value.getContext() == this) {
                mCurRootView.set(imm, null);
            }
            View mNextServedView_value = (View) mNextServedView.get(imm);
            if (mNextServedView_value != null && mNextServedView_value.getContext() == this) {
                mNextServedView.set(imm, null);
            }
            View mServedView_value = (View) mServedView.get(imm);
            if (mServedView_value != null && mServedView_value.getContext() == this) {
                mServedView.set(imm, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCityListLoaded(int currentId, String lang, List<CityBean> list) {
        // An empty or null city list still finishes the language change. Otherwise the saved city
        // whose id matches gets the new language and is stored again, and with no match the saved
        // city stays as it was.
        if (list == null || list.size() <= 0) {
            changeLangAndFinish(lang);
            return;
        }
        for (CityBean city : list) {
            if (city.getId() == currentId) {
                city.setLanguage(lang);
                SharedPrefUtil.saveString(mContext, "sp_local_city", JSON.toJSONString(city));
                break;
            }
        }

        changeLangAndFinish(lang);
    }

    private void setBackUpHost() {
        //设置备用地址
        List<String> backupHost = new ArrayList<>();
        for (String host : Constants.H5_BACKUP_HOST) {
            backupHost.add(host);
        }
        SharedPrefStrListUtil.putStrListValue(mContext, "sp_webview_backup_hosts_v280", backupHost);
    }

    private void shouldPush(){
        // A pending push saved in preferences is handled once and then cleared.
        String pushDataStr = SharedPrefUtil.getString(mContext, "push_data", null);
        if(StringUtils.isNotBlank(pushDataStr)){
            PushData pushData = JSON.parseObject(pushDataStr, PushData.class);
            PushNotificationHandler.handlePushClick(mContext, pushData);
            SharedPrefUtil.saveString(mContext, "push_data", "");
        }
        // The earn-money push flag is consumed here: it hides the reward popup and jumps to the
        // earn tab.
        boolean earn_money_push = SharedPrefUtil.getBoolean(mContext ,"earn_money_push", false);
        if(earn_money_push){
            SharedPrefUtil.saveBoolean(mContext, "earn_money_push", false);
            SharedPrefUtil.saveBoolean(mContext, "hide_reward_popup", true);
            DebugUtils.Logd("box_push", "【Routers】-> shouldPush -> RX_TO_EARN_MONEY");
            jumpTab(PageConfigUtil.pageReflector.get("tab_earn"));
        }
    }
    //退出时展示带广告的弹窗
    private void showAdDialog() {
        // Exit dialog with ad slot 6. The button with id btn_dialog_exit leaves the app, and the
        // one with id btn_dialog_cancel opens the earn tab.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        LinearLayout mLlAdViewParent = dialogView.findViewById(R.id.ad_container);
        MkitAdManager.loadAdView(mLlAdViewParent, MainActivity.this, 6,0);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.btn_dialog_exit);
        TextView tvContinue = (TextView) dialogView.findViewById(R.id.btn_dialog_cancel);
        mADSubtitle = (TextView) dialogView.findViewById(R.id.tv_subtitle);
        tvContinue.setOnClickListener((v) -> onContinueEarnClick(dialog, v));
        tvCancel.setOnClickListener((v) -> onExitButtonClick(dialog, v));
        dialog.setOnKeyListener((d, keyCode, event) -> onExitDialogKey(dialog, d, keyCode, event));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_exit_ads_bg);
        dialog.show();

        // Width is set after show(), once the window exists: 95% of the display, e.g. 1080 px
        // gives 1026.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.95);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
    }

    private void showDots(int isFeedBackMsg) {
        // The dot switch defaults to 1 (on). A feedback flag of 1 with the switch on marks the
        // feedback dot and copies the combined Me-tab state to the tab; other values only log.
        boolean meRedDotSwitch = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
        if (isFeedBackMsg == 1 && meRedDotSwitch) {
            Log.d("Reddots", "main : " + isFeedBackMsg);
            RedDotHelper.setRedDotState(mContext, RedDotHelper.POSITION_FEEDBACK, true, RedDotHelper.POSITION_ME_TAB);
            mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me")).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_ME_TAB));
        } else {
            Log.d("Reddots", "main : " + isFeedBackMsg);
        }
    }

    private void showFloatingEntry() {
        // Shows the first bean whose scope matches the current page and returns. Any bean that
        // does not match hides the entry, so with no match the entry ends hidden; a page index
        // matching none of the five tabs leaves it as it was.
        if (mFloatingList == null || mFloatingList.size() <= 0) {
            return;
        }
        for (FloatingEntryBean bean : mFloatingList) {
            if (PageConfigUtil.pageReflector.get("tab_news") == currentPosition) { //首页自定义
                if (bean.getScope() == Constants.HOME_PAGE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (PageConfigUtil.pageReflector.get("tab_earn") == currentPosition) {//赚钱自定义
                if (bean.getScope() == Constants.EARN_MONEY_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (PageConfigUtil.pageReflector.get("tab_game") == currentPosition) {//游戏自定义
                if (bean.getScope() == Constants.GAME_CENTRE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (PageConfigUtil.pageReflector.get("tab_invite") == currentPosition) { //邀请自定义
                if (bean.getScope() == Constants.INVITE_PAGE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (PageConfigUtil.pageReflector.get("tab_me") == currentPosition) { //我的
                if (bean.getScope() == Constants.ME_PAGE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        }
    }

    private void showGuideListTimer() {
        // Turns off guide_switch first, so later guide checks do nothing, and shows the timer
        // guide only in one package, then records that it has been shown.
        if (isFinishing()) return;
        //sharedpreference关闭shadow引导
        SharedPrefUtil.saveInt(mContext, "guide_switch", -1);
        //非该包名时不弹起引导
        if (!TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME)) return;
        //通过builder构造器构建引导层
        GuideBuilder builder = c0.a(this);
        builder.setName("read_article_list_timer_task");
        //实例化构建一个步骤
        GuideModel model = GuideModel.create();
        model.setLayout(R.layout.rozdhan_guide_timer_list, R.id.ll_guide);
        builder.addModel(model);
        //通过build显示引导层
        builder.show();

        SharedPrefUtil.saveBoolean(mContext, "sp_timer_task_guide_list", true);

    }

    private void showGuideMain() {
        // Two-step overlay: the news tab, then the game tab, each circled with 10 padding; each
        // step shown is reported through onGuideShadowStep.
        new ReportClient.Builder().build(mContext).logAction("guid_new_shadow");
        com.singular.sdk.a_2.b("guid_new_shadow");
        //通过builder构造器构建引导层
        GuideBuilder builder = c0.a(this);
        builder.setOnStepListener(step -> onGuideShadowStep(step));
        builder.setName("HOME_SHADOW");
        //实例化构建一个步骤
        GuideModel model = GuideModel.create();
        model.setPadding(10);
        model.setLayout(R.layout.guide_home_shadow, R.id.rl_guide);
        model.setHighlight(guideHome, HighLight.Shape.CIRCLE);
        builder.addModel(model);

        //实例化构建一个步骤
        GuideModel model2 = GuideModel.create();
        model2.setPadding(10);

        model2.setLayout(R.layout.guide_game_shadow, R.id.rl_guide);
        model2.setHighlight(guideGame, HighLight.Shape.CIRCLE);
        builder.addModel(model2);
        //通过build显示引导层
        builder.show();
    }

    private void showMeInterisalAD() {
        // For logged-in users only, the interstitial for slot 186 loads when
        // DateUtils2.checkDayChanged reports a new day for its key.
        boolean isLogin = UserAccountManager.getInstance().isLoggedIn(mContext);
        boolean isNewDay = false;
        if (isLogin) {
            isNewDay = DateUtils2.checkDayChanged(mContext, "sp_Interstitial_showtimes_isnewday");
            if (isNewDay) {
                MkitAdManager.loadAdView(null, this, 186,0);
            }
        }
        Log.e("me_page_ad", "showMeInterisalAD is newday:" + isNewDay + "，isLogin:" + isLogin);
    }

    private void subscribeToModel() {

        awardMeViewModel.getMessageCount().observe(this, new LifecycleObserver<Message>() {
            @Override
            protected void onDataChanged(@Nullable Message message) {
                // Shows the unread count only to logged-in users. Counts above 99 show "99+", so
                // 120 shows "99+" and 7 shows "7"; a count of 0 hides it.
                boolean isShowMsgNum = message.getUnReadMsgNum() > 0;
                boolean isLogin = UserAccountManager.getInstance().isLoggedIn(mContext);
                if (isShowMsgNum && isLogin) {

                    mMsgNum.setVisibility(View.VISIBLE);
                    if (message.getUnReadMsgNum() > 99) {
                        mMsgNum.setText("99+");
                    } else {
                        mMsgNum.setText("" + message.getUnReadMsgNum());
                    }

                } else {
                    mMsgNum.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mMainViewModel.getSearchData().observe(this, new LifecycleObserver<SearchBean>() {
            @Override
            protected void onDataChanged(@Nullable SearchBean searchBean) {
                if (searchBean != null) {
                    // Search type 1 sets the browser URL and replaces the hot words when the list
                    // is not empty, and type 2 sets the browser code. Other types only save the
                    // type.
                    SharedPrefUtil.saveInt(mContext, "SP_SEARCH_TYPE", searchBean.getSearchType());
                    if (searchBean.getSearchType() == 1) {
                        Constants.BASE_BROWSER_URL = searchBean.getSearchContent();
                        if (mHotKeyList == null) {
                            mHotKeyList = new ArrayList<>();
                        }
                        if (searchBean.getHotWordList() != null && searchBean.getHotWordList().size() > 0) {
                            mHotKeyList.clear();
                            mHotKeyList.addAll(searchBean.getHotWordList());
                            mMarqueeView.setData(mHotKeyList);
                        }
                    } else if (searchBean.getSearchType() == 2) {
                        Constants.BASE_BROWSER_CODE = searchBean.getSearchContent();
                    }

                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        awardMeViewModel.getMessageCount().observe(this, new LifecycleObserver<Message>() {
            @Override
            protected void onDataChanged(@Nullable Message message) {
                // Second observer on the same message data: it turns on the Me red dot and stores
                // the count as the tab bar's tag, which it compares against next time.
                boolean isShowDots = message.getUnReadMsgNum() > 0;
                boolean meRedDotSwitch = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
                boolean message_num_change = mTabLayout.getTag() != Integer.valueOf(message.getUnReadMsgNum());
                if (isShowDots && meRedDotSwitch && message_num_change) {
                    mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me")).setRedDotVisibility(true);
                    mTabLayout.setTag(Integer.valueOf(message.getUnReadMsgNum()));
                }
            }

            @Override
            protected void onError(Exception e) {
                mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me")).setRedDotVisibility(false);
            }
        });

        mMainViewModel.getUpdateStatus().observe(this, new LifecycleObserver<UpdateResult>() {
            @Override
            protected void onDataChanged(@Nullable UpdateResult update) {
                // Each path through this observer that does not exit the app ends in
                // showLoginGuideAndPopUps: no data, an upgrade type outside 2–4, an error, or
                // cancel or confirm in the update dialog.
                if (update == null) {//http拿不到数据，也会进下一步查pop
                    PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);//查登陆弹窗，查活动弹窗
                    return;
                } else {
                    int upgradeType = update.getUpgradeType();
                    if (upgradeType == 2 || upgradeType == 3 || upgradeType == 4) {//强更 ，静默更，普通更新
                        new UpdateHelper(mContext).showUpdate(update, new UpdateHelper.UpdateCallback() {
                            @Override
                            public void exit() {
                                //点击退出结束当前页面
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                //点击取消后的，
                                PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
                            }

                            @Override
                            public void onConfirm() {
                                //点击立即更新后的
                                PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);// 查登陆弹窗，查活动弹窗
                            }
                        });
                    } else {
                        DebugUtils.Logd("popup", "upgradeType is not proper,RX_GET_POPUP");
                        PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
                    }
                }
                // Not reached when update is null, because that branch returns before the Me red
                // dot is recomputed.
                boolean meRedDotSwitch = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
                mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me")).setRedDotVisibility(meRedDotSwitch && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
            }

            @Override
            protected void onError(Exception e) {
                PopUpUtils.showLoginGuideAndPopUps(MainActivity.this, currentPosition);
            }
        });

        mMainViewModel.getAwardInfo().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> awardInfoEntity) {
                // A null entity or null data is ignored; with a non-empty task list the first
                // task's score is saved as the total, along with three check-in scores.
                if (awardInfoEntity == null || awardInfoEntity.getData() == null) return;
                AwardMeUserBean info = awardInfoEntity.getData();
                List<AwardMeUserBean.TaskListBean> taskList = info.getTaskList();
                if (!taskList.isEmpty()) {
                    int totalAwardScore = taskList.get(0).getScore();
                    if (totalAwardScore != SharedPrefUtil.getInt(mContext, "total_score", 0)) {
                        SharedPrefUtil.saveInt(mContext, "total_score", totalAwardScore);
                    }
                    SharedPrefUtil.saveInt(mContext, "award_shareScore", info.getCheckInDto().getShareScore());
                    SharedPrefUtil.saveInt(mContext, "award_clickTotalScore", info.getCheckInDto().getClickTotalScore());
                    SharedPrefUtil.saveInt(mContext, "award_clickLinkScore", info.getCheckInDto().getClickLinkScore());
                    // guide_switch takes the server's popup flag only while it is still unset
                    // (-1); showGuideListTimer puts it back to -1.
                    if (SharedPrefUtil.getInt(mContext, "guide_switch", -1) == -1) {
                        SharedPrefUtil.saveInt(mContext, "guide_switch", info.getIsPopup());
                    }
                }

                //Reddots
                String whatapp = info.getContact();
                int isFeedbackmsg = info.getIsFeedBackMsg();
                // The feedback dot is checked whether or not the task list is empty.
                showDots(isFeedbackmsg);
                // The contact is stored only when it is non-empty and differs from the saved one.
                if (!TextUtils.isEmpty(whatapp)) {
                    String localWhatapp = SharedPrefUtil.getString(mContext, "whatapp_num", "");
                    if (!TextUtils.equals(whatapp, localWhatapp)) {
                        SharedPrefUtil.saveString(mContext, "whatapp_num", whatapp);
                    }
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        mMainViewModel.getSwitch().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean switchGuide) {
                // A null or false switch does nothing; true shows the default award notification
                // unless a language change happened in this instance.
                if (switchGuide != null && switchGuide.booleanValue() && !langChangeNotify) {
                    AwardNotifier.showDefaultNotification(mContext);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        mMainViewModel.getFloatingEntry().observe(this, new LifecycleObserver<List<FloatingEntryBean>>() {

            // The page's scope comes from Constants.floatCicleMap by currentPosition; the first
            // bean with that scope opens its page, and a page with no mapped scope opens nothing.
            private void onFloatingClick(View view) {
                ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
                reportBuilder.setEvent("home_flyer");
                reportBuilder.send();
                for (FloatingEntryBean bean : mFloatingList) {
                    Integer scope = Constants.floatCicleMap.get(currentPosition);
                    if (scope != null && scope == bean.getScope()) {
                        mMainViewModel.gotoFloatingPage(MainActivity.this, bean, mCurrentTable);
                        break;
                    }
                }
            }

            @Override
            protected void onDataChanged(@Nullable List<FloatingEntryBean> list) {
                // Replacing the list and rebinding the click listener on each emission keeps
                // clicks tied to the newest list.
                mFloatingList = list;
                mIvFloatingEntry.setOnClickListener(new ClickListenerWrapper(view -> onFloatingClick(view)));
                showFloatingEntry();
            }

            @Override
            protected void onError(Exception e) {
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        });

        mMainViewModel.getGuideData().observe(this, new LifecycleObserver<BaseEntity<AwardPopBean>>() {

            private void onCancelClick(AwardTaskGuideAlert dialog, AwardPopBean awardPopBean, View v) {
                // Cancel clears the show flag for the popup's page, Me or otherwise earn, so that
                // page does not query the guide again in this process.
                new ReportClient.Builder().build(mContext).logAction("guid_dialog_cancel");
                com.singular.sdk.a_2.b("guid_dialog_cancel");
                dialog.dismissPopup();
                if (awardPopBean.getPagePosition() == PageConfigUtil.pageReflector.get("tab_me")) {
                    Constants.GUIDE_ME_DIALOG_SHOW = false;
                } else {
                    Constants.GUIDE_EARN_DIALOG_SHOW = false;
                }
            }

            private void onConfirmClick(AwardTaskGuideAlert dialog, AwardPopBean.PopUpConfigBean popUpConfigBean, View v) {
                // Jump type 1 uses codes: "1" edits the profile, "2" opens share tasks, "3"
                // requests check-in unless the earn tab is already showing. Type 2 opens the jump
                // URL as a web page.
                dialog.dismissPopup();
                new ReportClient.Builder().build(mContext).logActionValue("guid_dialog", "" + popUpConfigBean.getId());
                com.singular.sdk.a_2.c("guid_dialog", "" + popUpConfigBean.getId());
                if (popUpConfigBean.getJumpUrlType() == 1) {
                    if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "1")) {
                        Routers.toEditProfileNew(MainActivity.this, 1);
                    } else if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "2")) {
                        Routers.toAwardShareTask();
                    } else if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "3")) {

                        if (currentPosition == PageConfigUtil.pageReflector.get("tab_earn")) { //earn money page
                           return;
                        }
                        i0.a().b(new k0("award_check_in"));
                    }
                } else if (popUpConfigBean.getJumpUrlType() == 2) {
                    Routers.toAwardWebNoContext(popUpConfigBean.getJumpUrl(), popUpConfigBean.getJumpUrl());
                }
            }

            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardPopBean> awardPopBeanBaseEntity) {
                // Nothing is shown when there is no response, when the task is finished (1), when
                // this popup id was already shown, or when the user is no longer on the page the
                // popup is for.
                if (awardPopBeanBaseEntity == null) {
                    return;
                }

                AwardPopBean awardPopBean = awardPopBeanBaseEntity.getData();
                if (awardPopBean.getIsFinished() == 1) {
                    return;
                }
                AwardPopBean.PopUpConfigBean popUpConfigBean = awardPopBean.getPopUpConfig();

                if (ListTaskId.contains(popUpConfigBean.getId())) {
                    return;
                }

                if (currentPosition != awardPopBean.getPagePosition()) {
                    return;
                }


                // The id is recorded before the dialog opens, so a repeat emission is dropped even
                // if this dialog stays open.
                ListTaskId.add(popUpConfigBean.getId());

                AwardTaskGuideAlert mDialog = new AwardTaskGuideAlert(MainActivity.this);
                mDialog.show();
                mDialog.setTaskDes(popUpConfigBean.getTitle());
                // The dialog cannot be dismissed by tapping outside; only its close or continue
                // buttons end it.
                mDialog.setDialogCancelable(false);
                mDialog.setCloseOnClickListener(v -> onCancelClick(mDialog, awardPopBean, v));

                mDialog.setContinueOnClickListener(v -> onConfirmClick(mDialog, popUpConfigBean, v));
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        mMainViewModel.getAwardConfig().observe(this, new LifecycleObserver<AwardConfig>() {
            @Override
            protected void onDataChanged(@Nullable AwardConfig awardConfig) {
                // The config is applied only when it has a check-in start time; without one
                // nothing here is saved.
                if (awardConfig != null && !TextUtils.isEmpty(awardConfig.getOpenCheckTime())) {

                    SharedPrefUtil.saveString(mContext, "CALENDER_START_TIME", awardConfig.getOpenCheckTime());
                    SharedPrefUtil.saveInt(mContext, "AcPopupTimes", awardConfig.getActivityPopupTimes());
                    SharedPrefUtil.saveInt(mContext, "DiwaliPopupTimes", awardConfig.getIsActiveTime());
                    SharedPrefUtil.saveInt(mContext, "isFirstOpenCase", awardConfig.getIsFirstOpenCase());
                    boolean show_game = SharedPrefUtil.getBoolean(mContext, "show_game_hot", true);
                    // newDay is computed once and used for both badges, so each badge shows when
                    // the user has not yet cleared it or a new day began, and the server flag is
                    // 1.
                    boolean newDay = DateUtils2.checkDayChanged(mContext, "show_game_hot_new_day");
                    if ((show_game || newDay) && awardConfig.getGameIconStatus() == 1) {
                        ivGameHot.setVisibility(View.VISIBLE);
                    }

                    boolean show_earn_money = SharedPrefUtil.getBoolean(mContext, "show_earn_hot", true);
                    if ((show_earn_money || newDay) && awardConfig.getEarnMoneyIconStatus() == 1) {
                        ivEarnHot.setVisibility(View.VISIBLE);
                    }
                    //app使用时长状态
                    SharedPrefUtil.saveInt(mContext, "SP_USE_TIME_OPEN", awardConfig.getUsingAppStatus());
                    TaskHelper.getInstance().setEnabled(true);

                    // Stored use-time tasks are deleted on the first config after the day changes.
                    if (DateUtils2.checkDayChanged(mContext, "SP_SERVICE_USE_TIME_NEW")) {
                        UseTimeTaskCache.getInstance(mContext).deleteAll();
                    }
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    private void syncLocalChannel(String lang) {
        // With no saved city, or one that does not parse, the language changes at once; otherwise
        // the city list in the new language is fetched first and its observer finishes the change.
        String cityStr = SharedPrefUtil.getString(mContext, "sp_local_city", null);
        if (!TextUtils.isEmpty(cityStr)) {
            Gson gson = new Gson();
            CityBean cityBean = gson.fromJson(cityStr, CityBean.class);
            if (cityBean != null) {
                // The view model is created lazily, on the first language pick that has a saved
                // city.
                if (locationViewModel == null) {
                    locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
                }
                subscribeToModel(cityBean.getId(), lang);
                locationViewModel.getCityList(LangUtils.getLangCode(lang));
            } else {
                changeLangAndFinish(lang);
            }
        } else {
            changeLangAndFinish(lang);
        }
    }

    private void subscribeToModel(int currentId, String lang) {
        // Overload with the city id and language, captured so onCityListLoaded can update the
        // right city.
        locationViewModel.getCityListLiveData().observe(this, list -> onCityListLoaded(currentId, lang, list));
    }

    private void toBrowserSearchActivity() {

        // A saved search URL starting with "http" opens in the browser; any other non-blank value
        // is handled as an app action; blank opens the search page seeded with the hot words.
        String searchUrl = SharedPrefUtil.getString(mContext, "sp_search_url", null);
        DebugUtils.Logd("h_s_click", "searchUrl:" + searchUrl);
        if (StringUtils.isNotBlank(searchUrl)) {
            if (searchUrl.startsWith("http")) {
                String action = "h_s_click_h5";
                Routers.toBrowserNew(searchUrl);
                new ReportClient.Builder().build(mContext).logActionDetail(action, searchUrl, "");
                com.singular.sdk.a_2.d(action, searchUrl, "");
            } else {
                ActionUtils.handleAction(this, searchUrl);
            }

        } else {
            Routers.toBrowserSearch(mHotKeyList);
            ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
            reportBuilder.setEvent("home_quick_search");
            reportBuilder.send();
            ReportClient.Builder builder = new ReportClient.Builder();
            builder.setAct("h_s_click");
            builder.build(mContext).sendBeanLog();
            com.singular.sdk.a_2.b("h_s_click");
        }
    }

    private void updateBarStatus() {
        // The balance bar shows only on a page that is not earn, Me, invite or game, so in
        // practice the news page.
        if (mFlBalance != null) {
            if (currentPosition == PageConfigUtil.pageReflector.get("tab_earn") || currentPosition == PageConfigUtil.pageReflector.get("tab_me") || currentPosition == PageConfigUtil.pageReflector.get("tab_invite") || currentPosition == PageConfigUtil.pageReflector.get("tab_game")) {
                mFlBalance.setVisibility(View.GONE);
            } else {
                mFlBalance.setVisibility(View.VISIBLE);
            }
        }
    }

    public void changeLang(String old_lang, String new_lang) {
        // The result is ignored; the call only tells the server the old and new language codes.
        ApiClient.getService(mContext).langmode(LangUtils.getSkinLangCode(mContext), old_lang, new_lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(g0.b(this, h0.ON_DESTROYED))
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                    }

                    @Override
                    protected void onFailure(Exception error) {
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 设置顶部签到跳转地址
     *
     * @param jumpType
     * @param jumpUrl
     */
    public void manageTopHeader(String jumpType, String jumpUrl) {

        // jumpType "1" shows check-in, "2" the gift and "3" invite, each alone; any other value
        // leaves visibility as it is, but mJumpUrl is still replaced.
        mJumpUrl = jumpUrl;
        if (TextUtils.equals(jumpType, "1")) {//签到
            rlCheckin.setVisibility(View.VISIBLE);
            rlGift.setVisibility(View.GONE);
            rlInvite.setVisibility(View.GONE);
        } else if (TextUtils.equals(jumpType, "2")) {//礼包
            rlCheckin.setVisibility(View.GONE);
            rlGift.setVisibility(View.VISIBLE);
            rlInvite.setVisibility(View.GONE);
        } else if (TextUtils.equals(jumpType, "3")) {//邀请
            rlCheckin.setVisibility(View.GONE);
            rlGift.setVisibility(View.GONE);
            rlInvite.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with an OK result rebuilds the activity.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            recreate();
        }
        // Every result is also forwarded to the earn fragment, whether or not the activity was
        // recreated.
        if (fragmentList != null && fragmentList.size() > 0
                && fragmentList.get(PageConfigUtil.pageReflector.get("tab_earn")) != null) {
            BaseFragment baseFragment = fragmentList.get(PageConfigUtil.pageReflector.get("tab_earn"));
            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While a video is full screen, back only asks it to leave full screen.
        if (FullScreenManager.getInstance().isFullScreen()) {
            i0.a().b(new k0("rx_youtube_quit_fullscreen"));
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; clicks on the lang header and message count have no branch
        // and do nothing.
        if (v.getId() == R.id.main_marquee) {
            toBrowserSearchActivity();
        } else if (v.getId() == R.id.ll_message) {
            new ReportClient.Builder().build(this).logActionExtra("main_message_box_click", "", "0", "");
            com.singular.sdk.a_2.d("main_message_box_click", "", "0", "", "");
            Routers.toAwardWebWithContext(this,Constants.H5_HOST + "message", "message");

        } else if (v.getId() == R.id.tv_main_lang) {
            ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
            reportBuilder.setEvent("home_change_lang");
            reportBuilder.send();
            new ReportClient.Builder().build(mContext).logActionValue("main_lang", "0");
            com.singular.sdk.a_2.c("main_lang", "0");
            LangChangeDialog langChangeDialog = new LangChangeDialog(MainActivity.this);
            langChangeDialog.show();
            // The listener is set after show(); the chosen language goes to onLangSelected.
            langChangeDialog.setOnConfirmListener((confirmView, lang) -> onLangSelected(langChangeDialog, confirmView, lang));
        } else if (v.getId() == R.id.fl_balance) {
            //balance刷新监听
            i0.a().b(new k0("RX_SCROLL_TOP", "ArticleListFragment"));
        } else if (v.getId() == R.id.tv_home_search) {
            toBrowserSearchActivity();
        } else if (v.getId() == R.id.iv_check_in) {
            ReportClient.Builder builder = new ReportClient.Builder();
            builder.setAct("home_check_in");
            builder.build(mContext).sendBeanLog();
            com.singular.sdk.a_2.b("home_check_in");
            jumpTab(PageConfigUtil.pageReflector.get("tab_earn"));
        } else if (v.getId() == R.id.rl_gift) {
            new ReportClient.Builder().build(mContext).logActionDetail("top_bar_right_2", "", mJumpUrl);
            com.singular.sdk.a_2.d("top_bar_right_2", "", mJumpUrl);
            // Gift and invite are reported first, then require login, sending logged-out users to
            // login with request code 101.
            if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                Routers.toLoginAward(this, 101, getClass().getSimpleName(), Routers.typeOne);
                return;
            }
            if (StringUtils.isNotBlank(mJumpUrl)) {
                ActionUtils.handleAction(this, mJumpUrl);
            }
        } else if (v.getId() == R.id.rl_invite) {
            new ReportClient.Builder().build(mContext).logActionDetail("top_bar_right_3", "", mJumpUrl);
            com.singular.sdk.a_2.d("top_bar_right_3", "", mJumpUrl);
            if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                Routers.toLoginAward(this, 101, getClass().getSimpleName(), Routers.typeOne);
                return;
            }
            if (StringUtils.isNotBlank(mJumpUrl)) {
                ActionUtils.handleAction(this, mJumpUrl);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Start time recorded before super.onCreate so it covers the whole creation.
        start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // inject must come first so mQRParameter, openAdItem and adKey are set before
        // createFragment and openSplashAd read them.
        ARouter.getInstance().inject(this);
        l0.c(this);
        // The content-language locale is applied on the first launch only, and a flag records it.
        if (!LangUtils.getLangInit(mContext)) {
            String lang = LangUtils.getContentLang(this);
            LocaleUtils.setLocale(getApplicationContext(), lang);
            LangUtils.saveLangInit(mContext, true);
        }
        setContentView(R.layout.rozdhan_activity_main);
        // Views are bound right after setContentView; initView and the observers need them.
        unbinder = ButterKnife.bind(this);
        // Stored hosts are restored before deep links or pages build URLs from Constants.
        initHost();
        initDeepLink();
        mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        awardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);

        //更换语言后
        if (Constants.CHANGE_LAN) {
            if (!Constants.MAIN_LANG_CHANGE) {
                currentPosition = PageConfigUtil.pageReflector.get("tab_me");
            }
            afterChangLang();
        }
        //备用地址预置
        setBackUpHost();
        asyncInit();

        //初始化控件
        initView();
        getGlobalConfig();
        mMainViewModel.queryAwardSetting();

        mMainViewModel.searchData();
        awardMeViewModel.getMessageInfo();
        updateTopBarDetails();
        openSplashAd();
        // May finish this activity at once when it was started from a push or quick-read click.
        handlequickorpush();
        addTestConfig();
        shouldPush();
        addAppNotificationDetectLog();
        // Android 13 requires the notification permission at runtime; quick-read notices start
        // only if it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestPermission(this, new PermissionUtils.OnPermissionListener() {
                @Override
                public void permissionCallBack(boolean isSuccess) {
                    if (isSuccess) {
                        QuickReadManager.initNotice(getApplicationContext());
                    }
                }
            }, android.Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimerUtil != null) {
            mTimerUtil.execute();
        }
        a0.c().a();
        new ExposedRecordCache(getApplicationContext()).saveReportedNewsList(b0.c().d());
        // Both guide-dialog flags are set back to true so the next instance may query guide
        // dialogs again.
        Constants.GUIDE_EARN_DIALOG_SHOW = true;
        Constants.GUIDE_ME_DIALOG_SHOW = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is also sent out tagged "rx_back_press" before the back check.
        i0.a().b(new k0("rx_back_press"));
        Log.e("activityStopTime", "onkeydown" + ":" + keyCode);
        // A back press is consumed in every case; the exit-ad dialog appears unless the video
        // player is full screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!VideoPlayerManager.getInstance().isFullScreen())
                showAdDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MaticooAds.onPause(this);
        // Time on the current tab is reported at pause; onResume restarts the clock, so a
        // background period is not counted.
        mEndTime = System.currentTimeMillis();
        if (mCurrentTable != null) {
            readDuration(mCurrentTable, mEndTime - mStartTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MaticooAds.onResume(this);
            mStartTime = System.currentTimeMillis();
            updateBarStatus();
            mMainViewModel.checkAward();
            i0.a().b(new k0("award_main_resume"));

            checkNewMessage();
            Log.e("activityStopTime", activityStopTime + "," + (System.currentTimeMillis() - activityStopTime));
            // The resume threshold is read in seconds, defaulting to 90. Example: a stored 30
            // means 30,000 ms, so a resume 45 s after onStop shows the splash, while one after 20
            // s does not.
            long splashKeep = SharedPrefUtil.getLong(mContext, "sp_hot_splash_time", -1);
            long displayT = splashKeep == -1 ? 90 * 1000 : splashKeep * 1000;
            if (activityStopTime > 0 && System.currentTimeMillis() - activityStopTime > displayT) {
                // Reset first, so the splash runs at most once per stop.
                activityStopTime = 0;
                if (splashAdManager == null) {
                    splashAdManager = new SplashAdManager(getApplicationContext());
                }
                if (splash_elseview != null) {
                    splash_elseview.setVisibility(View.VISIBLE);
                    // The splash is loaded into the layout that is made visible just before.
                    splashAdManager.loadThirdPartySplash(this, splash_elseview, null, "YOUR_SPLASH_PLACEMENT_ID", "YOUR_SPLASH_BACKUP_PLACEMENT_ID");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e("activityStopTime", "onstop");
        // Records when the screen went to the background, for the splash check in onResume.
        activityStopTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 处理初始化后收到rxbus发来的消息
     */
    @Override
    protected void onRxEvent(k0 event) {
        // The Me red-dot switch is read once per event and used by the login and logout branches.
        boolean isShowDots = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
        switch (event.b()) {
            case "rx_rozdhan_updata_app": //APP版本更新
                mMainViewModel.checkUpdate();
                break;
            case "RX_CHANGE_LANGUAGE":
                recreate();
                break;
            case "ad_show_interstitial":
                MkitAdManager.loadAdViewWithChannel(null, MainActivity.this, event.e(), event.a(),  "",0);
                break;
            case "ad_impression":
                if (event.e() == 6) {
                    if (mADSubtitle != null) {
                        mADSubtitle.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "RX_TO_MAIN_HOME_FOR_TIMER":
                showGuideListTimer();
                break;
            case "RX_GUIDE_MAIN_HOME":
                guideMethod(2, "");
                break;
            case "award_refresh":
                AwardNotifier.fetchAndShowNotifications(mContext);
                break;
            case "login_success_award"://登录成功
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_LOGIN, false, RedDotHelper.POSITION_TAB_ME);
                mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me"))
                        .setRedDotVisibility(isShowDots && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
                updateTopBarDetails();
                // An invite opened before login is bound now and the branch returns, so no
                // login-success dialog follows.
                if (isParentInvite) {//登录前点击邀请链接，登录后需要绑定该邀请码
                    isParentInvite = false;
                    String parentCode = SharedPrefUtil.getString(mContext, "parent_code", "");
                    if (!TextUtils.isEmpty(parentCode)) {
                        AwardHelper.addInviteCodeAsync(mContext, parentCode, isHolidayActive ? "1" : "", mLinkPath, Constants.INVITE_FROM_AUTO, null);
                    }
                    return;
                }
                try {
                    // The payload must be a User; any cast or data failure is caught and printed,
                    // so the dialog is skipped.
                    User mUser = (User) event.d();
                    if (TextUtils.equals("1", mUser.getFLogin())) {
                        ShowLoginSuccessDialog(mUser.getTaskResultDTO(), getString(R.string.login_successfully));
                    } else { // 领取过登录任务奖励
                        ShowLoginSuccessDialog(mUser.getTaskResultDTO(), getString(R.string.al_received));
                    }
                    q1.a(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "logout"://退出登录
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_LOGIN, true, RedDotHelper.POSITION_TAB_ME);
                mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me"))
                        .setRedDotVisibility(isShowDots && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
                AwardNotifier.cancelNotifications(mContext);
                TaskHelper.getInstance().reset();
                break;
            case "RX_TO_ME_HOME"://去我的页
                jumpTab(PageConfigUtil.pageReflector.get("tab_me"));
                break;
            case "RX_TO_MAIN_HOME" ://去首页
                jumpTab(PageConfigUtil.pageReflector.get("tab_news"));
                break;
            case "RX_TO_GAME_CENTER"://去gamecenter页
                new ReportClient.Builder().build(this).logAction("p_game");
                com.singular.sdk.a_2.b("p_game");
                ((GameWebFragment) (fragmentList.get(PageConfigUtil.pageReflector.get("tab_game")))).mQRParameter = event.a();
                jumpTab(PageConfigUtil.pageReflector.get("tab_game"));
                break;
            case "RX_TO_EARN_MONEY"://去earn页
            case "award_check_in":
                String param = (String) event.a();
                ((AwardWebFragment) (fragmentList.get(PageConfigUtil.pageReflector.get("tab_earn")))).mQRParameter = param;
                DebugUtils.Logd("box_push", "【Routers】-> toMainActivity -> RX_TO_EARN_MONEY");
                jumpTab(PageConfigUtil.pageReflector.get("tab_earn"));
                break;
            case "award_me_resume": //me component 通知
                if (mFlBalance != null) {
                    mFlBalance.setVisibility(View.GONE);
                }
                //这里触发me主页引导，
                guideMethod(1, "2");
                break;
            case "award_earn_resume": //earn component 通知
                if (mFlBalance != null) {
                    mFlBalance.setVisibility(View.GONE);
                }
                //这里触发earn主页引导，
                guideMethod(1, "1");

                break;
            case "bottom_refresh_c":
                // Tab index 0 is used directly, not looked up through pageReflector.
                mTabLayout.getTab(0).setRefreshing(false);
                break;

            case "RX_AD_CLOSE_NEW":
                // Hides the ad container and its parent, each only if it is bound.
                if (mAdContainerFather != null) {
                    mAdContainerFather.setVisibility(View.GONE);
                }
                if (mAdContainer != null) {
                    mAdContainer.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onTabClick(TabItem table) {
        // Assumes the list index of each tab equals its page index. formerTab is read before
        // currentPosition changes, so the stay time is charged to the tab being left.
        isParentInvite = false;
        TabItem formerTab = tabs.get(currentPosition);
        int position = tabs.indexOf(table);
        new ReportClient.Builder().build(mContext).logAction(table.tag);
        com.singular.sdk.a_2.b(table.tag);
        SharedPrefUtil.saveBoolean(mContext, "guide_main", false);
        if (position == PageConfigUtil.pageReflector.get("tab_me")) {
            new ReportClient.Builder().build(mContext).logActionValue(table.tag, RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME) ? "1" : "0");
            com.singular.sdk.a_2.c(table.tag, RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME) ? "1" : "0");
        }
        if (position == PageConfigUtil.pageReflector.get("tab_earn")) {
            ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
            reportBuilder.setEvent("main_tab_earn");
            reportBuilder.send();
            com.singular.sdk.a_2.b("main_tab_earn");
        } else if (position == PageConfigUtil.pageReflector.get("tab_news")) {
            ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
            reportBuilder.setEvent("main_tab_news");
            reportBuilder.send();
            com.singular.sdk.a_2.b("main_tab_news");
        } else if (position == PageConfigUtil.pageReflector.get("tab_me")) {
            ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
            reportBuilder.setEvent("main_tab_me");
            reportBuilder.send();
            com.singular.sdk.a_2.b("main_tab_me");
            showMeInterisalAD();//我的界面插屏
        }
        // Clicking the selected tab runs refresh handling; clicking another runs change handling
        // and its popups.
        if (currentPosition == position) {
            onTabKeepClick(position);
        } else {
            onTabChange(currentPosition, position);
        }
        mTabLayout.getTab(position).select();
        mViewPager.setCurrentItem(position, false);
        currentPosition = position;
        // On Me, a visible red dot clears the update flag, and the dot is then recomputed from the
        // remaining states and the switch.
        if (currentPosition == PageConfigUtil.pageReflector.get("tab_me")) {
            if (mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me")).getRedDotVisibility()) {
                //点击me后，扔红点
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_TAB_ME);
                boolean meRedDotSwitch = SharedPrefUtil.getInt(getApplicationContext(), "sp_me_dot_switch", 1) == 1;
                mTabLayout.getTab(PageConfigUtil.pageReflector.get("tab_me")).setRedDotVisibility(meRedDotSwitch && RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
            }
        }

        AwardNotifier.fetchAndShowNotifications(mContext);
        // The floating entry is requested again when Constants.FLOATING_BUTTON_TRY_AGAIN is set.
        if (Constants.FLOATING_BUTTON_TRY_AGAIN) {
            mMainViewModel.initFloatingEntry();
        }
        // Elapsed time since mStartTime is reported for the tab left, then the clock restarts for
        // the tab just selected.
        mEndTime = System.currentTimeMillis();
        readDuration(formerTab, mEndTime - mStartTime);
        mStartTime = System.currentTimeMillis();
        mCurrentTable = table;
        Constants.ISSHOWACTIVITYPOPU = true;
        // Opening game or earn hides its badge and saves that choice; the award config observer
        // shows it again on a new day.
        if (TextUtils.equals(table.tag, "tab_game")) {//如果是点到game
            ivGameHot.setVisibility(View.GONE);
            SharedPrefUtil.saveBoolean(mContext, "show_game_hot", false);
        }
        if (TextUtils.equals(table.tag, "tab_earn")) {//如果是点到earn
            ivEarnHot.setVisibility(View.GONE);
            SharedPrefUtil.saveBoolean(mContext, "show_earn_hot", false);
        }
    }

    @Override
    public void recreate() {
        // Drops the old pages first so the recreated activity does not get back the old fragment
        // instances; commitAllowingStateLoss lets this run even after state is saved.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        if (mMainViewModel != null) {
            mMainViewModel.clearViewModel();
        }
        super.recreate();
    }

    public void showFlyer(FloatingEntryBean bean) {
        // The entry is shown even with an empty logo; a logo ending in "gif" loads as an
        // animation.
        mIvFloatingEntry.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getLogo())) {
            if (bean.getLogo().endsWith("gif")) {
                ImageLoadRequest.with(this).loadGif(bean.getLogo(), mIvFloatingEntry);
            } else {
                ImageLoadRequest.with(this).loadImage(bean.getLogo(), mIvFloatingEntry);
            }
        }
    }

    /**
     * 请求顶部礼包和签到数据
     */
    public void updateTopBarDetails(){
        // Results feed manageTopHeader; failures are ignored and keep the current header.
        ApiClient.getAwardService(mContext).getTopDetails(Constants.APP_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TopBar>>() {
                    @Override
                    protected void onResponse(BaseEntity<TopBar> response) {
                        TopBar topBar = response.getData();
                        manageTopHeader(topBar.getJumptype(), topBar.getJumpUrl());
                    }

                    @Override
                    protected void onFailure(Exception error) {

                    }
                });
    }

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; otherwise the call is logged and the activity is started.
        if (intent == null) return;
        activity.startActivity(intent);
    }

    /**
     * Serves pages straight from fragmentList, so the page count and page order follow that list.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end gives null instead of throwing.
            return position < fragmentList.size() ? fragmentList.get(position) : null;
        }
    }
}
