package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPreKeys;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_common.report.ReportClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The H5 host helper. f refreshes the web page urls that are built on Constants.H5_HOST, after the
 * host changed (global config, cloud switch) and as each screen starts.
 * The backup page: a screen registers its page under its error view (e); when a load of the page
 * fails (g) the page is loaded from the next backup host of the global config, and when every
 * backup host was tried the error view shows. b starts the tries over.
 */
public class t0 {

    private static final Map<ViewGroup, Page> pages = new WeakHashMap<>();

    private static class Page {
        final WeakReference<WebView> webView;
        final String pageId;
        int tried;

        Page(WebView webView, String pageId) {
            this.webView = new WeakReference<>(webView);
            this.pageId = pageId;
        }
    }

    public static void f(Context context) {
        String host = Constants.H5_HOST;
        Constants.EARN_MONEY = host + "earnMoney";
        Constants.WITHDRAW = host + "withdraw";
        Constants.MAIN_ACCOUNT = host + "income";
        Constants.MAIN_INVITECODE = host + "invitecode";
        Constants.ADD_CODE_SUCCESS = host + "invitecode/success";
        Constants.ME_FAQ = host + "faq";
        Constants.ME_INVITEFRIEND = host + "inviteFriends";
        Constants.ME_RANKING_LIST = host + "ranking";
        Constants.OFFER_WALL = host + "offerwall";
        Constants.REPORT_H5_HOST = host + "report";
    }

    public static void e(Context context, WebView webView, ViewGroup errorView, String pageId) {
        if (errorView != null && webView != null) {
            pages.put(errorView, new Page(webView, pageId));
        }
    }

    public static void b(Context context, ViewGroup errorView) {
        Page page = errorView == null ? null : pages.get(errorView);
        if (page != null) {
            page.tried = 0;
        }
    }

    public static void g(Context context, ViewGroup errorView, String reason) {
        Page page = errorView == null ? null : pages.get(errorView);
        WebView webView = page == null ? null : page.webView.get();
        if (webView == null) {
            return;
        }
        List<String> hosts = SharedPrefStrListUtil.getStrListValue(context, SharedPreKeys.SP_WEBVIEW_BACKUP_HOSTS);
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url) || page.tried >= hosts.size()) {
            new ReportClient.Builder().build(context).sendTrailingDurationLog("webview_backup_failed", page.pageId, reason);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        String backupUrl = onHost(url, hosts.get(page.tried++));
        new ReportClient.Builder().build(context).sendTrailingDurationLog("webview_backup", page.pageId, backupUrl + "," + reason);
        errorView.setVisibility(View.GONE);
        webView.loadUrl(backupUrl);
    }

    /**
     * The url with its scheme and host taken from the bare host ("http://cdn1.example"), path and
     * query kept.
     */
    private static String onHost(String url, String host) {
        Uri uri = Uri.parse(url);
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery();
        return base + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
    }
}
