package com.box.lib_apidata.http.interceptor;

import android.os.Build;

import com.box.lib_apidata.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the JSON Accept header and a User-Agent naming the app, its version and the Android version.
 */
public class AddHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", Constants.APP_NAME + "/" + Constants.APP_VER + " (Android " + Build.VERSION.RELEASE + ")")
                .build();
        return chain.proceed(request);
    }
}
