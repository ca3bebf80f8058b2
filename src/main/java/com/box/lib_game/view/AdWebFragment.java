/*
 * Hosts a web page inside a DSBridge WebView within a routed fragment, and connects it to ads,
 * sharing and a quick-read task flow. Setup happens once per view. onViewCreated injects the
 * router arguments, defaults the URL and calls initView if the fragment is already visible;
 * otherwise lazyLoad runs it later. The viewCreated and load flags stop a second setup and are
 * reset in onDestroyView, where the WebView is torn down. Bus events, page-finish callbacks and
 * visibility changes look up the current task through QuickReadTaskRequest and AwardMeViewModel,
 * and an observer on the view model shows the task guide alert. Page JavaScript calls the bridge
 * to open ads, read browser options and handle puzzle cards.
 */
package com.box.lib_game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.CollectCardHelper;
import com.box.lib_award.helper.WebActionHelper;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.browser.BrowserOptionsUtils;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CoinUtils;
import com.box.lib_common.utils.DeviceUtils;
import com.box.lib_common.utils.UrlOpenUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_game.R;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.r0;
import com.chartboost.heliumsdk.impl.ReportingWebViewClient;
import com.chartboost.heliumsdk.impl.t;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import org.json.JSONArray;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Route(path = "/game/adwebfragment")
public class AdWebFragment extends BaseFragment {

    /**
     * Assigned only in initView, so share and the JS bridge see it only after setup has run.
     */
    private Activity mActivity;
    /**
     * Assigned inside the saveBoolean call in onViewCreated, so anything that runs before that,
     * such as checkNetWork, has no context yet.
     */
    private Context mContext;
    /**
     * Bound in onCreateView and set to null in onDestroyView, so callbacks that check for null do
     * nothing once the view is gone.
     */
    DWebView webView;
    ProgressBar mProgressH5;
    FrameLayout mCoverH5Error;
    private Dialog mLoading;
    private ImageView mTvShare;
    LinearLayout adContainerFloat;

    /**
     * Appended to the app's files directory to form the WebView database path.
     */
    private final static String APP_CACAHE_DIRNAME = "/webcache";
    private long lastClickTime = 0;

    /**
     * Injected by ARouter in onViewCreated and replaced with Constants.H5_HOST_GAME when absent.
     * It is also the only URL that shouldOverrideUrlLoading keeps inside the WebView.
     */
    @Autowired(name = "loadUrl")
    public String loadUrl;

    /**
     * Handed to the JS bridge as text, so 2 becomes "2".
     */
    @Autowired
    public int flagForm;

    /**
     * Quick-read parameter from which every task id lookup is derived. It is parsed in checkFrom,
     * replaced by a RX_TO_GAME_CENTER event and cleared once the float ad is loaded.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;

    /**
     * Together with load, this decides whether onViewCreated or lazyLoad performs the one-time
     * initView.
     */
    private boolean viewCreated;
    private TextView mtvBar;
    private AwardMeViewModel mViewModel;
    /**
     * Set to true inside initView and back to false in onDestroyView, so each new view is set up
     * exactly once.
     */
    private boolean load;

    /**
     * Runs when QuickReadTaskRequest reports its task ready. Clearing the parameter first makes
     * later getTaskId lookups receive null. Channel 55 here matches the channel that the
     * ad_impression event checks.
     */
    private void showFloatAd(ViewGroup adContainer) {
        mQRParameter = null;
        MkitAdManager.loadAdViewWithChannel(adContainer, getActivity(), 55, "", "", 0);
    }

    /**
     * Hides the WebView until the chrome client shows it again above 30% progress. checkNetWork
     * then brings the error cover back if the device is still offline.
     */
    private void reloadPage(View view) {
        webView.setVisibility(View.GONE);
        mCoverH5Error.setVisibility(View.GONE);
        webView.loadUrl(loadUrl);
        checkNetWork();
    }

