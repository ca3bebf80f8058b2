package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.entities.lang.CommLangBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The languages the app offers: English and the Indian languages the server knows (LangUtils'
 * code table).
 */
public class LangListUtils {
    static final String[] LANGS = {"en", "hi", "mr", "ta", "te", "kn", "gu", "pa", "ml"};

    /**
     * The choices of the first-run language screen. The device language comes first when it is
     * one of them, e.g. on a Tamil phone "ta" leads and the others keep their order.
     */
    public static ArrayList<CommLangBean> getStartLangList(Context context) {
        String deviceLang = Locale.getDefault().getLanguage();
        ArrayList<CommLangBean> list = new ArrayList<>();
        for (String lang : LANGS) {
            CommLangBean bean = new CommLangBean();
            bean.setLang(lang);
            if (lang.equals(deviceLang)) {
                list.add(0, bean);
            } else {
                list.add(bean);
            }
        }
        return list;
    }
}
