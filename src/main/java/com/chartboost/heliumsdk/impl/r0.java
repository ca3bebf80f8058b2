package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.box.lib_common.report.ReportClient;

/**
 * The web pages' chrome client: a page whose title says the load failed (the web view's own error
 * page, or a server error page) is covered by the screen's error view and reported.
 */
public class r0 extends WebChromeClient {

    private static final String[] ERROR_TITLES = {"404", "500", "502", "503", "Error", "Webpage not available", "网页无法打开", "找不到网页"};

    private final Context context;
    private final ViewGroup errorView;

    public r0(Context context, ViewGroup errorView, WebView webView) {
        this.context = context;
        this.errorView = errorView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        for (String error : ERROR_TITLES) {
            if (title.contains(error)) {
                new ReportClient.Builder().build(context)
                        .sendTrailingDurationLog("webview_exception", "onReceivedTitle", "url is " + view.getUrl() + ",title is " + title);
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
