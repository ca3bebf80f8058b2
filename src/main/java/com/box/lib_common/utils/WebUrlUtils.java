package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.box.lib_common.router.Routers;

import java.net.URISyntaxException;

public class WebUrlUtils {
    /**
     * Targets the com.android.vending browser activity by class name. If starting it throws, for
     * example because that app is absent, the URL goes to Routers.openUrlFromActivity instead.
     */
    public static void openMarket(Activity pActivity, String pUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(intent);
        } catch (Exception e) {
            Routers.openUrlFromActivity(pActivity, pUrl);
        }
    }

    private static void openIntentUrl(Activity pActivity, WebView pWebView, String pUrl) throws URISyntaxException {
        Context context = pWebView.getContext();
        Intent intent = Intent.parseUri(pUrl, Intent.URI_INTENT_SCHEME);
        if (intent == null) {
            return;
        } else {
            // Adds the browsable category and clears the component and selector. As a result, the
            // intent is matched only by action, data and category against activities that accept
            // browsable links.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            pWebView.stopLoading();
            PackageManager packageManager = context.getPackageManager();
            ResolveInfo info = packageManager
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                pActivity.startActivity(intent);
            } else {
                // When nothing resolves, only an http or https browser_fallback_url is loaded in
                // the WebView; otherwise nothing happens.
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                String scheme = fallbackUrl == null ? null : Uri.parse(fallbackUrl).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    pWebView.loadUrl(fallbackUrl);
                }
            }
        }
    }

    public static boolean handleUrlOverride(Activity pActivity, WebView pWebView, String pUrl) {
        if (pUrl.startsWith("market://details?")) {
            openMarket(pActivity, pUrl);
            return true;
        } else if (pUrl.startsWith("intent://")) {
            try {
                openIntentUrl(pActivity, pWebView, pUrl);
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
