/*
 * Declares Retrofit endpoints for guest lookup, login and logout on the login server. Each returns
 * an Observable that sends its request when subscribed. The paths follow CommonAPI's user routes
 * under a login/ prefix.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The login server (BASE_LOGIN_URL) that ".111" test builds use instead of the main server.
 */
public interface LoginAPI {

    /**
     * Unlike CommonAPI.login, this form carries lat but no lon field.
     */
    @FormUrlEncoded
    @POST("login/{app}/user/login")
    Observable<BaseEntity<User>> login(@Path("app") String appPath, @Field("pid") String pid, @Field("nickname") String nickname,
                                       @Field("avatar") String avatar, @Field("ctype") String ctype, @Field("lat") String latitude);

    @GET("login/{app}/user/guest")
    Observable<BaseEntity<User>> getGuestInfo(@Path("app") String appPath, @Query("did") String did);

    @FormUrlEncoded
    @POST("login/user/logout")
    Observable<User> quit(@Field("uid") String uid, @Field("token") String token);
}
