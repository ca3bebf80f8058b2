/*
 * Hosts a DSBridge DWebView that shows the game page. onViewCreated injects the route arguments,
 * builds the view model and runs initView once if the fragment is visible; otherwise lazyLoad runs
 * it later. The load and viewCreated flags keep setup to a single run per view, and onDestroyView
 * destroys the WebView and resets both so a new view is set up again. GameWebViewClient turns
 * app-scheme links into native navigation, ads or login, and GameWebChromeClient drives the
 * progress bar. GameJsBridge exposes ad and puzzle calls to page script, and onRxEvent reacts to
 * bus events by touching the dialog, the WebView or the JS side.
 */
package com.box.lib_game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_award.helper.CollectCardHelper;
import com.box.lib_award.helper.WebActionHelper;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.browser.BrowserOptionsUtils;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CoinUtils;
import com.box.lib_common.utils.DeviceUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.utils.UrlOpenUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_game.R;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.chartboost.heliumsdk.impl.c2;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.r0;
import com.chartboost.heliumsdk.impl.ReportingWebViewClient;
import com.chartboost.heliumsdk.impl.t;
import com.chartboost.heliumsdk.impl.t0;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import org.json.JSONArray;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Route path that ARouter uses to find this fragment; arguments sent with it are read by the
 * generated injector.
 */
@Route(path = "/game/gamewebfragment")
public class GameWebFragment extends BaseFragment {

    /**
     * Set from getActivity() in onViewCreated and used as the Context for reports, clients and
     * settings from then on.
     */
    private Context mContext;

    private ImageView mTvShare;
    /**
     * Appended to the app's files directory to give the WebView database path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private Activity mActivity;
    /**
     * Nulled in onDestroyView, which is why asyncRefresh and other callbacks check it first.
     */
    DWebView webView;

    ProgressBar mProgressH5;

    ViewGroup mCoverH5Error;

    ViewGroup networkErrorll;

    /**
     * Passed to GameJsBridge as a string, so 3 becomes "3".
     */
    @Autowired
    public int flagForm;

    private Dialog mLoading;
    /**
     * True once initView has run for the current view, so lazyLoad and onViewCreated do not set up
     * the page twice; cleared in onDestroyView.
     */
    private boolean load;
    @Autowired(name = "loadUrl")
    public String loadUrl;
    @Autowired(name = "qrParameter")
    public String mQRParameter;
    /**
     * Set at the end of onViewCreated setup and cleared in onDestroyView; lazyLoad runs initView
     * only while it is true.
     */
    private boolean viewCreated;
    LinearLayout adContainerFloat;
    private TextView mtvBar;
    LinearLayout adContainerTop;


    /**
     * Called back when QuickReadTaskRequest is ready to show its view. It clears mQRParameter, so
     * later getTaskId calls in onPageFinished and the task observer receive null. It then loads an
     * ad of channel 55 into the given group.
     */
    private void loadFloatAd(ViewGroup adFloat) {
        mQRParameter = null;
        MkitAdManager.loadAdViewWithChannel(adFloat, getActivity(), 55, "", "", 0);
    }

    private void shareGame(View view) {
        ShareUtilsNewHelper.shareGameCenter2(mActivity);
    }

    /**
     * Time in milliseconds of the last app-scheme link that shouldOverrideUrlLoading accepted;
     * used for the 800 ms throttle.
     */
    private long lastClickTime = 0;


    /**
     * Parses mQRParameter into QuickReadTaskRequest first, then registers the listener that shows
     * the float ad once the task view is ready.
     */
    private void checkFrom() {
        QuickReadTaskRequest.getInstance().parseParameter(mQRParameter,getActivity());
        QuickReadTaskRequest.getInstance().setOnTaskReadyListener(new QuickReadTaskRequest.OnTaskReadyListener() {
            @Override
            public void readyToShowChange(ViewGroup group) {
                loadFloatAd(group);
            }
        });
    }

