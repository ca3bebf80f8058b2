/*
 * Backs the main screen. On construction it loads local channel data, checks the stored uid,
 * queues push, sync-account and update work on a background IO thread, and requests floating
 * entries. Each network request runs on RxJava's IO scheduler and delivers on the Android main
 * thread. Each request posts its result, or null, into a MutableLiveData that the screen reads
 * through a getter. Most subscriptions are gathered in one CompositeSubscription that onCleared
 * clears, which stops their pending callbacks. Floating-entry taps are routed by entry type and
 * reported with a location code derived from the tab.
 */
package com.box.module_rozdhan.viewmodel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.ChannelLoader;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.JsPreloader;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_keeplive.DaemonEnv;
import com.box.lib_keeplive.quickread.QuickReadManager;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_push.PushHelper;
import rx.subscriptions.CompositeSubscription;
import com.chartboost.heliumsdk.impl.b0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;

import rx.Subscription;

public class MainViewModel extends BaseViewModel {
    /**
     * Time in ms of the last accepted queryGuideData call. It starts at 0, so the first call
     * always passes the debounce check.
     */
    private long lastClickTime = 0;
    //事件订阅
    private CompositeSubscription mCompositeSubscription;
    private SettingRepository mSettingRepository;
    private UserDataRepository mUserDataRepository;
    private AwardRepository mAwardRepository;
    /**
     * Created lazily by sendExposedLog or sendOfflineReadLog, so it stays null until one of them
     * runs.
     */
    private PgcRepository mPgcRepository;
    private AdRepository mAdRepository;
    /**
     * Created lazily by sendOfflineReadLog the first time it is called.
     */
    private PgcDetailCache mPgcDetailCache;

    /**
     * Each LiveData below is written only by its matching request method and read through its
     * getter. The writes use setValue after observeOn, so they happen on the main thread.
     */
    private MutableLiveData<SearchBean> mSearchData;
    private MutableLiveData<UpdateResult> mUpdateStatus;
    private MutableLiveData<BaseEntity<AwardMeUserBean>> mAwardMeUserBean;
    private MutableLiveData<BaseEntity> mBindData;
    /**
     * Only ever set to true, by handleGlobalConfig, when awardTaskSwitch equals 1. A null or any
     * other value leaves it unset.
     */
    private MutableLiveData<Boolean> mAwardNotifySwitch;
    private MutableLiveData<List<FloatingEntryBean>> mFloatingEntry;
    private MutableLiveData<AwardConfig> mAwardConfig;
    private MutableLiveData<BaseEntity<AwardPopBean>> mGuideData;
    /**
     * Debounce window in ms for queryGuideData. A call arriving within 500 ms of the last accepted
     * one is dropped.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500; //消抖


    /**
     * The order matters here. The LiveData fields and repositories are created before checkUID,
     * AsyncInit and initFloatingEntry, because those start requests whose callbacks write to these
     * fields and use mSettingRepository.
     */
    public MainViewModel(@NonNull Application application) {
        super(application);
        mCompositeSubscription = new CompositeSubscription();

        mSearchData = new MutableLiveData<>();
        mUpdateStatus = new MutableLiveData<>();
        mAwardMeUserBean = new MutableLiveData<>();
        mBindData = new MutableLiveData<>();
        mAwardNotifySwitch = new MutableLiveData<>();
        mFloatingEntry = new MutableLiveData<>();
        mAwardConfig = new MutableLiveData<>();
        mGuideData = new MutableLiveData<>();

        mSettingRepository = new SettingRepository(mContext);
        mUserDataRepository = new UserDataRepository(mContext);
        mAwardRepository = new AwardRepository(mContext);
        mAdRepository = new AdRepository(mContext);
        ChannelLoader loader = new ChannelLoader(mContext);
        loader.initLocalChannelData();
        checkUID();
        // Moves push settings, push topics, sync-account registration and the update check onto a
        // background IO thread, so the constructor does not wait for them.
        AsyncInit();
        initFloatingEntry();


    }