    /**
     * Parses the parameter before registering the ready listener, which loads the float ad into
     * the given container.
     */
    private void checkFrom() {
        QuickReadTaskRequest.getInstance().parseParameter(mQRParameter, getActivity());
        QuickReadTaskRequest.getInstance().setOnTaskReadyListener(this::showFloatAd);
    }

    /**
     * Reflects only current connectivity; a failed page load does not show the cover here.
     */
    private void checkNetWork() {
        if (!NetWorkChoice.isNetworkAvailable(mContext)) {
            mCoverH5Error.setVisibility(View.VISIBLE);
            return;
        }
        mCoverH5Error.setVisibility(View.GONE);
    }

    private void share(View view) {
        ShareUtilsNewHelper.shareGameCenter2(mActivity);
    }

    /**
     * Needs mContext from onViewCreated and the views bound in onCreateView. load is set before
     * the WebView work so that lazyLoad cannot start setup a second time.
     */
    private void initView() {
        mActivity = getActivity();
        checkFrom();

        // Only this package name gets a white bar with black text; other builds keep the layout
        // colours.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
            mtvBar.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            mtvBar.setTextColor(mActivity.getResources().getColor(R.color.black));
        }
        load = true;
        mLoading = CoinUtils.createLoadingDialog(mActivity);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // The database path is the files directory with /webcache appended.
        String appCachePath = mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webView.getSettings().setDatabasePath(appCachePath);
        // Tapping the error cover reloads loadUrl through reloadPage.
        mCoverH5Error.setOnClickListener(this::reloadPage);
        mTvShare.setOnClickListener(new ClickListenerWrapper(this::share));

