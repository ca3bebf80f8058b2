package com.box.lib_apidata.http.tools;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.SharedPreKeys;

import rx.schedulers.Schedulers;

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
     * A first start that came from a Mintegral campaign (install referrer utm_source "mintegral"):
     * sends the deep-link trace once, with source "mintegral", the campaign kept from the referrer
     * ("utm_campaign") and whether the device is new, which is also kept as
     * "new_user_to_mintegral". The result and any failure are dropped, as with the app's logs.
     */
    public static void sendRozDhanMitegralNewDeviceStat(Context context) {
        if (!SharedPrefUtil.getBoolean(context, SharedPreKeys.SP_FIRST_INSTALL_TO_MINTEGRAL, true)) {
            return;
        }
        SharedPrefUtil.saveBoolean(context, SharedPreKeys.SP_FIRST_INSTALL_TO_MINTEGRAL, false);
        boolean isNewUser = Constants.IS_NEW_DEVICE;
        SharedPrefUtil.saveBoolean(context, SharedPreKeys.SP_NEW_USER_TO_MINTEGRAL, isNewUser);
        String campaign = SharedPrefUtil.getString(context, "utm_campaign", "");
        ApiClient.getService(context).deeplinkTrace(Constants.ADID, "mintegral", "", campaign, isNewUser)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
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
