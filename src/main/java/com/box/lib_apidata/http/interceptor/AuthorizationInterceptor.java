/*
 * Reads the authorization string from AuthorizationUtils on every request and, when it is not
 * empty, sets it as the Authorization header before passing the request on.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.http.tools.AuthorizationUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds "Authorization: Bearer &lt;user token&gt;" once the server has handed out a token.
 */
public class AuthorizationInterceptor implements Interceptor {

    private final Context mContext;

    public AuthorizationInterceptor(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String authorization = AuthorizationUtils.getAuthorization(mContext);
        if (!TextUtils.isEmpty(authorization)) {
            // header() replaces any Authorization the call set itself, unlike the Cookie handling
            // in AddCookiesInterceptor; since the value is read per request, a token saved after
            // login applies from the next call.
            request = request.newBuilder().header("Authorization", authorization).build();
        }
        return chain.proceed(request);
    }
}
