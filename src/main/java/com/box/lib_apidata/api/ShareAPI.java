/*
 * Retrofit declarations of share requests. Each method maps to one path relative to the base URL
 * its Retrofit instance was built with. Each returns an RxJava Observable that makes the request
 * when subscribed and emits the parsed ShareBean, or nothing for markShare.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.ShareBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The share server (SHARE_URL): share texts and links.
 */
public interface ShareAPI {

    /**
     * Retrofit leaves out any query parameter whose value is null, so each of these seven may be
     * passed as null.
     */
    @GET("share/invite")
    Observable<ShareBean> shareInvitedCode(@Query("app") String appName, @Query("lang") String lang, @Query("ver") String appVer,
                                           @Query("channel") String channel, @Query("uid") String uid, @Query("code") String inviteCode,
                                           @Query("select") String shareShowSelect);

    /**
     * The weekly and monthly rank shares take the same parameters and differ only in path.
     */
    @GET("share/rank/week")
    Observable<ShareBean> shareRankofWeek(@Query("app") String appName, @Query("lang") String lang, @Query("ver") String appVer,
                                          @Query("channel") String channel, @Query("uid") String uid, @Query("pid") String pid);

    @GET("share/rank/month")
    Observable<ShareBean> shareRankofMonth(@Query("app") String appName, @Query("lang") String lang, @Query("ver") String appVer,
                                           @Query("channel") String channel, @Query("uid") String uid, @Query("pid") String pid);

    @GET("share/game")
    Observable<ShareBean> shareGameCenter();

    @GET("share/card")
    Observable<ShareBean> shareCard(@Query("code") String inviteCode, @Query("name") String shareName, @Query("type") String type);

    /**
     * The int and boolean are sent as text, e.g. flag=2&mark=true.
     */
    @GET("share/link")
    Observable<ShareBean> getShareLink(@Query("name") String shareName, @Query("flag") int shareFlag, @Query("mark") boolean isMark,
                                       @Query("code") String shareToken, @Query("videoId") String videoId);

    /**
     * Form-encoded POST. Observable<Void> carries no body, so a subscriber learns only completion
     * or error.
     */
    @FormUrlEncoded
    @POST("share/mark")
    Observable<Void> markShare(@Field("act") String act, @Field("type") String type, @Field("flag") int shareFlag,
                               @Field("category") int category, @Field("pos") int pos);
}
