/*
 * Loads the home screen's banner operates, channel list, website navigation list and Diwali popup
 * through two repositories. Each load runs on the io scheduler and delivers its result on the main
 * thread into its own LiveData, which the screen observes through the getters. Every subscription
 * from the pull methods and the popup call joins one CompositeSubscription, and onCleared
 * unsubscribes it, so clearing cancels all pending loads at once.
 */
package com.box.module_rozdhan.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.award.DiwaliPopup;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.ChannelDataRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;

public class HomeViewModel extends BaseViewModel {
    /**
     * Collects every in-flight request from this ViewModel. Once onCleared unsubscribes it, RxJava
     * cancels anything added to it later, so pull calls made after clear() deliver nothing.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<BaseEntity<List<Operate>>> mBannerData = new MutableLiveData<>();
    private MutableLiveData<List<ChannelItem>> mChannelData = new MutableLiveData<>();
    private MutableLiveData<List<WebsiteNavi>> mWebSiteData = new MutableLiveData<>();
    private MutableLiveData<DiwaliPopup> mDiwaliPopup = new MutableLiveData<>();

    private final AwardRepository awardRepository = new AwardRepository(mContext);
    private final ChannelDataRepository channelDataRepository = new ChannelDataRepository(mContext);


    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Public route to onCleared for callers outside the normal ViewModel lifecycle. It nulls the
     * channel data and cancels every request this instance started.
     */
    public void clear() {
        onCleared();
    }

    public MutableLiveData<BaseEntity<List<Operate>>> getBannerData() {
        return mBannerData;
    }

    public MutableLiveData<List<ChannelItem>> getChannelData() {
        return mChannelData;
    }

    public void getDiwaliPopup() {
        Subscription subscription = awardRepository.getDiwaliPopup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<DiwaliPopup>>() {
                    @Override
                    protected void onResponse(BaseEntity<DiwaliPopup> data) {
                        // The popup is posted only when the response is non-null, carries data and
                        // reports success. A failed or empty response leaves mDiwaliPopup
                        // untouched, unlike the pull methods, which post null.
                        if (data != null && data.getData() != null && data.isSucc()) {
                            mDiwaliPopup.setValue(data.getData());
                        }
                    }

                    // Errors are dropped here, so observers of the popup receive no value on
                    // failure.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        // Registering the subscription lets onCleared cancel it if the screen goes away before the
        // response arrives.
        mCompositeSubscription.add(subscription);
    }
    public MutableLiveData<List<WebsiteNavi>> getWebSiteData() {
        return mWebSiteData;
    }

    public MutableLiveData<DiwaliPopup> getmDiwaliPopup() {
        return mDiwaliPopup;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Observers see the channel list become null before requests are cancelled.
        // LiveData.setValue must run on the main thread, so clear() has the same requirement.
        mChannelData.setValue(null);
        mCompositeSubscription.unsubscribe();
    }

    /**
     * Fetches channels for the given language id and mode. A returned list, even an empty one, is
     * posted as is, while an error posts null, so observers can tell a failure from an empty list.
     */
    public void pullChannelData(int currentLangId, String mode) {
        Subscription subscription = channelDataRepository.getChannelDataByLang(currentLangId, mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<ChannelItem>>() {
                    @Override
                    protected void onResponse(List<ChannelItem> data) {
                        mChannelData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mChannelData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Uses MkitSubscriber rather than DefaultSubscriber and posts the whole BaseEntity, so the
     * success flag and data reach observers unexamined. An error posts null.
     */
    public void pullHomeBanner(int moduleId, int mode) {
        Subscription subscription = awardRepository.getOperates(moduleId, mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<Operate>>>() {

                    @Override
                    protected void onResponse(BaseEntity<List<Operate>> data) {
                        mBannerData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBannerData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Loads the website navigation list. As with channels, a list is posted as is and an error
     * posts null.
     */
    public void pullWebSite() {
        Subscription subscription = awardRepository.getWebsiteNaviList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<WebsiteNavi>>() {

                    @Override
                    protected void onResponse(List<WebsiteNavi> data) {
                        mWebSiteData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mWebSiteData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Writes the list to the ChannelCache singleton for this language and mode without touching
     * mChannelData, so observers of getChannelData receive nothing from this call.
     */
    public void updateChannelData(List<ChannelItem> data, int currentLangId, String mode) {
        ChannelCache.getInstance(mContext).updateChannelDataByLang(data, currentLangId, mode);
    }
}
