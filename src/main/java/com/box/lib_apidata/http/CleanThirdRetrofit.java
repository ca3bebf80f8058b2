/*
 * Builds the Retrofit interface for a single outside host, Constants.YUNO_SURVEY_HOST, using the
 * same Gson setup and converter order as the main API builder. Its OkHttp client has only a
 * logging interceptor. It has no cache, none of the parameter, cookie or signing interceptors, and
 * it keeps OkHttp's default timeouts. The interface is created on the first getThirdPartyService
 * call and reused afterwards.
 */
package com.box.lib_apidata.http;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.api.ThirdPartyAPI;
import com.box.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.box.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * api接口生成工具类
 */
public class CleanThirdRetrofit {
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient commonHttpClient;
    private Context mContext;

    CleanThirdRetrofit(Context context){

        mContext = context.getApplicationContext();

        NullOnEmptyConverterFactory emptyConvert = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
        GsonBuilder createTaskmGson = new GsonBuilder();
        // Excludes nothing, so the Gson behaviour matches the main builder's configuration.
        createTaskmGson.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        createTaskmGson.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>());
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(createTaskmGson.create());

        // Built before retrofitBuilder, but only read when getThirdPartyService calls build(), so
        // any later change to this field would apply to the first creation only.
        commonHttpClient = getHttpThirdPartyClient();

        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(emptyConvert)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory);
    }


    /**
     * Unlike the main clients, no cookies, basic parameters, headers or signatures are added, so
     * requests reach the outside host carrying only what the interface declares.
     */
    private OkHttpClient getHttpThirdPartyClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor).build();
        return okHttpClient;
    }



    public ThirdPartyAPI getThirdPartyService() {
        if(thirdPartyService == null){
            Retrofit retrofit = retrofitBuilder
                    .baseUrl(Constants.YUNO_SURVEY_HOST)
                    .client(commonHttpClient)
                    .build();
            thirdPartyService = retrofit.create(ThirdPartyAPI.class);
        }
        return thirdPartyService;
    }


    private ThirdPartyAPI thirdPartyService;

}
