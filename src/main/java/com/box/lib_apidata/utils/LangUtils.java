/*
 * Reads and writes the app's language preferences through SharedPrefUtil, keeping two separate
 * settings: the content language and the skin language, each a short code such as "hi" or "ta"
 * with "en" as the fallback. The code methods turn a language into a numeric string ID using one
 * fixed table repeated in three switches, so a language added to one switch must be added to all
 * three. A stored English-mode flag overrides the skin language in both skin getters, while the
 * content language ignores that flag.
 */
package com.box.lib_apidata.utils;

import android.content.Context;

public class LangUtils {

    /**
     * True when the flag under SP_LANGUAGE_MODE is set; an unset flag reads as false, and no
     * method here writes it.
     */
    public static boolean isEnglishSkinMode(Context context) {
        return SharedPrefUtil.getBoolean(context.getApplicationContext(), SharedPreKeys.SP_LANGUAGE_MODE, false);
    }

    /**
     * 获取内容语言配置
     *
     * @param context
     * @return
     */
    public static String getContentLang(Context context) {
        return SharedPrefUtil.getString(context.getApplicationContext(), SharedPreKeys.SP_CONTENT_LANGUAGE, "en");
    }

    /**
     * 保存内容语言配置
     *
     * @param context
     */
    public static void saveContentLang(Context context, String language) {
        SharedPrefUtil.saveString(context.getApplicationContext(), SharedPreKeys.SP_CONTENT_LANGUAGE, language);
    }

    /**
     * 获取皮肤语言配置
     *
     * @param context
     * @return
     */
    public static String getSkinLang(Context context) {
        // English mode wins over any saved skin language, so saveSkinLang has no visible effect
        // while the flag is true.
        if (isEnglishSkinMode(context)) {
            return "en";
        }
        return SharedPrefUtil.getString(context.getApplicationContext(), SharedPreKeys.SP_SKIN_LANGUAGE, "en");
    }

    /**
     * 保存皮肤语言配置
     *
     * @param context
     */
    public static void saveSkinLang(Context context, String language) {
        SharedPrefUtil.saveString(context.getApplicationContext(), SharedPreKeys.SP_SKIN_LANGUAGE, language);
    }


    /**
     * 获取语言code
     *
     * @param context
     * @return
     */
    public static String getContentLangCode(Context context) {
        // Example: a stored "ml" gives "10"; "en", an unset value (read as "en") or any unlisted
        // code gives "0", so English and unknown languages share one ID.
        switch (SharedPrefUtil.getString(context.getApplicationContext(), SharedPreKeys.SP_CONTENT_LANGUAGE, "en")) {
            case "hi":
                return "1";
            case "mr":
                return "2";
            case "ta":
                return "3";
            case "te":
                return "5";
            case "kn":
                return "6";
            case "gu":
                return "7";
            case "pa":
                return "8";
            case "ml":
                return "10";
            default:
                return "0";
        }
    }

    /**
     * 获取语言code
     *
     * @param contentLang
     * @return
     */
    public static String getLangCode(String contentLang) {
        // Same table applied to a caller-supplied code instead of the stored one; a null argument
        // makes the String switch throw NullPointerException.
        switch (contentLang) {
            case "hi":
                return "1";
            case "mr":
                return "2";
            case "ta":
                return "3";
            case "te":
                return "5";
            case "kn":
                return "6";
            case "gu":
                return "7";
            case "pa":
                return "8";
            case "ml":
                return "10";
            default:
                return "0";
        }
    }

    /**
     * 获取皮肤语言code
     *
     * @param context
     * @return
     */
    public static String getSkinLangCode(Context context) {
        // English mode yields "0", the same ID the default branch gives to "en".
        if (LangUtils.isEnglishSkinMode(context)) {
            return "0";
        }
        switch (SharedPrefUtil.getString(context.getApplicationContext(), SharedPreKeys.SP_SKIN_LANGUAGE, "en")) {
            case "hi":
                return "1";
            case "mr":
                return "2";
            case "ta":
                return "3";
            case "te":
                return "5";
            case "kn":
                return "6";
            case "gu":
                return "7";
            case "pa":
                return "8";
            case "ml":
                return "10";
            default:
                return "0";
        }
    }

    public static void saveLangInit(Context context, boolean init) {
        SharedPrefUtil.saveBoolean(context.getApplicationContext(), SharedPreKeys.SP_LANGUAGE_INIT, init);
    }

    public static boolean getLangInit(Context context) {
        return SharedPrefUtil.getBoolean(context.getApplicationContext(), SharedPreKeys.SP_LANGUAGE_INIT, false);
    }
}
