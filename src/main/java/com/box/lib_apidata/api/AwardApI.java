/*
 * Declares the Retrofit endpoints of the reward server. Each method but beInvitedSync returns an
 * RxJava Observable that sends its request only when subscribed. Most responses come wrapped in
 * BaseEntity, whose type argument tells the converter how to read the data part. Reads are GETs
 * with query parameters. Writes POST either form fields or a RequestBody the caller has already
 * built. No path has a leading slash, so each one resolves beneath the reward base URL instead of
 * replacing its path.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.TopBar;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.award.ActivityPopup;
import com.box.lib_apidata.entities.award.AwardArticleBean;
import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.AwardNotificationBean;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.entities.award.DiwaliPopup;
import com.box.lib_apidata.entities.award.JsConfigBean;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.horoscope.TaskCompleted;
import com.box.lib_apidata.entities.horoscope.TaskStatus;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The reward server (AWARD_URL, path "award/"): the reward user, coins, tasks, invites, popups,
 * banners, steps and the small configs of the earn pages.
 */
public interface AwardApI {

    /* ---------- user ---------- */

    @GET("user/info")
    Observable<BaseEntity<User>> getAwardUserInfo();

    /**
     * Sends the caller's RequestBody unchanged, so its content type and encoding are whatever the
     * caller chose. A null body makes Retrofit throw instead of sending.
     */
    @POST("user/info")
    Observable<BaseEntity<TaskResultDTO>> updateUserInfo(@Body RequestBody body);

    @GET("user/profile")
    Observable<BaseEntity<AwardMeUserBean>> getUserProFile();

    /**
     * Takes no body parameter, so the POST goes out with an empty body. The Void type means the
     * reply is discarded, and subscribers learn only success or failure.
     */
    @POST("user/preference")
    Observable<Void> setMyPreference();

    /* ---------- tasks and invites ---------- */

    /**
     * The reward a task would give now (isAward 1 while it can still be done today).
     */
    @GET("task/conf")
    Observable<BaseEntity<TaskConfig>> taskConf(@Query("source") String source, @Query("popup") int popup, @Query("page") int page,
                                                @Query("ptype") int ptype, @Query("atype") int atype);

    /**
     * taskId is a String here, while taskStatus and taskComplete take an int. Each field is
     * written into the form as text, and a null taskId or source is left out of the form rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("task/done")
    Observable<BaseEntity<TaskDone>> taskDone(@Field("taskId") String taskId, @Field("source") String source, @Field("page") int page);

    @GET("task/status")
    Observable<BaseEntity<TaskStatus>> taskStatus(@Query("taskId") int taskId);

    /**
     * The int id goes into the form as decimal text; for example, 7 becomes taskId=7.
     */
    @FormUrlEncoded
    @POST("task/complete")
    Observable<BaseEntity<TaskCompleted>> taskComplete(@Field("taskId") int taskId);

    @POST("task/quickread")
    Observable<Void> quickReadClick(@Body RequestBody body);

    /**
     * Uses the raw BaseEntity type, so the response is read only as the envelope and its data part
     * gets no concrete type.
     */
    @POST("task/mintegral")
    Observable<BaseEntity> addMintegralAwardTimes();

    /**
     * The Java parameter totalPlayTime is sent under the form name playTime. The data part comes
     * back as a String.
     */
    @FormUrlEncoded
    @POST("task/unomer")
    Observable<BaseEntity<String>> sendUnomerReward(@Field("playTime") int totalPlayTime);

    /**
     * Binds the caller to the inviter owning the code. Codes 21..26 explain a refusal (see
     * AwardHelper).
     */
    @FormUrlEncoded
    @POST("invite/bind")
    Observable<BaseEntity<TaskResultDTO>> beInvited(@Field("code") String inviteCode, @Field("openFrom") String openFrom,
                                                    @Field("channel") int channel);

    /**
     * Sends the same request as beInvited but returns a Call. execute() blocks the calling thread,
     * so on Android it must not run on the main thread; enqueue() runs it asynchronously instead.
     * A Call can run only once, and clone() gives a fresh one for a retry.
     */
    @FormUrlEncoded
    @POST("invite/bind")
    Call<BaseEntity<TaskResultDTO>> beInvitedSync(@Field("code") String inviteCode, @Field("openFrom") String openFrom,
                                                  @Field("channel") int channel);

    /* ---------- configs, popups, banners ---------- */

    @GET("config")
    Observable<BaseEntity<AwardConfig>> getAwardConfig();

    /**
     * key picks which common config to read. The data part is a map from String to String.
     */
    @GET("config/common")
    Observable<BaseEntity<Map<String, String>>> getCommonConfig(@Query("key") String key);

    @GET("config/js")
    Observable<BaseEntity<List<JsConfigBean>>> getJsConfig();

    @GET("topbar")
    Observable<BaseEntity<TopBar>> getTopDetails(@Query("app") String appName);

    @GET("popup/guide")
    Observable<BaseEntity<AwardPopBean>> getGuidePop(@Query("page") String page);

    @GET("popup/activity")
    Observable<BaseEntity<ActivityPopup>> getActivityPopup();

    @GET("popup/diwali")
    Observable<BaseEntity<DiwaliPopup>> getDiwaliPopup();

    @GET("operate/list")
    Observable<BaseEntity<List<Operate>>> getOperates(@Query("module") int moduleId, @Query("mode") int mode);

    @GET("website/navi")
    Observable<BaseEntity<List<WebsiteNavi>>> getWebsiteNavi();

    @GET("broadcast")
    Observable<BaseEntity<List<String>>> getBroadcast();

    @GET("notification")
    Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage();

    /**
     * The articles that pay for reading: today's (isToday 1) or the earlier ones (0).
     */
    @GET("article/list")
    Observable<BaseEntity<List<AwardArticleBean>>> getAwardArticles(@Query("isToday") int isToday);

    /* ---------- puzzle cards ---------- */

    @FormUrlEncoded
    @POST("card/draw")
    Observable<BaseEntity<AwardCardBean>> getDrawCard(@Field("id") String id);

    /**
     * The data part is a single Integer for the given card id.
     */
    @GET("card/count")
    Observable<BaseEntity<Integer>> getListCardInfo(@Query("id") String id);

    /* ---------- steps ---------- */

    @FormUrlEncoded
    @POST("step/convert")
    Observable<BaseEntity<StepConvertResult>> convertSteps(@Field("date") String date, @Field("steps") int steps);

    @GET("step/rank")
    Observable<BaseEntity<List<StepRank>>> getStepRanks();

    @GET("step/info")
    Observable<BaseEntity<StepConvertInfo>> getConvertInfo();
}
