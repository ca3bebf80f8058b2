package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.box.lib_award.helper.AwardWebViewClient;
import com.box.lib_award.helper.CollectCardHelper;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * The JS API object the DSBridge web pages talk to; each page's bridge adds its own calls. The puzzle
 * calls work on the card set the page names ({"id": "3"} or "3"); the game pages fix theirs. The
 * client, web view and entry the pages pass in are their own; the calls here need only the activity.
 */
public class t {

    private final Activity activity;

    public t(Activity activity, AwardWebViewClient webViewClient, WebView webView, String from) {
        this.activity = activity;
    }

    public t(Activity activity, WebView webView, String from) {
        this(activity, null, webView, from);
    }

    /**
     * Draws a puzzle piece of the page's card set and shows it.
     */
    @JavascriptInterface
    public void collectPuzzle(Object arg) {
        CollectCardHelper.collectDrawCard(activity, cardId(arg));
    }

    /**
     * Answers 1 when the user holds a piece of the page's card set, else 0.
     */
    @JavascriptInterface
    public void getPuzzleLocation(Object arg, final CompletionHandler handler) {
        CollectCardHelper.checkCardStatus(activity, cardId(arg), new CollectCardHelper.LocationCallBack() {
            @Override
            public void LocationStatus(int status) {
                handler.complete(status);
            }
        });
    }

    private static String cardId(Object arg) {
        if (arg instanceof JSONObject) {
            return ((JSONObject) arg).optString("id", "");
        }
        return arg == null || TextUtils.isEmpty(arg.toString()) ? "" : arg.toString();
    }
}
