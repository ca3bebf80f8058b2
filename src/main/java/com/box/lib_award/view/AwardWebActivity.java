/*
 * Hosts a reward web page in a DWebView inside an activity opened through an ARouter route.
 * ARouter injects the URL, page name and source fields, and initView configures the WebView,
 * rewrites the URL and loads it. The page reaches native code in three ways: the JsBridge object
 * exposed to page scripts, app-scheme links caught in AwardWebViewClient.shouldOverrideUrlLoading,
 * and bus events handled in onRxEvent. Native code answers the page through webView.callHandler
 * with names such as asyncRefresh, shareSuccess and videoAdCb. AwardChromeClient drives the
 * progress bar and fullscreen video through showCustomView and hideCustomView, which share
 * customView, fullscreenContainer and customViewCallback.
 */
package com.box.lib_award.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.feed.BaseFeedItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.helper.AwardHelper;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.browser.BrowserOptionsUtils;
import com.box.lib_common.pedometer.PedometerStateUtils;
import com.box.lib_common.pedometer.PedometerUtils;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.AwardGuidePopUtils;
import com.box.lib_common.utils.LoadingDialogUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.utils.DensityUtils;
import com.box.lib_common.utils.WebUrlUtils;
import com.box.lib_common.widget.AwardNewGuidePopUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.CommonPopup;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_social.share.ShareResultManager;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.r0;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import wendu.dsbridge.DWebView;

@Route(path = "/award/awardwebactivity")
public class AwardWebActivity extends BaseActivity {
    /**
     * Appended to the app's files directory to form the WebView database path in initView.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    public static final int RESULT_CODE_QR_SCAN = 161;

    /**
     * Bound by ButterKnife in onCreate and set to null in onDestroy, which is why callers such as
     * asyncRefresh and whatAppShareStatus check it for null first.
     */
    @BindView(R2.id.web_view)
    DWebView webView;
    /**
     * Last URL seen by shouldOverrideUrlLoading after the gaid and package-name replacements.
     * onKeyDown uses it to decide whether the back key goes through leaveFaq.
     */
    private String mUrl;
    @BindView(R2.id.ph5_progress)
    ProgressBar mProgressH5;
    private Activity mActivity;
    private Context mContext;
    @BindView(R2.id.cover_h5_error)
    FrameLayout mCoverH5Error;
    /**
     * Start URL of the page. initView overwrites it with the CheckUtils-replaced form before
     * loading, so leaveFaq, the WITHDRAW check and the onDestroy report all see the rewritten
     * value.
     */
    @Autowired
    public String mAwardUrl;

    /**
     * Passed to ReportChecks on every onPause and onResume.
     */
    @Autowired
    public String mPageName;

    /**
     * When non-empty, initView sends a click_award_notify open log with it. It is also handed to
     * JsBridge and included in the award report in onDestroy.
     */
    @Autowired
    public String flagForm;

    /**
     * Stays -1 when the launch extras do not carry it. It goes to PushUtils.checkPush in onCreate
     * together with atype.
     */
    @Autowired
    public int ptype = -1;

    @Autowired
    public int atype = -1;


    /**
     * Read by checkFrom to detect a pending quick-read task. showRewardAd sets it to null, so
     * task-id lookups made afterwards work on null.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;

    /**
     * Set from the rewards query parameter of a showSDKAD link. It is parsed as the coin count
     * when a showpuzzlePopup event arrives.
     */
    private String mRewards;
    /**
     * Loading dialog created in initView and shown or dismissed by the Rx_start_loading and
     * Rx_stop_loading events.
     */
    private Dialog mLoading;
    /**
     * mStartTime is set at the end of onCreate and mEndTime in onDestroy. Their difference divided
     * by 1000 is reported as whole seconds, so 12,750 ms becomes 12.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Time of the last accepted app-scheme link, used for the 500 ms debounce in
     * shouldOverrideUrlLoading.
     */
    private long lastClickTime = 0;

    private AwardMeViewModel awardMeViewModel;
    /**
     * checkFrom runs from onCreate and again on each login_success_award event. This flag keeps
     * the quick-read LiveData from getting a second observer.
     */
    private boolean quickReadObserved = false;

