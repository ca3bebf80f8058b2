/*
 * Handles navigation and resource loading for award web pages. A URL whose scheme equals the
 * lower-cased app name and which has an authority is consumed, and handleUri dispatches on its
 * authority to routers, ad managers, the share helper and event posts. Unknown authorities go to
 * WebActionHelper.handleDeepLink. Requests for .js and .css files are answered from local copies
 * whose names JsPreloader saved in shared preferences. Resource loads, page finishes and request
 * responses are also handed to CreativeInfoManager. The mode decides whether some actions also
 * finish the hosting activity.
 */
package com.box.lib_award.helper;

import ai.bitlabs.sdk.BitLabsSDK;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.BatteryUtils;
import com.box.lib_common.utils.NotificationUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.chartboost.heliumsdk.impl.c2;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.r1;
import com.chartboost.heliumsdk.impl.ReportingWebViewClient;
import com.chartboost.heliumsdk.impl.z;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.ChartboostFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

public class AwardWebViewClient extends ReportingWebViewClient {
    private Activity activity;
    /**
     * Only MODE_ACTIVITY changes behaviour. Any other value acts like MODE_DEFAULT.
     */
    private int mode;
    public static int MODE_DEFAULT = 0;
    public static int MODE_ACTIVITY = 1;

    public AwardWebViewClient(Activity activity, ViewGroup container, int mode) {
        super(activity, container);
        this.activity = activity;
        this.mode = mode;
    }


