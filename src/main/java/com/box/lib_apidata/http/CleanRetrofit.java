/*
 * Builds and caches the Retrofit service interfaces for the app's own backends, with each base URL
 * taken from Constants and swapped to its test counterpart when the app version ends in ".111".
 * The constructor sets up, in order, the Gson converter, the static response cache, two OkHttp
 * clients and one shared Retrofit.Builder. The getters then use that builder. Each getter builds
 * its interface the first time it is asked, pairing one base URL with one of the two clients, and
 * returns the same instance afterwards. The plain client carries the parameter, cookie, header and
 * logging interceptors. The signing client adds encryption, authorization and signature
 * interceptors when signing is possible.
 */
package com.box.lib_apidata.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.box.lib_apidata.http.interceptor.AddBasicParamsInterceptor;
import com.box.lib_apidata.http.interceptor.AddCookiesInterceptor;
import com.box.lib_apidata.http.interceptor.AddHeaderInterceptor;
import com.box.lib_apidata.http.interceptor.AuthorizationInterceptor;
import com.box.lib_apidata.http.interceptor.ReceivedCookiesInterceptor;
import com.box.lib_apidata.http.interceptor.RequestEncryptInterceptor;
import com.box.lib_apidata.http.interceptor.SignHeaderInterceptor;
import com.box.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.box.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * api接口生成工具类
 */
