package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.GlobalConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The config server (CONFIG_URL), asked at start-up.
 */
public interface ConfigAPI {

    @GET("config/global")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String lang);
}
