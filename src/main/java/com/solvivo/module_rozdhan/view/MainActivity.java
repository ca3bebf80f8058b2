/*
 * Hosts the app's five-tab home screen: a ViewPager of routed fragments (news, earn, game, invite,
 * me) kept in step with a bottom TabLayout, plus a top bar with a search marquee, a language
 * switch, a balance bar and a check-in button. onCreate injects route extras, binds views and
 * creates MainViewModel, then queries server settings, builds the tabs and starts startup tasks;
 * the observers registered in subscribeToModel react to the results. The tab index is shared
 * state: currentPosition, the TAB_* values, fragmentList and tabs must all agree on order. Bus
 * events from other modules arrive in onRxEvent and mostly switch tabs through jumpTab. A language
 * change restarts the activity and passes static Constants flags to the new instance.
 */
package com.solvivo.module_rozdhan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.ExposedRecordCache;
import com.solvivo.lib_apidata.cache.UseTimeTaskCache;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.PushData;
import com.solvivo.lib_apidata.entities.SearchBean;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.entities.award.AwardConfig;
import com.solvivo.lib_apidata.entities.award.AwardMeUserBean;
import com.solvivo.lib_apidata.entities.award.AwardPopBean;
import com.solvivo.lib_apidata.entities.award.TaskResultDTO;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.DebugUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefStrListUtil;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_apidata.utils.StringUtils;
import com.solvivo.lib_award.helper.AwardHelper;
import com.solvivo.lib_award.view.AwardWebFragment;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.deeplink.DeepLinkUtils;
import com.solvivo.lib_common.f.c;
import com.solvivo.lib_common.guide.model.HighLight;
import com.solvivo.lib_common.lang.LangChangeDialog;
import com.solvivo.lib_common.report.b;
import com.solvivo.lib_common.report.d;
import com.solvivo.lib_common.update.UpdateHelper;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.c1;
import com.solvivo.lib_common.utils.m0;
import com.solvivo.lib_common.utils.p0;
import com.solvivo.lib_common.utils.x0;
import com.solvivo.lib_common.utils.y0;
import com.solvivo.lib_common.widget.AwardNewGuidePopUtils;
import com.solvivo.lib_common.widget.AwardTaskGuideAlert;
import com.solvivo.lib_common.widget.BottomNavigator.TabLayout;
import com.solvivo.lib_common.widget.BottomNavigator.TabView;
import com.solvivo.lib_common.widget.BottomNavigator.a_2;
import com.solvivo.lib_common.widget.MarqueeView;
import com.solvivo.lib_common.widget.NoScrollViewPager;
import com.solvivo.lib_game.view.GameWebFragment;
import com.solvivo.lib_ijkplayer.player.e;
import com.solvivo.lib_keeplive.quickread.QuickReadManager;
import com.solvivo.lib_mkit_advertise.i;
import com.solvivo.lib_mkit_advertise.rozAd.f;
import com.solvivo.lib_push.receiver.NotificationReceiver;
import com.solvivo.module_rozdhan.R;
import com.solvivo.module_rozdhan.R2;
import com.solvivo.module_rozdhan.viewmodel.LocationViewModel;
import com.solvivo.module_rozdhan.viewmodel.MainViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Registered under this ARouter path; the Autowired fields below are filled from the extras of the
 * route that opened it.
 */
@Route(path = "/rozdhan/activity/main")
public class MainActivity extends BaseActivity implements TabLayout.OnTabClickListener, View.OnClickListener {

    /**
     * Indices into both fragmentList and tabs. createFragment and initView add entries in exactly
     * this order, so changing a value without reordering those lists breaks index lookups such as
     * the AwardWebFragment cast in onRxEvent.
     */
    public static int TAB_PGC_POSITION = 0;
    public static int TAB_AWARD_POSITION = 1;
    public static int TAB_GAME_POSITION = 2;
    public static int TAB_INVITE_POSITION = 3;
    public static int TAB_ME_POSITION = 4;
    /**
     * Fallback first tab when no first_tab_position is saved. It equals TAB_AWARD_POSITION, which
     * is why onTabClick's TAB_DEFAULT_POSITION branch reports the earn tab.
     */
    public static int TAB_DEFAULT_POSITION = 1;
    /**
     * Ids of guide popups already shown while this activity lives; the guide-data observer drops
     * any popup whose config id is already in here.
     */
    public List<Integer> ListTaskId = new ArrayList<>();
    /**
     * Index of the selected page. It starts at 0 and is written by onCreate, initView,
     * onPageSelected, onTabClick and jumpTab; the guide, update and floating-entry logic all read
     * it.
     */
    private int currentPosition;

    @BindView(R2.id.vp_main)
    NoScrollViewPager mViewPager;

    @BindView(R2.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R2.id.tab_divide)
    View mTabDivide;

    @BindView(R2.id.fl_balance)
    RelativeLayout mFlBalance;

    /**
     * These route extras are set only by ARouter.getInstance().inject(this) in onCreate and are
     * null before that call.
     */
    @Autowired(name = "ad_key")
    public String adKey;

    /**
     * Parsed only when a SerializationService exists; otherwise it stays null and openSplashAd
     * shows nothing.
     */
    @Autowired(name = "splash_ad")
    public RozAdBean openAdItem;



    @Autowired(name = "qrParameter")
    public String mQRParameter;

    @BindView(R2.id.main_marquee)
    MarqueeView mMarqueeView;

    @BindView(R2.id.tv_home_search)
    TextView mTvHomeSearch;
    /**
     * Hot search words shared with the marquee and the search route; the search-data observer
     * refills this same list in place.
     */
    private List<String> mHotKeyList;

    private List<BaseFragment> fragmentList;
    private ArrayList<a_2> tabs;
    private MainViewModel mMainViewModel;
    /**
     * Set by gotoNewBindMethod when a referral code arrives while the user is logged out. The next
     * login_success_award event uses it to bind the code instead of showing the login dialog.
     */
    private boolean isParentInvite;
    /**
     * True when that referral came from the diwali source; it is passed to AwardHelper.b as "1".
     */
    private boolean isHolidayActive;
    private Unbinder unbinder;

    @BindView(R2.id.iv_game_hot)
    ImageView ivGameHot;

    @BindView(R2.id.iv_floating_entry)
    ImageView mIvFloatingEntry;

    /**
     * Last list delivered by getFloatingEntry; showFloatingEntry and the entry's click handler
     * read it. It is null until the first result arrives.
     */
    private List<FloatingEntryBean> mFloatingList;

    @BindView(R2.id.ad_container)
    FrameLayout mAdContainer;

    @BindView(R2.id.ad_container_father)
    RelativeLayout mAdContainerFather;

    /**
     * Subtitle inside the exit dialog. showAdDialog assigns it, and an ad_impression event of type
     * 6 makes it visible.
     */
    private TextView mADSubtitle;

    @BindView(R2.id.iv_lang_head)
    ImageView mIvLangHead;
    @BindView(R2.id.iv_search)
    ImageView mIvSearch;
    @BindView(R2.id.ll_lang)
    RelativeLayout mLLLang;
    @BindView(R2.id.fl_main_frame)
    FrameLayout mMainContainer;
    @BindView(R2.id.iv_check_in)
    ImageView mIVCheckIn;
    @BindView(R2.id.rl_check_in)
    RelativeLayout mCheckIn;
    /**
     * True for an instance created right after a language change; it blocks the getSwitch
     * observer's action.
     */
    private boolean langChangeNotify;
    /**
     * Link path from the DeepLinkUtils callback. It is forwarded to AwardHelper.b when a delayed
     * referral binding finishes after login.
     */
    private String mLinkPath;
    private long exitTime;
    private TabView guideGame;
    /**
     * TabViews for the news and game tabs, taken from the layout in initView so that showGuideMain
     * can highlight them.
     */
    private TabView guideHome;

