/*
 * Hosts the earn-money web page in a DWebView and ties it to native features: custom-scheme links
 * from the page, methods on AwardJsBridge, and callHandler calls back into the page. Setup runs
 * once, from onViewCreated or lazyLoad, whichever first finds the view both created and visible.
 * initView builds the view models and their observers before initAwardView configures the WebView
 * and loads the URL. While a page loads, onPageStarted schedules a one-second timer that may start
 * a countdown and then fall back to showbackup; onPageFinished cancels it. Events reaching
 * onRxEvent open reward and ad popups, drive the loading dialog, reload or refresh the page, and
 * pass ad and offer-wall results to page script.
 */
package com.box.lib_award.view;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.ActivityPopup;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_award.viewmodel.AwardTaskViewModel;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.browser.BrowserOptionsUtils;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.loading.CountDownView;
import com.box.lib_common.popup.PopUpUtils;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CalendarReminderUtils;
import com.box.lib_common.utils.CoinUtils;
import com.box.lib_common.utils.DateUtils2;
import com.box.lib_common.utils.DensityUtils;
import com.box.lib_common.utils.NotificationUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.utils.WebUrlUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.CommonPopupWindow;
import com.box.lib_common.widget.ConfirmDialog;
import com.box.lib_common.widget.MarqueeView;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.listener.MintegralAdStatusListener;
import com.box.lib_social.share.ShareResultManager;
import com.chartboost.heliumsdk.impl.d2;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.t0;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Route(path = "/award/awardwebfragment")
public class AwardWebFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Appended to the app's files directory to form the WebView database path set in
     * initAwardView, giving filesDir plus "/webcache".
     */
    private final static String APP_CACAHE_DIRNAME = "/webcache";
    //----------------------award------------------------
    @BindView(R2.id.earn_money_web_view)
    DWebView webView;
    /**
     * Driven by AwardWebChromeClient.onProgressChanged. Its current value is also how the load
     * timer and the countdown decide whether the page is still loading: anything below 100 counts
     * as unfinished.
     */
    @BindView(R2.id.pb_h5)
    ProgressBar mProgressH5;
    @BindView(R2.id.btn_close_mar)
    ImageView mBtnCloseMar;
    @BindView(R2.id.rl_ma)
    FrameLayout mRlMa;
    @BindView(R2.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Shown only when a page is still under 100 percent one second after onPageStarted. When its
     * countdown ends with the page still unfinished, it is hidden and showbackup runs.
     */
    @BindView(R2.id.loading_countdown)
    CountDownView loading_countdown;

    /**
     * Shared with AwardWebChromeClient, AwardWebViewClient and the t0 calls, and hidden again by
     * the "bottom_award_refresh" event before a reload.
     */
    @BindView(R2.id.networkerrorid)
    LinearLayout networkErrorll;
    @BindView(R2.id.sv_login)
    RelativeLayout sv_login;
    @BindView(R2.id.iv_icon)
    ImageView iv_icon;
    @BindView(R2.id.iv_learn_more)
    ImageView mIvLearnMore;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.iv_user_header)
    ImageView ivUserHeader;
    /**
     * Clicks on this bar go through ClickListenerWrapper to onClick, which scrolls the page back
     * to the top.
     */
    @BindView(R2.id.fl_user_bar)
    FrameLayout flUserBar;

    /**
     * Computed by getEarnMoneyUrl in initView and refreshed on "bottom_award_refresh".
     * RX_TO_EARN_MONEY compares a freshly computed URL with it to decide whether a reload is
     * needed.
     */
    private String earnMoneyUrl;
    /**
     * Filled from the "rewards" query parameter of a checkinSDKAD link and read later by the
     * "showCheckinPopup" event, which parses it as an int for videoCoinsPopup.
     */
    private String mCoins;

    private AwardMeViewModel mViewModel;
    private AwardTaskViewModel mTaskViewModel;
    /**
     * Elapsed-realtime milliseconds of the last sendReward call that went through; sendReward
     * drops any call arriving within 1000 ms of it.
     */
    private long lastCallTime = 0;
    /**
     * Wall-clock milliseconds of the last custom-scheme link that was handled.
     * shouldOverrideUrlLoading swallows any such link arriving less than 500 ms later.
     */
    private long lastClickTime = 0;
    @BindView(R2.id.ad_container_float)
    LinearLayout adContainerFloat;

    // 悬浮广告只加载一次
    private int webLoad;

    /**
     * Injected by ARouter and handed to AwardJsBridge in string form as its "from" argument.
     */
    @Autowired()
    public int flagForm;

    @Autowired()
    public Object object;

    /**
     * Used only as the "adid" value in the adPopError reports of coinsPopup and videoCoinsPopup.
     * Locals named location in shouldOverrideUrlLoading and parseUrl shadow it.
     */
    @Autowired()
    public String location;

    /**
     * 扫码跳转的url
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;
    /**
     * Created in initView. Shown for ad locations that need a wait indicator and for
     * "Rx_start_loading". Dismissed on resume, on pause and by the stop or off-dialog events, each
     * time only if currently showing.
     */
    private Dialog mLoading;
    /**
     * Replaced on every onPageStarted. Cancelled by the next page start, by onPageFinished and by
     * its own task once that task runs, so at most one pending load check exists.
     */
    private Timer timer;
    private Fyber.Settings fyberSetting;
    /**
     * True from onPageStarted until onPageFinished. The timer task rechecks it on the main thread,
     * so a page that finishes in the gap between scheduling and running never shows the countdown.
     */
    private boolean pageStart;

    /**
     * Sets the shared ISSHOWACTIVITYPOPU flag back to true, which onPause clears. Within this
     * class it is the only place that re-enables the activity-popup request made in onVisible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.ISSHOWACTIVITYPOPU = true;
    }

    /**
     * Chrome client for the earn-money page. It tracks load progress in the progress bar, reveals
     * the WebView early and loads the floating ad once per fragment instance.
     */
    class AwardWebChromeClient extends com.chartboost.heliumsdk.impl.r0 {

        AwardWebChromeClient() {
            super(mContext, networkErrorll, webView);
        }

        /**
         * Returning true tells WebView the alert has been handled, so no native alert dialog is
         * shown for page script alerts.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            return super.onConsoleMessage(cmsg);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        /**
         * Trace for progress values 10, 40, 96, 100. At 40 a hidden WebView becomes visible. At 96
         * webLoad goes from 0 to 1 and the floating ad loads. At 100 the bar is hidden. A later
         * page reaching 96 loads no second ad, because webLoad is never reset.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (mProgressH5 != null) {
                if (progress == 100) {
                    mProgressH5.setProgress(progress);
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(progress);
                }
            }

            //加载30%就显示webview
            if (progress > 30 && webView != null && webView.getVisibility() == View.GONE) {
                webView.setVisibility(View.VISIBLE);
            }

            // 加载悬浮广告
            if (progress > 95 && webLoad < 1) {
                webLoad = webLoad + 1;
                MkitAdManager.loadAdView(adContainerFloat,mActivity,15,0);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Client that turns links from the page into native actions and runs the load-timeout
     * handling. It also passes page events and responses through CreativeInfoManager.
     */
    class AwardWebViewClient extends com.box.lib_award.helper.AwardWebViewClient {
        public AwardWebViewClient(Activity activity, int mode) {
            super(activity, networkErrorll, mode);
        }

        /**
         * Flow: rewrite the URL, let WebUrlUtils claim it, then handle links whose scheme is the
         * lower-cased app name and whose authority is non-empty. The showAdWithSDK branch returns
         * true to stop navigation. The other handled cases, and all other URLs, end in the
         * superclass method.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("wardwebview", url == null ? "" : url);
            Activity activity = getActivity();
            if (activity != null) {
                // Rewriting happens only while an activity is attached; otherwise the URL goes on
                // unchanged.
                url = CheckUtils.replace_packagename(CheckUtils.replace_gaid(url, activity.getApplicationContext()));
            }
            DebugUtils.Logd("roz_location", "AwardWebFragment url is " + (url == null ? "" : url));
            if (WebUrlUtils.handleUrlOverride(getActivity(), view, url)) {
                return true;
            }

            Uri uri = Uri.parse(url);
            if (Constants.APP_NAME.toLowerCase().equals(uri.getScheme())
                    && !TextUtils.isEmpty(uri.getAuthority())) {

                // 防止重复点击
                long curTime = System.currentTimeMillis();
                // Returning true here drops the second link of a double tap, for example links at
                // 1000 ms and 1300 ms, without handing it on.
                if (curTime - lastClickTime < 500) {
                    return true;
                }
                lastClickTime = curTime;

                // A link carrying showAd=1 also gets a k0 built with "ad_show_interstitial" and
                // 30, whatever its authority.
                if (TextUtils.equals(uri.getQueryParameter("showAd"), "1")) {
                    i0.a().b(new k0("ad_show_interstitial", "", 30));
                }

                switch (uri.getAuthority()) {
                    // Opens the native ad popup with the raw location and coins strings. Returning
                    // true keeps the WebView from loading the link.
                    case "showAdWithSDK": {
                        String location = uri.getQueryParameter("location");
                        String coins = uri.getQueryParameter("coins");
                        nativeAdsPopup(location, coins);
                        return true;
                    }

                    case "checkinSDKAD": {
                        String location = uri.getQueryParameter("location");
                        mCoins = uri.getQueryParameter("rewards");
                        if (location != null && !location.isEmpty() && !location.isEmpty()) {
                            int adLocation = Integer.parseInt(location);
                            // Only location 122 shows the loading dialog before the ad loads.
                            // Other check-in locations load without it. Either way the ad has no
                            // container and channel -1.
                            if (adLocation == 122) {
                                CoinUtils.showDialog(mLoading);
                            }

                            MkitAdManager.loadAdViewWithChannel(null, mActivity, adLocation, "", "", -1);
                        }
                        break;
                    }

                    // Unlike checkinSDKAD, every rewarded-video location shows the loading dialog
                    // first. onResume, onPause or a stop event dismisses it later.
                    case "rewardVideoTask": {
                        String location = uri.getQueryParameter("location");
                        if (location != null && !location.isEmpty() && !location.isEmpty()) {
                            int adLocation = Integer.parseInt(location);
                            CoinUtils.showDialog(mLoading);
                            MkitAdManager.loadAdViewWithChannel(null, mActivity, adLocation, "", "", -1);
                        }
                        break;
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Only one pending check exists at a time, because the previous timer is cancelled before
         * a new one is made. The task runs on the Timer's own thread, so all view work is moved to
         * the UI thread.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStart = true;

            DebugUtils.Logd("AwardWebFragment", "onPageStarted");
            // 1 秒后页面仍未加载完成则显示倒计时，倒计时结束仍未完成则显示备用页
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    DebugUtils.Logd("AwardWebFragment", "TimerTask:start");
                    if (mProgressH5 != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                }
                                if (mProgressH5 != null && mProgressH5.getProgress() < 100) {
                                    // The page finished after the task was scheduled, so no
                                    // countdown is shown.
                                    if (!pageStart) {
                                        return;
                                    }
                                    if (loading_countdown == null) {
                                        return;
                                    }
                                    loading_countdown.setVisibility(View.VISIBLE);
                                    DebugUtils.Logd("AwardWebFragment", "loading_countdown visible");
                                    loading_countdown.setCountdownTime(10);
                                    loading_countdown.startCountDown();
                                    // The listener is attached after startCountDown. When it
                                    // fires, progress is read again, so a page that reached 100
                                    // during the countdown keeps its content and no backup is
                                    // shown.
                                    loading_countdown.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
                                        @Override
                                        public void countDownFinished() {
                                            if (mProgressH5 != null) {
                                                DebugUtils.Logd("AwardWebFragment", "loading_countdown ending " + mProgressH5.getProgress());

                                                if (mProgressH5.getProgress() < 100) {
                                                    loading_countdown.setVisibility(View.GONE);
                                                    showbackup();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            };
            if (timer != null) {
                timer.schedule(task, 1000);
            }
        }

        /**
         * Ends the load-timeout state: clears pageStart, hides the countdown and cancels the
         * timer. It then reruns the atype-10 task query, which happens after every finished page
         * while that parameter is present.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("Chartboost|SafeDK: Execution> Lcom/box/lib_award/view/AwardWebFragment$p;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
            CreativeInfoManager.onWebViewPageFinished("com.chartboost", view, url);
            super.onPageFinished(view, url);
            pageStart = false;
            if (mProgressH5 != null) {
                DebugUtils.Logd("AwardWebFragment", "onPageFinished " + mProgressH5.getProgress());
            }
            if (loading_countdown != null) {
                loading_countdown.setVisibility(View.GONE);
            }

            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            getNotActivePushIcons();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            CreativeInfoManager.onResourceLoaded("com.chartboost", view, url);
        }

        /**
         * Both overloads take the superclass response and return whatever CreativeInfoManager
         * gives back for it.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.chartboost", webView, webResourceRequest, super.shouldInterceptRequest(webView, webResourceRequest));
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return CreativeInfoManager.onWebViewResponse("com.chartboost", url, super.shouldInterceptRequest(webView, url));
        }
    }

    /**
     * 展示活动弹框
     */
    private void activityPopup() {
        // The configured per-day limit defaults to 2 when unset here. activityPopupShow reads the
        // same key with a default of 0, so with the key absent the request is made but the limit
        // check there stops the popup (0 >= 0).
        int showTimes = SharedPrefUtil.getInt(mContext, "AcPopupTimes", 2);
        if (showTimes > 0 && mViewModel != null) {
            mViewModel.activityPopup();
        }
    }

    /**
     * 弹出活动弹框
     */
    private void activityPopupShow(ActivityPopup popup) {
        // Guards, in order: the user must be logged in; the first ever call only records the
        // first-open marker; a QR parameter with atype "10" skips the popup; finally the per-day
        // count must be below the configured limit.
        boolean loggedIn = UserAccountManager.getInstance().isLoggedIn(mContext);
        if (!loggedIn) {
            // 用户未登录
            return;
        }

        // Any non-zero value marks that the first open has happened, so the popup is skipped
        // exactly once, on the first call after install data is created.
        if (SharedPrefUtil.getInt(mContext, "isFirstOpenCase", 0) == 0) {
            SharedPrefUtil.saveInt(mContext, "isFirstOpenCase", 10086);
            return;
        }

        if (!TextUtils.isEmpty(mQRParameter)) {
            JSONObject jsonObject = JSON.parseObject(mQRParameter);
            String ptype = jsonObject.getString("atype");
            if (!TextUtils.isEmpty(ptype) && TextUtils.equals(ptype, "10")) {
                return;
            }
        }

        // 新的一天清空展示次数
        if (DateUtils2.checkDayChanged(mContext, "AcPopupNewDay")) {
            SharedPrefUtil.saveInt(mContext, "AcPopupCTimes", 0);
        }

        // 已经展示的次数
        int showConunt = SharedPrefUtil.getInt(mContext, "AcPopupCTimes", 0);
        // Trace with AcPopupTimes 2 on a new day: the count is reset to 0; the first popup stores
        // 1, the second stores 2, and a third call returns because 2 >= 2.
        int showTimes = SharedPrefUtil.getInt(mContext, "AcPopupTimes", 0);

        // 如果当天展示的次数已经大于设置多少次，直接返回不展示！
        if (showConunt >= showTimes) return;
        // 存储当天展示的次数
        SharedPrefUtil.saveInt(mContext, "AcPopupCTimes", ++showConunt);

        // 展示活动弹框
        AwardTaskGuideAlert awardTaskGuideAlert = new AwardTaskGuideAlert(getActivity());
        awardTaskGuideAlert.setLayoutRes(R.layout.popup_alert);
        awardTaskGuideAlert.showSized(false, 280, 368);
        awardTaskGuideAlert.setDialogCanceledOnTouchOutside(false);
        awardTaskGuideAlert.loadIconWithPlaceholder(getActivity(), popup.getImgUrl());

        TextView tvDec = (TextView) awardTaskGuideAlert.findDialogView(R.id.tv_dec);
        // Description, title and button text all come from this nested object; the image comes
        // from popup.getImgUrl, which the observer requires to be non-null.
        ActivityPopup.ActivityPopupDescDTOBean activityPopupDescDTOBean = popup.getActivityPopupDescDTO();
        tvDec.setText(activityPopupDescDTOBean.getDesc());

        TextView tvTitle = (TextView) awardTaskGuideAlert.findDialogView(R.id.tv_title);
        tvTitle.setText(activityPopupDescDTOBean.getTitle());

        // 按钮
        TextView tvButton = (TextView) awardTaskGuideAlert.findDialogView(R.id.tv_continue);
        tvButton.setText(activityPopupDescDTOBean.getButton_desc());

        //开启缩放动画
        startScaleBreathAnimation(awardTaskGuideAlert.findDialogView(R.id.tv_continue));

        // 关闭按钮点击事件
        awardTaskGuideAlert.setCloseOnClickListener(v -> onPopupCloseClick(popup, awardTaskGuideAlert, v));

        // 展示区域点击事件
        View.OnClickListener popupOnClickListener = v -> onPopupContentClick(popup, awardTaskGuideAlert, v);

        //设置展示区域点击事件
        awardTaskGuideAlert.findDialogView(R.id.iv).setOnClickListener(popupOnClickListener);

        //设置按钮点击事件
        awardTaskGuideAlert.setContinueOnClickListener(popupOnClickListener);
    }

    /**
     * 点击弹框关闭
     */
    private void onPopupCloseClick(ActivityPopup popup, AwardTaskGuideAlert awardTaskGuideAlert, View v) {
        // Sends the close action taken from the popup's own log data, then dismisses the dialog.
        ReportClient.Builder builder = new ReportClient.Builder();

        builder.setAct(popup.getLog().getClose());
        builder.build(mContext).sendBeanLog();

        awardTaskGuideAlert.dismissPopup();
    }

    /**
     * 点击弹框区域
     */
    private void onPopupContentClick(ActivityPopup popup, AwardTaskGuideAlert awardTaskGuideAlert, View v) {
        // earn money web view
        Routers.toAwardWebNoContext(
                Constants.H5_HOST + popup.getTargetUrl()
                , "活动弹屏：" + popup.getTargetUrl());

        // Navigation to Constants.H5_HOST plus the popup's target URL is started before the dialog
        // is dismissed and the click action is reported.
        awardTaskGuideAlert.dismissPopup();

        ReportClient.Builder builder = new ReportClient.Builder();

        builder.setAct(popup.getLog().getClick());
        builder.build(mContext).sendBeanLog();
    }

    /**
     * The View parameter is unused. It exists so the method fits View.OnClickListener as a method
     * reference in initAwardView.
     */
    private void hideMarquee(View v) {
        mRlMa.setVisibility(View.GONE);
    }

    /**
     * Returns Constants.EARN_MONEY unless the injected QR parameter is JSON with an "earnMoneyUrl"
     * key; the value's string form is used as is. For {"earnMoneyUrl":"u"} the result is "u", and
     * for {"atype":"10"} it is the default.
     */
    private String getEarnMoneyUrl() {
        if (StringUtils.isEmpty(mQRParameter)) {
            return Constants.EARN_MONEY;
        } else {
            JSONObject json = JSON.parseObject(mQRParameter);
            Object url = json.get("earnMoneyUrl");
            if (url != null) {
                return url.toString();
            } else {
                return Constants.EARN_MONEY;
            }
        }
    }

    /**
     * 跳转参数中 atype 为 10 时，查询对应任务的完成情况
     */
    private void getNotActivePushIcons() {
        // The catch keeps a malformed QR parameter from breaking onPageFinished, which calls this
        // after each finished page.
        if (!TextUtils.isEmpty(mQRParameter)) {
            try {
                JSONObject jsonObject = JSON.parseObject(mQRParameter);
                String ptype = jsonObject.getString("atype");
                if (!TextUtils.isEmpty(ptype) && TextUtils.equals(ptype, "10")) {
                    mViewModel.getTaskDone("33", "" , -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The context must be an Activity. Any other context fails the cast inside the try and only
     * prints a stack trace. The keyboard is hidden only when a focused view with a window token
     * exists.
     */
    public static void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (((Activity) context).getCurrentFocus() != null && ((Activity) context)
                    .getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after subscribeToModel, so the banner and user-info results requested first arrive at
     * registered observers. WebView settings are applied before loadUrl, and the same client
     * instance is shared with the JS bridge.
     */
    private void initAwardView() {
        sv_login.setVisibility(View.GONE);
        mViewModel.queryBannerList();
        mViewModel.getAwardUserInfo();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        //设置 缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        webView.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = mContext.getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;
        //设置数据库缓存路径
        webView.getSettings().setDatabasePath(cacheDirPath);

        // For that app name the WebView becomes transparent and shows a placeholder image until
        // page content draws over it.
        if (Constants.APP_NAME.equals(Constants.APP_NAME_ROZDHAN)) {
            webView.setBackgroundColor(0); // 设置背景色
            webView.setBackgroundColor(0x00);
            webView.setBackgroundResource(R.mipmap.earnmoney_placeholder_login);
        }

        mBtnCloseMar.setOnClickListener(this::hideMarquee);

        mIvLearnMore.setOnClickListener(v -> Routers.toAwardWebNoContext(Constants.ME_FAQ, "FAQ页面"));

        t0.b(mContext, networkErrorll);
        webView.disableJavascriptDialogBlock(true);
        webView.loadUrl(earnMoneyUrl);
        Log.d("award_fragment", earnMoneyUrl == null ? "" : earnMoneyUrl);
        webView.setWebChromeClient(new AwardWebChromeClient());

        // Passing the same client instance to AwardJsBridge lets the bridge work with the client
        // that handles this page's navigation.
        AwardWebViewClient awardWebViewClient = new AwardWebViewClient(mActivity, AwardWebViewClient.MODE_DEFAULT);
        webView.setWebViewClient(awardWebViewClient);
        webView.addJavascriptObject(new AwardJsBridge(mActivity, awardWebViewClient, webView, "" + flagForm), null);

        // setSafeBrowsingEnabled exists only from Android 8.0 (API 26), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
    }

    /**
     * Set by the page through AwardJsBridge.onPageFinish. onResume shows the first-run guide only
     * after the page has reported in.
     */
    private boolean isPageFinish = false;


    /**
     * Set at the start of initView. Both onViewCreated and lazyLoad check it, and nothing here
     * resets it, so setup runs once per fragment instance.
     */
    private boolean load;
    /**
     * Assigned only in initView, so it is null until setup has run. mContext is also set earlier,
     * in onViewCreated.
     */
    private Activity mActivity;
    private Context mContext;

    /**
     * Lets lazyLoad run setup only after views are bound, when visibility arrives after
     * onViewCreated.
     */
    private boolean viewCreated;

    /**
     * Reports the page resume under a name chosen by login state. For logged-in users it may show
     * the guide and restarts the offer-wall SDK. A loading dialog left open while another screen
     * was in front is dismissed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (UserAccountManager.getInstance().isLoggedIn(mContext)) {
            ReportChecks.onPageResume(mContext, "earn money 页面", false);
        } else {
            ReportChecks.onPageResume(mContext, "登录页面（注册）", false);
        }

        if (UserAccountManager.getInstance().isLoggedIn(mContext)) {

            if (isPageFinish) {
                showGuide();
            }


            if (UserAccountManager.getInstance().isLoggedIn(mContext)) {
                intializeFyber();
                reintializeAyetStuio();
            }
        }

        if (mLoading != null && mLoading.isShowing()) {
            CoinUtils.dismissDialog(mLoading);
        }

    }

    /**
     * Injection comes first so mQRParameter and flagForm are set before initView reads them. This
     * branch covers a fragment already visible when its view is created; lazyLoad covers
     * visibility that arrives later.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ARouter.getInstance().inject(this);

        mContext = getActivity();

        viewCreated = true;

        if (!load && isVisible) {
            DebugUtils.Logd("box_push", "【AwardWebFragment】->onViewCreated->initView");
            initView();
        }
        // Package-specific restyling of the user bar and marquee; it runs on every view creation,
        // independent of setup.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
            ivUserHeader.setVisibility(View.VISIBLE);
            flUserBar.setBackgroundColor(getResources().getColor(R.color.yellow_c1));
            marqueeView.setBackgroundColor(getResources().getColor(R.color.yellow_c1));
            mTvUserName.setText(getString(R.string.earn_money));
            mTvUserName.setTextColor(getResources().getColor(R.color.black_30));
        }
    }

    private Unbinder binder;
    /**
     * Views are bound before the superclass call, and the Unbinder is kept so onDestroyView can
     * release the bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_award_web, container, false);
        binder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Each time the fragment becomes visible it asks the page to refresh, builds a k0 with
     * "award_earn_resume", and requests the activity popup only while the shared flag is set.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        asyncRefresh();
        i0.a().b(new k0("award_earn_resume"));
        if (Constants.ISSHOWACTIVITYPOPU) activityPopup();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * A blank document is loaded and history cleared before the WebView is detached and destroyed.
     * Nulling the field turns later asyncRefresh and share-status calls into no-ops.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (binder != null) binder.unbind();
    }

    /**
     * The order matters: mActivity must be set before checkPush, which can open a popup with it.
     * earnMoneyUrl must exist before initAwardView loads it, and the view models must be observed
     * before initAwardView triggers their requests.
     */
    private void initView() {
        mContext = getActivity();
        mActivity = getActivity();
        load = true;
        DebugUtils.Logd("box_push", "【AwardWebFragment】->initView->checkPush");
        checkPush(mQRParameter);

        earnMoneyUrl = getEarnMoneyUrl();
        DebugUtils.Logd("box_push", "earn money url is "+earnMoneyUrl);

        mLoading = CoinUtils.createLoadingDialog(mActivity);
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        mTaskViewModel = ViewModelProviders.of(this).get(AwardTaskViewModel.class);

        AwardWebFragment.this.subscribeToModel();
        t0.e(mContext, webView, networkErrorll, Constants.EARN_MONEY_PAGE_ID);
        initAwardView();

        ClickListenerWrapper clickListenerWrapper = new ClickListenerWrapper(this);
        flUserBar.setOnClickListener(clickListenerWrapper);
    }

    /**
     * Starts the SDK with the app id, security token and the id from CheckUtils.getPID, then sets
     * that same id on the returned settings. onResume runs this on every resume of a logged-in
     * user.
     */
    private void intializeFyber() {
        Fyber builder =
                Fyber.with(Constants.FYBER_APP_ID, getActivity());
        builder.withUserId(CheckUtils.getPID(getActivity()));
        builder.withSecurityToken(Constants.FYBER_SECURITY_TOKEN);
        fyberSetting = builder.start();
        com.fyber.utils.FyberLogger.enableLogging(true);
        String id = CheckUtils.getPID(getActivity());
        fyberSetting.updateUserId(id);
    }

    public void reintializeAyetStuio() {
        // 目前不做任何处理
    }

    /**
     * A parameter with atype "14" opens a content popup from its "popupContent" and "popupUrl"
     * values before the base class handles the parameter. An empty parameter goes straight to the
     * base class.
     */
    @Override
    protected void checkPush(String qrParameter) {
        DebugUtils.Logd("box_push",
                String.format("【AwardWebFragment】-> checkPush -> mQRParameter is %s", JSON.toJSONString(qrParameter)));
        if (!StringUtils.isEmpty(qrParameter)) {
            JSONObject json = JSON.parseObject(qrParameter);
            Object atype = json.get("atype");
            if (atype != null && atype.toString().equals("14")) {
                PopUpUtils.showContentPopUp(mActivity, 1, json.get("popupContent").toString(),
                        json.get("popupUrl").toString());
            }
        }
        DebugUtils.Logd("box_push", "【AwardWebFragment】-> checkPush");
        super.checkPush(qrParameter);
    }

    /**
     * 弹出激励视频对应的自定义 弹框  奖励x coins， 约等于 ₹ x
     */
    public void coinsPopup(int coins) { //
        // Shows a full-screen reward popup with the coin count and an approximate rupee value.
        // Trace: 500 coins gives 500f / 250f = 2.0, shown as " ≈ ₹ 2.0 "; 100 coins gives 0.4. Any
        // exception while building it is reported as adPopError instead of being thrown.
        try {
            final CommonPopupWindow popupWindow = new CommonPopupWindow(getActivity());
            popupWindow.setContentLayout(R.layout.reward_ad_common_popup);
            popupWindow.showWithSize(DensityUtils.getScreenWidth(mContext),
                    DensityUtils.getScreenHeight(mContext));
            TextView tvRewardsCount = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_award_count);
            TextView tvRewardsRs = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_award_rs);
            TextView tvContinue = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_continue);
            TextView tvTaskDes = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_task_des);
            ImageView ivBottomClose = (ImageView) popupWindow.findView(com.box.lib_common.R.id.iv_close_bottom);
            FrameLayout flAdContainer = (FrameLayout) popupWindow.findView(com.box.lib_common.R.id.fl_ad_container);
            tvRewardsCount.setText("+" + coins + " " + getString(R.string.popup_coins));
            tvContinue.setVisibility(View.GONE);
            // The divisor is fixed at 250 in the code; changing it changes only the displayed
            // rupee estimate, not any reward.
            float exchangeRate = 250.0F;
            float fcoins = coins;
            tvRewardsRs.setText(" ≈ ₹ " + fcoins / exchangeRate + " ");
            flAdContainer.setVisibility(View.GONE);
            ivBottomClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismissWindow();
                }
            });
        } catch (Exception e) {
            ReportManager.ReportBuilder reportBuilder=ReportManager.builder();

            reportBuilder.setEvent("adPopError");
            reportBuilder.addParam("adid", location);
            reportBuilder.report();
        }
    }

    /**
     * The countdown is stored in the shared countDownTimer field, not started here. The
     * "ad_loaded" event starts it, so the close control unlocks five seconds after an ad loads.
     * Each popup of this kind overwrites the field, so only the latest popup's timer can be
     * started.
     */
    public void noSurveyAdsPopup(int loc_id, final String msg) {
        try {
            final AwardTaskGuideAlert popupWindow = new AwardTaskGuideAlert(getActivity());
            popupWindow.setLayoutRes(R.layout.layout_no_survey);
            popupWindow.showWithLayoutSize(DensityUtils.getScreenWidth(mContext),
                    DensityUtils.getScreenHeight(mContext));
            TextView tvOfferMessage = (TextView) popupWindow.findDialogView(R.id.tv_get_coins);
            tvOfferMessage.setText( msg);
            RelativeLayout rlContainer = (RelativeLayout) popupWindow.findDialogView(R.id.ad_container);
            final TextView tvTimer = (TextView) popupWindow.findDialogView(R.id.tv_timer);
            final ImageView ivCross = (ImageView) popupWindow.findDialogView(R.id.iv_cross);
            final View ivDefClose= popupWindow.findDialogView(R.id.iv_def_close);
            // Ticks show whole seconds by integer division, so 3200 ms left shows "3s". During
            // ticks the cross icon is hidden and the close view is not clickable; onFinish
            // reverses both.
            countDownTimer = new CountDownTimer(5000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if (ivCross != null) ivCross.setVisibility(View.GONE);

                    if (tvTimer != null) {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setText(millisUntilFinished / 1000 + "s");
                    }

                    if (ivDefClose != null) ivDefClose.setClickable(false);
                }

                @Override
                public void onFinish() {
                    if (ivDefClose != null) ivDefClose.setClickable(true);

                    if (ivCross != null) ivCross.setVisibility(View.VISIBLE);

                    if (tvTimer != null) tvTimer.setVisibility(View.GONE);
                }
            };
            int  adLocation = loc_id;
            // Location 0 means no ad is loaded into the popup.
            if (adLocation != 0) {
                MkitAdManager.loadAdViewWithChannel(rlContainer, getActivity(), adLocation, "", "", 0);
            }
            ivDefClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismissPopup();
                }
            });
        } catch (Exception e) {
            ReportManager.ReportBuilder reportBuilder=ReportManager.builder();

            reportBuilder.setEvent("adPopError");
            reportBuilder.addParam("adid", loc_id);
            reportBuilder.report();
        }
    }

    /**
     * Clearing ISSHOWACTIVITYPOPU here means that, after any pause, onVisible skips the
     * activity-popup request until onDestroy sets the flag again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (UserAccountManager.getInstance().isLoggedIn(mContext)) {
            ReportChecks.onPagePause(mContext, "earn money 页面", false);
        } else {
            ReportChecks.onPagePause(mContext, "登录页面（注册）", false);
        }

        Constants.ISSHOWACTIVITYPOPU = false;
        if (mLoading != null && mLoading.isShowing()) {
            CoinUtils.dismissDialog(mLoading);
        }
    }

    /**
     * Same five-second lock as noSurveyAdsPopup, but closing also opens coinsPopup with the given
     * coins. The close listener is wrapped in ClickListenerWrapper.
     */
    public void checkInPopUp(final int loc_id, final int coins) {
        try {
            final AwardTaskGuideAlert popupWindow = new AwardTaskGuideAlert(getActivity());
            popupWindow.setLayoutRes(R.layout.layout_ad_interstitial);
            popupWindow.showWithLayoutSize(DensityUtils.getScreenWidth(mContext),
                    DensityUtils.getScreenHeight(mContext));
            final RelativeLayout rlContainer = (RelativeLayout) popupWindow.findDialogView(R.id.ad_container);
            final TextView tvTimer = (TextView) popupWindow.findDialogView(R.id.tv_timer);
            final ImageView ivCross = (ImageView) popupWindow.findDialogView(R.id.iv_cross);
            final View ivDefClose= popupWindow.findDialogView(R.id.iv_def_close);
            countDownTimer = new CountDownTimer(5000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if (ivCross != null) ivCross.setVisibility(View.GONE);

                    if (tvTimer != null) {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setText(millisUntilFinished / 1000 + "s");
                    }

                    if (ivDefClose != null) ivDefClose.setClickable(false);
                }

                @Override
                public void onFinish() {
                    if (ivDefClose != null) ivDefClose.setClickable(true);

                    if (ivCross != null) ivCross.setVisibility(View.VISIBLE);

                    if (tvTimer != null) tvTimer.setVisibility(View.GONE);
                }
            };
           int  adLocation = loc_id;
            if (adLocation != 0) {
                MkitAdManager.loadAdViewWithChannel(rlContainer, getActivity(), adLocation, "", "", 0);
            }

            ivDefClose.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismissPopup();
                    coinsPopup(coins);
                }
            }));
        } catch (Exception e) {
            ReportManager.ReportBuilder reportBuilder=ReportManager.builder();

            reportBuilder.setEvent("adPopError");
            reportBuilder.addParam("adid", loc_id);
            reportBuilder.report();
        }
    }

    /**
     * native ads 弹 + 动态key
     */
    public void nativeAdsPopup(final String loc_id, final String coins) {
        // The coins string is shown verbatim and loc_id is parsed only when non-empty. A
        // non-numeric loc_id throws inside the try and is reported as adPopError with the raw
        // string.
        try {
            final AwardTaskGuideAlert awardTaskGuideAlert = new AwardTaskGuideAlert(getActivity());
            awardTaskGuideAlert.setLayoutRes(R.layout.ads_popup_layout);
            awardTaskGuideAlert.showWithLayoutSize(DensityUtils.getScreenWidth(mContext),
                    DensityUtils.getScreenHeight(mContext));
            TextView tvCoins = (TextView) awardTaskGuideAlert.findDialogView(R.id.tv_get_coins);
            tvCoins.setText("+" + coins + " " + getString(R.string.coins));
            RelativeLayout rlContainer = (RelativeLayout) awardTaskGuideAlert.findDialogView(R.id.ad_container);
            final TextView tvTimer = (TextView) awardTaskGuideAlert.findDialogView(R.id.tv_timer);
            final ImageView ivCross = (ImageView) awardTaskGuideAlert.findDialogView(R.id.iv_cross);
            final View ivDefClose= awardTaskGuideAlert.findDialogView(R.id.iv_def_close);
            countDownTimer = new CountDownTimer(5000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if (ivCross != null) ivCross.setVisibility(View.GONE);

                    if (tvTimer != null) {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setText(millisUntilFinished / 1000 + "s");
                    }

                    if (ivDefClose != null) ivDefClose.setClickable(false);
                }

                @Override
                public void onFinish() {
                    if (ivDefClose != null) ivDefClose.setClickable(true);

                    if (ivCross != null) ivCross.setVisibility(View.VISIBLE);

                    if (tvTimer != null) tvTimer.setVisibility(View.GONE);
                }
            };
            if (!TextUtils.isEmpty(loc_id)) {
                MkitAdManager.loadAdViewWithChannel(rlContainer, getActivity(), Integer.parseInt(loc_id), "", "", 0);
            }

            ivDefClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    awardTaskGuideAlert.dismissPopup();
                }
            });

        } catch (Exception e) {
            ReportManager.ReportBuilder reportBuilder=ReportManager.builder();

            reportBuilder.setEvent("adPopError");
            reportBuilder.addParam("adid", loc_id);
            reportBuilder.report();
        }
    }

    /**
     * 视频广告奖励Popup
     */
    private void videoCoinsPopup(final int coins) {
        // isShowingPopup blocks a second popup while one is open. It is cleared by the close
        // button or the "rx_back_press" event, so two quick "showCheckinPopup" events produce one
        // popup.
        try {
            if (!isShowingPopup) {
                Log.d("awardwebfragement", "coinspopu");
                isShowingPopup = true;
                final CommonPopupWindow popupWindow = new CommonPopupWindow(getActivity());
                popupWindow.setContentLayout(R.layout.reward_ad_common_popup);
                popupWindow.showWithSize(DensityUtils.getScreenWidth(mContext),
                        DensityUtils.getScreenHeight(mContext));
                TextView tvRewardsCount = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_award_count);
                TextView tvRewardsRs = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_award_rs);
                TextView tvContinue = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_continue);
                TextView tvTaskDes = (TextView) popupWindow.findView(com.box.lib_common.R.id.tv_task_des);
                ImageView ivBottomClose = (ImageView) popupWindow.findView(com.box.lib_common.R.id.iv_close_bottom);
                FrameLayout flAdContainer = (FrameLayout) popupWindow.findView(com.box.lib_common.R.id.fl_ad_container);
                tvRewardsCount.setText("+" + coins + " " + getString(R.string.popup_coins));
                tvContinue.setVisibility(View.GONE);
                float exchangeRate = 250.0F;
                float fcoins = coins;
                tvRewardsRs.setText(" ≈ ₹ " + fcoins / exchangeRate + " ");
                flAdContainer.setVisibility(View.GONE);
                ivBottomClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowingPopup = false;
                        popupWindow.dismissWindow();
                    }
                });
            }
        } catch (Exception e) {
            ReportManager.ReportBuilder reportBuilder=ReportManager.builder();

            reportBuilder.setEvent("adPopError");
            reportBuilder.addParam("adid", location);
            reportBuilder.report();
        }
    }

    private boolean isShowingPopup = false;

    /**
     * Callback for the offer-wall request made on "fyber_offerwall". An available wall starts its
     * intent, while a null intent is ignored. No offers, or a request error, opens the no-survey
     * popup at ad location 96.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onAdAvailable(Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
            if(intent==null){
                return;
            }else{
                startActivity(intent);
            }

        }

        @Override
        public void onAdNotAvailable(AdFormat response) {

            noSurveyAdsPopup(96, getResources().getString(R.string.no_survey_message));
        }

        @Override
        public void onRequestError(RequestError error) {
            noSurveyAdsPopup(96, getResources().getString(R.string.no_survey_message));
        }


    };

    /**
     * Only task status 1 opens the popup. Type 2 shows the formatted money string; any other type
     * shows the coin count, for example income 50 gives "+50 " followed by the coins label.
     */
    private void showTaskDonePopup(TaskDone map){
        TaskDone taskDone = map;

        if (taskDone != null && taskDone.getTaskStatus() == 1) {
            AwardTaskGuideAlert awardTaskGuideAlert = new AwardTaskGuideAlert(getActivity());
            awardTaskGuideAlert.setLayoutRes(R.layout.push_not_active_alert);
            awardTaskGuideAlert.show();
            awardTaskGuideAlert.setCloseOnClickListener(v -> awardTaskGuideAlert.dismissPopup());
            final String iconsTxt;
            if (taskDone.getType() == 2) { // 获得金额奖励
                iconsTxt = getString(R.string.get_re_notifi, taskDone.getStrIncome());
            } else {
                iconsTxt = "+"+taskDone.getIncome()+" "+getString(R.string.coins);
            }
            TextView textView = (TextView) awardTaskGuideAlert.findDialogView(R.id.tv_icons);
            textView.setText(iconsTxt);
        }

    }

    private void requestQuickReadTask() {
        String taskType = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);

        if (!TextUtils.isEmpty(taskType)) {
            mViewModel.getTaskDone(taskType);
        }

        QuickReadTaskRequest.getInstance().setOnTaskReadyListener(new QuickReadTaskRequest.OnTaskReadyListener() {

            @Override
            public void readyToShowChange(ViewGroup viewGroup) {

                showQuickReadAd(viewGroup);
            }
        });
    }

    private void showQuickReadAd(ViewGroup viewGroup) {
        // 清空跳转参数，避免重复处理
        mQRParameter = null;
        MkitAdManager.loadAdViewWithChannel(viewGroup, getActivity(), 55, "", "", 0);
    }

    /**
     * The window runs from the last accepted call. Calls at 10000 ms and 10500 ms send one reward,
     * and a call at 11100 ms sends a second.
     */
    private void sendReward(int location) {

        //防止多次点击
        if (SystemClock.elapsedRealtime() - lastCallTime < 1000) {
            return;
        }

        mTaskViewModel.sendReward(location);

        lastCallTime = SystemClock.elapsedRealtime();
    }

    /**
     * guide_main defaults to true and is cleared the first time a logged-in user passes here, so
     * the k0 built with "RX_GUIDE_MAIN_HOME" is created at most once while that preference exists.
     */
    private void showGuide() {
        if (SharedPrefUtil.getBoolean(mContext, "guide_main", true)) {

            if (UserAccountManager.getInstance().isLoggedIn(mContext) && SharedPrefUtil.getBoolean(mContext, "guide_main", true)) {
                SharedPrefUtil.saveBoolean(mContext, "guide_main", false);
                i0.a().b(new k0("RX_GUIDE_MAIN_HOME"));
            }
        }
    }

    /**
     * 展示Mintegral RewardedVideo
     *
     * @param context    上下文
     * @param adUnitID   广告位ID
     * @param userID     userID
     */
    private void showMintegralRewardedVideo(Context context, final String adUnitID, String userID) {
        d2 videoWrapper = new d2();
        videoWrapper.h(context, new MintegralAdStatusListener() {

            @Override
            public void clickView(String s, String s1) {
                ReportClient.Builder builder = new ReportClient.Builder();
                builder.setAct("ac_mintegral_click");

                builder.build(context).sendBeanLog();
            }

            @Override
            public void closeAd(String s, String s1) {
                ReportClient.Builder builder = new ReportClient.Builder();
                builder.setAct("ac_mintegral_close");

                builder.build(context).sendBeanLog();
            }

            @Override
            public void completeDownload(String s, String s1) {
                ReportClient.Builder builder = new ReportClient.Builder();
                builder.setAct("ac_mintegral_download");

                builder.build(context).sendBeanLog();
            }

            @Override
            public void completeShow(String s, String s1) {
                Log.d("taskMintegral", "completeShow");
                ReportClient.Builder builder = new ReportClient.Builder();
                builder.setAct("ac_mintegral_complete_show");

                builder.build(context).sendBeanLog();
                // 添加用户看过广告的次数
                mTaskViewModel.addMintegralAwardTimes();
            }

            @Override
            public void downloadError(String s, String s1, String s2) {


                ReportClient.Builder builder = new ReportClient.Builder();
                builder.setAct("ac_mintegral_download_err_" + s2);

                builder.build(context).sendBeanLog();
            }
        }, adUnitID, userID);
    }

    /**
     * Status 0 calls the page's "shareError" handler and 1 calls "shareSuccess". Any other status
     * is only logged, and nothing happens once the WebView is gone.
     */
    private void whatAppShareStatus(int status) {
        if (webView != null) {
            if (status == 0) {
                webView.callHandler("shareError", null, null);
            } else if (status == 1) {
                webView.callHandler("shareSuccess", null, null);
            }
            Log.d("whatAppShareStatus", "asyncRefresh: " + status);
        }
    }

    /**
     * Request code 256 is passed to ShareResultManager, whose status callback reaches the page
     * through whatAppShareStatus. Request code 106 builds a k0 named "Rx_offer_wall" carrying
     * "awaken" and true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtils.Logd("offerwall", "receive code " + requestCode);
        if (requestCode == 256) {
            ShareResultManager.getInstance().notifyShareResult(getActivity(), 1, resultCode, -1, "",
                    status -> whatAppShareStatus(status));
        }
        if (requestCode == 106) {
            i0.a().b(new k0("Rx_offer_wall", new Object[]{"awaken", Boolean.TRUE}));
        }
    }

    /**
     * The scroll is posted to the WebView's queue instead of run directly from the click.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.fl_user_bar) {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    scrollWebViewToTop();
                }
            });
        }
    }

    /**
     * Scrolls to the origin and reports the "scrollToBack" action.
     */
    private void scrollWebViewToTop() {

        webView.scrollTo(0, 0);
        ReportClient.Builder builder = new ReportClient.Builder();

        builder.setAct("scrollToBack");
        builder.build(mContext).sendBeanLog();
    }

    /**
     * Reached only when the load countdown ends with progress still below 100.
     */
    private void showbackup() {
        t0.g(mContext, networkErrorll, "network timeout");
    }

    /**
     * 执行缩放呼吸动画
     *
     * @param animView
     */
    private void startScaleBreathAnimation(View animView) {
        // Each view shrinks to 90 percent and back over one second. Repeat counts are set on each
        // child animator because AnimatorSet itself has no repeat setting.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(animView, "scaleX", 1.0f, 0.9f, 1.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(animView, "scaleY", 1.0f, 0.9f, 1.0f);
        objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);

        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * 订阅ViewModule的观察者
     */
    private void subscribeToModel() {

        // All observers use the fragment as lifecycle owner. The banner list shows the marquee
        // only when it has at least one entry, and empty or null lists leave it as it is.
        mViewModel.getBannerList().observe(this, new LifecycleObserver<List<String>>() {
            @Override
            protected void onDataChanged(@Nullable List<String> strings) {
                if (strings != null && strings.size() > 0) {
                    if (mRlMa != null) {
                        mRlMa.setVisibility(View.VISIBLE);
                        marqueeView.setData(strings);
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        // On the earn.money.cash package the bar shows the app name. Elsewhere the nickname is
        // shown only when logged in. The avatar is loaded with a placeholder in both cases.
        mViewModel.getMeUser().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> awardMeUserBeanBaseEntity) {
                if (awardMeUserBeanBaseEntity != null && awardMeUserBeanBaseEntity.getData() != null) {
                    AwardMeUserBean userBean = awardMeUserBeanBaseEntity.getData();

                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
                        mTvUserName.setText(getString(R.string.app_name));
                    } else {
                        if (UserAccountManager.getInstance().isLoggedIn(mContext)) {
                            mTvUserName.setText(userBean.getUser().getNickname());
                        }
                    }



                    ImageLoadRequest.with(mContext)
                            .load(userBean.getUser().getAvatar(), ivUserHeader, R.mipmap.me_ico_login);

                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mViewModel.getmTaskDone().observe(this, taskDone -> {

            showTaskDonePopup(taskDone);

        });

        // hide_reward_popup is a one-shot skip: when true it is cleared and the result popup is
        // suppressed once. The quick-read click is sent either way.
        mViewModel.getmQuickReadTask().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                if (SharedPrefUtil.getBoolean(mContext, "hide_reward_popup", false)) {
                    SharedPrefUtil.saveBoolean(mContext, "hide_reward_popup", false);
                } else {
                    QuickReadTaskRequest.getInstance().showTaskDone(taskDone, new AwardTaskGuideAlert(getActivity()));
                }

                mViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getTaskId(mQRParameter));
            }

            @Override
            protected void onError(Exception e) {
            }
        });


        // 活动弹框
        mViewModel.getActivityPopup().observe(this, new LifecycleObserver<ActivityPopup>() {
            // A popup without an image URL is ignored and never counted against the daily limit.
            @Override
            protected void onDataChanged(@Nullable ActivityPopup activityPopup) {
                if (activityPopup != null && activityPopup.getImgUrl() != null) {
                    activityPopupShow(activityPopup);
                }

            }

            @Override
            protected void onError(Exception e) {

            }
        });

        // 看过mintegral广告之后调取添加用户看过广告次数的接口成功
        mTaskViewModel.getMintegralData().observe(this, new LifecycleObserver<BaseEntity>() {

            // Only a successful result refreshes the page; null or failed results are logged and
            // dropped.
            @Override
            protected void onDataChanged(@Nullable BaseEntity baseEntity) {
                if (baseEntity == null || !baseEntity.isSucc()) {
                    Log.d("mintegral", "baseEntity == null || !baseEntity.isSucc()");
                    return;
                }

                asyncRefresh();
            }

            @Override
            protected void onError(Exception e) {
                Log.d("mintegral", String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Shared by noSurveyAdsPopup, checkInPopUp and nativeAdsPopup; only the "ad_loaded" event
     * starts it.
     */
    CountDownTimer countDownTimer;

    /**
     * Calls the page's "asyncRefresh" handler with no arguments or callback; it does nothing once
     * the WebView is destroyed.
     */
    @Override
    public void asyncRefresh() {
        if (webView != null) {
            webView.callHandler("asyncRefresh", null, null);
            Log.d("tag_webview", "asyncRefresh: ");
        }
    }

    /**
     * Runs setup when visibility arrives after the view exists; together with onViewCreated this
     * covers both orders.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            DebugUtils.Logd("box_push", "【AwardWebFragment】->lazyLoad->initView");
            initView();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Keys not matched below go to BaseFragment's handler; keys that need no action here still
     * have cases so they are not passed on.
     */
    @Override
    protected void onRxEvent(k0 event) {
        switch (event.b()) {
            case "fyber_offerwall": {
                Log.d("AwardWeb", "case RX_FYBER_OFFERWALL");
                com.fyber.requesters.OfferWallRequester.create(requestCallback).request(getActivity());

                break;
            }
            case "ad_impression":
                // Only location 55 counts toward the quick-read task, matching the location
                // showQuickReadAd loads.
                if (event.e() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                break;
            case "showFullScreenAD": {
                String landBundle = event.a();
                parseUrl(landBundle);
                break;
            }
            case "ad_loaded": {
                if (countDownTimer != null) {
                    countDownTimer.start();

                }
                break;
            }

            // The assignment inside the log call keeps earnMoneyUrl matching what was just loaded,
            // which RX_TO_EARN_MONEY later compares against.
            case "bottom_award_refresh": {
                String earnLocUrl = getEarnMoneyUrl();
                Log.d("award_bottom_click", earnMoneyUrl = earnLocUrl);
                webView.loadUrl(earnLocUrl);
                networkErrorll.setVisibility(View.GONE);
                t0.b(mContext, networkErrorll);

                break;
            }

            case "Rx_start_loading": {
                if (mLoading != null && !mLoading.isShowing()) {
                    CoinUtils.showDialog(mLoading);
                }
                break;
            }
            case "Rx_stop_loading": {
                if (mLoading != null && mLoading.isShowing()) {
                    CoinUtils.dismissDialog(mLoading);
                }
                break;
            }
            case "Rx_off_dialog": {
                if (mLoading != null && mLoading.isShowing()) {
                    CoinUtils.dismissDialog(mLoading);
                }
                break;
            }
            // Uses the rewards value stored by the last checkinSDKAD link; nothing happens when
            // none was stored.
            case "showCheckinPopup": {
                if (!TextUtils.isEmpty(mCoins)) {
                    videoCoinsPopup(Integer.parseInt(mCoins));
                }
                break;
            }
            case "login_success_award": {
                Log.d("awardwebFragment", "Rxevent");
                reintializeAyetStuio();
                asyncRefresh();
                break;
            }

            case "logout":
            case "RX_USE_TIME_FINISH": {
                asyncRefresh();
                break;
            }
            case "rx_back_press": {
                isShowingPopup = false;
                break;
            }
            case "Rx_video_ad_h5_callback": {
                if (webView != null) {
                    webView.callHandler("videoAdCb", event.c(), null);
                    Log.d("rxbus", "AwardWebActivity-videoAdCb");
                }
                break;
            }
            case "Rx_offer_wall": {
                if (webView != null) {
                    Object[] arg = event.c();
                    webView.callHandler("offerWallCb", arg, null);
                    Log.d("OfferWall", "AwardWebActivity-offerWallCb");
                }
                break;
            }
            // An atype of "14" opens the content popup, and any non-null atype runs
            // PushUtils.checkPush with integer ptype and atype. getEarnMoneyUrl reads
            // mQRParameter, not this event's parameter. The page reloads only when that URL
            // differs from earnMoneyUrl, and it is refreshed in every case.
            case "RX_TO_EARN_MONEY": {
                String qRParameter = event.a();
                DebugUtils.Logd("box_push", "【AwardWebFragment】-> onRxEvent -> RX_TO_EARN_MONEY,qRParameter is "+qRParameter);
                if (!StringUtils.isEmpty(qRParameter)) {
                    JSONObject json = JSON.parseObject(qRParameter);
                    Object atype = json.get("atype");

                    if (atype != null) {
                        if (atype.toString().equals("14")) {
                            PopUpUtils.showContentPopUp(mActivity,1,json.get("popupContent").toString(),json.get("popupUrl").toString());
                        }
                        PushUtils.checkPush((BaseActivity) mActivity, awardViewModel, Constants.PUSH_POP_UP, Integer.valueOf(json.get("ptype").toString()), Integer.valueOf(json.get("atype").toString()));
                    }
                }

                String earnMoneyUrl1 = getEarnMoneyUrl();
                DebugUtils.Logd("box_push", "new earn money url is "+earnMoneyUrl1);
                if (!earnMoneyUrl.equals(earnMoneyUrl1)) webView.loadUrl(earnMoneyUrl1);
                asyncRefresh();
                break;
            }
            // 完成问卷调查之后调取接口发放奖励
            case "complete_survey": {
                sendReward(event.e());
                break;
            }
            // 看过mkit广告之后记录一次视频观看记录
            case "Rx_add_video_watch_times": {
                mTaskViewModel.addMintegralAwardTimes();
                break;
            }
            // Consumed here with no action so the base handler never sees these keys.
            case "Rx_video_rewards":
            case "ad_show_mintegral": {
                break;
            }
            case "no_survey_found": {
                noSurveyAdsPopup(96,getResources().getString(R.string.no_survey_message ));
                break;
            }
            default: {
                super.onRxEvent(event);
                break;
            }
        }
    }

    /**
     * Trace: location=12&rewards=300&isshowingAds=1 calls checkInPopUp(12, 300). Without
     * isshowingAds=1 it calls coinsPopup(300), which shows ≈ ₹ 1.2. The timerCount value is read
     * but not used.
     */
    public void parseUrl(String bundle) {
        final Uri uri = Uri.parse(bundle);
        String location = uri.getQueryParameter("location");
        String coins = uri.getQueryParameter("rewards");
        String isshowingAds = uri.getQueryParameter("isshowingAds");
        uri.getQueryParameter("timerCount");

        if (TextUtils.equals(isshowingAds, "1")) {
            // 弹出显示广告的弹框
            checkInPopUp(Integer.parseInt(location), Integer.parseInt(coins));
        } else {
            // 直接弹出奖励弹框
            coinsPopup(Integer.parseInt(coins));
        }
    }

    /**
     * Methods page script can call by name through the bridge. Each takes the script's argument
     * and returns a value to the page, or answers through a CompletionHandler.
     */
    class AwardJsBridge extends com.chartboost.heliumsdk.impl.t {

        public AwardJsBridge(Activity activity, AwardWebViewClient client, WebView webView, String from) {
            super(activity, client, webView, from);
        }

        @JavascriptInterface
        public void onPageFinish(Object msg) {
            // Only records that the page has loaded, for the guide shown in onResume.
            isPageFinish = true;
        }

        @JavascriptInterface
        public String getUseTime(Object obj) {
            // Returns Constants.USETIMETASK serialised to JSON text.
            return JSON.toJSONString(Constants.USETIMETASK);
        }

        @JavascriptInterface
        public String getBaseOptions(Object obj) {
            String res = BrowserOptionsUtils.getBaseOptions(mContext);
            Log.d("getBaseOptions", "getBaseOptions: " + res);
            return res;
        }

        @JavascriptInterface
        public boolean isNotificationEnabled(Object arg) {
            return NotificationUtils.isNotificationEnabled(mContext);
        }

        @JavascriptInterface
        public boolean isAppInstalled(Object args) {
            Log.e("isAppInstalled", "" + args);
            return CheckUtils.isAppInstalled(mActivity, args.toString());
        }

        @JavascriptInterface
        public boolean isAppEnabled(Object args) {
            Log.e("isAppEnabled", "" + args);
            return CheckUtils.isAppEnabled(mActivity, args.toString());
        }

        @JavascriptInterface
        public boolean openAppInstalled(Object args) {
            return CheckUtils.openApp(mActivity, args.toString());
        }

        /**
         * Needs a non-empty "r_Context". HTML is reduced to plain text, then every "\n\n" is
         * removed, so "A\n\nB" becomes "AB". The title's emptiness is passed to the dialog
         * constructor. The method returns false in every case, whether or not a dialog was built.
         */
        @JavascriptInterface
        public boolean showRuleDialog(Object args) {
            if (args != null) {
                JSONObject jsonObject = JSON.parseObject(args.toString());
                String title = jsonObject.getString("r_title");
                String context = jsonObject.getString("r_Context");

                if (!TextUtils.isEmpty(context)) {
                    Spanned html = Html.fromHtml(context);
                    ConfirmDialog dialog = new ConfirmDialog(mActivity, TextUtils.isEmpty(title));
                    dialog.setTitleText(title);
                    dialog.setContentText( html.toString().replace("\n\n", ""));
                    dialog.setConfirmButton(getString(R.string.confirm), v -> {
                        dialog.dismissDialog();
                    });
                }
            }
            return false;
        }

        /**
         * If either calendar permission is missing, the stored switch is forced to false before it
         * is reported. The page receives the stored boolean, and exceptions from the handler are
         * ignored.
         */
        @JavascriptInterface
        public void getCalenderStatus(Object data, CompletionHandler handler) {
            String[] permissions = {
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            };
            if (PermissionUtils.lacksPermissions(mContext, permissions)) {
                // 没有日历读写权限时，保存日历的打开状态为false
                SharedPrefUtil.saveBoolean(mContext, "calender_switch", false);
            }

            try {
                handler.complete(SharedPrefUtil.getBoolean(mContext, "calender_switch", false));
            }catch (Exception e){

            }
        }

        /**
         * The taskId argument is not used. Success logs a "calender_switch" open with value "1"
         * and completes with true; failure completes with false.
         */
        @JavascriptInterface
        public void addCalenderEvenvt(Object taskId,
                                      final CompletionHandler handler
        ) {

            CalendarReminderUtils.addCalendarEvent((BaseActivity) mActivity, new CalendarReminderUtils.CalendarCallback() {
                @Override
                public void onSuccess() {
                    ReportClient.Builder builder = new ReportClient.Builder();
                    builder.build(mContext).sendUserOpenLog("calender_switch", "1");
                    handler.complete(true);
                }

                @Override
                public void onFail() {
                    handler.complete(false);
                }
            });

        }
    }
}
