/*
 * Loads what a rewards screen displays: the profile, broadcast strings, banners and banner ads,
 * navigation sites, an activity popup, message counts and task results. Most public methods start
 * one repository or account request on the io scheduler, switch its callback to the main thread,
 * and write the outcome into a MutableLiveData that the screen reads through a getter. Because
 * callbacks run on the main thread, they call setValue directly. Every subscription started here
 * goes into the CompositeSubscription that onCleared releases. The message count holder is static
 * and so shared by every instance, while the other holders belong to one instance.
 */
package com.box.lib_award.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.ActivityPopup;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.MessageRepository;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;

public class AwardMeViewModel extends BaseViewModel {

    // collects the pending request subscriptions so they can be released in onCleared()
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Set only when the profile response has status 200 and carries data, or set to null after a
     * failed request.
     */
    private MutableLiveData<BaseEntity<AwardMeUserBean>> mAwardMeUserBean = new MutableLiveData<>();
    private MutableLiveData<BaseEntity> mBindData = new MutableLiveData<>();

    /**
     * Broadcast strings from queryBannerList; null when the response is not status 200, has no
     * data, or the request fails.
     */
    private MutableLiveData<List<String>> mBannerList = new MutableLiveData<>();

    private MutableLiveData<User> mUserData = new MutableLiveData<>();
    /**
     * Result of the three-argument getTaskDone; the one-argument overload writes to mQuickReadTask
     * instead, which keeps the two results apart.
     */
    private MutableLiveData<TaskDone> mTaskDone = new MutableLiveData<>();
    private MutableLiveData<TaskDone> mQuickReadTask = new MutableLiveData<>();

    //弹窗
    private MutableLiveData<ActivityPopup> mActivityPopup = new MutableLiveData<>();

    private MutableLiveData<BaseEntity<List<Operate>>> mBannerData = new MutableLiveData<>();
    private MutableLiveData<List<RozAdBean>> mBannerAdData = new MutableLiveData<>();

    private MutableLiveData<List<WebsiteNavi>> mWebSiteData = new MutableLiveData<>();

    /**
     * Filled by queryAwardUserInfo; its onFailure is empty, so a failed request leaves the last
     * value in place.
     */
    private MutableLiveData<BaseEntity<User>> awardBasicUserInfo = new MutableLiveData<>();

    /**
     * Field initializers run after super(application) returns, so these repositories receive
     * whatever mContext holds at that point.
     */
    private AwardRepository mAwardRepository = new AwardRepository(mContext);
    private UserDataRepository mUserDataRepository = new UserDataRepository(mContext);

    private AdRepository mAdRepository = new AdRepository(mContext);
    private MessageRepository messageRepository = new MessageRepository(mContext);

    /**
     * Static, so every instance shares one holder; getMessageInfo writes to it and setMessageCount
     * replaces it for all instances at once.
     */
    public static MutableLiveData<Message> messageCount = new MutableLiveData<>();

    public AwardMeViewModel(@NonNull Application application) {
        super(application);
    }

