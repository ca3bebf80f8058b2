package com.box.lib_mkit_advertise.splashAd;

import android.text.TextUtils;

/**
 * Reads the store query of an ad's landing URL, for a "market://details?" link.
 */
public class LandingUrlParser {

    /**
     * "https://play.google.com/store/apps/details?id=a.b&referrer=x" gives "id=a.b&referrer=x", a
     * bare package name "a.b" gives "id=a.b", anything else "".
     */
    public static String parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            return url.substring(query + 1);
        }
        if (!url.contains("/") && url.contains(".")) {
            return "id=" + url;
        }
        return "";
    }
}
