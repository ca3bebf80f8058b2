package com.box.lib_common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.box.lib_apidata.utils.LangUtils;

import java.util.Locale;

/**
 * The app's interface language (the skin language of LangUtils) applied to resources.
 */
public class LocaleUtils {

    /**
     * Switches the context's resources to the language, e.g. "hi"; a blank language means
     * English.
     */
    public static void setLocale(Context context, String lang) {
        Locale locale = toLocale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The base context of a screen in the stored skin language, or in defaultLang when none is
     * stored. English skin mode always gives English.
     */
    public static Context wrap(Context base, String defaultLang) {
        String lang = LangUtils.getSkinLang(base);
        if (TextUtils.isEmpty(lang)) {
            lang = defaultLang;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(toLocale(lang));
        return base.createConfigurationContext(configuration);
    }

    /**
     * Applies the stored skin language again, after the system configuration changed it back.
     */
    public static void applySkinLocale(Context context) {
        setLocale(context, LangUtils.getSkinLang(context));
    }

    static Locale toLocale(String lang) {
        return new Locale(TextUtils.isEmpty(lang) ? "en" : lang);
    }
}