    /**
     * Asks the page to reload its data through the asyncRefresh JS handler. It is called from
     * onResume, so the page refreshes each time the activity returns to the foreground.
     */
    private void asyncRefresh() {
        if (webView != null) {
            webView.callHandler("asyncRefresh", null, null);
            Log.d("asyncRefresh", "asyncRefresh: ");
        }
    }

    /**
     * Reached through the quick-read task listener. It clears mQRParameter before passing the
     * parent and the values 55 and 0 to MkitAdManager.loadAdView.
     */
    private void showRewardAd(ViewGroup parent) {
        mQRParameter = null;
        MkitAdManager.loadAdView(parent, this, 55, 0);
    }

    /**
     * If QuickReadTaskRequest accepts mQRParameter, requests the task-done result and registers
     * the listener that shows the ad. The observer registered below then receives that result.
     */
    private void checkFrom() {
        //pending task after login
        if (QuickReadTaskRequest.getInstance().parseParameter(mQRParameter, this)) {
            String taskID = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
            // An empty task id skips the request, but the listener is still installed.
            if (!TextUtils.isEmpty(taskID)) {
                awardMeViewModel.getTaskDone(taskID);
            }
            QuickReadTaskRequest.getInstance().setOnTaskReadyListener(new QuickReadTaskRequest.OnTaskReadyListener() {
                @Override
                public void readyToShowChange(ViewGroup sourceView) {
                    showRewardAd(sourceView);
                }
            });
        }
        if (quickReadObserved) {
            return;
        }
        quickReadObserved = true;
        // On each new TaskDone, shows the task-done alert and then reports the click. The task id
        // is re-read from mQRParameter at that moment, and showRewardAd may already have cleared
        // it.
        awardMeViewModel.getmQuickReadTask().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone data) {
                QuickReadTaskRequest.getInstance().showTaskDone(data, new AwardTaskGuideAlert(AwardWebActivity.this));
                awardMeViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getTaskId(mQRParameter));
            }

            // Errors from the quick-read request are ignored.
            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * The cover depends only on connectivity at call time. Page load errors do not show it, since
     * onReceivedError only calls super.
     */
    private void checkNetWork() {
        if (NetWorkChoice.isNetworkAvailable(mContext) == true) {
            mCoverH5Error.setVisibility(View.GONE);
        } else {
            mCoverH5Error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the WebView so the reload is not shown half-drawn. onProgressChanged shows it again
     * once progress passes 30. The network check runs last so the cover comes back if the device
     * is still offline.
     */
    private void reloadPage(View view) {
        webView.setVisibility(View.GONE);
        mCoverH5Error.setVisibility(View.GONE);
        webView.reload();
        checkNetWork();
    }

    /**
     * Builds share text from the page's JSON fields key, taskList and findApp, followed by the
     * download URL with the stored invite code. The parts are separated by blank lines. For
     * example, {"key":"Join","findApp":"Get it"} gives "Join\n\nGet it\n\n" plus the URL, because
     * an empty taskList is skipped.
     */
    private void friendsActivitiesShare(Object args) {
        if (args != null) {
            JSONObject json = JSON.parseObject(args.toString());
            String dcMsg = json.getString("key");
            String taskList = json.getString("taskList");
            String findApp = json.getString("findApp");
            // If no invite code is stored, the bare download URL is used.
            String url = Constants.DOWNLOAD_APK_URL + SharedPrefUtil.getString(mContext, "inviteCode", "");

            StringBuilder sb = new StringBuilder();
            sb.append(dcMsg).append("\n\n");
            if (!TextUtils.isEmpty(taskList)) {
                sb.append(taskList).append("\n\n");
            }
            sb.append(findApp).append("\n\n");
            sb.append(url);
            ShareUtilsNewHelper.shareText(this, sb.toString());
        }
    }

    /**
     * One shared match-parent params object, used both for the fullscreen container and for the
     * video view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * customView is non-null exactly while a fullscreen custom view is shown. onBackPressed and
     * showCustomView rely on that.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Undoes showCustomView: restores the status bar, removes the container from the decor view,
     * clears the fields, tells the WebView the view was dismissed and shows the WebView.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        ((FrameLayout) getWindow().getDecorView()).removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Must run after customView is cleared, so that a showCustomView triggered from this
        // callback is not refused as a second view.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after ARouter injection and ButterKnife binding, because it reads mAwardUrl and
     * flagForm and uses the bound views.
     */
    private void initView() {
        mContext = AwardWebActivity.this;
        mActivity = AwardWebActivity.this;
        mLoading = LoadingDialogUtils.createLoading(this);
        DebugUtils.Logd("roz_other", "activty on top " + AppUtils.getTopActivityName(mContext));
        // The pedometer starts only for URLs containing "/walk". On API 29 and up, the
        // activity-recognition permission is requested first, and the callback starts the
        // pedometer whatever the grant result b is.
        if (mAwardUrl != null && mAwardUrl.contains("/walk")) {
            if (Build.VERSION.SDK_INT >= 29) {
                PermissionUtils.requestPermission(this, new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void permissionCallBack(boolean b) {
                        PedometerUtils.startPedometer(mContext);
                    }
                }, android.Manifest.permission.ACTIVITY_RECOGNITION);
            } else {
                PedometerUtils.startPedometer(this);
            }
        }
        // Page scripts and the JsBridge calls need JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启DOM storage API功能
        webView.getSettings().setDomStorageEnabled(true);
        //开启database storage API功能
        webView.getSettings().setDatabaseEnabled(true);
        //设置数据库缓存路径
        String cacheDirPath = this.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        //настроить путь к кэшу базы данных
        webView.getSettings().setDatabasePath(cacheDirPath);
        // Tapping the offline cover retries the load through reloadPage.
        mCoverH5Error.setOnClickListener(v -> reloadPage(v));
        checkNetWork();

        webView.disableJavascriptDialogBlock(true);
        // Same two replacements that shouldOverrideUrlLoading applies to every navigated URL.
        mAwardUrl = CheckUtils.replace_gaid(mAwardUrl, getApplicationContext());
        mAwardUrl = CheckUtils.replace_packagename(mAwardUrl);

        webView.loadUrl(mAwardUrl);
        webView.setWebChromeClient(new AwardChromeClient());
        AwardWebViewClient awardWebViewClient = new AwardWebViewClient(this, AwardWebViewClient.MODE_ACTIVITY);
        webView.setWebViewClient(awardWebViewClient);
        // The JsBridge object is registered under a null namespace. AwardWebViewClient is shared
        // with it so both act on the same client.
        webView.addJavascriptObject(new JsBridge(mActivity, awardWebViewClient, webView, flagForm), null);


        if (!TextUtils.isEmpty(flagForm)) {
            new ReportClient.Builder().build(mContext)
                    .sendUserOpenLog("click_award_notify", flagForm);
        }
        new ReportClient.Builder().build(mContext)
                .sendUserOpenLog("user_active", "2");

        // Exact string comparison with the rewritten URL, so a withdraw URL with extra query
        // parameters does not match.
        if (TextUtils.equals(mAwardUrl, Constants.WITHDRAW)) {
            i0.a().b(new k0("ad_show_interstitial", "", 32));
        }

        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= 26) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
    }

    /**
     * Set when a coin popup is built. It is cleared by that popup's close button and by any key
     * press in onKeyDown, and until then further coinsPopup calls do nothing.
     */
    private boolean isShowingPopup =false;
    /**
     * Fills the reward popup with the coin count and a rupee estimate of coins divided by 250 as a
     * float. For example, 500 coins shows "≈ ₹ 2.0" and 100 coins shows "≈ ₹ 0.4".
     */
    public void coinsPopup(int coins) {
        try {
            if (!isShowingPopup) {
                isShowingPopup =true;
                CommonPopup popup = new CommonPopup(this);
                popup.setLayoutRes(R.layout.reward_ad_common_popup);
                popup.setSize(DensityUtils.getScreenWidth(mContext), DensityUtils.getScreenHeight(mContext));
                final TextView awardCount = (TextView) popup.findViewById(com.box.lib_common.R.id.tv_award_count);
                final TextView awardRs = (TextView) popup.findViewById(com.box.lib_common.R.id.tv_award_rs);
                final TextView awardContinue = (TextView) popup.findViewById(com.box.lib_common.R.id.tv_continue);
                final TextView awardTaskDes = (TextView) popup.findViewById(com.box.lib_common.R.id.tv_task_des);
                final ImageView awardClose = (ImageView) popup.findViewById(com.box.lib_common.R.id.iv_close_bottom);
                final FrameLayout adContainer = (FrameLayout) popup.findViewById(com.box.lib_common.R.id.fl_ad_container);
                awardCount.setText("+" + coins + " " + getString(R.string.popup_coins));
                awardContinue.setVisibility(View.GONE);
                awardRs.setText(" ≈ ₹ " + (coins / 250f) + " ");
                adContainer.setVisibility(View.GONE);
                awardClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowingPopup = false;
                        popup.dismiss();
                    }
                });
            }
        } catch (Exception error) {
            ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
            reportBuilder.setEvent("adPopError");
            reportBuilder.put("adid", "114");
            reportBuilder.send();
        }
    }

    /**
     * Request codes 256 and 257 are forwarded to ShareResultManager with identical arguments. The
     * outcome reaches the page through whatAppShareStatus.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            ShareResultManager.getInstance().notifyShareResult(this, 1, resultCode, -1, "", status -> whatAppShareStatus(status));
        } else if (requestCode == 257) {
            ShareResultManager.getInstance().notifyShareResult(this, 1, resultCode, -1, "", status -> whatAppShareStatus(status));
        }
    }

    /**
     * A status of 0 calls the page's shareError handler and 1 calls shareSuccess. Any other value
     * sends nothing to the page and is only logged.
     */
    private void whatAppShareStatus(int status) {
        if (webView != null) {
            //0是失败，1是成功
            if (status == 0) {
                webView.callHandler("shareError", null, null);
            } else if (status == 1) {
                webView.callHandler("shareSuccess", null, null);
            }
            Log.d("whatAppShareStatus", "asyncRefresh: " + status);
        }
    }

    /**
     * Adds app-link handling and CreativeInfoManager reporting on top of the helper client. null
     * is passed as the helper constructor's second argument.
     */
    class AwardWebViewClient extends com.box.lib_award.helper.AwardWebViewClient {

        AwardWebViewClient(Activity activity, int mode) {
            super(activity, null, mode);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Order matters here. URL placeholders are replaced first, WebUrlUtils gets the first
         * chance to consume the URL, then app-scheme links are handled, and whatever is left goes
         * to the helper.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            url = CheckUtils.replace_gaid(url, mContext);
            url = CheckUtils.replace_packagename(url);
            if (WebUrlUtils.handleUrlOverride(AwardWebActivity.this, view, url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            // Recorded only after WebUrlUtils declines the URL, so URLs it consumes never update
            // mUrl.
            mUrl = url;
            // Only links whose scheme equals the lowercased Constants.APP_NAME and that have an
            // authority are handled as app links.
            if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(uri.getAuthority())) {
                long timeClick = System.currentTimeMillis();
                // A link within 500 ms of the last accepted one is consumed without action. With
                // accepted clicks at 1000 ms, a click at 1300 is dropped, and one at 1600 is
                // accepted because 600 ≥ 500. Dropped clicks do not move lastClickTime.
                if ((timeClick - lastClickTime) < 500) {
                    return true;
                } else {
                    lastClickTime = timeClick;
                }

                // The showAd=1 check runs before the authority is examined, so navigation.back and
                // showSDKAD links can both carry it.
                String showAd = uri.getQueryParameter("showAd");
                boolean showAdvertise = TextUtils.equals(showAd, "1");
                if (showAdvertise) {
                    i0.a().b(new k0("ad_show_interstitial", "", 30));
                }

                // navigation.back runs leaveFaq with this link's URL, then steps back in web
                // history or leaves via backToMain, and always consumes the link.
                if ("navigation.back".equals(uri.getAuthority())) {
                    leaveFaq(url);
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        backToMain();
                    }
                    return true;
                }

                // Only showSDKAD is acted on here. Other authorities, and showSDKAD itself after
                // it runs, fall through to the helper's shouldOverrideUrlLoading.
                switch (uri.getAuthority()) {
                    case "showSDKAD":
                        String sdkSlotId = uri.getQueryParameter("location");
                        // Stored even when location is absent, so a later showpuzzlePopup event
                        // uses the most recent rewards value.
                        mRewards = uri.getQueryParameter("rewards");
                        if (sdkSlotId != null && !sdkSlotId.isEmpty()) {
                            int slotId = Integer.parseInt(sdkSlotId);
                            MkitAdManager.loadAdViewWithChannel(null, mActivity, slotId, "", "", -1);
                        }
                        break;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Each resource URL is passed to CreativeInfoManager after the helper has handled it.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            CreativeInfoManager.onResourceLoaded("com.chartboost", view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            Logger.d("Chartboost|SafeDK: Execution> Lcom/box/lib_award/view/AwardWebActivity$g;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
            // CreativeInfoManager is notified before the helper's onPageFinished runs.
            CreativeInfoManager.onWebViewPageFinished("com.chartboost", webView, s);
            super.onPageFinished(webView, s);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // The helper's response is wrapped by CreativeInfoManager, and the WebView receives
            // whatever that call returns.
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.chartboost", webView, webResourceRequest, super.shouldInterceptRequest(webView, webResourceRequest));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return CreativeInfoManager.onWebViewResponse("com.chartboost", s, super.shouldInterceptRequest(webView, s));
        }

    }

    /**
     * Passes mContext and webView to its superclass constructor. It must therefore be created
     * after initView has set mContext and ButterKnife has bound webView, as it is in initView.
     */
    class AwardChromeClient extends r0 {

        AwardChromeClient() {
            super(mContext, null, webView);
        }

        /**
         * The bar is shown with the current value below 100 and hidden at 100. Separately, a
         * WebView hidden by reloadPage is shown again once progress exceeds 30, so 31 shows it but
         * 30 does not.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressH5 != null) {
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(newProgress);
                }
            }

            if (webView != null) {
                if (newProgress > 30 && webView.getVisibility() == View.GONE) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Returns an empty match-parent FrameLayout as the view shown while a video loads.
         */
        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(AwardWebActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * Fullscreen requests from the page go to the activity, which owns the decor-view
         * container.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        /**
         * Returning true reports the alert as handled here, so the WebView shows no dialog of its
         * own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

    }

    /**
     * The mask is always FLAG_FULLSCREEN. A value of 0 clears the flag and shows the status bar,
     * and FLAG_FULLSCREEN sets it and hides the status bar.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only one custom view can exist at a time. A request arriving while one is shown is refused
     * at once through its own callback.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to its container.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The black container is added to the decor view, so it covers the whole window, WebView
        // included.
        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        // Save the view in the instance variable so we can easily remove it later.
        customView = view;

        // Hide the status bar.
        setStatusBarVisibility(false);

        // Save the WebChromeClient custom view callback.
        customViewCallback = callback;
    }

    /**
     * Consumes every touch event, so taps outside the video do not reach views underneath.
     */
    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Back first leaves fullscreen video, then steps back in web history, and only with no history
     * falls back to backToMain.
     */
    @Override
    public void onBackPressed() {
        if (customView != null) {
            hideCustomView();
        } else {
            if (this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                backToMain();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press clears the popup guard, so after a key event the next coinsPopup call
        // builds a new popup.
        isShowingPopup =false;
        // The FAQ and interactive-ad handling runs before super processes the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(mUrl)) {
            leaveFaq(mUrl);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first check compares the given URL with ME_FAQ. The second looks at the start URL, and
     * in that case the page is told about the back press through its clickBackButton handler.
     */
    private void leaveFaq(String url) {
        if (TextUtils.equals(url, Constants.ME_FAQ)) {
            new ReportClient.Builder().build(AwardWebActivity.this).sendSimpleLog("leave_faq");
        } else if (mAwardUrl != null && mAwardUrl.contains(Constants.YMOBI_INTERACTIVEAD_URL)) {
            webView.callHandler("clickBackButton", null, null);
        }
    }


    /**
     * Branches on the string returned by event.b(). Every case that returns skips super.onRxEvent,
     * so only user_guide_result and unlisted strings reach the base class.
     */
    @Override
    protected void onRxEvent(k0 event) {
        String type = event.b();
        switch (type) {
            case "ad_impression":
                // 55 is the same value showRewardAd passes to MkitAdManager.loadAdView.
                if (event.e() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                return;
            case "Rx_video_ad_h5_callback":
                if (webView != null) {
                    // event.c() is forwarded as the argument of the page's videoAdCb handler.
                    webView.callHandler("videoAdCb", event.c(), null);
                    Log.d("rxbus", "AwardWebActivity-videoAdCb");
                }
                return;
            case "login_success_award":
                // A login re-runs the quick-read check, and quickReadObserved keeps the observer
                // from being registered twice.
                checkFrom();
                return;
            case "Rx_start_loading":
                if (mLoading != null && !mLoading.isShowing()) {
                    LoadingDialogUtils.showLoading(mLoading);
                }
                return;
            case "Rx_stop_loading":
                if (mLoading != null && mLoading.isShowing()) {
                    LoadingDialogUtils.dismissLoading(mLoading);
                }
                return;
            case "Rx_off_dialog":
                return;
            case "Rx_puzzle_video_rewards":
                return;
            case "showpuzzlePopup":
                // Depends on mRewards from an earlier showSDKAD link. Without one, no popup is
                // built.
                if (!TextUtils.isEmpty(mRewards)) {
                    coinsPopup(Integer.parseInt(mRewards));
                }
                return;
            case "user_guide_result":
                // event.d() is expected to be a LoginStatus whose data is a TaskConfig. A null at
                // either level skips the push coins.
                LoginStatus taskConfigLoginStatus = (LoginStatus) event.d();
                if (taskConfigLoginStatus != null) {
                    TaskConfig taskConfig = (TaskConfig) taskConfigLoginStatus.getData();
                    if (taskConfig != null) {
                        PushUtils.addPushCoins(this, awardViewModel, taskConfig);
                    }
                }
                break;
            default:
                break;
        }
        super.onRxEvent(event);
    }

    /**
     * The order is required: injection fills mAwardUrl, binding fills the views, and the view
     * model must exist before initView and checkFrom. mStartTime is taken after the page load has
     * started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_award_web);
        bind = ButterKnife.bind(this);
        awardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        mStartTime = System.currentTimeMillis();
        PushUtils.checkPush(this, awardViewModel, Constants.PUSH_POP_UP, ptype, atype);
        checkFrom();
    }

    private Unbinder bind;

    /**
     * Pauses the WebView, reports against mPageName and passes 0 and true to
     * PedometerStateUtils.setPedometerState.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        ReportChecks.checkStringEmpty(mContext, mPageName, true);
        PedometerStateUtils.setPedometerState(mContext, 0, true);
    }

    /**
     * Resumes the WebView and asks the page to refresh on every return to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            asyncRefresh();
        }
        ReportChecks.checkStringEmptyQuiet(mContext, mPageName, true);
    }

    /**
     * The stay-time report is sent first, while mAwardUrl and flagForm are still set. The WebView
     * is then blanked, its history cleared, and it is detached from its parent before destroy.
     * Nulling it makes later callbacks skip their webView work.
     */
    @Override
    protected void onDestroy() {
        mEndTime = System.currentTimeMillis();
        ReportManager.ReportBuilder builder = ReportManager.builder();
        builder.setEvent("award");
        builder.put("awardUrl", mAwardUrl);
        builder.put("flagForm", flagForm);
        builder.put("stay_time", ((mEndTime - mStartTime) / 1000));
        builder.send();

        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    private class JsBridge extends com.chartboost.heliumsdk.impl.t {
        public JsBridge(Activity activity, com.box.lib_award.helper.AwardWebViewClient awardWebViewClient, WebView webView, String flagForm) {
            super(mActivity, awardWebViewClient, webView, flagForm);
        }

        /**
         * The page can call goBack, but it does nothing.
         */
        @JavascriptInterface
        public void goBack() {
        }

        /**
         * inviteMore and remindFriend both go to friendsActivitiesShare, so the page cannot tell
         * them apart by result.
         */
        @JavascriptInterface
        public void inviteMore(Object args) {
            friendsActivitiesShare(args);
        }

        @JavascriptInterface
        public void remindFriend(Object args) {
            friendsActivitiesShare(args);
        }

        /**
         * Returns at most seven stored entries, newest first, by walking the list from its end. A
         * stored list d1 to d10 returns d10, d9 and so on down to d4, and a list of three returns
         * all three reversed.
         */
        @JavascriptInterface
        public List<String> getHistorySteps(Object args) {
            List<String> totalH5StepArray = SharedPrefStrListUtil.getStrListValue(mContext, "seven_day_steps");
            List<String> returnh5StepArray = new ArrayList<>();
            int count = 0;
            for (int i = totalH5StepArray.size() - 1; i >= 0; i--) {
                returnh5StepArray.add(totalH5StepArray.get(i));
                count ++;
                if (count >= 7) {
                    break;
                }
            }
            return returnh5StepArray;
        }

        /**
         * Returns the stored count as a string, or "200" when none is stored.
         */
        @JavascriptInterface
        public String getTodaySteps(Object args) {
            return "" + SharedPrefUtil.getInt(mContext, "today_steps_new", 200);
        }

        /**
         * Opens the article detail screen for the given tid with the "stepart" source. An empty
         * atype or sourceId becomes 0, and a missing afrom reads as 0 through getIntValue.
         */
        @JavascriptInterface
        public void readHotArt(Object args) {
            if (args != null) {
                JSONObject json = JSON.parseObject(args.toString());
                String uuid = json.getString("tid");
                String tempAtype = json.getString("atype");
                String title = json.getString("title");
                String tempsourceId = json.getString("sourceId");
                int afrom = json.getIntValue("afrom");
                BaseFeedItem feedItem = new NewsFeedItem();
                feedItem.setUuid(uuid);
                feedItem.setAtype(TextUtils.isEmpty(tempAtype) ? 0 : Integer.parseInt(tempAtype));
                feedItem.setTitle(title);
                feedItem.setSourceId(TextUtils.isEmpty(tempsourceId) ? 0 : Integer.parseInt(tempsourceId));
                com.box.lib_common.router.Routers.toArticleDetail(mContext, feedItem, "stepart", 0, -1, afrom);
            }
        }

        @JavascriptInterface
        public void shareRankList(Object args) {
            if (args != null) {
                JSONObject json = JSON.parseObject(args.toString());
                String nav = json.getString("nav");
                String down = json.getString("down");
                String rannListShare = json.getString("rannListShare");
                ShareUtilsNewHelper.shareRankingCard(AwardWebActivity.this, nav, rannListShare, down);
            }
        }

        /**
         * Returns BrowserOptionsUtils' base options string to the page unchanged and logs it.
         */
        @JavascriptInterface
        public String getBaseOptions(Object arg) {
            String baseOptions = BrowserOptionsUtils.getBaseOptions(mContext);
            L.d("getBaseOptions", "getBaseOptions: " + baseOptions);
            return baseOptions;
        }

        /**
         * Builds a RozAdBean from the page's JSON, reports a click through AdReportHelper, then
         * opens the landing URL. A failed number conversion or any other exception inside the try
         * drops the whole action without notice.
         */
        @JavascriptInterface
        public void adAction(Object arg) {
            if (arg != null) {
                JSONObject json = JSON.parseObject(arg.toString());
                String adPos = json.getString("adPos");
                String adId = json.getString("adId");
                String adKey = json.getString("adKey");
                String actType = json.getString("actType");
                String adType = json.getString("adType");
                String link = json.getString("link");
                try {
                    RozAdBean rozAdBean = new RozAdBean();
                    rozAdBean.setLocationId(adPos);
                    rozAdBean.setAdId(Long.valueOf(adId));
                    rozAdBean.setAdType(Integer.valueOf(adType));
                    rozAdBean.setActType(actType);
                    rozAdBean.setLandingUrl(link);

                    JSONArray adValues = AdReportHelper.getInstance().collectInfo("4", adId, adKey, adPos, "0");
                    AdReportHelper.reportClick(mContext, adValues, adId, link, null);
                    MkitAdManager.openLandingUrl(mActivity, rozAdBean, adKey, Integer.valueOf(adPos));
                } catch (Exception e) {
                }
            }
        }

        /**
         * Appends the task result's JSON to the string confirmInvite returns and marks its popup
         * to close the activity. The popup is shown when showCoinPopup is absent or "1".
         */
        private void appendInviteResult(StringBuilder sb, String s, TaskResultDTO taskResultDTO) {
            DebugUtils.Logd("popup", "【AwardWebActivity】->addInviteCode-> taskResultDTO is " + JSON.toJSONString(taskResultDTO));
            sb.append(JSON.toJSONString(taskResultDTO));
            taskResultDTO.getTaskPopupDTO().setCloseActivity(true);
            if (s == null || s.equals("1")) {
                AwardNewGuidePopUtils.showNewGuidePopup(AwardWebActivity.this, taskResultDTO, AwardWebActivity.this.getString(R.string.add_invite_code_popup), null);
            }

        }

        /**
         * Logs p_invite, then submits the invite code in a way that depends on APP_NAME. For any
         * other app name only the log is sent and an empty string is returned.
         */
        @JavascriptInterface
        public String confirmInvite(Object args) {
            StringBuilder sb = new StringBuilder();
            if (args != null) {
                JSONObject json = JSON.parseObject(args.toString());
                String inviteCode = json.getString("inviteCode");
                String s = json.getString("showCoinPopup");
                DebugUtils.Logd("popup", "【AwardWebActivity】->confirmInvite-> showCoinPopup is " + s);
                new ReportClient.Builder().build(mContext)
                        .sendSimpleLog("p_invite");
                if (Constants.APP_NAME.equals(Constants.APP_NAME_ROZDHAN)) {
                    DebugUtils.Logd("popup", "【AwardWebActivity】->addInviteCode-> APP_NAME is rozdhan ");
                    // The returned string holds the result JSON only if this callback runs before
                    // confirmInvite returns; otherwise the page gets an empty string.
                    AwardHelper.addInviteCodeSync(AwardWebActivity.this, inviteCode, "", "", Constants.INVITE_FROM_MANUAL, taskResultDTO -> appendInviteResult(sb, s, taskResultDTO));
                } else if (Constants.APP_NAME.equals(Constants.APP_NAME_KHELOG)) {
                    // This branch writes nothing to sb. Instead it shows the success dialog and
                    // the loading dialog, and passes 125 to MkitAdManager.loadAdViewWithChannel.
                    AwardHelper.addInviteCodeSync(AwardWebActivity.this, inviteCode, "", "", Constants.INVITE_FROM_MANUAL, new AwardHelper.AwardClickListener() {
                        @Override
                        public void addInvitedCodeCallBack(TaskResultDTO taskResultDTO) {
                            AwardWebActivity.this.showLoginSuccessDialog(taskResultDTO, AwardWebActivity.this.getString(R.string.toast_sub_success));
                            if (mLoading != null && !mLoading.isShowing()) {
                                LoadingDialogUtils.showLoading(mLoading);
                            }
                            MkitAdManager.loadAdViewWithChannel(null, AwardWebActivity.this, 125, "", "", 0);
                        }
                    });
                }
            }
            DebugUtils.Logd("popup", "【AwardWebActivity】->confirmInvite-> return is " + sb.toString());
            return sb.toString();
        }
    }

    /**
     * Without a popup DTO, a self-dismissing alert is shown. Type 1 results read as coins and type
     * 2 as rupees; for example, income 50 of type 2 shows "+ ₹50" and "Received ₹ 50", and other
     * types show empty text. When a popup DTO is present, AwardGuidePopUtils shows the popup
     * instead.
     */
    private void showLoginSuccessDialog(TaskResultDTO taskResultDTO, String contentText) {
        if (taskResultDTO == null || taskResultDTO.getTaskPopupDTO() == null) {
            AwardTaskGuideAlert addAward = new AwardTaskGuideAlert(this);
            addAward.setLayoutRes(R.layout.award_guide_alert);
            addAward.showWithAutoDismiss(true);
            if (taskResultDTO != null) {
                int income = taskResultDTO.getIncome();
                int type = taskResultDTO.getType();
                String awardCount = "";
                String taskDes = "";
                if (type == 1) {
                    awardCount = "+" + income + getString(com.box.lib_common.R.string.coins);
                    taskDes = "Received " + income + " coins";
                } else if (type == 2) {
                    awardCount = "+ ₹" + income;
                    taskDes = "Received ₹ " + income;
                }
                addAward.setAwardCount(awardCount);
                addAward.setTaskDes(taskDes);
            }
            addAward.setContinueVisibility(View.GONE);
            addAward.setCloseVisibility(View.GONE);
        } else {
            AwardGuidePopUtils.showGuidePopup(this, taskResultDTO, contentText, null);
        }
    }
}
