package com.box.lib_common.browser;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * The base options the app's web pages ask for through their JS bridge: the same device, user and
 * app values every server call carries, as one JSON object.
 */
public class BrowserOptionsUtils {

    public static String getBaseOptions(Context context) {
        JSONObject options = new JSONObject();
        options.put("did", CheckUtils.getDID(context));
        options.put("uid", SharedPrefUtil.getString(context, "uid", Constants.DEFAULT_UID));
        options.put("utype", CheckUtils.getUType(context));
        options.put("lang", LangUtils.getContentLangCode(context));
        options.put("skinLang", LangUtils.getSkinLangCode(context));
        options.put("appver", Constants.APP_VER);
        options.put("pkg", Constants.APP_PACKAGENAME);
        options.put("channel", Constants.PUB_CHANEL);
        options.put("os", "android");
        options.put("osver", String.valueOf(Build.VERSION.SDK_INT));
        return options.toJSONString();
    }
}
