/*
 * Rewrites each outgoing request URL, appending nine query parameters read on every call from
 * CheckUtils, SharedPrefUtil, LangUtils, Constants and the platform build info, then sends the
 * rewritten request on. Because the values are looked up per request, a changed user id or
 * language shows up on the very next call.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.os.Build;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device and app parameters every server call carries to the query: device id, user id
 * and type, content language, app version, package, channel and OS version. A parameter the call
 * sets itself is kept.
 */
public class AddBasicParamsInterceptor implements Interceptor {

    private final Context mContext;

    public AddBasicParamsInterceptor(Context context) {
        // Stores the application context, not the caller's, so this object keeps no Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Parameters added here go after the ones already in the URL, in the order below.
        HttpUrl.Builder url = request.url().newBuilder();
        addIfAbsent(request.url(), url, "did", CheckUtils.getDID(mContext));
        // Without a saved uid, Constants.DEFAULT_UID is sent.
        addIfAbsent(request.url(), url, "uid", SharedPrefUtil.getString(mContext, "uid", Constants.DEFAULT_UID));
        addIfAbsent(request.url(), url, "utype", CheckUtils.getUType(mContext));
        addIfAbsent(request.url(), url, "lang", LangUtils.getContentLangCode(mContext));
        addIfAbsent(request.url(), url, "appver", Constants.APP_VER);
        addIfAbsent(request.url(), url, "pkg", Constants.APP_PACKAGENAME);
        addIfAbsent(request.url(), url, "channel", Constants.PUB_CHANEL);
        addIfAbsent(request.url(), url, "os", "android");
        addIfAbsent(request.url(), url, "osver", String.valueOf(Build.VERSION.SDK_INT));
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    private static void addIfAbsent(HttpUrl original, HttpUrl.Builder url, String name, String value) {
        // Checks the original URL, so a value the call set itself wins: /feed?lang=hi keeps
        // lang=hi and gets no second lang. A null value is skipped instead of being sent as the
        // text null.
        if (original.queryParameter(name) == null && value != null) {
            url.addQueryParameter(name, value);
        }
    }
}
