/*
 * Attaches the saved cookie string, read from shared preferences on each request, as the Cookie
 * header before the request goes on.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies ReceivedCookiesInterceptor kept with every request.
 */
public class AddCookiesInterceptor implements Interceptor {

    private final Context mContext;

    public AddCookiesInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Stored as "a=1; b=2", which is already the Cookie header form, so it is sent as is; a
        // cookie saved from one response goes out with the next request.
        String cookies = SharedPrefUtil.getString(mContext, ReceivedCookiesInterceptor.KEY_COOKIES, "");
        // A Cookie header the call set itself is kept, and an empty store leaves the request
        // untouched.
        if (!TextUtils.isEmpty(cookies) && request.header("Cookie") == null) {
            request = request.newBuilder().header("Cookie", cookies).build();
        }
        return chain.proceed(request);
    }
}
