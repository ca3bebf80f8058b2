package com.box.lib_apidata.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stands where the signed clients encrypted request bodies for the production server. That
 * scheme is not known and the local server replacement reads plain bodies, so requests pass
 * through unchanged.
 */
public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