    /**
     * Public wrapper around the protected onCleared. It lets a caller cancel pending subscriptions
     * and reset the bind and guide data directly.
     */
    public void clearViewModel() {
        onCleared();
    }


    private void AsyncInit() {
        BackgroundHandler.postForIoTasks(() -> initBackgroundTasks());
    }

    /**
     * Runs on the thread chosen by BackgroundHandler.postForIoTasks. The requests started here
     * still deliver their results on the main thread through observeOn.
     */
    private void initBackgroundTasks() {
        initPushSet();

        initPushTopic();
        registerSyn();
        checkUpdate();

    }

    /**
     * Callback for loadGlobalConfig. It starts the daemon service and raises the award switch. It
     * starts quick-read notices only below Android 13 (TIRAMISU), then hands the config to the
     * caller's listener. Because it calls setValue, it must be delivered on the main thread.
     */
    private void handleGlobalConfig(AppUtils.GlobalSettingListener globalSettingListener, GlobalConfig config) {
        DaemonEnv.startService(mContext);
        // The null check comes first because awardTaskSwitch is compared as a boxed value.
        // Comparing null with 1 would unbox it and throw.
        if (config.awardTaskSwitch != null) {
            if (config.awardTaskSwitch == 1) { //是否开启金币
                mAwardNotifySwitch.setValue(true);
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            QuickReadManager.initNotice(getApplication());
        }
        globalSettingListener.loadSuccess(config);
    }

    /**
     * Decides between a temporary uid and a real one. The stored uid defaults to "-1" when
     * missing. If it equals DEFAULT_UID or the current temp id, a new temp id is generated only
     * when the temp id is itself DEFAULT_UID. Otherwise the user config is sent once, guarded by
     * the isConfigUpdated flag.
     */
    private void checkUID() {
        String uid = SharedPrefUtil.getString(mContext, "uid", "-1");
        String tempId = CheckUtils.getTempId(mContext);
        if (uid.equals(Constants.DEFAULT_UID) || uid.equals(tempId)) {
            if (tempId.equals(Constants.DEFAULT_UID)) {
                //重新生成临时uid
                CheckUtils.generateTempId(mContext);
            }
        } else {
            //没有更新过配置，则执行用户配置信息的更新
            boolean isConfigUpdated = SharedPrefUtil.getBoolean(mContext, "isConfigUpdated", false);
            if (!isConfigUpdated) {
                updateUserConfig();
            }
        }
    }

    private void initJs() {
        JsPreloader.preloadJsConfig(mContext);
    }


    /**
     * Maps the stored push switch to "1" or "0"; the switch defaults to true when it was never
     * saved. Both callbacks are empty, so the server's answer has no effect here.
     */
    private void initPushSet() {
        boolean pushSwitch = SharedPrefUtil.getBoolean(mContext, "pushswitch", true);
        String pushSwitchTemp = "1";
        if (!pushSwitch) {
            pushSwitchTemp = "0";
        }
        Subscription subscription = mSettingRepository.pushSet(pushSwitchTemp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 注册同步账号并开启周期同步
     */
    private void registerSyn() {
        // Creates the sync account only when none of this type exists, so repeated launches add no
        // duplicates. It then marks the account syncable for the provider authority, turns on
        // automatic sync and schedules a periodic sync every 1200 seconds (20 minutes). Any
        // exception is caught and printed, so startup continues.
        try {
            AccountManager accountManager = (AccountManager) mContext.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = accountManager.getAccountsByType("videos.share.rozdhan");
            if (accounts.length <= 0) {
                Account account = new Account(Constants.APP_NAME, "videos.share.rozdhan");
                accountManager.addAccountExplicitly(account, null, null);
                // addPeriodicSync rejects a null extras Bundle, so an empty one is passed.
                Bundle bundle = new Bundle();
                ContentResolver.setIsSyncable(account, "videos.share.rozdhan.Provider", 1);
                ContentResolver.setSyncAutomatically(account, "videos.share.rozdhan.Provider", true);
                ContentResolver.addPeriodicSync(account, "videos.share.rozdhan.Provider", bundle, 1200L);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same 0/1 push flag as initPushSet. Only a successful response sets
     * isConfigUpdated, so after a failure checkUID tries again on the next construction.
     */
    private void updateUserConfig() {
        boolean pushSwitch = SharedPrefUtil.getBoolean(mContext, "pushswitch", true);
        String pushSwitchTemp = "1";
        if (!pushSwitch) {
            pushSwitchTemp = "0";
        }

        Subscription subscription = mSettingRepository.updateUserConfig(pushSwitchTemp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                        //成功后标识为已更新
                        SharedPrefUtil.saveBoolean(mContext, "isConfigUpdated", true);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Posts one of three outcomes to mBindData. On success it posts the server entity with its
     * message replaced by the bound phone number. A null or unsuccessful response gives a new
     * entity with succ false, and a failed request gives null, so observers can tell a rejection
     * from a request error.
     */
    public void bindPhone(String phone) {
        Subscription subscription = mUserDataRepository.bindPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity data) {
                        if (data != null && data.isSucc()) {
                            //绑定手机成功
                            data.setMsg(phone);
                            mBindData.setValue(data);
                        } else {
                            BaseEntity baseEntity = new BaseEntity();
                            baseEntity.setSucc(false);
                            mBindData.setValue(baseEntity);
                        }

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBindData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Posts the profile only when data is present and the status is 200. Any other response leaves
     * the previous value in place, while a failed request posts null.
     */
    public void checkAward() {
        Subscription subscription = mAwardRepository.getUserProFile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<AwardMeUserBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardMeUserBean> entity) {
                        if (entity.getData() != null && entity.getStatus() == 200) {
                            mAwardMeUserBean.setValue(entity);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mAwardMeUserBean.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<BaseEntity<AwardMeUserBean>> getAwardInfo() {
        return mAwardMeUserBean;
    }


    /**
     * Requests an update check with the "autocheck" argument and posts the inner UpdateResult, or
     * null on failure. Separately, the download_feedback preference is reset to "0" at once. The
     * equality test only skips a write when the value is already "0".
     */
    public void checkUpdate() {
        Subscription subscription = mSettingRepository.checkUpdate("autocheck")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> data) {
                        mUpdateStatus.setValue(data.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mUpdateStatus.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
        String feedbackState = SharedPrefUtil.getString(mContext, "download_feedback", "0");
        if (!feedbackState.equals("0")) {
            SharedPrefUtil.saveString(mContext, "download_feedback", "0");
        }

    }


    public MutableLiveData<UpdateResult> getUpdateStatus() {
        return mUpdateStatus;
    }



    public MutableLiveData<SearchBean> getSearchData() {
        return mSearchData;
    }

    public MutableLiveData<BaseEntity> getBindData() {
        return mBindData;
    }

    public MutableLiveData<Boolean> getSwitch() {
        return mAwardNotifySwitch;
    }

    public MutableLiveData<AwardConfig> getAwardConfig() {
        return mAwardConfig;
    }

    public MutableLiveData<BaseEntity<AwardPopBean>> getGuideData() {
        return mGuideData;
    }

    public MutableLiveData<List<FloatingEntryBean>> getFloatingEntry() {
        return mFloatingEntry;
    }




    /**
     * Only a non-empty entry list is posted, so an empty response keeps the old value. The global
     * FLOATING_BUTTON_TRY_AGAIN flag records whether the last attempt failed: any response clears
     * it and a failure sets it.
     */
    public void initFloatingEntry() {
        Subscription subscription = mSettingRepository.queryFloatingEntry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<FloatingEntryBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<FloatingEntryBean>> bean) {
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            mFloatingEntry.setValue(bean.getData());
                        }
                        Constants.FLOATING_BUTTON_TRY_AGAIN = false;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        //加载失败，重新请求
                        Constants.FLOATING_BUTTON_TRY_AGAIN = true;
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * FCM topic订阅
     */
    public void initPushTopic() {
        PushHelper.refreshTopics(mContext, Constants.PUSH_FROM_FCM);
    }



    /**
     * Clears the composite rather than unsubscribing it, so it still accepts new subscriptions if
     * the model is used again after clearViewModel. Bind and guide data are reset to null, so a
     * later observer does not receive an old result. It must run on the main thread because of
     * setValue.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeSubscription.clear();
        mBindData.setValue(null);
        mGuideData.setValue(null);
    }

    /**
     * 金币、活动、签到等开关信息
     */
    public void queryAwardSetting() {
        // Posts the config only when data exists and isSucc is true. Any other response, or a
        // failure, posts null.
        Subscription subscribe = mAwardRepository.getAwardConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<AwardConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardConfig> entity) {
                        if (entity.getData() != null && entity.isSucc()) {
                            mAwardConfig.setValue(entity.getData());
                        } else {
                            mAwardConfig.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mAwardConfig.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * GLOBAL_INITIALIZED is set as soon as loadGlobalConfig returns, whether or not the config
     * callback has run yet.
     */
    public void queryGlobalSetting(AppUtils.GlobalSettingListener globalSettingListener) {
        //读取全局配置
        AppUtils.loadGlobalConfig(mContext, config -> handleGlobalConfig(globalSettingListener, config));
        Constants.GLOBAL_INITIALIZED = true;
    }



    /**
     * A call within 500 ms of the last accepted one returns without a request. For example, with
     * the last call at 10,000 ms, a call at 10,300 gives 300 < 500 and is dropped. A call at
     * 10,600 passes and becomes the new baseline. PagePositionFunc writes pagePosition into the
     * popup data before observeOn moves it to the main thread.
     */
    public void queryGuideData(String page, int pagePosition) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentTime;
        Subscription subscribe = mAwardRepository.getGuidePop(page)
                .subscribeOn(Schedulers.io())
                .map(new PagePositionFunc(pagePosition))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<AwardPopBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardPopBean> entity) {

                        // Login is checked when the response arrives, not when the request is
                        // made. If the user logs out while the request is in flight, the popup is
                        // not posted.
                        UserAccountManager userAccountManager = UserAccountManager.getInstance();
                        if (!userAccountManager.isLoggedIn(mContext)) {
                            return;
                        }
                        if (entity.getData() != null && entity.getStatus() == 200) {
                            mGuideData.setValue(entity);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("onFailure", "onFailure: " + e.getMessage());
                    }
                });
        mCompositeSubscription.add(subscribe);


    }

    /**
     * 获取搜索数据
     */
    public void searchData() {
        // Posts the search data only for a non-null successful response. An unsuccessful response
        // leaves the old value, and a failed request posts null.
        Subscription subscription = mAdRepository.getSearchData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<SearchBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<SearchBean> data) {
                        if (data != null && data.isSucc()) {
                            mSearchData.setValue(data.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mSearchData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Takes the pending logs from b0.c().b() and sends them only when the list is non-empty. On
     * success it passes that same list to b0.c().g.
     */
    public void sendExposedLog() {
        if (this.mPgcRepository == null) {
            mPgcRepository = new PgcRepository(mContext);
        }
        List exposedLogs = b0.c().b();
        if (exposedLogs != null && exposedLogs.size() > 0) {
            mPgcRepository.sendExposedLogs(exposedLogs)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<Void>() {
                        @Override
                        protected void onResponse(Void data) {
                            b0.c().g(exposedLogs);
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
        }


    }

    /**
     * Returns early when the cached read logs are null or empty, so no repository is created
     * without need. Only a successful upload clears the cache; after a failure the logs stay for
     * the next call.
     */
    public void sendOfflineReadLog() {
        if (this.mPgcDetailCache == null) {
            mPgcDetailCache = new PgcDetailCache(mContext);
        }
        List<ReadLogBean> cacheLog = mPgcDetailCache.getReadLogCache();
        if (cacheLog == null || cacheLog.size() == 0) {
            return;
        }
        if (this.mPgcRepository == null) {
            mPgcRepository = new PgcRepository(mContext);
        }

        Subscription subscription = mPgcRepository.sendReadLogs(cacheLog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity entity) {
                        mPgcDetailCache.cleanReadLogCache();
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * 第三方登录后同步到服务器
     */
    public void syncWithServer(Activity activity, String method, String realName, String token, String gender) {
        // Both login callbacks are empty. The returned subscription is kept only so that onCleared
        // can cancel the login.
        Subscription subscription = UserAccountManager.getInstance().login(activity, method, realName, token, gender, null, null, new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User user) {
                //登录成功

            }

            @Override
            public void onFailure() {
                //登录失败

            }
        }, null);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 浮窗跳转
     *
     * @param floatingEntryBean
     */
    public void gotoFloatingPage(Activity activity, FloatingEntryBean floatingEntryBean, TabItem config) {
        // Opens the target of a floating entry according to its type and reports the click when a
        // tab is given. Type 2 shows an interactive ad. Type 4 opens the award web page with the
        // step-page title. Any other type opens nothing but can still be reported.
        int type = floatingEntryBean.getType();
        String url = floatingEntryBean.getUrl();
        String pageName = "";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase())) {
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    //自有 scheme 的 authority 目前不做处理
                    String authority = uri.getAuthority();
                }
            }
        }

        // Function code sent in the click report. It is 4 by default and 3 only for type 2, so a
        // type 1 entry is reported as "4".
        int funcCode = 4;
        switch (type) {
            // Types 1 and 3 read showType and pageName from the URL query. When showType is
            // "webview", both open the award web page. Otherwise type 1 opens a browser with
            // source "float_nav", while type 3 opens the URL from the activity.
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String showType = uri.getQueryParameter("showType");
                    // getQueryParameter returns null when pageName is absent, and that null is
                    // passed on as the page name.
                    pageName = uri.getQueryParameter("pageName");
                    if ("webview".equals(showType)) {
                        Routers.toAwardWebNoContext(floatingEntryBean.getUrl(), pageName);
                    } else {
                        Routers.openBrowser(url, "float_nav");
                    }
                }
                break;
            case 2:
                MkitAdManager.showInteractiveAd(activity, floatingEntryBean.getUrl(), false, null);
                funcCode = 3;
                break;
            case 3:
                if (!TextUtils.isEmpty(floatingEntryBean.getUrl())) {
                    Uri uri = Uri.parse(floatingEntryBean.getUrl());
                    final String showType = uri.getQueryParameter("showType");
                    pageName = uri.getQueryParameter("pageName");
                    if ("webview".equals(showType)) {
                        Routers.toAwardWebNoContext(floatingEntryBean.getUrl(), pageName);
                    } else {
                        Routers.openUrlFromActivity(activity, floatingEntryBean.getUrl());
                    }
                }
                break;
            case 4:
                Routers.toAwardWebNoContext(floatingEntryBean.getUrl(), "计步页面");
                break;
            default:
                break;
        }
        // When no tab config is given the click report is skipped, even though navigation has
        // already happened.
        if (config != null) {
            int location;
            // Maps the tab tag to a location code: game 39, home 33, me 38, earn 37. Any other tag
            // falls back to 33. config.tag must not be null, because switching on a null String
            // throws NullPointerException.
            switch (config.tag) {
                case "tab_game":
                    location = 39;
                    break;
                case "tab_home":
                    location = 33;
                    break;
                case "tab_me":
                    location = 38;
                    break;
                case "tab_earn":
                    location = 37;
                    break;
                default:
                    location = 33;
                    break;
            }
            // Builds the report from the function code, ad id, ad key, location and "0". For
            // example, a type 2 entry on tab_earn is reported with "3" and "37".
            JSONArray array = AdReportHelper.getInstance().collectInfo(String.valueOf(funcCode), floatingEntryBean.getAdId(), floatingEntryBean.getAdKey(), String.valueOf(location), "0");
            AdReportHelper.reportClick(mContext, array, floatingEntryBean.getAdId(), floatingEntryBean.getUrl(), null);
        }
    }
}
