/*
 * Adds four signing headers to each outgoing request. intercept builds a timestamp from the device
 * clock plus the offset stored under ReceivedCookiesInterceptor.KEY_TIME_DELTA, creates a fresh
 * nonce, signs both with the request's encoded path, and passes on a copy of the request with the
 * headers set.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the request: X-App-Key, X-Timestamp (this clock corrected by the server's, ms), X-Nonce
 * and X-Sign = md5(appKey + timestamp + nonce + encoded path + secret).
 */
public class SignHeaderInterceptor implements Interceptor {

    private final Context mContext;

    public SignHeaderInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no offset stored the delta is 0. A clock at 1000 ms with a delta of -200 gives 800.
        long timestamp = System.currentTimeMillis()
                + SharedPrefUtil.getLong(mContext, ReceivedCookiesInterceptor.KEY_TIME_DELTA, 0L);
        // A UUID prints as 36 characters; removing its four dashes leaves 32 hex characters.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String sign = sign(Constants.APP_KEY, String.valueOf(timestamp), nonce, request.url().encodedPath(), Constants.SECRET);
        return chain.proceed(request.newBuilder()
                .header("X-App-Key", Constants.APP_KEY)
                .header("X-Timestamp", String.valueOf(timestamp))
                .header("X-Nonce", nonce)
                .header("X-Sign", sign)
                .build());
    }

    public static String sign(String appKey, String timestamp, String nonce, String path, String secret) {
        return AuthorizationUtils.md5(appKey + timestamp + nonce + path + secret);
    }
}
