package com.box.lib_apidata.http.tools;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * The session token the server hands out (as the "token" cookie) is kept under "user_token"; the
 * signed clients send it back as a bearer token.
 */
public class AuthorizationUtils {

    public static final String KEY_USER_TOKEN = "user_token";

    public static String getToken(Context context) {
        return SharedPrefUtil.getString(context, KEY_USER_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        SharedPrefUtil.saveString(context, KEY_USER_TOKEN, token == null ? "" : token);
    }

    /**
     * "Bearer &lt;token&gt;", or "" while no token is stored.
     */
    public static String getAuthorization(Context context) {
        String token = getToken(context);
        return TextUtils.isEmpty(token) ? "" : "Bearer " + token;
    }

    /**
     * Lower-case hex MD5 of the text, the signature format of SignHeaderInterceptor.
     */
    public static String md5(String text) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