    //区域设置
    private LocationViewModel locationViewModel;
    private y0 mTimerUtil;
    /**
     * Stay-time bookkeeping. mStartTime is reset in onResume and on each tab tap, and readDuration
     * reports the elapsed span for mCurrentTable, the last tapped tab. mCurrentTable stays null
     * until the first tab tap.
     */
    private long mStartTime;
    private long mEndTime;
    private a_2 mCurrentTable;

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * 再次点击当前tab时是否还需要刷新
     */
    private int earnMoneyTabRefreshTime = 1;
    /**
     * Refresh allowance per tab. Reselecting the earn, game or invite tab posts its refresh event
     * only while the counter is above 0, then sets it to 0; arriving at that tab from another tab
     * sets it back to 1. Example: with earn selected, two taps on earn give one refresh on the
     * first tap and nothing on the second.
     */
    private int gameTabRefreshTime = 1;
    private int inviteTabRefreshTime = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createFragment and openSplashAd, which read mQRParameter, openAdItem and
        // adKey.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.rozdhan_activity_main);
        // Views have to be bound before initView and the observers touch them.
        unbinder = ButterKnife.bind(this);
        // Only registers callbacks; the referral handling runs later, when they fire.
        initDeepLink();//处理跳转
        // The view model must exist before afterChangLang and initView, because both call into it.
        mMainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // CHANGE_LAN is set by changeLangAndFinish in the previous instance. If MAIN_LANG_CHANGE
        // is also set, initView later picks the news tab. If only CHANGE_LAN is set, the me tab is
        // chosen here and initView keeps it.
        if (Constants.CHANGE_LAN) {
            if (!Constants.MAIN_LANG_CHANGE) {
                currentPosition = TAB_ME_POSITION;
            }
            afterChangLang();
        }
        // Writes the default backup hosts first. The global-setting callback can only run after
        // this line, so a server list stored under the same key replaces these defaults.
        setBackUpHost();
        mMainViewModel.queryGlobalSetting(config -> {
            // Only non-blank server values override the H5 host constants; blank ones keep the
            // current values.
            if(StringUtils.isNotBlank(config.h5Host)){
                Constants.H5_HOST_BASE = config.h5Host;
            }
            if(StringUtils.isNotBlank(config.h5HostGame)){
                Constants.H5_HOST_GAME = config.h5HostGame;
            }
            if(StringUtils.isNotBlank(config.h5HostBackUpArrayV280)){
                // A malformed JSON array is reported through b.l and leaves the defaults from
                // setBackUpHost in place.
                try {
                    List<String> array = JSON.parseArray(config.h5HostBackUpArrayV280, String.class);
                    SharedPrefStrListUtil.putStrListValue(mContext,"sp_webview_backup_hosts_v280",array);
                }catch (Exception e){
                    new b.l().a(mContext).c("webview_host_switch_error","",e.getMessage());
                }

            }
            //赋值视频广告超时时长
            if(config.getVideoAdsTimeOutSec() != 0){
                // A zero timeout from the server counts as unset and keeps the previously saved
                // value.
                SharedPrefUtil.saveInt(mContext,"video_ad_time_out",config.getVideoAdsTimeOutSec());
            }
            com.solvivo.lib_common.h.c.a(mContext);
        });
        mMainViewModel.queryAwardSetting();
        mMainViewModel.searchData();
        asyncInit();
        initView();
        openSplashAd();
        addTestConfig();
        // shouldPush may call jumpTab, so it has to follow initView, which sets up the tabs and
        // the pager adapter.
        shouldPush();
        addAppNotificationDetectLog();
    }

    private void addAppNotificationDetectLog(){
        boolean isOpen = p0.c(mContext);
        // Logs app_notification_detect as "opened" or "closed", depending on the boolean from
        // p0.c.
        new b.l().a(mContext).c("app_notification_detect",isOpen?"opened":"closed","");
    }

    //保存webview备用host
    private void setBackUpHost() {
        // Channel 1000 gets two default hosts and every other channel gets three; the list fully
        // replaces whatever was stored under the key.
        List<String> hosts = new ArrayList<>();
        if (Constants.PUB_CHANEL.equals("1000")) {
            hosts.add("http://m.newsapp.example");
            hosts.add("http://cdn1.newsapp.example");
        } else {
            hosts.add("http://m.mi.newsapp.example");
            hosts.add("http://cdn2.newsapp.example");
            hosts.add("http://backup.m.mi.newsapp.example");
        }
        SharedPrefStrListUtil.putStrListValue(mContext, "sp_webview_backup_hosts_v280", hosts);
    }

    private void addTestConfig() {
        // Debug hooks chosen by DebugUtils. Stetho is looked up by reflection, so a build without
        // that class only logs the exception.
        if (DebugUtils.is111And222()) {
            try {
                DebugUtils.Logd("temp", "Stetho-initializeWithDefaults");
                Class.forName("com.facebook.stetho.Stetho").getMethod("initializeWithDefaults", Context.class)
                        .invoke(null, this);
            } catch (Exception e) {
                DebugUtils.Logd("temp", e.getMessage());
            }
        }
        if (DebugUtils.is111()) {
            PushData json = JSON.parseObject("{\"sourceId\":\"\",\"img\":\"http://img.newsapp.example/site_navig/da1b6b42b7b94221bc8c8251efcd8d51/award_checkin.png-144.webp\",\"ptype\":\"1\",\"title\":\"To Earn Money\",\"sroute\":\"-1\",\"url\":\"app://earnMoney?tid=task_407\",\"pushType\":0,\"tids\":\"1182ffe881864f8187d52c5b3bb19fd3\",\"atype\":\"19\",\"apushon\":\"1\",\"lang\":\"0\",\"pushon\":\"1\",\"order\":\"1\"}", PushData.class);
            // The sample push's order field is used as the PendingIntent request code, so
            // Integer.valueOf throws if it is not numeric.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
                    Integer.valueOf(json.getOrder()), getIntentTest(json),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            com.solvivo.lib_push.b pushExecute = new com.solvivo.lib_push.b(json, pendingIntent);
            pushExecute.b(mContext, false);
            pushExecute.a(mContext, false);
        }
        if (Constants.APP_VER.endsWith(".111")) {
        }else if (Constants.APP_VER.endsWith(".222")) {
        }
    }

    private void shouldPush() {
        // A push saved under push_data is replayed once: it is parsed, handed to the push handler
        // and then overwritten with an empty string, which isNotBlank rejects on the next start.
        String pushJson = SharedPrefUtil.getString(mContext, "push_data", null);
        if (StringUtils.isNotBlank(pushJson)) {
            com.solvivo.lib_common.e.a_2 pushBean = JSON.parseObject(pushJson, com.solvivo.lib_common.e.a_2.class);
            com.solvivo.lib_push.d.c.a(mContext, pushBean);
            SharedPrefUtil.saveString(mContext, "push_data", "");
        }
        // The earn_money_push flag is cleared before anything else so it acts only once; it also
        // sets hide_reward_popup and opens the earn tab.
        if (SharedPrefUtil.getBoolean(mContext, "earn_money_push", false)) {
            SharedPrefUtil.saveBoolean(mContext, "earn_money_push", false);
            SharedPrefUtil.saveBoolean(mContext, "hide_reward_popup", true);
            DebugUtils.Logd("push", "【Routers】-> shouldPush -> RX_TO_EARN_MONEY");
            jumpTab(TAB_AWARD_POSITION);
        }
    }

    private void openSplashAd() {
        // Shows the injected splash ad once, then clears it so that a second call in this instance
        // does nothing.
        if (openAdItem != null) {
            i.a(this,openAdItem,adKey,0);
            openAdItem = null;
        }
    }

    private void mock() {
    }

    private void asyncInit() {
        // These pref resets and ad setup calls run on the IO pool, off the main thread, so they
        // must not touch views. The f.a call is skipped while WEBSITE_AD_LOADED is true;
        // changeLangAndFinish clears that flag, so the next instance calls f.a again.
        BackgroundHandler.postForIoTasks(() -> {
            SharedPrefUtil.saveInt(this, "qr_delete_count", 0);
            SharedPrefUtil.saveFloat(mContext, "sp_stop_progress", 0f);
            SharedPrefUtil.saveInt(mContext, "localRotateStepTime", 0);
            SharedPrefUtil.saveLong(mContext, "full_screen_open_time", System.currentTimeMillis());

            i.b(this);
            i.a(this);

            new b.l().a(getApplicationContext()).a("lang","1");

            if (!Constants.WEBSITE_AD_LOADED) {
                f.a(this);
            }
        });
    }

    private void initView() {
        // createFragment must run before the tab list is built, because each tab takes its
        // fragment by TAB_* index.
        subscribeToModel();
        createFragment();
        tabs = new ArrayList<>();
        tabs.clear();
        tabs.add(new a_2(R.drawable.selector_news, R.string.news, fragmentList.get(TAB_PGC_POSITION), "tab_news"));
        tabs.add(new a_2(R.drawable.selector_earn, R.string.earn_money, fragmentList.get(TAB_AWARD_POSITION), "tab_earn"));
        tabs.add(new a_2(R.drawable.selector_game, R.string.game, fragmentList.get(TAB_GAME_POSITION), "tab_game"));
        a_2 inviteTab = new a_2(R.drawable.selector_invite, R.string.invite_tab, fragmentList.get(TAB_INVITE_POSITION), "tab_invite");
        tabs.add(inviteTab);
        tabs.add(new a_2(R.drawable.selector_me, R.string.me, fragmentList.get(TAB_ME_POSITION), "tab_me"));
        // sp_main_tabs_to_hide is checked with a substring test: any stored text containing
        // tab_invite sets the invite tab's d to false, and null or other text leaves it true.
        String str = SharedPrefUtil.getString(mContext, "sp_main_tabs_to_hide", null);
        inviteTab.d = true;   //默认显示
        if (str != null) {
            if (str.contains("tab_invite")) {
                inviteTab.d = false;
            }
        }
        // This activity is passed as the click listener, so taps on the tabs reach onTabClick.
        mTabLayout.a(tabs, this);

        guideHome = mTabLayout.a(TAB_PGC_POSITION);
        guideGame = mTabLayout.a(TAB_GAME_POSITION);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so all five fragments stay attached while switching, and
        // the objects in fragmentList are the ones the pager shows.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every real page change, including those caused by onTabClick and
                // jumpTab. It syncs the tab highlight, records the index, calls e.e().d(), posts
                // rx_youtube_release, then updates the floating entry and balance bar for the new
                // tab.
                mTabLayout.setCurrentTab(position);
                currentPosition = position;
                e.e().d();
                com.solvivo.lib_common.f.a_2.a().a(new c("rx_youtube_release"));
                if (position == TAB_ME_POSITION) {
                    MainActivity.this.guideMethod(0, "");
                }
                showFloatingEntry();
                updateBarStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Start tab choice: a me-tab index set in onCreate is kept. Otherwise a fresh language
        // change forces the news tab and clears MAIN_LANG_CHANGE so this happens once; else the
        // saved first_tab_position is used, with 1 (earn) as the default.
        if (currentPosition != TAB_ME_POSITION) {
            if(Constants.MAIN_LANG_CHANGE){
                currentPosition = TAB_PGC_POSITION;
                Constants.MAIN_LANG_CHANGE = false;
            }else{
                currentPosition = SharedPrefUtil.getInt(mContext, "first_tab_position", TAB_DEFAULT_POSITION);
            }
        }
        mTabLayout.setCurrentTab(currentPosition);
        mViewPager.setCurrentItem(currentPosition, false);

        // A single wrapped listener routes all five top-bar views to onClick.
        com.solvivo.lib_common.listener.a_2 clickListener = new com.solvivo.lib_common.listener.a_2(this);
        mIvLangHead.setOnClickListener(clickListener);
        mFlBalance.setOnClickListener(clickListener);
        mTvHomeSearch.setOnClickListener(clickListener);
        mMarqueeView.setOnClickListener(clickListener);
        mIVCheckIn.setOnClickListener(clickListener);

        mHotKeyList = new ArrayList<>();
        // The marquee receives this list object, and the search observer later refills the same
        // list.
        mMarqueeView.a(mHotKeyList);

        com.solvivo.lib_common.d.a_2.b(this);
    }

    private void createFragment() {
        fragmentList = new ArrayList<>();
        // Fragments are built from ARouter paths and added in TAB_* order. The award, game and
        // invite fragments receive the injected qrParameter.
        BaseFragment mainFragment = (BaseFragment) ARouter.getInstance().build("/rozdhan/fragment/main").navigation(this);
        BaseFragment awardWebFragment = (BaseFragment) ARouter.getInstance().build("/award/awardwebfragment")
                .withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment gameWebFragment = (BaseFragment) ARouter.getInstance().build("/game/gamewebfragment")
                .withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment inviteFragment = (BaseFragment) ARouter.getInstance().build("/award/InviteFragment").withString("qrParameter", mQRParameter).navigation(this);
        BaseFragment meNewFragment = (BaseFragment) ARouter.getInstance().build("/award/mefragment").navigation(this);
        fragmentList.add(mainFragment);
        fragmentList.add(awardWebFragment);
        fragmentList.add(gameWebFragment);
        fragmentList.add(inviteFragment);
        fragmentList.add(meNewFragment);
    }

    @Override
    public void onTabClick(a_2 tabItem) {
        // Any tab tap cancels a pending referral binding started by gotoNewBindMethod.
        isParentInvite = false;
        // The previous tab is read before currentPosition changes, so its stay time can still be
        // reported below.
        a_2 formerTab = tabs.get(currentPosition);
        int position = tabs.indexOf(tabItem);
        new b.l().a(mContext).b(tabItem.c);
        //关闭首页引导
        SharedPrefUtil.saveBoolean(mContext, "guide_main", false);

        // Position 1 equals TAB_DEFAULT_POSITION, so earn-tab taps report main_tab_earn. Game and
        // invite taps send no report here.
        if (position == MainActivity.TAB_DEFAULT_POSITION) {
            com.solvivo.lib_common.report.a_2.a_3 reportBuilder = com.solvivo.lib_common.report.a_2.b();
            reportBuilder.a("main_tab_earn");
            reportBuilder.a();
        } else if (position == MainActivity.TAB_PGC_POSITION) {
            com.solvivo.lib_common.report.a_2.a_3 reportBuilder = com.solvivo.lib_common.report.a_2.b();
            reportBuilder.a("main_tab_news");
            reportBuilder.a();
        } else if (position == MainActivity.TAB_ME_POSITION) {
            com.solvivo.lib_common.report.a_2.a_3 reportBuilder = com.solvivo.lib_common.report.a_2.b();
            reportBuilder.a("main_tab_me");
            reportBuilder.a();
        }
        // Reselecting the current tab: news always posts bottom_refresh, while earn, game and
        // invite post their event only while their counter is positive. Switching to another tab
        // calls onTabChange instead and re-arms the target tab's counter.
        if (currentPosition == position) {
            if (position == TAB_PGC_POSITION) {
                com.solvivo.lib_common.f.a_2.a().a(new c("bottom_refresh"));
            } else if (position == TAB_AWARD_POSITION && 0 < (earnMoneyTabRefreshTime)) {
                com.solvivo.lib_common.f.a_2.a().a(new c("bottom_award_refresh"));
                earnMoneyTabRefreshTime = 0;
            } else if (position == TAB_GAME_POSITION && 0 < (gameTabRefreshTime)) {
                com.solvivo.lib_common.f.a_2.a().a(new c("bottom_game_refresh"));
                gameTabRefreshTime = 0;
            } else if (position == TAB_INVITE_POSITION && 0 < (inviteTabRefreshTime)) {
                //分享tab刷新
                com.solvivo.lib_common.f.a_2.a().a(new c("bottom_invite_refresh"));
                inviteTabRefreshTime = 0;
            }
        } else {
            onTabChange(currentPosition, position);
            if (position == TAB_AWARD_POSITION) {
                earnMoneyTabRefreshTime = 1;
            } else if (position == TAB_GAME_POSITION) {
                gameTabRefreshTime = 1;
            } else if (position == TAB_INVITE_POSITION) {
                inviteTabRefreshTime = 1;
            }
        }
        mTabLayout.a(position).c();

        // Moving the pager fires onPageSelected, which also updates currentPosition. The field is
        // set here as well because reselecting the same page fires no page-change callback.
        mViewPager.setCurrentItem(position, false);
        currentPosition = position;
        // Opening the me tab while its dot shows clears only the TYPE_UPDATE state, then shows
        // whatever getRedDotState returns for that tab position.
        if (position == TAB_ME_POSITION && mTabLayout.a(TAB_ME_POSITION).getRedDotVisibility()) {
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_TAB_ME);
            mTabLayout.a(TAB_ME_POSITION).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
        }
        com.solvivo.lib_award.helper.b.c(mContext);

        //悬浮按钮需要重试时重新请求
        if (Constants.FLOATING_BUTTON_TRY_AGAIN) {
            // The floating entry is requested again only while FLOATING_BUTTON_TRY_AGAIN is set.
            mMainViewModel.initFloatingEntry();
        }
        //获取退出的时间
        this.mEndTime = System.currentTimeMillis();
        // Time since the last onResume or tab tap is reported for the tab being left, even when
        // the same tab is tapped again. Example: start 10,000 ms and end 25,500 ms give 15,500 ms.
        long stayTime = mEndTime - mStartTime;//切换tab收集数据
        readDuration(formerTab, stayTime);
        //获取进入的时间
        mStartTime = System.currentTimeMillis();
        this.mCurrentTable = tabItem;//定义全局变量接收当前的tab

        Constants.ISSHOWACTIVITYPOPU = true;

        //收起游戏热点
        if (TextUtils.equals(tabItem.c, "tab_game")){
            // Tapping the game tab hides the hot badge and saves show_game_hot as false; the
            // award-config observer checks that value before showing the badge again.
            ivGameHot.setVisibility(View.GONE);
            SharedPrefUtil.saveBoolean(mContext, "show_game_hot", false);
        }
    }


    @Override
    protected void onRxEvent(c event) {
        // Dispatches bus events by the name from event.b(); names not listed here are ignored.
        switch (event.b()) {
            case "bottom_refresh_c"://刷新成功
                // Stops the refresh indicator on tab 0 once the news list reports completion.
                mTabLayout.a(0).setRefreshing(false);
                break;
            case "logout"://登出
                // Logout raises the login red dot on the me tab, then calls the award helper's b.a
                // and the task helper's b().
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_LOGIN, true, RedDotHelper.POSITION_TAB_ME);
                mTabLayout.a(TAB_ME_POSITION).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
                com.solvivo.lib_award.helper.b.a(mContext);
                com.solvivo.lib_common.taskhelp.f.c().b();
                break;
            case "login_success_award"://登录成功
                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_LOGIN, false, RedDotHelper.POSITION_TAB_ME);
                mTabLayout.a(TAB_ME_POSITION).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
                // A pending referral from gotoNewBindMethod is finished here with the saved
                // parent_code, and the login dialog is skipped in that case.
                if (isParentInvite) {
                    isParentInvite = false;
                    String parentCode = SharedPrefUtil.getString(mContext, "parent_code", "");
                    if (!TextUtils.isEmpty(parentCode)) {
                        AwardHelper.b(mContext, parentCode, isHolidayActive ? "1" : "", mLinkPath, Constants.INVITE_FROM_AUTO, null);
                    }
                } else {
                    try {
                        // The payload is cast to User; a wrong type or a null payload throws, the
                        // exception is only printed, and no dialog appears.
                        User user = (User) event.d();
                        if (TextUtils.equals("1", user.getFLogin())) {
                            ShowLoginSuccessDialog(user.getTaskResultDTO(), getString(R.string.login_successfully));
                        } else {
                            ShowLoginSuccessDialog(user.getTaskResultDTO(), getString(R.string.al_received));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "rx_rozdhan_updata_app": //检测版本
                mMainViewModel.checkUpdate();
                break;
            case "award_refresh":
                com.solvivo.lib_award.helper.b.c(mContext);
                break;
            case "award_me_resume": //切到我tab
                // Both resume events hide the balance bar and call guideMethod with channel "2" or
                // "1". guideMethod goes further only when the stored guide_switch is 1.
                if (mFlBalance != null) {
                    mFlBalance.setVisibility(View.GONE);
                }
                MainActivity.this.guideMethod(1, "2");
                break;
            case "award_earn_resume": //切到赚钱tab
                if (mFlBalance != null) {
                    mFlBalance.setVisibility(View.GONE);
                }
                MainActivity.this.guideMethod(1, "1");
                break;
            case "ad_impression"://广告impression
                // Type 6 is the ad type that showAdDialog loads, so the exit dialog's subtitle
                // appears only after that ad reports an impression.
                if (event.e() == 6 && mADSubtitle != null) {
                    mADSubtitle.setVisibility(View.VISIBLE);
                }
                break;
            case "award_check_in":
            case "RX_TO_EARN_MONEY":
                // The event's string goes into the award fragment's mQRParameter before the
                // switch. The cast needs index 1 to hold an AwardWebFragment; the game case below
                // needs the same of index 2.
                AwardWebFragment awardWebFragment = ((AwardWebFragment) fragmentList.get(TAB_AWARD_POSITION));
                awardWebFragment.mQRParameter = event.a();
                DebugUtils.Logd("push", "【Routers】-> toMainActivity -> RX_TO_EARN_MONEY");
                jumpTab(TAB_AWARD_POSITION);
                break;
            case "RX_TO_ME_HOME"://切到我tab
                jumpTab(TAB_ME_POSITION);
                break;
            case "RX_TO_MAIN_HOME": //切到首页tab
                jumpTab(TAB_PGC_POSITION);
                break;
            case "RX_TO_GAME_CENTER": //切到游戏tab
                new b.l().a(this).b("p_game");
                ((GameWebFragment) fragmentList.get(TAB_GAME_POSITION)).mQRParameter = event.a();
                jumpTab(TAB_GAME_POSITION);
                break;
            case "RX_TO_MAIN_HOME_FOR_TIMER":
                showGuideListTimer();
                break;
            case "RX_GUIDE_MAIN_HOME":
                guideMethod(2, "");
                break;
            case "start_log_timer"://开启logger定时任务
                // Creates a task that flushes the exposed and offline-read logs, with 60000 ms
                // passed to y0 and to its a(). mTimerUtil keeps it so onDestroy can call a() on
                // it.
                mTimerUtil = new y0(60000L, new TimerTask() {
                    @Override
                    public void run() {
                        mMainViewModel.sendExposedLog();
                        mMainViewModel.sendOfflineReadLog();
                    }
                });
                mTimerUtil.a(60000L);
                break;
            case "ad_show_interstitial":
                // Shows an interstitial using the ad type from event.e() and the key from
                // event.a(); no container is passed.
                i.a(null, MainActivity.this, event.e(), event.a(), "", 0);
                break;
            case "RX_AD_CLOSE_NEW":
                if (mAdContainerFather != null) {
                    mAdContainerFather.setVisibility(View.GONE);
                }
                if (mAdContainer != null) {
                    mAdContainer.setVisibility(View.GONE);
                }
                break;
            case "RX_CHANGE_LANGUAGE":
                // A language change made elsewhere rebuilds the activity through the overridden
                // recreate below.
                recreate();
                break;
        }
    }

    private void ShowLoginSuccessDialog(TaskResultDTO taskResultDTO, String string) {
        // Without a task popup payload, the older alert layout shows only the message; otherwise
        // the new popup utility receives the whole task result.
        if (taskResultDTO == null || taskResultDTO.getTaskPopupDTO() == null) {
            //兜底方案，如果未拿到数据则显示老弹窗
            AwardTaskGuideAlert alert = new AwardTaskGuideAlert(MainActivity.this);
            alert.b(R.layout.award_guide_alert);
            alert.c(true);
            alert.a(string);
            alert.d(View.GONE);
            alert.c(View.GONE);
        } else {
            AwardNewGuidePopUtils.a(MainActivity.this, taskResultDTO,string, null);
        }
    }

    @Override
    public void recreate() {
        // Fragments are removed first so the recreated activity does not restore them alongside
        // the new ones createFragment builds. commitAllowingStateLoss avoids the exception a plain
        // commit throws once state is saved. The view model is also cleared before
        // super.recreate().
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        if (mMainViewModel != null) {
            mMainViewModel.clearViewModel();
        }
        super.recreate();
    }

    @Override
    public void onClick(View v) {
        // Taps on the marquee and on the search box both log h_s_click and open search with the
        // current hot words; the search box also sends a report.
        if (v.getId() == R.id.main_marquee) {
            b.l logBuilder = new b.l();
            logBuilder.a("h_s_click");
            logBuilder.a(mContext).a();
            com.solvivo.lib_common.router.a_2.a(mHotKeyList);
        } else if (v.getId() == R.id.iv_lang_head) {
            com.solvivo.lib_common.report.a_2.a_3 reportBuilder = com.solvivo.lib_common.report.a_2.b();
            reportBuilder.a("home_change_lang");
            reportBuilder.a();

            new b.l().a(mContext).a("main_lang","0");
            //启动语言切换弹窗
            LangChangeDialog dialog = new LangChangeDialog(this);
            dialog.b();
            dialog.a((view, bean) -> {
                String skinLang = LangUtils.getSkinLang(MainActivity.this);
                if (!TextUtils.equals(bean.getLang(), skinLang)) {
                    new b.l().a(mContext).a("main_lang","1");
                    syncLocalChannel(bean.getLang());
                }
                dialog.a();
            });
        } else if (v.getId() == R.id.fl_balance) {//回到顶部
            // The balance bar is shown only on the news tab; tapping it posts a scroll-to-top
            // event aimed at ArticleListFragment.
            com.solvivo.lib_common.f.a_2.a().a(new c("RX_SCROLL_TOP", "ArticleListFragment"));
        }else if (v.getId() == R.id.tv_home_search) {
            com.solvivo.lib_common.report.a_2.a_3 reportBuilder = com.solvivo.lib_common.report.a_2.b();
            reportBuilder.a("home_quick_search");
            reportBuilder.a();
            b.l logBuilder = new b.l();
            logBuilder.a("h_s_click");
            logBuilder.a(mContext).a();
            com.solvivo.lib_common.router.a_2.a(mHotKeyList);
        }else if (v.getId() == R.id.iv_check_in) { //checkIn
            b.l logBuilder = new b.l();
            logBuilder.a("home_check_in");
            logBuilder.a(mContext).a();
            jumpTab(TAB_AWARD_POSITION);
        }
    }

    private void onTabChange(int formerTab, int currentTab) {
        // Logs the switch and passes the new index to com.solvivo.lib_common.d.a_2.b.
        DebugUtils.Logd("popup","onTabChange:"+formerTab +":"+ currentTab);
        com.solvivo.lib_common.d.a_2.b(this, currentTab);
    }

    private void subscribeToModel() {
        mMainViewModel.getSearchData().observe(this, new LifecycleObserver<SearchBean>() {

            @Override
            protected void onDataChanged(@Nullable SearchBean searchBean) {
                // Search type 1 stores a browser URL and refreshes the marquee only for a
                // non-empty hot word list, so an empty list keeps the old words. Type 2 stores a
                // code. Any other type is only saved under SP_SEARCH_TYPE.
                if (searchBean != null) {
                    SharedPrefUtil.saveInt(mContext, "SP_SEARCH_TYPE", searchBean.getSearchType());
                    if (searchBean.getSearchType() == 1) {
                        Constants.BASE_BROWSER_URL = searchBean.getSearchContent();
                        if (mHotKeyList == null) {
                            mHotKeyList = new ArrayList<>();
                        }
                        if (searchBean.getHotWordList() != null && searchBean.getHotWordList().size() > 0) {
                            mHotKeyList.clear();
                            mHotKeyList.addAll(searchBean.getHotWordList());
                            mMarqueeView.a(mHotKeyList);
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
        mMainViewModel.getUpdateStatus().observe(this, new LifecycleObserver<UpdateResult>() {
            @Override
            protected void onDataChanged(@Nullable UpdateResult updateResult) {
                // Every outcome except the exit callback ends in com.solvivo.lib_common.d.a_2.a
                // with the current tab: a null result, upgrade types other than 2, 3 or 4, cancel,
                // confirm and errors. A null result returns before the me-tab red dot refresh at
                // the end.
                if (updateResult == null) {
                    com.solvivo.lib_common.d.a_2.a(MainActivity.this, currentPosition);
                    return;
                } else {
                    int type = updateResult.getUpgradeType();
                    if (type == 2 || type == 3 || type == 4) { //升级更新
                        UpdateHelper updateHelper = new UpdateHelper(mContext);
                        updateHelper.a(updateResult, new UpdateHelper.UpdateCallback() {
                            @Override
                            public void exit() {
                                // Exit finishes only this activity.
                                MainActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                                com.solvivo.lib_common.d.a_2.a(MainActivity.this, currentPosition);
                            }

                            @Override
                            public void onConfirm() {
                                com.solvivo.lib_common.d.a_2.a(MainActivity.this, currentPosition);
                            }
                        });
                    } else {
                        DebugUtils.Logd("popup","upgradeType is not proper,RX_GET_POPUP");
                        com.solvivo.lib_common.d.a_2.a(MainActivity.this, currentPosition);
                    }
                }
                mTabLayout.a(TAB_ME_POSITION).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_TAB_ME));
            }

            @Override
            protected void onError(Exception e) {
                com.solvivo.lib_common.d.a_2.a(MainActivity.this, currentPosition);
            }
        });

        mMainViewModel.getAwardInfo().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> data) {
                if (data != null && data.getData() != null) {
                    AwardMeUserBean bean = data.getData();
                    List<AwardMeUserBean.TaskListBean> list = bean.getTaskList();
                    if (!list.isEmpty()) { //保存余额
                        int totalScore = 0;
                        // The first task's score is stored as total_score, and it is written only
                        // when it changed.
                        totalScore = list.get(0).getScore();
                        if (totalScore != SharedPrefUtil.getInt(MainActivity.this.mContext, "total_score", 0)) {
                            SharedPrefUtil.saveInt(MainActivity.this.mContext, "total_score", totalScore);
                        }
                        SharedPrefUtil.saveInt(MainActivity.this.mContext, "award_shareScore", bean.getCheckInDto().getShareScore());
                        SharedPrefUtil.saveInt(MainActivity.this.mContext, "award_clickTotalScore", bean.getCheckInDto().getClickTotalScore());
                        SharedPrefUtil.saveInt(MainActivity.this.mContext, "award_clickLinkScore", bean.getCheckInDto().getClickLinkScore());
                        // guide_switch is taken from the server only while it is unset (-1). After
                        // that the stored value wins until showGuideListTimer resets it to -1.
                        if (SharedPrefUtil.getInt(MainActivity.this.mContext, "guide_switch", -1) == -1) {
                            SharedPrefUtil.saveInt(MainActivity.this.mContext, "guide_switch", bean.getIsPopup());
                        }
                    }
                    String number = bean.getContact();
                    int feedbackMsg = bean.getIsFeedBackMsg();
                    // showDots turns the feedback dot on only for value 1.
                    showDots(feedbackMsg);
                    if (!TextUtils.isEmpty(number)) {
                        if (!TextUtils.equals(number, SharedPrefUtil.getString(MainActivity.this.mContext, "whatapp_num", ""))) {
                            SharedPrefUtil.saveString(MainActivity.this.mContext, "whatapp_num", number);
                        }
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mMainViewModel.getSwitch().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean value) {
                // Acts only on a true value, and never in an instance started by a language
                // change.
                if (value != null && value && !langChangeNotify) {
                    com.solvivo.lib_award.helper.b.b(mContext);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mMainViewModel.getFloatingEntry().observe(this, new LifecycleObserver<List<FloatingEntryBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<FloatingEntryBean> bean) {
                mFloatingList = bean;
                //按钮点击
                mIvFloatingEntry.setOnClickListener(new com.solvivo.lib_common.listener.a_2(v -> {
                    com.solvivo.lib_common.report.a_2.a_3 reportBuilder = com.solvivo.lib_common.report.a_2.b();
                    reportBuilder.a("home_flyer");
                    reportBuilder.a();
                    // Opens the first entry whose scope equals the tab index plus one; for
                    // example, on the game tab (2) it opens the first entry with scope 3. With no
                    // match, the click only sends the report.
                    for (FloatingEntryBean entity : mFloatingList) {
                        //这里按钮点击 高亮tab是所在tab，点击也是所在tab
                        if (entity.getScope() == currentPosition + 1) {
                            mMainViewModel.gotoFloatingPage(MainActivity.this, entity, mCurrentTable);
                            break;
                        }
                    }
                }));
                showFloatingEntry();
            }

            @Override
            protected void onError(Exception e) {
                //获取悬浮广告报错，隐藏按钮
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        });

        mMainViewModel.getGuideData().observe(this, new LifecycleObserver<BaseEntity<AwardPopBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardPopBean> awardPopBeanBaseEntity) {
                // Four checks, in order: no payload, task finished, popup id already shown, or a
                // tab other than the popup's page. Any one of them drops the popup.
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
                //每个channel只会显示一次弹窗
                if (currentPosition != awardPopBean.getPagePosition()) {
                    return;
                }
                // The id is recorded before the alert shows, so later results for the same popup
                // are ignored while this activity lives.
                ListTaskId.add(popUpConfigBean.getId());
                AwardTaskGuideAlert alert = new AwardTaskGuideAlert(MainActivity.this);
                alert.d();
                alert.c(popUpConfigBean.getTitle());
                alert.a(false);
                alert.b(v -> {
                    new b.l().a(mContext).b("guid_dialog_cancel");
                    // Cancel closes the alert and turns off the me or earn guide flag, which
                    // guideMethod needs for later queries; onDestroy turns both flags back on.
                    alert.b();
                    if (awardPopBean.getPagePosition() == TAB_ME_POSITION) {
                        Constants.GUIDE_ME_DIALOG_SHOW = false;
                    } else {
                        Constants.GUIDE_EARN_DIALOG_SHOW = false;
                    }
                });
                alert.c(v -> {
                    alert.b();
                    new b.l().a(mContext).a("guid_dialog", "" + popUpConfigBean.getId());
                    // Jump type 1 uses fixed codes: "1" and "2" open routes, and "3" switches to
                    // the earn tab through the award_check_in event unless that tab is already
                    // selected. Type 2 passes jumpUrl to the router. Any other type only closes
                    // the alert.
                    if (popUpConfigBean.getJumpUrlType() == 1) {
                        if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "1")) {
                            com.solvivo.lib_common.router.a_2.a(MainActivity.this, 1);
                        } else if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "2")) {
                            com.solvivo.lib_common.router.a_2.a();
                        } else if (TextUtils.equals(popUpConfigBean.getJumpUrl(), "3")) {
                            if (MainActivity.this.currentPosition == MainActivity.TAB_AWARD_POSITION) {
                            } else {
                                //切换到赚钱tab
                                com.solvivo.lib_common.f.a_2.a().a(new c("award_check_in"));
                            }
                        }
                    } else if (popUpConfigBean.getJumpUrlType() == 2) {
                        com.solvivo.lib_common.router.a_2.a(popUpConfigBean.getJumpUrl(), popUpConfigBean.getJumpUrl());
                    }
                });
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        mMainViewModel.getAwardConfig().observe(this, new LifecycleObserver<AwardConfig>() {
            @Override
            protected void onDataChanged(@Nullable AwardConfig awardConfig) {
                // Nothing is saved unless openCheckTime is non-empty, so a config without it
                // leaves every stored value unchanged.
                if (awardConfig != null && !TextUtils.isEmpty(awardConfig.getOpenCheckTime())) {
                    //SP保存日历开始时间
                    SharedPrefUtil.saveString(mContext, "CALENDER_START_TIME", awardConfig.getOpenCheckTime());

                    SharedPrefUtil.saveInt(mContext,"AcPopupTimes",awardConfig.getActivityPopupTimes());

                    SharedPrefUtil.saveInt(mContext,"DiwaliPopupTimes",awardConfig.getIsActiveTime());

                    SharedPrefUtil.saveInt(mContext, "isFirstOpenCase", awardConfig.getIsFirstOpenCase());

                    boolean isShowHot = SharedPrefUtil.getBoolean(mContext, "show_game_hot", true);
                    boolean isNeedHot = x0.a(mContext, "show_game_hot_new_day");
                    // The game hot badge is shown when it was not dismissed, or when x0.a returns
                    // true for show_game_hot_new_day, and only if gameIconStatus is 1. It is never
                    // hidden here.
                    if((isShowHot || isNeedHot) && awardConfig.getGameIconStatus() == 1){
                        ivGameHot.setVisibility(View.VISIBLE);
                    }
                    //查询使用时长开关
                    SharedPrefUtil.saveInt(mContext, "SP_USE_TIME_OPEN", awardConfig.getUsingAppStatus());
                    com.solvivo.lib_common.taskhelp.f.c().a(true);
                    //判断下是否开启新服务
                    if (x0.a(mContext, "SP_SERVICE_USE_TIME_NEW")) {
                        // The use-time cache is emptied when x0.a returns true for
                        // SP_SERVICE_USE_TIME_NEW. It is then refilled from getSecondsList,
                        // between the task helper's a(true) and a() calls.
                        UseTimeTaskCache.getInstance(mContext).deleteAll();
                    }
                    //缓存使用时长任务列表
                    UseTimeTaskCache.getInstance(mContext).saveUseTimeTask(awardConfig.getSecondsList());
                    com.solvivo.lib_common.taskhelp.f.c().a();
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    public void changeLang(String oldLang, String newLang) {
        // Reports the language change without waiting for the outcome: the request runs on the IO
        // scheduler, and both success and failure are ignored.
        ApiClient.getService(mContext).langmode(LangUtils.getSkinLangCode(mContext), oldLang, newLang)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with RESULT_OK rebuilds the activity. Every result, this one included, is
        // also forwarded to the award fragment.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            recreate();
        }
        if (fragmentList != null && fragmentList.size() > 0 && fragmentList.get(TAB_AWARD_POSITION) != null) {
            fragmentList.get(TAB_AWARD_POSITION).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves fragmentList directly, so a pager page index equals its TAB_* index.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the list return null; since getCount equals the list size, the pager
            // does not ask for them.
            if (position < fragmentList.size()) {
                return fragmentList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    private void exitApp() {
        //后台记录退出
        new b.l().a(getApplicationContext()).b("exit");
        com.solvivo.lib_common.d.a_2.a.clear();
        // On the first exit only (firstin still true), a launcher shortcut is requested when
        // hasShortcut finds none. firstin is then set to false whether or not a shortcut was
        // added.
        if (SharedPrefUtil.getBoolean(getApplicationContext(), "firstin", true)) {
            //如果没有就添加一个新的快捷方式，并于SP中修改全局标志存在
            if (!hasShortcut()) {
                addShortcut(getResources().getString(R.string.app_name));
            }
            SharedPrefUtil.saveBoolean(getApplicationContext(), "firstin", false);
        }
        //退出App释放Context避免内存泄露
        removeInputMethodManagerContext();
        Log.d("temp", "正逐步退出容器内所有Activity");
        // Each activity in activityLinkedList is finished; nothing here ends the process.
        for (Activity activity : activityLinkedList) {
            activity.finish();
        }
    }

    private void removeInputMethodManagerContext() {
        try {
            // Reflects into three hidden InputMethodManager fields and nulls each one only when it
            // holds a view whose context is this activity. Any failure, such as a field missing on
            // a platform version, lands in the catch, and the exit continues.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Field mCurRootView = inputMethodManager.getClass().getDeclaredField("mCurRootView");
            Field mNextServedView = inputMethodManager.getClass().getDeclaredField("mNextServedView");
            Field mServedView = inputMethodManager.getClass().getDeclaredField("mServedView");

            mCurRootView.setAccessible(true);
            mNextServedView.setAccessible(true);
            mServedView.setAccessible(true);

            View mCurRootViewObj = (View) mCurRootView.get(inputMethodManager);
            if (mCurRootViewObj != null &&
                    mCurRootViewObj.getContext() == this) {
                mCurRootView.set(inputMethodManager, null);
            }

            View mNextServedViewObj = (View) mNextServedView.get(inputMethodManager);
            if (mNextServedViewObj != null &&
                    mNextServedViewObj.getContext() == this) {
                mNextServedView.set(inputMethodManager, null);
            }

            View mServedViewObj = (View) mServedView.get(inputMethodManager);
            if (mServedViewObj != null &&
                    mServedViewObj.getContext() == this) {
                mServedView.set(inputMethodManager, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // rx_back_press is posted for every key press, not only back.
        com.solvivo.lib_common.f.a_2.a().a(new c("rx_back_press"));
        // Back is always consumed, and the exit dialog opens unless e.e().b() returns true. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!e.e().b()) {
                showAdDialog();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void gotoNewBindMethod(String parentCode, String fromPath) {
        // Empty or null codes are ignored. The code is saved even for a logged-in user, but
        // nothing more happens then. When logged out, the flag makes the next login_success_award
        // event finish the binding.
        if (TextUtils.isEmpty(parentCode)) {
            return;
        }
        //保存邀请码
        SharedPrefUtil.saveString(mContext, "parent_code", parentCode);
        if (!UserAccountManager.c().a(mContext)) {
            isParentInvite = true;
            // The diwali source opens an H5 page built from H5_HOST plus the path and sets the
            // holiday flag. Other sources open the a_2.a route with request code 101 and this
            // activity's class name.
            if (TextUtils.equals(fromPath, "diwali")) {
                isHolidayActive = true;
                com.solvivo.lib_common.router.a_2.a(Constants.H5_HOST + fromPath, fromPath);
            } else {
                com.solvivo.lib_common.router.a_2.a(this,
                        101, MainActivity.class.getName(), com.solvivo.lib_common.router.a_2.b);
            }
        }
    }

    //引导开关与当前场景一致时才显示引导
    private void guideMethod(int guideType, String channel) {
        // Guides need UserAccountManager.c().a to be true and guideType to equal the stored
        // guide_switch. Example: award_earn_resume calls (1, "1"); with guide_switch 1 and either
        // guide flag on, guide data for channel "1" and the current tab is queried. Switch 2 shows
        // the bottom guide and ignores the channel.
        if (!UserAccountManager.c().a(mContext)) {
            return;
        }
        int guideSwitch = SharedPrefUtil.getInt(mContext, "guide_switch", -1);
        if (guideType != guideSwitch) {
            return;
        }
        if (guideSwitch == 1) {
            if (!TextUtils.isEmpty(channel) && (Constants.GUIDE_EARN_DIALOG_SHOW || Constants.GUIDE_ME_DIALOG_SHOW)) {
                mMainViewModel.queryGuideData(channel, currentPosition);
            }
        } else if (guideSwitch == 2) {
            showGuideMain();
        }
    }

    private void initDeepLink() {
        // Two sources feed the same binding. The DeepLinkUtils callback also records the link path
        // and sets sp_bind_invite_relationship. For Facebook's deferred app link, the query
        // parameters are logged as dl_first before binding.
        DeepLinkUtils.a(this, (parentCode, fromPath, linkPath) -> {
            mLinkPath = linkPath;
            DebugUtils.Logd("popup","【MainActivity】->initDeepLink->SP_BIND_INVITE_RELATIONSHIP");
            SharedPrefUtil.saveBoolean(mContext, "sp_bind_invite_relationship", true);
            gotoNewBindMethod(parentCode, fromPath);
        });
        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
            if (appLinkData != null) {
                /**以下为 Facebook 深度连接方式（非 App Links 方式）**/
                Uri targetUri = appLinkData.getTargetUri();
                // A link data object without a target URI is skipped.
                if (targetUri != null) {
                    String parentCode = targetUri.getQueryParameter("inviteCode");
                    String fromPath = targetUri.getQueryParameter("source");
                    String infoId = targetUri.getQueryParameter("fromid");
                    String atype = targetUri.getQueryParameter("atype");
                    String linkPath = targetUri.getQueryParameter("linkPath");
                    b.l reportBuilder = new b.l();
                    reportBuilder.a(this).a("dl_first",fromPath,parentCode,infoId,atype,linkPath);
                    gotoNewBindMethod(parentCode, fromPath);
                }
            }
        });
    }

    private void addShortcut(String shortCutName) {
        Intent shortcutIntent = new Intent(Constants.ACTION_ADD_SHORTCUT);
        // Legacy launcher shortcut broadcast: duplicate false asks the launcher not to add a
        // second copy, and the shortcut opens SplashActivity through a MAIN launcher intent.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(MainActivity.this, R.mipmap.icon));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(MainActivity.this, SplashActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcutIntent);
    }

    private boolean hasShortcut() {
        boolean result = false;
        String title = null;
        title = getString(R.string.app_name).trim();
        final ContentResolver cr = getContentResolver();
        final String AUTHORITY = "com.android.launcher.settings";
        // Queries the launcher favorites provider for a row titled with the trimmed app name. A
        // null cursor counts as no shortcut, and a non-null cursor is always closed.
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        Cursor c = cr.query(CONTENT_URI, new String[]{"title",
                "iconResource"}, "title=?", new String[]{title}, null);
        if (c != null && c.getCount() > 0) {
            result = true;
        }
        if (c != null) {
            c.close();
        }
        return result;
    }

    private void showDots(int typefeedback) {

        // Only value 1 turns on the feedback dot and refreshes the me tab; other values just log,
        // which leaves any dot already shown in place.
        if (typefeedback == 1) {
            Log.d("Reddots", "main : " + typefeedback);
            RedDotHelper.setRedDotState(mContext, RedDotHelper.POSITION_FEEDBACK, true, RedDotHelper.POSITION_ME_TAB);
            mTabLayout.a(TAB_ME_POSITION).setRedDotVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_ME_TAB));
        } else {
            Log.d("Reddots", "main : " + typefeedback);
        }
    }

    //显示底部引导
    private void showGuideMain() {
        b.l reportBuilder = new b.l();
        reportBuilder.a(mContext).b("guid_new_shadow");

        // Builds a two-page guide tagged HOME_SHADOW that circles the news tab and then the game
        // tab, using the TabViews saved in initView, with a gap of 10 around each. Taps on page 0
        // and page 1 log different events.
        com.solvivo.lib_common.guide.core.c guide = com.solvivo.lib_common.c.a_2.a(this);
        guide.a(position -> {//引导层的拦截事件,点击到引导层的回调
            if (position == 0) {
                b.l reportBuilder2 = new b.l();
                reportBuilder2.a(mContext).b("guid_new_shadow_H");

            } else if (position == 1) {
                b.l reportBuilder2 = new b.l();
                reportBuilder2.a(mContext).b("guid_new_shadow_G");
            }
        });
        guide.a("HOME_SHADOW");//设置引导层的唯一标识
        com.solvivo.lib_common.guide.model.a_2 homePage = com.solvivo.lib_common.guide.model.a_2.u();//普通引导层
        homePage.a(10);//引导层背景色与目标view的四周的间隙
        homePage.a(R.layout.guide_home_shadow, new int[]{R.id.rl_guide});//引导层视图
        homePage.a(guideHome, HighLight.a_2.CIRCLE);//设置view在引导层显示为椭圆型
        guide.a(homePage);
        com.solvivo.lib_common.guide.model.a_2 gamePage = com.solvivo.lib_common.guide.model.a_2.u();//普通引导层
        gamePage.a(10);//引导层背景色与目标view的四周的间隙
        gamePage.a(R.layout.guide_game_shadow, new int[]{R.id.rl_guide});//引导层视图
        gamePage.a(guideGame, HighLight.a_2.CIRCLE);//设置view在引导层显示为椭圆型
        guide.a(gamePage);
        guide.a();//显示
    }

    //底部引导蒙层的引导条
    private void showGuideListTimer() {
        // Returns early while finishing. guide_switch goes back to -1 before the package check, so
        // the bottom guide is turned off even where the timer guide is not shown. The timer guide
        // appears only for the package named below, and sp_timer_task_guide_list is then set.
        if (this.isFinishing()){
            return;
        }
        //关闭引导蒙层方式
        SharedPrefUtil.saveInt(mContext, "guide_switch", -1);
        //仅在指定包名下显示
        if (!TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME)) {
            return;
        }
        com.solvivo.lib_common.guide.core.c guide = com.solvivo.lib_common.c.a_2.a(this);
        guide.a("read_article_list_timer_task");
        com.solvivo.lib_common.guide.model.a_2 timerPage = com.solvivo.lib_common.guide.model.a_2.u();//普通引导层
        timerPage.a(R.layout.rozdhan_guide_timer_list, new int[]{R.id.ll_guide});//引导层视图
        guide.a(timerPage);
        guide.a();//显示
        SharedPrefUtil.saveBoolean(mContext, "sp_timer_task_guide_list", true);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the log timer, flush exposed logs, call b.a_2.c().a(), save the
        // reported-news list, re-enable both guide flags for the next instance, then unbind views
        // before calling super.
        if (mTimerUtil != null) {
            mTimerUtil.a();
        }
        //Activity销毁时，提交未完成的埋点信息
        mMainViewModel.sendExposedLog();
        com.solvivo.lib_common.b.a_2.c().a();
        //保存已曝光新闻记录
        new ExposedRecordCache(getApplicationContext()).saveReportedNewsList(com.solvivo.lib_common.b.b.c().b());
        Constants.GUIDE_EARN_DIALOG_SHOW = true;
        Constants.GUIDE_ME_DIALOG_SHOW = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back path never finishes this activity, and onKeyDown
        // already consumes back. This only posts rx_youtube_quit_fullscreen when c1.b().a() is
        // true.
        if (c1.b().a()) {
            com.solvivo.lib_common.f.a_2.a().a(new c("rx_youtube_quit_fullscreen"));
        }
    }

    private Intent getIntentTest(PushData pushData) {
        // Copies the push fields into an explicit intent for NotificationReceiver, marked as
        // coming from FCM; only the debug push in addTestConfig uses it.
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
        intent.putExtra("pushFrom", Constants.PUSH_FROM_FCM);
        return intent;
    }

    private void showAdDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ad, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        LinearLayout mAdContainer = (LinearLayout) dialogView.findViewById(R.id.ad_container);
        // Loads ad type 6 into the dialog's container; its impression later reveals mADSubtitle
        // through the ad_impression event.
        com.solvivo.lib_mkit_advertise.i.a(mAdContainer, this, 6, 0);

        //定义按钮监听
        TextView btnOk = (TextView) dialogView.findViewById(R.id.btn_dialog_exit);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_dialog_cancel);
        mADSubtitle = (TextView) dialogView.findViewById(R.id.tv_subtitle);
        // Cancel keeps the user in the app on the earn tab. The exit button and the dialog's own
        // back key both run exitApp.
        btnCancel.setOnClickListener(v -> {
            b.l logBuilder = new b.l();
            logBuilder.a("home_continue_to_earn");
            logBuilder.a(mContext).a();
            dialog.dismiss();
            jumpTab(TAB_AWARD_POSITION);
        });
        btnOk.setOnClickListener(v -> {
            b.l logBuilder = new b.l();
            logBuilder.a("home_exit_button");
            logBuilder.a(mContext).a();
            dialog.dismiss();
            exitApp();
        });
        //返回键退出
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                exitApp();
                return true;
            }
            return false;
        });
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_exit_ads_bg);
        dialog.show();
        // The width is applied after show() and set to 95% of the display width; for example, 1080
        // px gives 1026.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the stay-time window that onPause or the next tab tap closes; checkAward below
        // runs on every resume.
        mStartTime = System.currentTimeMillis();
        d.b(this, "", true);
        updateBarStatus();
        mMainViewModel.checkAward();
    }

    @Override
    protected void onPause() {
        super.onPause();
        d.a(this, "", true);
        mEndTime = System.currentTimeMillis();
        long stayTime = mEndTime - mStartTime;
        // Before the first tab tap mCurrentTable is null, so time spent on the start tab is not
        // reported here.
        if (mCurrentTable != null) {
            readDuration(mCurrentTable, stayTime);
        }
    }

    private void updateBarStatus() {
        if (null != mFlBalance) {
            // The balance bar is visible only on the news tab; every other index hides it.
            if (currentPosition == TAB_AWARD_POSITION ||
                    currentPosition == TAB_ME_POSITION ||
                    currentPosition == TAB_INVITE_POSITION ||
                    currentPosition == TAB_GAME_POSITION) {
                mFlBalance.setVisibility(View.GONE);
            } else {
                mFlBalance.setVisibility(View.VISIBLE);
            }
        }
    }

    private void changeLangAndFinish(String newLang) {
        // In English skin mode this activity passes "en" to m0.d, while the application context
        // gets newLang. Both skin and content language are saved as newLang.
        if (LangUtils.isEnglishSkinMode(mContext)) {
            m0.d(this, "en");
        } else {
            m0.d(this, newLang);
        }
        LangUtils.saveSkinLang(mContext, newLang);
        LangUtils.saveContentLang(mContext, newLang);
        m0.d(getApplicationContext(), newLang);

        changeLang(LangUtils.getSkinLangCode(getApplicationContext()), LangUtils.getSkinLangCode(MainActivity.this));
        //语言切换到首页，刷新子页面
        Constants.CHANGE_LAN = true;
        // These flags are read by the new instance: CHANGE_LAN runs afterChangLang,
        // MAIN_LANG_CHANGE makes it land on the news tab, and WEBSITE_AD_LOADED false lets
        // asyncInit call f.a again.
        Constants.MAIN_LANG_CHANGE = true;
        Constants.WEBSITE_AD_LOADED = false;

        // A new MainActivity is started before this one finishes, with a custom transition.
        startActivity(new Intent(MainActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        finish();
    }

    private void afterChangLang() {
        // Clears CHANGE_LAN so the flag acts only once. langChangeNotify blocks the getSwitch
        // action, and both guide flags stay off until this instance's onDestroy.
        langChangeNotify = true;
        Constants.CHANGE_LAN = false;
        Constants.GUIDE_ME_DIALOG_SHOW = false;

        Constants.GUIDE_EARN_DIALOG_SHOW = false;
        com.solvivo.lib_award.helper.b.a(mContext);
        //刷新推送订阅主题
        mMainViewModel.initPushTopic();
        QuickReadManager.changLanguage(this);
    }

    private void jumpTab(Integer position) {
        // Does nothing before the views are bound. Unlike onTabClick, it skips reports, stay-time
        // logging and refresh counters; a real page change still triggers onPageSelected.
        if (mTabLayout == null || mViewPager == null) {
            return;
        }
        currentPosition = position;
        mTabLayout.setCurrentTab(currentPosition);
        mViewPager.setCurrentItem(currentPosition, false);
    }

    private void showFloatingEntry() {
        // Walks the list for a bean whose scope equals the current tab's flyer constant. The first
        // match is shown and ends the walk, and each non-matching bean before it hides the entry.
        // Example on the news tab with [earn flyer, home flyer]: the first hides the entry, the
        // second shows it. With no match the entry ends hidden; an empty list leaves it unchanged.
        if (mFloatingList == null || mFloatingList.size() <= 0) {
            return;
        }
        for (FloatingEntryBean bean : mFloatingList) {
            if (TAB_PGC_POSITION == currentPosition) {
                if (bean.getScope() == Constants.HOME_PAGE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (TAB_AWARD_POSITION == currentPosition) {
                if (bean.getScope() == Constants.EARN_MONEY_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (TAB_GAME_POSITION == currentPosition) {
                if (bean.getScope() == Constants.GAME_CENTRE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (TAB_INVITE_POSITION == currentPosition) {
                if (bean.getScope() == Constants.INVITE_PAGE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            } else if (TAB_ME_POSITION == currentPosition) {
                if (bean.getScope() == Constants.ME_PAGE_FLYER) {
                    showFlyer(bean);
                    return;
                }
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        }
    }

    public void showFlyer(FloatingEntryBean entity) {
        mIvFloatingEntry.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(entity.getLogo())) {
            // Logos ending in gif go through ImageLoader's c() and others through d(); an empty
            // logo keeps the previous image, but the view is still shown.
            if (entity.getLogo().endsWith("gif")) {
                com.solvivo.lib_common.ImageLoader.a_2.a(this).c(entity.getLogo(), mIvFloatingEntry);
            } else {
                com.solvivo.lib_common.ImageLoader.a_2.a(this).d(entity.getLogo(), mIvFloatingEntry);
            }
        }
    }

    private void syncLocalChannel(final String newlang) {
        String local = SharedPrefUtil.getString(mContext, "sp_local_city", null);
        // With a saved city, the switch waits for the city list in the new language. Without one,
        // or if the JSON parses to null, the switch happens at once.
        if (!TextUtils.isEmpty(local)) {
            final CityBean cityBean = new Gson().fromJson(local, CityBean.class);
            if (cityBean != null) {
                locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
                subscribeToModel(cityBean.getId(), newlang);
                locationViewModel.getCityList(LangUtils.getLangCode(newlang));
            } else {
                changeLangAndFinish(newlang);
            }
        } else {
            changeLangAndFinish(newlang);
        }

    }

    private void subscribeToModel(final int cityId, final String newlang) {

        locationViewModel.getCityListLiveData().observe(this, new Observer<List<CityBean>>() {
            @Override
            public void onChanged(List<CityBean> cityBeans) {
                // The saved city with the same id gets the new language and is stored again. An
                // empty list or no match skips that, and changeLangAndFinish runs in every case.
                if (cityBeans != null && cityBeans.size() > 0) {
                    for (CityBean bean : cityBeans) {
                        if (bean.getId() == cityId) {
                            bean.setLanguage(newlang);
                            SharedPrefUtil.saveString(mContext, "sp_local_city", JSON.toJSONString(bean));
                            break;
                        }
                    }
                }
                changeLangAndFinish(newlang);
            }
        });
    }

    private void readDuration(a_2 table, long time) {
        // Switches on the tab's key c and logs raw milliseconds through b.l. For news, earn and me
        // the report carries time / 1000; for example, 12,500 ms on tab_news logs 12500 and
        // reports 12. Keys not listed here, tab_invite among them, are not reported.
        switch (table.c) {
            case "tab_home":
                b.l logHome = new b.l();
                logHome.a(BaseApplication.getApplication()).a("home_stay", time);
                com.solvivo.lib_common.report.a_2.a_3 reportBuilder = com.solvivo.lib_common.report.a_2.b();
                reportBuilder.a("home_stay_time");
                reportBuilder.a("home_stay", time / 1000);
                reportBuilder.a();

                break;
            case "tab_earn":
                b.l logEarn = new b.l();
                logEarn.a(BaseApplication.getApplication()).a("earn_money_stay", time);
                com.solvivo.lib_common.report.a_2.a_3 reportBuilder1 = com.solvivo.lib_common.report.a_2.b();
                reportBuilder1.a("home_stay_time");
                reportBuilder1.a("earn_money_stay", time / 1000);
                reportBuilder1.a();
                break;
            case "tab_game":
                b.l logGame = new b.l();
                logGame.a(BaseApplication.getApplication()).a("game_stay", time);
                com.solvivo.lib_common.report.a_2.a_3 reportBuilder2 = com.solvivo.lib_common.report.a_2.b();
                reportBuilder2.a("home_stay_time");
                reportBuilder2.a("game_stay", time);
                reportBuilder2.a();
                break;
            case "tab_me":
                b.l logMe = new b.l();
                logMe.a(BaseApplication.getApplication()).a("me_stay", time);
                com.solvivo.lib_common.report.a_2.a_3 reportBuilder3 = com.solvivo.lib_common.report.a_2.b();
                reportBuilder3.a("home_stay_time");
                reportBuilder3.a("me_stay", time / 1000);
                reportBuilder3.a();
                break;
            case "tab_news":
                b.l logMain = new b.l();
                logMain.a(BaseApplication.getApplication()).a("new_stay", time);
                com.solvivo.lib_common.report.a_2.a_3 reportBuilder4 = com.solvivo.lib_common.report.a_2.b();
                reportBuilder4.a("home_stay_time");
                reportBuilder4.a("new_stay", time / 1000);
                reportBuilder4.a();
                break;
            default:
                break;
        }
    }
}
