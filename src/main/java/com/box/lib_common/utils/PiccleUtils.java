package com.box.lib_common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * Links to the partner site piccle, which opens in the browser with the reader's id, language and
 * channel appended.
 */
public class PiccleUtils {

    /**
     * True for an http(s) url whose host is piccle's or one of its subdomains, e.g.
     * "https://m.piccle.example/a/1"; a path merely containing "piccle" is not enough.
     */
    public static boolean isPiccleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String[] labels = uri.getHost() == null ? new String[0] : uri.getHost().split("\\.");
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && labels.length >= 2 && "piccle".equals(labels[labels.length - 2]);
    }

    /**
     * Appends uid, lang, cid and the app package, e.g. "https://piccle.example/a?x=1" gives
     * "https://piccle.example/a?x=1&uid=..&lang=..&cid=..&pkg=..". Parameters already present stay.
     */
    public static String buildPiccleUrl(Context context, String url, String cid) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        appendIfAbsent(uri, builder, "uid", SharedPrefUtil.getString(context, "uid", Constants.DEFAULT_UID));
        appendIfAbsent(uri, builder, "lang", LangUtils.getContentLang(context));
        appendIfAbsent(uri, builder, "cid", cid);
        appendIfAbsent(uri, builder, "pkg", Constants.APP_PACKAGENAME);
        return builder.build().toString();
    }

    private static void appendIfAbsent(Uri uri, Uri.Builder builder, String key, String value) {
        if (value != null && uri.getQueryParameter(key) == null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
