/*
 * Declares the Retrofit endpoints of the main server. Every method returns an RxJava Observable
 * that issues its request when subscribed and reports a non-2xx status as an error. Many paths
 * have an {app} or {path} segment filled from the first argument, so one method can reach routes
 * with different prefixes. Most writes are form-encoded POSTs whose @Field values are sent as
 * text, while updateUserInfo(String, RequestBody) and setInfo forward a body the caller has built.
 * A response is either wrapped in BaseEntity, a bare entity such as GlobalConfig, User or
 * HoroscopeBean, or discarded when typed Void.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.AccountBean;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.UserSettingInfoBean;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.category.TagChannelItem;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.horoscope.HoroscopeBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.entities.ugcbean.UserInfoResult;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's main server (BASE_URL): users, settings, feedback, config, feed and UGC content,
 * cities, horoscope and download/deep-link logs.
 */
public interface CommonAPI {

    /* ---------- app, config, feedback ---------- */

    @GET("api/app/update")
    Observable<BaseEntity<UpdateResult>> checkUpdate(@Query("from") String from, @Query("lang") String lang);

    /**
     * The response is a bare GlobalConfig with no BaseEntity wrapper, so the converter maps the
     * whole JSON onto it.
     */
    @GET("api/config/global")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String lang);

    @GET("api/config/popup")
    Observable<BaseEntity<List<PopUp>>> getPopUpConfig();

    /**
     * All three feedback POSTs declare Void, so the server's reply body is dropped. A null value
     * for any field is omitted from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/feedback/update")
    Observable<Void> updateFeedback(@Field("content") String feedback, @Field("contacts") String phoneNumber, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("api/feedback/post")
    Observable<Void> getFeedback(@Field("content") String content, @Field("contacts") String contacts, @Field("medias") String medias);

    /**
     * Takes the same three fields as getFeedback but posts them to the test path.
     */
    @FormUrlEncoded
    @POST("api/feedback/test")
    Observable<Void> getTestFeedback(@Field("content") String content, @Field("contacts") String contacts, @Field("medias") String medias);

    @GET("api/feedback/list")
    Observable<BaseEntity<List<Feedback>>> getFeedBack();

    /**
     * All five settings travel in one form, and any null argument is left out of the request.
     */
    @FormUrlEncoded
    @POST("api/user/config")
    Observable<Void> updateUserConfig(@Field("lang") String lang, @Field("clang") String contentLang, @Field("mode") String mode,
                                      @Field("config") String config, @Field("net") String net);

    @FormUrlEncoded
    @POST("api/push/set")
    Observable<Void> pushset(@Field("config") String json, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("api/user/lang")
    Observable<Void> langmode(@Field("skin") String skinLang, @Field("old") String oldLang, @Field("new") String newLang);

    /* ---------- users ---------- */

    @FormUrlEncoded
    @POST("api/{app}/user/login")
    Observable<BaseEntity<User>> login(@Path("app") String appPath, @Field("pid") String pid, @Field("nickname") String nickname,
                                       @Field("avatar") String avatar, @Field("ctype") String ctype, @Field("lon") String longitude,
                                       @Field("lat") String latitude);

    /**
     * appPath fills the {app} segment and is URL-encoded by default, so it must be a single
     * segment. A value containing a slash would go out as %2F, and a null value makes Retrofit
     * throw. did is sent in the query string.
     */
    @GET("api/{app}/user/guest")
    Observable<BaseEntity<User>> getGuestInfo(@Path("app") String appPath, @Query("did") String did);

    /**
     * Returns a bare User with no BaseEntity wrapper. uid and token are sent as form fields.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<User> quit(@Field("uid") String uid, @Field("token") String token);

    @GET("api/{app}/user/setting")
    Observable<BaseEntity<UserSettingInfoBean>> getSettingUserInfo(@Path("app") String appPath);

    /**
     * This overload posts a prebuilt body to the {app} route and gets a TaskResultDTO back. The
     * other updateUserInfo posts three form fields to api/user/profile instead. Java picks between
     * them by the argument types.
     */
    @POST("api/{app}/user/info")
    Observable<BaseEntity<TaskResultDTO>> updateUserInfo(@Path("app") String appPath, @Body RequestBody body);

    /**
     * The Base64 avatar text travels as an ordinary form field and is URL-encoded along with the
     * rest of the form.
     */
    @FormUrlEncoded
    @POST("api/user/profile")
    Observable<BaseEntity> updateUserInfo(@Field("pic") String picPath, @Field("avatar") String avatarBase64, @Field("nickname") String nickname);

    /**
     * Reads only the raw BaseEntity envelope. The body is sent exactly as the caller built it.
     */
    @POST("api/{app}/user/device")
    Observable<BaseEntity> setInfo(@Path("app") String appPath, @Body RequestBody body);

    @GET("api/{app}/user/home")
    Observable<BaseEntity<UserInfoResult>> getUserHomePageInfo(@Path("app") String appPath, @Query("hid") String uid);

    /**
     * act "sub" follows the author uid, "unsub" unfollows; data is the act done.
     */
    @FormUrlEncoded
    @POST("api/{app}/user/follow")
    Observable<BaseEntity<String>> requireSub(@Path("app") String appPath, @Field("act") String act, @Field("hid") String uid);

    /**
     * data is 1 when the caller follows the author uid, else 0.
     */
    @GET("api/{app}/user/follow")
    Observable<BaseEntity<Integer>> followStatus(@Path("app") String appPath, @Query("hid") String uid);

    @GET("api/{app}/user/accounts")
    Observable<BaseEntity<List<AccountBean>>> getAccountList(@Path("app") String appPath);

    /**
     * The Java parameter pid is sent under the form name account. acctype goes out as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("api/{app}/user/bind")
    Observable<BaseEntity> bindPhone(@Path("app") String appPath, @Field("account") String pid, @Field("acctype") int acctype);

    /* ---------- tags, channels, feed, UGC ---------- */

    @GET("api/{path}/tag/search")
    Observable<BaseEntity<List<TagChannelItem>>> queryTag(@Path("path") String functionPath, @Query("keyword") String keyword);

    /**
     * Uses the same query and response type as queryTag but on the v2 path, so callers can switch
     * between them without changing how results are handled.
     */
    @GET("api/{path}/tag/search/v2")
    Observable<BaseEntity<List<TagChannelItem>>> queryTagV2(@Path("path") String functionPath, @Query("keyword") String keyword);

    @GET("api/channel/config")
    Observable<BaseEntity<ChannelConfig>> getChannelConfig(@Query("version") int version);

    /**
     * All four values are query parameters. A null commentIds or exposed is dropped from the URL
     * rather than sent blank.
     */
    @GET("api/pgc/list")
    Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(@Query("cid") String cid, @Query("type") String requestType,
                                                                 @Query("commentIds") String commentIds, @Query("exposed") String exposed);

    /**
     * Returns a Page of items, while queryPgcArticleList returns a plain list for the same cid and
     * type parameters.
     */
    @GET("api/pgc/video/list")
    Observable<BaseEntity<Page<NewsFeedItem>>> queryPgcVideoList(@Query("cid") String cid, @Query("type") String requestType);

    /**
     * preload is written into the form as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/pgc/details")
    Observable<BaseEntity<List<NewsFeedItem>>> queryPgcDetails(@Field("cid") String cid, @Field("uuids") String uuids, @Field("preload") boolean preload);

    /**
     * The ints profileId, publisherId, page and type are always sent, even when 0, because
     * primitives cannot be null. The String values are skipped when null.
     */
    @GET("api/{path}/pgc/detail")
    Observable<BaseEntity<NewsFeedItem>> queryPgcDetail(@Path("path") String functionPath, @Query("action") String action,
                                                        @Query("contentId") String contentId, @Query("resourceId") String resourceId,
                                                        @Query("profileId") int profileId, @Query("publisherId") int publisherId,
                                                        @Query("page") int pageIndex, @Query("type") int type);

    @GET("api/pgc/video/related")
    Observable<BaseEntity<List<NewsFeedItem>>> queryVideoRelated(@Query("contentId") String contentId);

    @GET("api/ugc/list")
    Observable<BaseEntity<Page<NewsFeedItem>>> queryUgcList(@Query("cid") String channelId, @Query("type") String loadType);

    @GET("api/ugc/detail")
    Observable<BaseEntity<NewsFeedItem>> queryUgcDetail(@Query("id") String id, @Query("cid") String channelId, @Query("uuid") String uuid,
                                                        @Query("source") int source, @Query("page") int page, @Query("size") int size,
                                                        @Query("type") int type);

    /**
     * Declares Void, so a subscriber sees only completion or an error and gets no confirmation
     * data.
     */
    @FormUrlEncoded
    @POST("api/ugc/delete")
    Observable<Void> deleteUgcArticle(@Field("cid") String channelId, @Field("sourceId") int sourceId, @Field("articleId") int articleId);

    @FormUrlEncoded
    @POST("api/ugc/post")
    Observable<BaseEntity<NewsFeedItem>> postUgcArticle(@Field("cid") String channelId, @Field("atype") int atype, @Field("content") String content,
                                                        @Field("images") String images, @Field("video") String video);

    /* ---------- cities, horoscope ---------- */

    @GET("api/city/current")
    Observable<BaseEntity<CityBean>> queryCity();

    @GET("api/city/list")
    Observable<BaseEntity<Page<CityBean>>> getCityList(@Query("q") String query);

    /**
     * Returns a bare HoroscopeBean with no BaseEntity wrapper. sunSign is sent under the query
     * name sign.
     */
    @GET("api/horoscope")
    Observable<HoroscopeBean> getHoroscope(@Query("sign") String sunSign, @Query("day") String day);

    /* ---------- logs ---------- */

    @FormUrlEncoded
    @POST("api/report/content")
    Observable<BaseEntity> newSendReport(@Field("cid") String cid, @Field("tid") String tid, @Field("atype") int atype,
                                         @Field("sourceId") int sourceId, @Field("strategyId") int strategyId,
                                         @Field("reasonId") String reasonId, @Field("reason") String reason,
                                         @Field("userName") String userName, @Field("number") String number,
                                         @Field("email") String email, @Field("desc") String desc);

    /**
     * atype is a String here, while newSendReport sends atype as an int.
     */
    @FormUrlEncoded
    @POST("api/log/download")
    Observable<Void> logDownload(@Field("tag") String tag, @Field("cid") String cid, @Field("uuid") String uuid,
                                 @Field("strategyId") int strategyId, @Field("atype") String atype, @Field("sourceId") int sourceId);

    /**
     * isNewUser is sent as the form text true or false under the name newUser. The reply is read
     * as a raw BaseEntity.
     */
    @FormUrlEncoded
    @POST("api/log/deeplink")
    Observable<BaseEntity> deeplinkTrace(@Field("adid") String adid, @Field("source") String source, @Field("utmContent") String utmContent,
                                         @Field("campaign") String campaign, @Field("newUser") boolean isNewUser);
}
