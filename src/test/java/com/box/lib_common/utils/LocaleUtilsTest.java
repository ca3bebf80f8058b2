package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPreKeys;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    @Test
    public void aScreenTakesTheSkinLanguageUnlessEnglishModeIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        LangUtils.saveSkinLang(context, "hi");

        assertEquals("hi", language(LocaleUtils.wrap(context, "en")));

        SharedPrefUtil.saveBoolean(context, SharedPreKeys.SP_LANGUAGE_MODE, true);
        assertEquals("en", language(LocaleUtils.wrap(context, "en")));
    }

    @Test
    public void setLocaleSwitchesTheResourcesAndABlankLanguageMeansEnglish() {
        Context context = RuntimeEnvironment.getApplication();

        LocaleUtils.setLocale(context, "ta");
        assertEquals("ta", language(context));

        LocaleUtils.setLocale(context, "");
        assertEquals("en", language(context));
    }

    private static String language(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
