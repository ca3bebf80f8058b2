/*
 * Handles WebView load failures by logging them through DebugUtils and sending a
 * "webview_exception" record through ReportClient, with message text chosen by SDK level. After
 * reporting, both error callbacks run the same path filter and, for matching game, earn or
 * invite-friends paths, pass the full failed URL to t0.g together with the stored context and
 * container. Resource loads, page-finished events and request interception go to
 * CreativeInfoManager under the "com.chartboost" key; for interception, the superclass response is
 * handed in and whatever CreativeInfoManager returns goes back to the WebView.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.report.ReportClient;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;

/**
 * Reports load failures and, for certain paths, hands the failed URL to t0 (the backup page).
 * Resource, page-finished and interception callbacks go through CreativeInfoManager.
 */
public class ReportingWebViewClient extends WebViewClient {

    /**
     * Used only as an argument to t0.g when a failed URL passes the path filter; the context is
     * also used to build each ReportClient.
     */
    private ViewGroup container;
    private Context context;


    public ReportingWebViewClient(Context context, ViewGroup container){
        super();
        this.container = container;
        this.context = context;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // From M the error description is logged; on Lollipop the error object's toString is used
        // instead; below that, no URL is included in the message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DebugUtils.Logd("tag_webview","onReceivedError,url is " + request.getUrl() + ",msg is " + error.getDescription().toString() );
            new ReportClient.Builder()
                    .build(context)
                    .sendTrailingDurationLog("webview_exception","onReceivedError","url is " + request.getUrl() + ",msg is " + error.getDescription().toString());
        }else  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DebugUtils.Logd("tag_webview","onReceivedError,url is " + request.getUrl() + ",msg is " + error.toString());
            new ReportClient.Builder()
                    .build(context)
                    .sendTrailingDurationLog("webview_exception","onReceivedError","url is " + request.getUrl() + ",msg is " + error.toString());
        }else{
            DebugUtils.Logd("tag_webview","onReceivedError,msg is " + error.toString());
            new ReportClient.Builder()
                    .build(context)
                    .sendTrailingDurationLog("webview_exception","onReceivedError","msg is " + error.toString());
        }


        // Only main-frame failures on M or later can reach t0.g.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&request.isForMainFrame() &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uri.getPath excludes query and fragment, so "/game?id=3" still yields "/game" and
            // passes the endsWith test.
            String path = request.getUrl().getPath();
            DebugUtils.Logd("tag_webview","uri.getPath(): "+path);

            // Becomes true only when both the outer and inner path tests pass.
            boolean temp = false;

            // The outer test admits any .js or .css path as well as the listed page endings, and
            // the lowercase conversion applies only to the extensions, so "/GAME" fails while
            // "/x/APP.JS" passes this step.
            if (path!= null && (path.toLowerCase().endsWith(".js")
                    || path.toLowerCase().endsWith(".css")
                    || path.endsWith("/earnMoney")
                    || path.endsWith("/game")
                    || path.endsWith("/game/home")
                    || path.contains("/inviteFriends")
                    )) {
                // The inner test then requires one of the three segments: "/static/app.css" stays
                // false, while "/game/app.js" or "/user/earnMoney" becomes true.
                if(path.contains("/earnMoney") ||
                        path.contains("/game") ||
                        path.contains("/inviteFriends")) {
                    temp = true;
                }
            }

            // Logged for every main-frame failure on M or later, whether or not the path matched.
            Log.d("webview_exception2",path + "," + temp);

            if(temp){
                // The whole URL, including any query string, is passed on, not just the path.
                t0.g(context, container, request.getUrl().toString());
            }

        }

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        // The event label ends in "_5+" or "_5-" depending on the SDK branch; the lower branch
        // sends the whole response's toString with no URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DebugUtils.Logd("tag_webview","onReceivedHttpError,url is " + request.getUrl() + ",msg is " + response.getReasonPhrase() );
            new ReportClient.Builder()
                    .build(context)
                    .sendTrailingDurationLog("webview_exception","onReceivedHttpError_5+","url is " + request.getUrl() + ",msg is " + response.getReasonPhrase());
        }else {
            DebugUtils.Logd("tag_webview","onReceivedHttpError,"+ response.toString());
            new ReportClient.Builder()
                    .build(context)
                    .sendTrailingDurationLog("webview_exception","onReceivedHttpError_5-",response.toString());
        }

        // isForMainFrame is not checked here, so a failed script such as "/game/app.js" also
        // triggers t0.g.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String path = request.getUrl().getPath();
            DebugUtils.Logd("tag_webview","uri.getPath(): "+path);

            boolean temp = false;

            // Same filter as in onReceivedError; if the matched segments change, both copies need
            // the same change.
            if (path!= null && (path.toLowerCase().endsWith(".js")
                    || path.toLowerCase().endsWith(".css")
                    || path.endsWith("/earnMoney")
                    || path.endsWith("/game")
                    || path.endsWith("/game/home")
                    || path.contains("/inviteFriends")
            )) {
                if (path.contains("/earnMoney") ||
                        path.contains("/game") ||
                        path.contains("/inviteFriends")) {
                    temp = true;
                }
            }

            Log.d("webview_exception2",path + "," + temp);

            if (temp) {
                // Any HTTP error status on a matching path reaches this call, including one for a
                // subresource.
                t0.g(context, container, request.getUrl().toString());
            }
        }

    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);
	        // Runs after the superclass so each resource URL the page loads is reported to
	        // CreativeInfoManager.
	        CreativeInfoManager.onResourceLoaded("com.chartboost", view, url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // Each page-finished event is forwarded with its URL once the superclass handler has run.
        CreativeInfoManager.onWebViewPageFinished("com.chartboost", view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest webResourceRequest) {
        // The superclass response is computed first and passed to CreativeInfoManager, whose
        // return value is what the WebView receives.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.chartboost", view, webResourceRequest,
                super.shouldInterceptRequest(view, webResourceRequest));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // String-URL variant of the hook above; it takes the URL but not the view.
        return CreativeInfoManager.onWebViewResponse("com.chartboost", url, super.shouldInterceptRequest(view, url));
    }
}