    /**
     * The authority must be non-null, because switching on a null String throws
     * NullPointerException. shouldOverrideUrlLoading checks this before calling.
     */
    public void handleUri(Uri uri, WebView webView) {
        String url = uri.toString();

        // Read once for the navigation.push and inviteCode cases. The activity is finished only
        // when this is "1" and the mode is MODE_ACTIVITY.
        String canFinishPage = uri.getQueryParameter("isCanFinishPage");
        String authority = uri.getAuthority();
        switch (authority) {
            case "gotoStep":
                if (Constants.APP_PACKAGENAME.equals("walk.money.earn")) {
                    i0.a().b(new k0("RX_TO_EARN_MONEY"));
                } else {
                    Routers.toStep("");
                }
                break;
            case "gotoForTimer":
                i0.a().b(new k0("RX_TO_MAIN_HOME_FOR_TIMER"));
                i0.a().b(new k0("RX_TO_MAIN_HOME"));
                break;
            case "ad":
                MkitAdManager.handleRewardScheme(activity, uri);
                break;
            case "gotoGame":
                // Only in activity mode does this first route to main-home tab 2. The event post
                // after it happens in both modes.
                if (mode == MODE_ACTIVITY) {
                    Routers.toMainHome(activity, 2);
                }
                i0.a().b(new k0("RX_TO_GAME_CENTER"));
                break;
            case "gotoMainHome":
                //uri:  scheme://host/path?p1=v1&p2=v2 或者？？scheme：//host?p1=v1&p2=v2
                String isGuide = uri.getQueryParameter("isGuide");
                // Only "1" clears the guide_main flag. Null or any other value goes straight to
                // tab 0.
                if(TextUtils.equals(isGuide, "1")){
                    SharedPrefUtil.saveBoolean(activity, "guide_main", false);
                    i0.a().b(new k0("RX_TO_SHOW_NEW_WELFARE"));
                }
                Routers.toMainHome(activity, 0);
                break;
            case "gotoMainAward":
                Routers.toMainHome(activity, 1);
                break;
            case "bitlabs":
                BitLabsSDK.Companion.show(activity);
                break;
            // These four authorities are matched and do nothing, which keeps them from reaching
            // the default deep-link handler.
            case "inbrain":
            case "tapjoy":
            case "theoremreach":
            case "unomer":
                break;
            case "gotoBattery":
                if (BatteryUtils.isBatteryPageAvailable()){
                    BatteryUtils.openBatteryPage();
                } else {
                    // If the battery page is unavailable, the toast shows the page-supplied text,
                    // which is null when the parameter is absent.
                    String toast = uri.getQueryParameter("text");
                    ToastUtils.showShortBottom(activity, toast);
                }
                break;
            case "withdrawSuccess":
                Routers.toMainActivitytask(activity, true);
                break;
            case "checkinSDKAD":
                String location = uri.getQueryParameter("location");
                // The location must be integer text. For example "3" gives 3. Non-numeric text
                // throws NumberFormatException out of handleUri.
                if (location != null && !location.isEmpty()) {
                    int adType = Integer.parseInt(location);
                    i0.a().b(new k0("Rx_show_videoads", adType));
                }
                break;
            case "videoAd":
                String loc = uri.getQueryParameter("location");
                // The loading post runs before the parse, so a non-numeric location still sends it
                // and then throws.
                if(loc != null && !loc.isEmpty()){
                    i0.a().b(new k0("Rx_start_loading"));
                    int adlocation = Integer.parseInt(loc);
                    MkitAdManager.loadVideoAdDefault(null, activity, adlocation, "", "", -1, c2.c, c2.b);
                }
                break;
            case "profile":
                // Only two app names have a profile page. For any other app name this case does
                // nothing.
                if (Constants.APP_NAME.equals(Constants.APP_NAME_KHELOG))
                    Routers.toKheEditProfile(activity, 1);
                else if (Constants.APP_NAME.equals(Constants.APP_NAME_ROZDHAN))
                    Routers.toEditProfileNew(activity, 1);
                break;
            case "navigation.push":
                String nextUrl = uri.getQueryParameter("url");
                String nextType = uri.getQueryParameter("type");
                String gameId = uri.getQueryParameter("id");
                String pageName = uri.getQueryParameter("pageName");
                String jumpType = uri.getQueryParameter("jumpType");
                // Type playGame opens the game browser and type w opens the URL. Anything else
                // opens an award web page, first setting INVITE_LINKPATH when the URL contains
                // both markers. For example, a URL with inviteFriends and inviteFirst_task sets
                // NewUserTask, and one with summit and task sets DailyTask. Otherwise the value is
                // left unchanged.
                if(TextUtils.equals(nextType, "playGame")) {
                    Routers.toGameBrowser(activity, nextUrl, gameId, jumpType);
                } else if(TextUtils.equals(nextType, "w")){
                    Routers.openUrlFromActivity(activity, nextUrl);
                }else {
                    if (!TextUtils.isEmpty(nextUrl) && nextUrl.contains("inviteFriends") && nextUrl.contains("inviteFirst_task")) {
                        Constants.INVITE_LINKPATH = "NewUserTask";
                    } else if (!TextUtils.isEmpty(nextUrl) && nextUrl.contains("summit") && nextUrl.contains("task")) {
                        Constants.INVITE_LINKPATH = "DailyTask";
                    }
                    Routers.toAwardWebWithContext(activity, nextUrl, pageName);
                }

                // The finish comes after the next page has been started, so the user is not left
                // with nothing on screen.
                if(mode == MODE_ACTIVITY && TextUtils.equals("1", canFinishPage)){
                    activity.finish();
                }
                break;
            case "gotoLogin":
                String linkPath = uri.getQueryParameter("linkPath");
                // Request code 101 is the code the login result comes back with.
                Routers.toLoginAward(this.activity, 101, linkPath, Routers.typeOne);
                break;
            case "fyber":
                i0.a().b(new k0("fyber_offerwall"));
                break;
            case "ayetstudio":
                String adSlotName = uri.getQueryParameter("adslotname");
                i0.a().b(new k0("ayte_studio", adSlotName));
                break;
            case "mintegral":
                i0.a().b(new k0("ad_show_mintegral", "-1", -1, null));
                break;
            case "share":
                String shareType = uri.getQueryParameter("shareType");
                String linkPath1 = uri.getQueryParameter("linkPath");
                // shareType 3 opens contacts and leaves early, before INVITE_LINKPATH is touched.
                if(TextUtils.equals(shareType, "3")){
                    Routers.toAwardContacts(linkPath1);
                    break;
                }
                String path = uri.getQueryParameter("path");
                String scontent = uri.getQueryParameter("content");
                String apk = uri.getQueryParameter("apk");
                String simg = uri.getQueryParameter("img");
                String video = uri.getQueryParameter("video");
                String pic = uri.getQueryParameter("pic");
                // Each share appends to the shared value. For example, DailyTask with path p1
                // becomes DailyTask;p1. An absent path appends the text null.
                Constants.INVITE_LINKPATH += ";" + path;
                ShareBean shareBean = new ShareBean();
                // Each number defaults to 0 when its parameter is absent or empty. Non-numeric
                // text throws NumberFormatException.
                int type = 0;
                int picSelect = 0;
                int apksSelect = 0;
                if (!TextUtils.isEmpty(pic)) {
                    picSelect = Integer.parseInt(pic);
                }
                if (!TextUtils.isEmpty(apk)) {
                    apksSelect = Integer.parseInt(apk);
                }
                if (!TextUtils.isEmpty(shareType)) {
                    type = Integer.parseInt(shareType);
                }
                shareBean.setType(type);
                shareBean.setContent(scontent);
                shareBean.setApk(apksSelect);
                shareBean.setPicSelect(picSelect);
                shareBean.setVideo(video);
                shareBean.setImg(simg);
                ShareUtilsNewHelper.shareBean(activity, shareBean);
                break;
            case "articleList":
                Routers.toAwardShareTask();
                break;
            case "inviteCode":
                Routers.toAwardWebNoContext(Constants.MAIN_INVITECODE, "\u586b\u5199\u9080\u8bf7\u7801\u9875\u9762");
                if(mode == MODE_ACTIVITY && TextUtils.equals("1", canFinishPage)){
                    activity.finish();
                }
                break;
            case "ironSource":
                r1.b(activity);
                break;
            case "yuno":
                String rate = uri.getQueryParameter("rate");
                Routers.toYunoSurvey(rate);
                break;
            case "horoscope":
                // An empty saved birth date sends the user to date entry first, otherwise straight
                // to the horoscope page.
                String birthData = SharedPrefUtil.getString(activity, "sp_horoscope_date", "");
                if(birthData.isEmpty()){
                    Routers.toHoroscopeDate();
                } else {
                    Routers.toHoroscope();
                }
                break;
            case "to_noti_setting":
                NotificationUtils.openNotificationSettings(activity);
                break;
            case "NewUserSurvey":
                String qualified = uri.getQueryParameter("qualified");
                String surveyUrl = uri.getQueryParameter("url");
                Routers.toFinStart(qualified, surveyUrl);
                break;
            case "closeAdWithSDK":
                i0.a().b(new k0("RX_AD_CLOSE_NEW"));
                break;
            case "showFullScreenAD":
                // Passes the full URL string received here, including its query.
                i0.a().b(new k0("showFullScreenAD", url));
                break;
            default:
                //dsbridge
                WebActionHelper.handleDeepLink(activity, (DWebView) webView, uri);
                break;
        }

    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity != null) {
            url = CheckUtils.replace_gaid(url, activity.getApplicationContext());
            url = CheckUtils.replace_packagename(url);
        }
        Uri uri = Uri.parse(url);
        DebugUtils.Logd("roz_location", "AwardWebViewClient," + url);

