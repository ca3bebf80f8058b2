/*
 * Stand-in for SafeDK's com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager
 * (instrumentation injected by AppLovin's build plugin into WebViewClients; a service).
 * Written from its callers (ReportingWebViewClient, AwardWebViewClient and the web
 * fragments): pass-throughs. The resource and page-finished hooks do nothing, and the response
 * hooks return the response they are given, as the uninstrumented code would.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class CreativeInfoManager {

    private CreativeInfoManager() {
    }

    public static void onResourceLoaded(String sdkPackage, WebView view, String url) {
    }

    public static void onWebViewPageFinished(String sdkPackage, WebView view, String url) {
    }

    public static WebResourceResponse onWebViewResponse(String sdkPackage, String url, WebResourceResponse response) {
        return response;
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView view, WebResourceRequest request, WebResourceResponse response) {
        return response;
    }
}