public class CleanRetrofit {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) of HTTP response cache shared by both clients,
     * stored in the app cache directory.
     */
    private static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024;
    private final Context mContext;
    String SMS_URL = Constants.SMS_URL;
    String BASE_URL = Constants.BASE_URL;
    String BASE_LOGIN_URL = Constants.BASE_LOGIN_URL;
    String LOG_URL = Constants.LOG_URL;
    String AWARD_URL = Constants.AWARD_URL;
    String PUSH_URL = Constants.PUSH_URL;
    String SHARE_URL = Constants.SHARE_URL;
    String AD_URL = Constants.AD_URL;
    String MINTEGRAL_CALLBACK_URL = Constants.MINTEGRAL_CALLBACK_URL;
    String CONFIG_URL = Constants.CONFIG_URL;
    String MESSAGE_URL = Constants.MESSAGE_URL;
    String ACCOUNT_URL = Constants.ACCOUNT_URL;

    /**
     * Shared by every getter, which is safe only because each one sets both baseUrl and client
     * before build(), overwriting the previous getter's choices.
     */
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient commonHttpClient;
    private OkHttpClient signHttpClient;
    /**
     * Static, so every CleanRetrofit instance and both of its clients write into one disk cache
     * instead of opening several caches on the same directory.
     */
    private static Cache httpCache;

    CleanRetrofit(Context context) {

        mContext = context.getApplicationContext();
        // Test builds are detected by version suffix, for example an APP_VER ending in ".111"
        // selects the test hosts. Nine URLs switch here, while SMS_URL, ACCOUNT_URL and
        // MINTEGRAL_CALLBACK_URL keep their normal values in both modes.
        if (Constants.APP_VER.endsWith(".111")) {
            BASE_URL = Constants.BASE_URL_TEST;
            LOG_URL = Constants.LOG_URL_TEST;
            AWARD_URL = Constants.AWARD_URL_TEST;
            PUSH_URL = Constants.PUSH_URL_TEST;
            AD_URL = Constants.AD_URL_TEST;
            SHARE_URL = Constants.SHARE_URL_TEST;
            CONFIG_URL = Constants.TEST_CONFIG_URL;
            MESSAGE_URL = Constants.MESSAGE_URL_TEST;
            BASE_LOGIN_URL = Constants.BASE_URL_LOGIN_TEST;
        }

        NullOnEmptyConverterFactory emptyConvert = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
        GsonBuilder localBuilder = new GsonBuilder();
        // Both callbacks return false, so nothing is excluded and Gson serializes the same as
        // without a strategy.
        localBuilder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        });
        localBuilder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>());
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(localBuilder.create());

        // The cache is recreated only when none exists yet or when the app cache directory differs
        // from the one it was opened on, so repeated construction reuses the existing cache.
        if (httpCache == null || !httpCache.directory().equals(mContext.getCacheDir())) {
            httpCache = new Cache(mContext.getCacheDir(), CACHE_SIZE_BYTES);
        }
        // Both clients must be built after httpCache is set, because getHttpClient reads the
        // static field.
        commonHttpClient = getHttpClient(false);
        signHttpClient = getHttpClient(true);

        // Retrofit tries converter factories in the order they are added, so emptyConvert gets the
        // first chance at each body before the Gson converter.
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(emptyConvert)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory);
    }

    /**
     * OkHttp runs application interceptors in the order they are added. Parameters and cookies are
     * applied first, then the optional encryption and signing steps, then AddHeaderInterceptor,
     * and the logger runs last so it sees the finished request.
     */
    private OkHttpClient getHttpClient(boolean isNeedSign) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(httpCache)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS));
        builder.addInterceptor(new AddBasicParamsInterceptor(mContext))
                .addInterceptor(new ReceivedCookiesInterceptor(mContext))
                .addInterceptor(new AddCookiesInterceptor(mContext));
        // Logs the test-build flag at error level every time a client is built, which is twice per
        // constructor call.
        Log.e("cleanretrofit is 111", "" + Constants.APP_VER.endsWith(".111"));
        //加解密
        if (!Constants.APP_VER.endsWith(".111") && isNeedSign && !TextUtils.isEmpty(Constants.APP_KEY) && !TextUtils.isEmpty(Constants.SECRET)) {
            // Encryption is added before authorization and signature, so those two interceptors
            // run on the request after RequestEncryptInterceptor has processed it.
            builder.addInterceptor(new RequestEncryptInterceptor());
            builder.addInterceptor(new AuthorizationInterceptor(mContext))
                    .addInterceptor(new SignHeaderInterceptor(mContext));
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        builder.addInterceptor(new AddHeaderInterceptor())
                .addInterceptor(loggingInterceptor);
        return builder.build();
    }

    MessageApI getMessageService() {
        if (messageService == null) {
            Retrofit retrofit = retrofitBuilder
                    .baseUrl(MESSAGE_URL)
                    .client(commonHttpClient)
                    .build();
            messageService = retrofit.create(MessageApI.class);
        }
        return messageService;
    }

    LoginAPI getLoginService() {
        if (loginservice == null) {
            Retrofit retrofit = retrofitBuilder
                    .baseUrl(BASE_LOGIN_URL)
                    .client(commonHttpClient)
                    .build();
            loginservice = retrofit.create(LoginAPI.class);
        }
        return loginservice;
    }

    ConfigAPI getConfigService() {
        if (configService == null) {
            // Config, message, login, SMS, account, log and share calls go through the plain
            // client, without the signing interceptors.
            Retrofit retrofit = retrofitBuilder.baseUrl(CONFIG_URL).client(commonHttpClient).build();
            configService = retrofit.create(ConfigAPI.class);
        }
        return configService;
    }

    CommonAPI getService() {
        if (service == null) {
            Retrofit retrofit = retrofitBuilder
                    .baseUrl(BASE_URL)
                    .client(signHttpClient)
                    .build();
            service = retrofit.create(CommonAPI.class);
        }
        return service;
    }

    SMSServiceApi getSmsService() {
        if (smsService == null) {
            Retrofit retrofit = retrofitBuilder.baseUrl(SMS_URL).client(commonHttpClient).build();
            smsService = retrofit.create(SMSServiceApi.class);
        }
        return smsService;
    }

    AccountAPI getAccountService() {
        if (accountservice == null) {
            Retrofit retrofit = retrofitBuilder.baseUrl(ACCOUNT_URL).client(commonHttpClient).build();
            accountservice = retrofit.create(AccountAPI.class);
        }
        return accountservice;
    }

    LogAPI getLogService() {
        if (logService == null) {
            Retrofit retrofit = retrofitBuilder.baseUrl(LOG_URL).client(commonHttpClient).build();
            logService = retrofit.create(LogAPI.class);
        }
        return logService;
    }

    AwardApI getAwardService() {
        if (awardService == null) {
            Retrofit retrofit = retrofitBuilder.baseUrl(AWARD_URL).client(signHttpClient).
                    build();
            awardService = retrofit.create(AwardApI.class);
        }
        return awardService;
    }

    PushAPI getPushService() {
        if (pushService == null) {
            Retrofit retrofit = retrofitBuilder.baseUrl(PUSH_URL).client(signHttpClient).build();
            pushService = retrofit.create(PushAPI.class);
        }
        return pushService;
    }

    ShareAPI getShareService() {
        if (shareService == null) {
            Retrofit retrofit = retrofitBuilder.baseUrl(SHARE_URL).client(commonHttpClient).build();
            shareService = retrofit.create(ShareAPI.class);
        }
        return shareService;
    }

    AdAPI getAdService() {
        if (adService == null) {
            Retrofit retrofit = retrofitBuilder.baseUrl(AD_URL).client(signHttpClient).build();
            adService = retrofit.create(AdAPI.class);
        }
        return adService;
    }

    /**
     * Lazily filled caches, one per interface. Each stays null until its getter first runs and is
     * then reused for the life of this instance.
     */
    private CommonAPI service;
    private LoginAPI loginservice;
    private LogAPI logService;
    private AccountAPI accountservice;
    private AwardApI awardService;
    private PushAPI pushService;
    private ShareAPI shareService;
    private AdAPI adService;
    private SMSServiceApi smsService;
    private ConfigAPI configService;
    private MessageApI messageService;

}
