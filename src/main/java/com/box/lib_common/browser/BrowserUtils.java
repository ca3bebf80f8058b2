package com.box.lib_common.browser;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Tells a web address from search words in what the user typed.
 */
public class BrowserUtils {

    /**
     * True for text that is an address, with or without a scheme, e.g. "https://a.example/x" or
     * "news.example.com"; false for words such as "cricket score" or "hello".
     */
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String value = text.trim();
        if (value.contains(" ")) {
            return false;
        }
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return true;
        }
        return value.contains(".") && Patterns.WEB_URL.matcher(value).matches();
    }
}
