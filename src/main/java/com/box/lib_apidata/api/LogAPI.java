/*
 * Declares the Retrofit endpoints of the statistics server. Every method returns an Observable
 * that sends its request on subscription. Most declare Void, so the reply body is thrown away and
 * only success or failure reaches the subscriber. Logs go out in three ways: as form fields, as a
 * single object body, or as a list serialized by the configured converter.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.LogBean;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.ReadStatus;
import com.box.lib_apidata.entities.feed.ReadLogBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The statistics server (LOG_URL): event, push, deep-link, read and exposure logs.
 */
public interface LogAPI {

    /**
     * The two sendLog overloads hit different paths. This one serializes a whole LogBean as the
     * body, and the other sends five form fields to log/event.
     */
    @POST("log/event/bean")
    Observable<Void> sendLog(@Body LogBean log);

    @FormUrlEncoded
    @POST("log/event")
    Observable<Void> sendLog(@Field("act") String act, @Field("atype") String adType, @Field("tempid") String tempid,
                             @Field("from") String from, @Field("linkPath") String linkPath);

    /**
     * duration is a long sent as decimal text; for example, 1500L becomes duration=1500. Any null
     * String field is left out of the form.
     */
    @FormUrlEncoded
    @POST("log/event/duration")
    Observable<Void> sendDurationLog(@Field("act") String act, @Field("atype") String adType, @Field("tempid") String tempid,
                                     @Field("from") String from, @Field("pos") String pos, @Field("duration") long duration,
                                     @Field("value") String value);

    @FormUrlEncoded
    @POST("log/deeplink")
    Observable<Void> deepLinkSendLog(@Field("act") String act, @Field("linkPath") String linkPath, @Field("channelUrl") String channelUrl,
                                     @Field("succStatus") String succStatus, @Field("country") String country, @Field("city") String city);

    @FormUrlEncoded
    @POST("log/push/click")
    Observable<Void> pushClickLog(@Field("act") String act, @Field("channel") String channel, @Field("tempid") String tempid,
                                  @Field("country") String country, @Field("city") String city, @Field("linktype") String linktype);

    @FormUrlEncoded
    @POST("log/push/send")
    Observable<Void> pushSendLog(@Field("act") String act, @Field("channel") String channel, @Field("country") String country,
                                 @Field("linkPath") String linkPath, @Field("from") String from);

    /**
     * The push a deep link names, so the app can show it again.
     */
    @GET("log/push/data")
    Observable<PushData> pushData(@Query("linkPath") String linkPath);

    /**
     * Mixes query and body in one POST. The six named values go in the URL query string and the
     * ReadStatus object becomes the body. retry and special are ints, so they are always present
     * in the URL.
     */
    @POST("log/read/status")
    Observable<BaseEntity> readStatus(@Query("input") String input, @Query("retry") int retry, @Query("special") int special,
                                      @Query("traffic") String traffic, @Query("linkPath") String linkPath, @Query("extra") String extra,
                                      @Body ReadStatus status);

    /**
     * Sends the whole batch in one request, so a failure reports a single error for every log in
     * it. An empty list still sends a request.
     */
    @POST("log/read/offline")
    Observable<BaseEntity> sendReadLogs(@Body List<ReadLogBean> logs);

    /**
     * Declared as List<Object>, so this signature does not fix the element types.
     */
    @POST("log/exposure")
    Observable<Void> sendExposedLogs(@Body List<Object> logs);

    @FormUrlEncoded
    @POST("log/install")
    Observable<Void> reportFirstInstall(@Field("act") String act, @Field("duration") int duration, @Field("linkPath") String linkPath,
                                        @Field("type") int type, @Field("channelUrl") String channelUrl);

    @FormUrlEncoded
    @POST("log/video/play")
    Observable<Void> reportVideoPlay(@Field("videoId") String videoId, @Field("videoType") String videoType, @Field("start") int start,
                                     @Field("end") int end, @Field("total") int total, @Field("type") int type);
}