    /**
     * Bound to the top bar in initView. It jumps the page to the top and sends a "scrollToBack"
     * log.
     */
    private void scrollToTop(View view) {
        webView.scrollTo(0, 0);
        ReportClient.Builder _scrollToBack = new ReportClient.Builder();
        _scrollToBack.setAct("scrollToBack");
        _scrollToBack.build(mContext).sendBeanLog();
    }


    /**
     * Sets up the page once per view. It handles the task and push parameters, styles the bar,
     * resolves the URL, configures WebView settings, starts the load, attaches the clients and the
     * JS object, and loads the top ad. It needs the fields filled by onCreateView and the injected
     * arguments from onViewCreated.
     */
    private void initView() {
        mActivity = getActivity();

        checkFrom();
        checkPush(mQRParameter);

        // The bar is restyled white-on-black only for that one package name.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
            mtvBar.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            mtvBar.setTextColor(mActivity.getResources().getColor(R.color.black));
        }

        if (loadUrl == null)
            loadUrl = Constants.H5_HOST_GAME;

        DebugUtils.Logd("roz_other", "game url is " + (loadUrl == null ? "" : loadUrl));
        // Marked loaded before the rest of setup, so a re-entrant lazyLoad does not start a second
        // setup.
        load = true;

        mLoading = CoinUtils.createLoadingDialog(mActivity);

        t0.e(mContext, webView, networkErrorll, Constants.GAME_PAGE_ID);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // For example, a files directory of "/data/data/pkg/files" gives
        // "/data/data/pkg/files/webcache".
        String cacheDirPath = mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        //设置数据库缓存路径
        webView.getSettings().setDatabasePath(cacheDirPath);

        mTvShare.setOnClickListener(new ClickListenerWrapper((v) -> shareGame(v)));

        t0.b(mContext, networkErrorll);

        webView.disableJavascriptDialogBlock(true);
        WebActionHelper.setMobileUserAgent(webView);

        // The load starts here, and the chrome client, view client and JS object are attached
        // right after in the same call.
        webView.loadUrl(loadUrl);
        webView.setWebChromeClient(new GameWebChromeClient());

        webView.setWebViewClient(new GameWebViewClient());

        // The bridge object is registered with a null namespace, so its @JavascriptInterface
        // methods are reachable from the page by their bare names.
        webView.addJavascriptObject(new GameJsBridge(mActivity, webView, flagForm + ""), null);
        mtvBar.setOnClickListener(new ClickListenerWrapper(v -> scrollToTop(v)));

        // setSafeBrowsingEnabled exists only from API 26 (O), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }

        // Loads the banner ad for position 160 into the top container.
        MkitAdManager.loadAdView(adContainerTop, getActivity(), 160, 0);
    }


    /**
     * Asks the page's "asyncRefresh" JS handler to refresh, with no arguments and no callback;
     * does nothing once the WebView has been destroyed.
     */
    @Override
    public void asyncRefresh() {
        if (webView != null) {
            webView.callHandler("asyncRefresh", null, null);
            Log.d("asyncRefresh", "asyncRefresh: ");
        }
    }

    /**
     * Runs the deferred setup when the fragment becomes visible, but only if the view exists and
     * setup has not run yet.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            initView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and looks up views; WebView setup waits until initView so it
        // can run lazily.
        View view = inflater.inflate(R.layout.fragment_game_web, container, false);

        webView = view.findViewById(R.id.game_web);
        mProgressH5 = view.findViewById(R.id.progress_h5);
        mCoverH5Error = view.findViewById(R.id.cover_h5_error);
        networkErrorll = view.findViewById(R.id.network_error_ll);
        adContainerFloat = view.findViewById(R.id.v_ad_container_float);
        mtvBar = view.findViewById(R.id.tvBar);
        mTvShare = view.findViewById(R.id.iv_share);
        adContainerTop = view.findViewById(R.id.v_ad_container_top);

        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tears the WebView down: it blanks the page, clears history, detaches the view from its
     * parent, then destroys it. The parent cast assumes the WebView is still attached. Afterwards
     * both flags are reset so the next onViewCreated or lazyLoad sets up again.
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

    /**
     * The same quiet page report is sent on both pause and resume.
     */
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

    /**
     * Dispatches on the event name returned by message.b(); names not listed here go to the base
     * class.
     */
    @Override
    protected void onRxEvent(k0 message) {
        switch (message.b()) {

            // The isShowing checks keep a start from showing the dialog twice and a stop from
            // dismissing a hidden one.
            case "Rx_start_loading":
                if (mLoading != null && !mLoading.isShowing())
                    CoinUtils.showDialog(mLoading);
                break;

            case "Rx_stop_loading":
                if (mLoading != null && mLoading.isShowing())
                    CoinUtils.dismissDialog(mLoading);
                break;

            // Passes message.c() to the page's "videoAdCb" handler, if the WebView still exists.
            case "Rx_video_ad_h5_callback":
                if (webView != null) {
                    webView.callHandler("videoAdCb", message.c(), null);
                    Log.d("rxbus", "AwardWebActivity-videoAdCb");
                }
                break;

            // Resets the page to the default game host and reloads it.
            case "bottom_game_refresh":
                loadUrl = Constants.H5_HOST_GAME;
                webView.loadUrl(loadUrl);
                t0.b(mContext, networkErrorll);
                break;

            // Only impressions from location 55, the channel used by loadFloatAd, count toward the
            // quick-read task.
            case "ad_impression":
                if (message.e() == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                break;
            // When the parameter carries "atype", it must also carry "ptype", and both must be
            // integers. For example {"atype":2,"ptype":1} calls checkPush with ptype 1 and atype
            // 2. The page is refreshed whether or not the parameter is empty.
            case "RX_TO_GAME_CENTER":
                String qRParameter = message.a();
                DebugUtils.Logd("box_push", "【GameWebFragment】-> onRxEvent -> RX_TO_EARN_MONEY,qRParameter is " + qRParameter);
                if (!StringUtils.isEmpty(qRParameter)) {
                    JSONObject json = JSON.parseObject(qRParameter);
                    if (json.get("atype") != null) {
                        PushUtils.checkPush((BaseActivity) mActivity, awardViewModel, Constants.PUSH_POP_UP, Integer.valueOf(json.get("ptype").toString()), Integer.valueOf(json.get("atype").toString()));
                    }
                }
                asyncRefresh();
                break;
            default:
                super.onRxEvent(message);
                break;
        }
    }

    private AwardMeViewModel mViewModel;

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * ARouter injection must come before initView, because initView reads loadUrl, mQRParameter
     * and flagForm.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 必须加
        ARouter.getInstance().inject(this);
        SharedPrefUtil.saveBoolean(getActivity(), "play_game", true);
        this.mContext = getActivity();
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        this.viewCreated = true;

        // If the fragment is not visible yet, setup waits for lazyLoad.
        if (!load && isVisible)
            initView();
        // For each TaskDone delivered, it shows the task-done guide alert, then reports a
        // quick-read click for the task id taken from mQRParameter. Errors are ignored.
        mViewModel.getmQuickReadTask().observe(getViewLifecycleOwner(), new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                QuickReadTaskRequest.getInstance().showTaskDone(taskDone, new AwardTaskGuideAlert(GameWebFragment.this.getActivity()));
                mViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getTaskId(mQRParameter));
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * Adds per-page hooks to ReportingWebViewClient, which is built with the context and the
     * network-error view.
     */
    class GameWebViewClient extends ReportingWebViewClient {

        GameWebViewClient() {
            super(GameWebFragment.this.mContext, GameWebFragment.this.networkErrorll);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            CreativeInfoManager.onResourceLoaded("com.chartboost", view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * After the page finishes, and only for a logged-in user, it asks the view model for the
         * task-done state when mQRParameter yields a non-empty task id.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("Chartboost|SafeDK: Execution> Lcom/box/lib_game/view/GameWebFragment$c;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
            CreativeInfoManager.onWebViewPageFinished("com.chartboost", view, url);
            super.onPageFinished(view, url);
            if(!UserAccountManager.getInstance().isLoggedIn(GameWebFragment.this.mContext)) return;
            String mId = QuickReadTaskRequest.getInstance().getTaskId(GameWebFragment.this.mQRParameter);
            if (!TextUtils.isEmpty(mId))
                GameWebFragment.this.mViewModel.getTaskDone(mId);
        }

        /**
         * Both intercept overloads return the base client's response after passing it through
         * CreativeInfoManager.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.chartboost", view, webResourceRequest, super.shouldInterceptRequest(view, webResourceRequest));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return CreativeInfoManager.onWebViewResponse("com.chartboost", url, super.shouldInterceptRequest(view, url));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        /**
         * The URL first has its placeholders replaced when an Activity is available. Links whose
         * scheme equals the lowercase app name and that have an authority are handled natively and
         * never loaded; all other URLs return false so the WebView loads them.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Activity activity = GameWebFragment.this.getActivity();
            Uri uri = Uri.parse(activity != null ? CheckUtils.replace_packagename(CheckUtils.replace_gaid(url, activity.getApplicationContext())) : url);
            if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase())
                    && !TextUtils.isEmpty(uri.getAuthority())) {
                // Throttle example: with a handled link at 1000 ms, one at 1500 ms (500 < 800) is
                // swallowed and lastClickTime stays 1000, while one at 1900 ms (900) is handled
                // and becomes the new mark.
                long time = System.currentTimeMillis();
                if (time - lastClickTime < 800l) {
                    return true;//不跳转
                } else {
                    lastClickTime = time;
                }
                switch (uri.getAuthority()) {
                    // If the nested "url" is itself an app-scheme link with an authority, it is
                    // swallowed. Otherwise type "twa" opens it externally when TWA is supported,
                    // or in the game browser if not; "playGame" always uses the game browser; any
                    // other type opens the award web page with pageName.
                    case "navigation.push": {
                        String pUrl_ = uri.getQueryParameter("url");
                        String pType = uri.getQueryParameter("type");
                        String packageName = uri.getQueryParameter("id");
                        String pageName = uri.getQueryParameter("pageName");
                        String jumpType = uri.getQueryParameter("jumpType");
                        if (!TextUtils.isEmpty(pUrl_)) {
                            Uri uri_ = Uri.parse(pUrl_);
                            if (TextUtils.equals(uri_.getScheme(), Constants.APP_NAME.toLowerCase())
                                    && !TextUtils.isEmpty(uri_.getAuthority())) {
                                switch (uri_.getAuthority()) {
                                }
                                return true;//不跳转
                            }
                        }
                        if (TextUtils.equals(pType, "twa")) {
                            if (DeviceUtils.isTwaSupported(GameWebFragment.this.mContext)) {
                                UrlOpenUtils.openUrl(GameWebFragment.this.mContext, pUrl_);
                            } else
                                Routers.toGameBrowser(GameWebFragment.this.getActivity(), pUrl_, packageName, jumpType);
                        } else if (TextUtils.equals(pType, "playGame"))
                            Routers.toGameBrowser(GameWebFragment.this.getActivity(), pUrl_, packageName, jumpType);
                        else
                            Routers.toAwardWebNoContext(pUrl_, pageName);
                    }
                    break;
                    // A missing or empty "location" exits the switch without loading. Otherwise
                    // the loading event is posted and a video ad is loaded for that location; a
                    // non-numeric location makes parseInt throw NumberFormatException.
                    case "videoAd": {
                        String locationId = uri.getQueryParameter("location");
                        if (locationId == null || locationId.isEmpty())
                            break;
                        i0.a().b(new k0("Rx_start_loading"));
                        int locationId_ = Integer.parseInt(locationId);
                        MkitAdManager.loadVideoAdDefault(null, GameWebFragment.this.mActivity, locationId_,"","",-1,c2.c,c2.b);
                    }
                    break;

                    // Opens the award login with request code 101 and passes the linkPath query
                    // value on.
                    case "gotoLogin": {
                        String parameter = uri.getQueryParameter("linkPath");
                        Routers.toLoginAward(GameWebFragment.this.mActivity, 101, parameter, Routers.typeOne);
                    }
                    break;
                    // Any other authority is handed to WebActionHelper's generic deep-link
                    // handling.
                    default:
                        WebActionHelper.handleDeepLink(GameWebFragment.this.mActivity, (DWebView) view, uri);
                }
                return true;//不跳转
            } else
                return false;//默认加载地址
        }
    }

    /**
     * Built with the context, error view and WebView, so it must be created after onCreateView has
     * assigned them.
     */
    class GameWebChromeClient extends r0 {

        GameWebChromeClient() {
            super(GameWebFragment.this.mContext, GameWebFragment.this.networkErrorll, GameWebFragment.this.webView);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Reports every JS alert as handled, so no native alert dialog is shown.
         */
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, final JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        /**
         * At 100 the bar is hidden; any other value, e.g. 45, shows it and sets it to 45.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (GameWebFragment.this.mProgressH5 != null) {
                if (newProgress == 100) {
                    GameWebFragment.this.mProgressH5.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    GameWebFragment.this.mProgressH5.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    GameWebFragment.this.mProgressH5.setProgress(newProgress);//设置进度值
                }
            }
            // A hidden WebView is revealed once progress passes 30, e.g. at 31 but not at 30.
            if (GameWebFragment.this.webView != null && newProgress > 30 && GameWebFragment.this.webView.getVisibility() == View.GONE)
                GameWebFragment.this.webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Page-callable methods; the base t receives the activity, the WebView and the flagForm
     * string.
     */
    private class GameJsBridge extends t {

        public GameJsBridge(Activity activity, WebView webView, String from) {
            super(activity, webView, from);
        }

        /**
         * Reads ad fields from a JSON string. JSON.parseObject runs outside the try, so its errors
         * are not caught here, while bad adId, adType or adPos numbers are caught and logged.
         * adPos serves both as the string location id and, via Integer.valueOf, as the numeric
         * position, e.g. "12" and 12.
         */
        @JavascriptInterface
        public void adAction(Object obj) {
            if (obj != null) {
                JSONObject json = JSON.parseObject(obj.toString());
                String adPos = json.getString("adPos");
                String adId = json.getString("adId");
                String adKey = json.getString("adKey");
                String actType = json.getString("actType");
                String adType = json.getString("adType");
                String link = json.getString("link");
                try {
                    RozAdBean mRozAdBeanJava = new RozAdBean();
                    mRozAdBeanJava.setLocationId(adPos);
                    mRozAdBeanJava.setAdId(Long.valueOf(adId));
                    mRozAdBeanJava.setAdType(Integer.valueOf(adType));
                    mRozAdBeanJava.setActType(actType);
                    mRozAdBeanJava.setLandingUrl(link);
                    // Click info is collected and reported before the landing URL is opened.
                    JSONArray mAdStates = AdReportHelper.getInstance().collectInfo("4", adId, adKey, adPos, "0");
                    AdReportHelper.reportClick(GameWebFragment.this.mContext, mAdStates, adId, link, null);
                    MkitAdManager.openLandingUrl(GameWebFragment.this.mActivity, mRozAdBeanJava, adKey, Integer.valueOf(adPos));
                } catch (Exception e) {
                    Log.e("GameWebFragment", String.valueOf(e.getMessage()));
                }
            }
        }

        //领取拼图
        @Override
        @JavascriptInterface
        public void getPuzzleLocation(Object obj, final CompletionHandler handler) {
            CollectCardHelper.checkCardStatus(GameWebFragment.this.getContext(), "3", new CollectCardHelper.LocationCallBack() {
                @Override
                public void LocationStatus(int position) {
                    handler.complete(position);//返回是否已领取
                }
            });
        }

        /**
         * Returns the options string synchronously to the calling script.
         */
        @JavascriptInterface
        public String getBaseOptions(Object options) {
            String str = BrowserOptionsUtils.getBaseOptions(GameWebFragment.this.mContext);
            Log.d("getBaseOptions---", "getBaseOptions: "+str);
            return str;
        }

        @Override
        @JavascriptInterface
        public void collectPuzzle(Object obj) {
            CollectCardHelper.collectDrawCard(GameWebFragment.this.getActivity(), "3");
        }
    }
}
