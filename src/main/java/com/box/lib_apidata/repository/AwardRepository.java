package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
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
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import rx.Observable;

/**
 * The reward side: the reward user's profile, tasks and their rewards, invite codes, popups,
 * banners, website shortcuts and puzzle cards.
 */
public class AwardRepository extends BaseRepository {

    public AwardRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<AwardMeUserBean>> getUserProFile() {
        return ApiClient.getAwardService(mContext).getUserProFile();
    }

    public Observable<BaseEntity<AwardConfig>> getAwardConfig() {
        return ApiClient.getAwardService(mContext).getAwardConfig();
    }

    public Observable<BaseEntity<List<JsConfigBean>>> getJsConfig() {
        return ApiClient.getAwardService(mContext).getJsConfig();
    }

    /**
     * The task panel of a page ("home", "earn", "me", ...).
     */
    public Observable<BaseEntity<AwardPopBean>> getGuidePop(String page) {
        return ApiClient.getAwardService(mContext).getGuidePop(page);
    }

    public Observable<BaseEntity<ActivityPopup>> getActivityPopup() {
        return ApiClient.getAwardService(mContext).getActivityPopup();
    }

    public Observable<BaseEntity<DiwaliPopup>> getDiwaliPopup() {
        return ApiClient.getAwardService(mContext).getDiwaliPopup();
    }

    public Observable<BaseEntity<List<AwardNotificationBean>>> getNotificationMessage() {
        return ApiClient.getAwardService(mContext).getNotificationMessage();
    }

    public Observable<BaseEntity<List<AwardArticleBean>>> getAwardArticles(boolean isToday) {
        return ApiClient.getAwardService(mContext).getAwardArticles(isToday ? 1 : 0);
    }

    public Observable<BaseEntity<List<String>>> getBroadcast() {
        return ApiClient.getAwardService(mContext).getBroadcast();
    }

    /**
     * The banners of a module; the two numbers are the module and its mode (or offset and count).
     */
    public Observable<BaseEntity<List<Operate>>> getOperates(int moduleId, int mode) {
        return ApiClient.getAwardService(mContext).getOperates(moduleId, mode);
    }

    /**
     * The website shortcuts as the server sends them, for the caller to cache.
     */
    public Observable<BaseEntity<List<WebsiteNavi>>> syncWebsiteNaviData() {
        return ApiClient.getAwardService(mContext).getWebsiteNavi();
    }

    /**
     * The website shortcuts; an answer without data gives an empty list.
     */
    public Observable<List<WebsiteNavi>> getWebsiteNaviList() {
        return ApiClient.getAwardService(mContext).getWebsiteNavi()
                .map(entity -> entity != null && entity.getData() != null ? entity.getData() : new ArrayList<WebsiteNavi>());
    }

    /**
     * Completes a task and returns what it paid. page -1 means no page.
     */
    public Observable<BaseEntity<TaskDone>> getTaskDone(String taskId, String source, int page) {
        return ApiClient.getAwardService(mContext).taskDone(taskId, source, page);
    }

    public Observable<Void> quickReadclick(RequestBody body) {
        return ApiClient.getAwardService(mContext).quickReadClick(body);
    }

    public Observable<Void> setMyPreference() {
        return ApiClient.getAwardService(mContext).setMyPreference();
    }

    public Observable<BaseEntity> addMintegralAwardTimes() {
        return ApiClient.getAwardService(mContext).addMintegralAwardTimes();
    }

    public Observable<BaseEntity<String>> sendUnomerReward(int totalPlayTime) {
        return ApiClient.getAwardService(mContext).sendUnomerReward(totalPlayTime);
    }

    /**
     * Binds the user to the inviter of invitedCode. channel says how the code came (auto from a
     * link, or typed).
     */
    public Observable<BaseEntity<TaskResultDTO>> bindInvited(String invitedCode, String openFrom, int channel) {
        return ApiClient.getAwardService(mContext).beInvited(invitedCode, openFrom, channel);
    }

    /**
     * The same request as a Call, for callers that wait for it on their own thread.
     */
    public Call<BaseEntity<TaskResultDTO>> bindInvitedSync(String invitedCode, String openFrom, int channel) {
        return ApiClient.getAwardService(mContext).beInvitedSync(invitedCode, openFrom, channel);
    }

    public Observable<BaseEntity<AwardCardBean>> getDrawCard(String id) {
        return ApiClient.getAwardService(mContext).getDrawCard(id);
    }

    /**
     * How many cards the user holds of puzzle id.
     */
    public Observable<BaseEntity<Integer>> getListCardInfo(String id) {
        return ApiClient.getAwardService(mContext).getListCardInfo(id);
    }
}