        checkNetWork();
        webView.disableJavascriptDialogBlock(true);
        WebActionHelper.setMobileUserAgent(webView);
        webView.loadUrl(loadUrl);
        webView.setWebChromeClient(new AdWebChromeClient());
        webView.setWebViewClient(new AdWebViewClient());
        // Registered with a null namespace, so the page calls the bridge methods by their bare
        // names.
        webView.addJavascriptObject(new AdJsBridge(mActivity, webView, flagForm + ""), null);
        // Tapping the title bar scrolls the page back to the top and logs the scrollToBack action.
        mtvBar.setOnClickListener(new ClickListenerWrapper(this::scrollToTop));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
    }

    private void scrollToTop(View view) {
        webView.scrollTo(0, 0);
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setAct("scrollToBack");
        builder.build(mContext).sendBeanLog();
    }

    /**
     * Calls the page's asyncRefresh handler with no arguments and no callback. After onDestroyView
     * has cleared webView, this does nothing.
     */
    @Override
    protected void asyncRefresh() {
        if (webView != null) {
            webView.callHandler("asyncRefresh", null, null);
            Log.d("asyncRefresh", "asyncRefresh: ");
        }
    }

    /**
     * Covers the case where the fragment becomes visible after its view was created but before
     * setup ran.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            initView();
        }
    }

    /**
     * Only binds views. Setup waits until the router arguments have been injected and mContext
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad_web, container, false);
        webView = view.findViewById(R.id.game_web);
        mProgressH5 = view.findViewById(R.id.progress_h5);
        mCoverH5Error = view.findViewById(R.id.cover_h5_error);
        adContainerFloat = view.findViewById(R.id.v_ad_container_float);
        mtvBar = view.findViewById(R.id.tvBar);
        mTvShare = view.findViewById(R.id.iv_share);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads a blank page and clears history before detaching and destroying the WebView. Resetting
     * both flags makes a recreated view run initView again.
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
        viewCreated = false;
        load = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ReportChecks.checkStringEmptyQuiet(mContext, "游戏页面", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportChecks.checkStringEmptyQuiet(mContext, "游戏页面", false);
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Dispatches on the event's name string; unknown names are ignored.
     */
    @Override
    protected void onRxEvent(k0 event) {
        switch (event.b()) {
            // Reloads without hiding the WebView, unlike reloadPage.
            case "bottom_game_refresh":
                webView.loadUrl(loadUrl);
                checkNetWork();
                break;
            // After login, fetches the task status for the current parameter and asks the page to
            // refresh itself.
            case "login_success_award":
                String taskname = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
                if (!TextUtils.isEmpty(taskname))
                    mViewModel.getTaskDone(taskname);
                asyncRefresh();

                break;
            case "Rx_start_loading":
                // The isShowing checks keep the dialog from being shown twice or dismissed when it
                // is already hidden.
                if (mLoading != null && !mLoading.isShowing()) {
                    CoinUtils.showDialog(mLoading);
                }
                break;
            case "Rx_stop_loading":
                if (mLoading != null && mLoading.isShowing()) {
                    CoinUtils.dismissDialog(mLoading);
                }
                break;
            // Calls the page's videoAdCb handler with a value taken from the event, and only while
            // the WebView exists.
            case "Rx_video_ad_h5_callback":
                if (webView != null) {
                    webView.callHandler("videoAdCb", event.c(), null);
                    Log.d("rxbus", "AwardWebActivity-videoAdCb");
                }
                break;
            // Replaces the stored parameter with the one carried by the event. Task status is
            // fetched only when parseParameter returns true and the task id is non-empty.
            case "RX_TO_GAME_CENTER":
                mQRParameter = event.a();
                if (QuickReadTaskRequest.getInstance().parseParameter(mQRParameter, getActivity())) {
                    String taskName = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
                    if (!TextUtils.isEmpty(taskName))
                        mViewModel.getTaskDone(taskName);
                }
                break;
            case "ad_impression":
                // Counts impressions only for 55, the channel loaded in showFloatAd.
                if (event.e() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Injection must come before loadUrl is read. mContext is assigned inline before the report
     * and initView use it, and mViewModel exists before any page-finish or bus event can call it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);

        SharedPrefUtil.saveBoolean(mContext = getActivity(), "play_game", true);
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.build(mContext).sendTrailingDurationLog("act_ad_web_fragment_create", loadUrl, "");
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        // Only null is replaced; an empty injected URL is kept as it is.
        if (loadUrl == null) {
            loadUrl = Constants.H5_HOST_GAME;
        }
        viewCreated = true;
        // If the fragment is not yet visible, lazyLoad runs setup later.
        if (!load && isVisible) {
            initView();
        }


        // Each TaskDone shows the guide alert, then reports a click for the task id of the current
        // parameter. Errors are ignored.
        mViewModel.getmQuickReadTask().observe(getViewLifecycleOwner(), new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone data) {
                QuickReadTaskRequest.getInstance().showTaskDone(data, new AwardTaskGuideAlert(getActivity()));
                mViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getTaskId(mQRParameter));
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    /**
     * The page is asked to refresh each time the fragment becomes visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        asyncRefresh();

    }


    /**
     * The reporting base gets the context and a null second argument. A finished page triggers a
     * task status check.
     */
    class AdWebViewClient extends ReportingWebViewClient {
        AdWebViewClient() {
            super(mContext, null);
        }

        /**
         * Calls the base onPageFinished here, because the overriding onPageFinished does not.
         * Logged-out users skip the task lookup.
         */
        private void handlePageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                return;
            }
            String taskName = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
            if (!TextUtils.isEmpty(taskName))
                mViewModel.getTaskDone(taskName);
        }

        // Any URL other than the start page is opened outside this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String tmpUrl) {
            // An exact string match is required, so a URL that differs from loadUrl only by a
            // trailing slash still opens outside. Returning true cancels navigation in this
            // WebView.
            if (tmpUrl.equals(loadUrl)) {
                return false;
            } else if (DeviceUtils.isTwaSupported(mContext)) {
                UrlOpenUtils.openUrl(mContext, tmpUrl);
            } else {
                UrlOpenUtils.openFallback(mContext, tmpUrl);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Logs the callback, passes the page to CreativeInfoManager, then runs the shared
            // finish logic.
            Logger.d("Chartboost|SafeDK: Execution> Lcom/box/lib_game/view/AdWebFragment$c;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
            CreativeInfoManager.onWebViewPageFinished("com.chartboost", webView, url);
            handlePageFinished(webView, url);
        }

        /**
         * Calls the base first, then reports the resource to CreativeInfoManager.
         */
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            CreativeInfoManager.onResourceLoaded("com.chartboost", webView, url);
        }

        /**
         * Whatever response the base produces is passed through CreativeInfoManager, and its
         * return value is what the WebView receives.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return CreativeInfoManager.onWebViewResponse("com.chartboost", url, super.shouldInterceptRequest(webView, url));
        }

        /**
         * Same wrapping as the string overload, with the full request and its headers passed
         * along.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.chartboost", webView, webResourceRequest, super.shouldInterceptRequest(webView, webResourceRequest));
        }
    }


    /**
     * The base receives the context, the error cover and the WebView, so it needs all three set
     * before the client is created.
     */
    class AdWebChromeClient extends r0 {

        AdWebChromeClient() {
            super(mContext, mCoverH5Error, webView);
        }

        /**
         * The bar disappears only at exactly 100. A WebView hidden by reloadPage is shown once
         * progress passes 30: a value of 31 reveals it, 30 does not.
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

            if (webView != null && newProgress > 30 && webView.getVisibility() == View.GONE) {
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * Returning true means no alert dialog is shown for the page.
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
     * The page's flag code comes from flagForm. The overridden methods replace base behaviour for
     * puzzle cards.
     */
    private class AdJsBridge extends t {
        AdJsBridge(Activity activity, WebView webView, String flagCode) {
            super(activity, webView, flagCode);
        }

        /**
         * Numeric fields are converted inside the try, so a missing or non-numeric adId, adType or
         * adPos only logs the error. For example, adId "abc" raises NumberFormatException, and
         * nothing is reported or opened.
         */
        @JavascriptInterface
        public void adAction(Object msg) {
            if (msg != null) {
                JSONObject jsonObject = JSON.parseObject(msg.toString());
                String adPos = jsonObject.getString("adPos");
                String adId = jsonObject.getString("adId");
                String adKey = jsonObject.getString("adKey");
                String actType = jsonObject.getString("actType");
                String adType = jsonObject.getString("adType");
                String link = jsonObject.getString("link");
                try {
                    RozAdBean adSwitch = new RozAdBean();
                    adSwitch.setLocationId(adPos);
                    adSwitch.setAdId(Long.valueOf(adId));
                    adSwitch.setAdType(Integer.valueOf(adType));
                    adSwitch.setActType(actType);
                    adSwitch.setLandingUrl(link);

                    // The click is reported with the collected report URLs before the landing page
                    // is opened.
                    JSONArray reportUrls = AdReportHelper.getInstance().collectInfo("4", adId, adKey, adPos, "0");
                    AdReportHelper.reportClick(mContext, reportUrls, adId, link, null);
                    //点击广告
                    MkitAdManager.openLandingUrl(mActivity, adSwitch, adKey, Integer.valueOf(adPos));
                } catch (Exception e) {
                    Log.e("GameWebFragment", String.valueOf(e.getMessage()));
                }
            }
        }

        /**
         * Returns the options string to the page synchronously; msg is not read.
         */
        @JavascriptInterface
        public String getBaseOptions(Object msg) {
            String options = BrowserOptionsUtils.getBaseOptions(mContext);
            Log.d("getBaseOptions---", "getBaseOptions: " + options);
            return options;
        }

        /**
         * Ignores msg and collects a draw card for the current activity.
         */
        @Override
        @JavascriptInterface
        public void collectPuzzle(Object msg) {
            CollectCardHelper.collectDrawCard(getActivity(), "3");
        }

        @Override
        @JavascriptInterface
        public void getPuzzleLocation(Object msg, final CompletionHandler handler) {
            CollectCardHelper.checkCardStatus(getContext(), "3", new CollectCardHelper.LocationCallBack() {
                @Override
                public void LocationStatus(int status) {
                    handler.complete(status);
                }
            });
        }
    }
}