    public void activityPopup() {
        Subscription subscription = mAwardRepository.getActivityPopup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<ActivityPopup>>() {
                    @Override
                    protected void onResponse(BaseEntity<ActivityPopup> activityPopupBaseEntity) {
                        // Only a successful response with data is published; an unsuccessful or
                        // empty response publishes nothing, leaving the previous popup, while a
                        // failed request publishes null.
                        if (activityPopupBaseEntity.isSucc() && activityPopupBaseEntity.getData() != null){
                            mActivityPopup.setValue(activityPopupBaseEntity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mActivityPopup.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Reports through mBindData: the successful entity on success, and null for an unsuccessful
     * response, a null entity or a failure.
     */
    public void bindPhone(final String phone) {
        Subscription subscription = mUserDataRepository.bindPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity entity) {
                        if (entity != null && entity.isSucc()) {
                            // The entity's message is overwritten with the phone number, so
                            // observers read the bound number from it; binding 5550100 yields an
                            // entity whose msg is 5550100.
                            entity.setMsg(phone);
                            mBindData.setValue(entity);
                        } else {
                            mBindData.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBindData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<ActivityPopup> getActivityPopup() {
        return mActivityPopup;
    }

    public MutableLiveData<BaseEntity<User>> getAwardBasicUserInfo() {
        return awardBasicUserInfo;
    }

    /**
     * Loads the award profile from the award repository, unlike queryAwardUserInfo, which uses the
     * user repository and a different holder.
     */
    public void getAwardUserInfo() {
        Subscription subscription = mAwardRepository.getUserProFile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<AwardMeUserBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardMeUserBean> awardMeUserBeanBaseEntity) {
                        // Any status other than 200 publishes nothing, so the last profile stays,
                        // while onFailure publishes null.
                        if (awardMeUserBeanBaseEntity.getData() != null && awardMeUserBeanBaseEntity.getStatus() == 200) {
                            mAwardMeUserBean.setValue(awardMeUserBeanBaseEntity);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mAwardMeUserBean.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<RozAdBean>> getBannerAdData() {
        return mBannerAdData;
    }

    public MutableLiveData<BaseEntity<List<Operate>>> getBannerData() {
        return mBannerData;
    }

    public MutableLiveData<List<String>> getBannerList() {
        return mBannerList;
    }


    public MutableLiveData<BaseEntity> getBindData() {
        return mBindData;
    }

    public MutableLiveData<BaseEntity<AwardMeUserBean>> getMeUser() {
        return mAwardMeUserBean;
    }

    public MutableLiveData<Message> getMessageCount() {
        return messageCount;
    }

    /**
     * Writes into the static messageCount, so observers of any instance see the update.
     */
    public void getMessageInfo() {
        Subscription subscription = messageRepository.getMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<Message>>() {
                    @Override
                    protected void onResponse(BaseEntity<Message> messageBaseEntity) {
                        if (messageBaseEntity != null && messageBaseEntity.getData() != null) {
                            messageCount.setValue(messageBaseEntity.getData());
                        }else {
                            // Missing data is routed to onFailure, which is empty, so messageCount
                            // keeps its previous value instead of being cleared.
                            onFailure(new Exception("no data"));
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * taskId, source and pagr go to the repository unchanged; only a successful entity's data
     * reaches mTaskDone, and a failed request publishes null.
     */
    public void getTaskDone(String taskId, String source, int pagr) {
        Subscription subscription = mAwardRepository.getTaskDone(taskId, source, pagr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> taskDoneBaseEntity) {
                        if (taskDoneBaseEntity != null && taskDoneBaseEntity.isSucc()) {
                            mTaskDone.setValue(taskDoneBaseEntity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mTaskDone.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<User> getUserData() {
        return mUserData;
    }

    public MutableLiveData<List<WebsiteNavi>> getWebSiteData() {
        return mWebSiteData;
    }

    public MutableLiveData<TaskDone> getmQuickReadTask() {
        return mQuickReadTask;
    }

    public MutableLiveData<TaskDone> getmTaskDone() {
        return mTaskDone;
    }

    /**
     * Sets the ad manager's package name, then queries banner ads for the me-page ad key; only a
     * non-empty list is published, and an empty or missing list publishes nothing.
     */
    public void loadBannerAd() {
        RozAdManager.setPackageName(Constants.APP_PACKAGENAME);
        final Subscription mBannerSubscription = mAdRepository.queryRozAdByAdKey(Constants.ME_PAGE_BANNER_ADKEY, 47)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> ladd) {
                        if (ladd != null && ladd.getData() != null && ladd.getData().size() > 0) {
                            List<RozAdBean> lb = new ArrayList<>();
                            for (RozAdBean data : ladd.getData()) {
                                // Each ad's first image URL is copied into its imagePath, so with
                                // two ads the published list holds both, each carrying its own
                                // first image URL.
                                data.setImagePath(data.getImageList().get(0).getUrl());
                                lb.add(data);
                            }
                            mBannerAdData.setValue(lb);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed query leaves mBannerAdData untouched and instead reports a
                        // download error with code -1 and a report key built from an empty string.
                        AdReportHelper.reportDownloadError(mContext, RozAdManager.getReportKey(""), "-1", "");
                    }
                });
        mCompositeSubscription.add(mBannerSubscription);
    }

    @Override
    protected void onCleared() {
        // Once the composite is unsubscribed, RxJava also unsubscribes anything added to it later
        // right away, so requests started after clearing do not deliver.
        super.onCleared();
        // release all pending request subscriptions
        mCompositeSubscription.unsubscribe();
    }


    /**
     * The entity is published as received, with no success check; a failure publishes null.
     */
    public void pullBanner(int offset, int limit) {
        Subscription subscription = mAwardRepository.getOperates(offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<Operate>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<Operate>> mData) {
                        mBannerData.setValue(mData);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBannerData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Publishes the navigation list as received after logging its size; a failure logs and
     * publishes null.
     */
    public void pullWebSite() {
        Subscription subscription = mAwardRepository.getWebsiteNaviList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<WebsiteNavi>>() {
                    @Override
                    protected void onResponse(List<WebsiteNavi> bannerBeans) {
                        Log.d("mefragment", "onResponse size : " + bannerBeans.size());
                        mWebSiteData.setValue(bannerBeans);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("mefragment", "onFailure");
                        mWebSiteData.setValue(null);

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Entities without data are ignored, and failures change nothing.
     */
    public void queryAwardUserInfo() {
        Subscription subscription = mUserDataRepository.getAwardUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> entity) {
                        if (entity != null && entity.getData() != null) {
                            awardBasicUserInfo.setValue(entity);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void queryBannerList() {
        Subscription subscription = mAwardRepository.getBroadcast()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<String>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<String>> entity) {
                        // Status is checked directly, so a response that has data but a status
                        // other than 200 clears the list to null.
                        if (entity.getStatus() == 200 && entity.getData() != null) {
                            mBannerList.setValue(entity.getData());
                        } else {
                            mBannerList.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBannerList.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
    /**
     * An empty or null task id returns before any request is built.
     */
    public void quickReadclick(String taskid){
        if(TextUtils.isEmpty(taskid)){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("tid",taskid);
        // For taskid 42 the map serializes to {"tid":"42"}, which is sent as a UTF-8 JSON request
        // body.
        String params = JSON.toJSONString(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params);
        Subscription subscription = mAwardRepository.quickReadclick(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    // The reply and any failure are ignored, so nothing is published.
                    @Override
                    protected void onResponse(Void v) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Replaces the holder; observers of the previous one get no later results, since
     * queryAwardUserInfo writes to whichever holder the field refers to when the response arrives.
     */
    public void setAwardBasicUserInfo(MutableLiveData<BaseEntity<User>> awardBasicUserInfo) {
        this.awardBasicUserInfo = awardBasicUserInfo;
    }

    /**
     * Because the field is static, this swaps the holder for every instance, not only this one.
     */
    public void setMessageCount(MutableLiveData<Message> messageCount) {
        AwardMeViewModel.messageCount = messageCount;
    }

    /**
     * Sends the request with no arguments and ignores both outcomes.
     */
    public void setMyPreference() {
        Subscription subscription = mAwardRepository.setMyPreference()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void v) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Logs in through UserAccountManager with the given type, uid, token and nickname, passing
     * null for the other arguments; the user or null goes to mUserData, and the returned
     * subscription is tracked for onCleared.
     */
    public void syncWithServer(Activity activity, String loginType, String uid, String token, String nickName) {
        Subscription subscribe = UserAccountManager.getInstance().login(activity, loginType, uid, token, nickName, null, null, new UserAccountManager.UserLoginCallback() {
            @Override
            public void onFailure() {
                AwardMeViewModel.this.mUserData.setValue(null);
            }

            @Override
            public void onSuccess(User user) {
                AwardMeViewModel.this.mUserData.setValue(user);
            }
        }, null);
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Passes an empty source and -1 as the page and publishes to mQuickReadTask; as in the other
     * overload, an unsuccessful response publishes nothing and a failure publishes null.
     */
    public void getTaskDone(String awardTaskId) {
        Subscription subscription = mAwardRepository.getTaskDone(awardTaskId, "", -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> taskDoneBaseEntity) {
                        if (taskDoneBaseEntity != null && taskDoneBaseEntity.isSucc()) {
                            mQuickReadTask.setValue(taskDoneBaseEntity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mQuickReadTask.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
