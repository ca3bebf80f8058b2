/*
 * Keeps one cached CleanRetrofit for the main API services and one CleanThirdRetrofit for
 * ThirdPartyAPI, each paired with a key string built from the application context's identity and
 * the hosts that client depends on. Each public getter calls retrofit or thirdRetrofit, which
 * rebuilds its client when the fresh key differs from the stored one, and then asks that client
 * for the service.
 */
package com.box.lib_apidata.http;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.api.AccountAPI;
import com.box.lib_apidata.api.AdAPI;
import com.box.lib_apidata.api.AwardApI;
import com.box.lib_apidata.api.CommonAPI;
import com.box.lib_apidata.api.ConfigAPI;
import com.box.lib_apidata.api.LogAPI;
import com.box.lib_apidata.api.LoginAPI;
import com.box.lib_apidata.api.MessageApI;
import com.box.lib_apidata.api.PushAPI;
import com.box.lib_apidata.api.SMSServiceApi;
import com.box.lib_apidata.api.ShareAPI;
import com.box.lib_apidata.api.ThirdPartyAPI;

/**
 * Entry point to the Retrofit services. The clients are built on first use, after
 * BaseApplication.initConstant has set the hosts, and built again when a host or the application
 * changes (a new server setting, or the share/SMS host from the global config), so a call always
 * goes to the hosts Constants names at that time. The getters hold one lock: CleanRetrofit's
 * services share one Retrofit.Builder, so two threads creating services at once could give one
 * service the other's host.
 */
public class ApiClient {

    /**
     * Read and written only inside the synchronized methods, which all lock the ApiClient class,
     * so a client and its key always change together.
     */
    private static CleanRetrofit sCleanRetrofit;
    private static CleanThirdRetrofit sThirdRetrofit;
    private static String sKey;
    private static String sThirdKey;

    private static synchronized CleanRetrofit retrofit(Context context) {
        // The client is built from the application context, so the cache never holds the caller's
        // Activity; a null context throws here.
        Context app = context.getApplicationContext();
        // Joins the app context's identity hash, the app version and every main host with '|', so
        // a change to any one of them, such as a new SHARE_URL, gives a different string and the
        // next call builds a new client. A null constant becomes the text "null" and still gives a
        // steady key.
        String key = System.identityHashCode(app) + "|" + Constants.APP_VER + "|" + Constants.BASE_URL + "|"
                + Constants.BASE_URL_TEST + "|" + Constants.BASE_LOGIN_URL + "|" + Constants.BASE_URL_LOGIN_TEST + "|"
                + Constants.LOG_URL + "|" + Constants.LOG_URL_TEST + "|" + Constants.AWARD_URL + "|" + Constants.AWARD_URL_TEST + "|"
                + Constants.PUSH_URL + "|" + Constants.PUSH_URL_TEST + "|" + Constants.SHARE_URL + "|" + Constants.SHARE_URL_TEST + "|"
                + Constants.AD_URL + "|" + Constants.AD_URL_TEST + "|" + Constants.CONFIG_URL + "|" + Constants.TEST_CONFIG_URL + "|"
                + Constants.MESSAGE_URL + "|" + Constants.MESSAGE_URL_TEST + "|" + Constants.ACCOUNT_URL + "|" + Constants.SMS_URL;
        // Rebuilding only replaces the cached client; a service object a caller fetched earlier is
        // not swapped, so only later getter calls see the new hosts.
        if (sCleanRetrofit == null || !key.equals(sKey)) {
            sCleanRetrofit = new CleanRetrofit(app);
            sKey = key;
        }
        return sCleanRetrofit;
    }

    private static synchronized CleanThirdRetrofit thirdRetrofit(Context context) {
        Context app = context.getApplicationContext();
        // Depends only on the app and YUNO_SURVEY_HOST, so a change to the main hosts does not
        // rebuild this client, and a new survey host does not rebuild the main one.
        String key = System.identityHashCode(app) + "|" + Constants.YUNO_SURVEY_HOST;
        if (sThirdRetrofit == null || !key.equals(sThirdKey)) {
            sThirdRetrofit = new CleanThirdRetrofit(app);
            sThirdKey = key;
        }
        return sThirdRetrofit;
    }

    /**
     * retrofit is synchronized on the same class lock; Java locks are reentrant, so this nested
     * call does not block.
     */
    public static synchronized CommonAPI getService(Context context) {
        return retrofit(context).getService();
    }

    public static synchronized ConfigAPI getConfigService(Context context) {
        return retrofit(context).getConfigService();
    }

    public static synchronized AccountAPI getAccountService(Context context) {
        return retrofit(context).getAccountService();
    }

    public static synchronized AdAPI getAdService(Context context) {
        return retrofit(context).getAdService();
    }

    public static synchronized AwardApI getAwardService(Context context) {
        return retrofit(context).getAwardService();
    }

    public static synchronized LoginAPI getLoginService(Context context) {
        return retrofit(context).getLoginService();
    }

    public static synchronized PushAPI getPushService(Context context) {
        return retrofit(context).getPushService();
    }

    public static synchronized ShareAPI getShareService(Context context) {
        return retrofit(context).getShareService();
    }

    public static synchronized LogAPI getLogService(Context context) {
        return retrofit(context).getLogService();
    }

    public static synchronized MessageApI getMessageService(Context context) {
        return retrofit(context).getMessageService();
    }

    public static synchronized SMSServiceApi getSmsService(Context context) {
        return retrofit(context).getSmsService();
    }

    public static synchronized ThirdPartyAPI getThirdPartyService(Context context) {
        return thirdRetrofit(context).getThirdPartyService();
    }
}