        if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase())
                && !TextUtils.isEmpty(uri.getAuthority())) {
            handleUri(uri, view);
            return true;
        }
        return false;
    }

    /**
     * Returns a stream over a local file when the request URL maps to a saved preload name and
     * that file exists. Otherwise it returns super.shouldInterceptRequest. Calling super, and not
     * this class's override, avoids looping back through the CreativeInfoManager wrapper below.
     */
    @Nullable
    public WebResourceResponse interceptPreloadedJs(WebView view, WebResourceRequest request) {
        int jsNameCount = 0;
        jsNameCount = SharedPrefUtil.getInt(activity,"SP_JS_NAME_size",0);
        // Below Lollipop no lookup happens at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String interceptUrl = request.getUrl().toString();
                // The test is on the whole URL, so app.js is intercepted but app.js?v=2 is not.
                if (interceptUrl.endsWith(".js") || interceptUrl.endsWith(".css")) {
                    // Serve preloaded js/css files from local storage when available
                    List<String> jsBeanList = new ArrayList<>();
                    // Null entries, such as names from downloads that failed, are skipped, so the
                    // list can be shorter than the stored count.
                    for (int i = 0; i < jsNameCount; i++) {
                        String jsName = SharedPrefUtil.getString(activity, "SP_JS_NAME_" + i, null);
                        if (jsName != null)
                            jsBeanList.add(jsName);
                    }

                    if (jsBeanList.size() > 0) {
                        for(String fileName : jsBeanList){
                            String shorUrl = z.b(interceptUrl);
                            // A name that does not match is skipped without a report. A URL
                            // matching no name reaches the fallback unreported.
                            if (!TextUtils.equals(shorUrl, fileName)){
                                continue;
                            }
                            File js = new File(Constants.JS_FILE_PATH + fileName);
                            if (js.exists()) {
                                DebugUtils.Logd("tag_webview", "hit " + interceptUrl);
                                ReportClient reportClient = new ReportClient.Builder().build(activity);
                                reportClient.sendTrailingDurationLog("proload_js_match_success", interceptUrl, "");
                                // The MIME type comes from the saved name's extension. A name
                                // ending in neither extension ends nothing and the loop moves on.
                                if (fileName.endsWith(".js")) {
                                    //local js
                                    FileInputStream localCopy = ChartboostFilesBridge.fileInputStreamCtor(Constants.JS_FILE_PATH + fileName);
                                    return new WebResourceResponse("text/javascript", "utf-8", localCopy);
                                } else if (fileName.endsWith(".css")) {
                                    //local css
                                    FileInputStream localCopy = ChartboostFilesBridge.fileInputStreamCtor(Constants.JS_FILE_PATH + fileName);
                                    return new WebResourceResponse("text/css", "utf-8", localCopy);
                                }
                            } else {
                                // A match with no file on disk is reported, and the loop keeps
                                // checking the remaining names.
                                ReportClient reportClient = new ReportClient.Builder().build(activity);
                                reportClient.sendTrailingDurationLog("proload_js_match_failed", interceptUrl, "no local file exist");
                                continue;
                            }
                        }
                    } else {
                        ReportClient reportClient = new ReportClient.Builder().build(activity);
                        reportClient.sendTrailingDurationLog("proload_js_match_failed", interceptUrl, "jsBeanList size is 0");
                    }

                }
            } catch (Exception mex) {
                // Any exception, including a failure to open the file, is reported with its
                // message and then falls through to the default response.
                ReportClient reportClient = new ReportClient.Builder().build(activity);
                reportClient.sendTrailingDurationLog("proload_js_match_failed", request.getUrl().toString(),
                        "url is " + request.getUrl().toString() +",msg is" + mex.getMessage());
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // CreativeInfoManager is notified after the base client has handled the load.
        CreativeInfoManager.onResourceLoaded("com.chartboost", view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CreativeInfoManager.onWebViewPageFinished("com.chartboost", view, url);
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Logger.d("Chartboost|SafeDK: Execution> Lcom/box/lib_award/helper/d;->shouldInterceptRequest(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;");
        // The local or default response is passed to CreativeInfoManager, and whatever it returns
        // is what the WebView receives.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.chartboost", view, request, interceptPreloadedJs(view, request));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This String-based overload does no local-file lookup.
        return CreativeInfoManager.onWebViewResponse("com.chartboost", url, super.shouldInterceptRequest(view, url));
    }

}
