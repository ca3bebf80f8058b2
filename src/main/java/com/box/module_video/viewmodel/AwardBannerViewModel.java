/*
 * Loads the award banner strings through AwardRepository.getBroadcast on an io thread and
 * publishes them to a LiveData on the main thread. Any response other than status 200 with data,
 * and any failure, publishes null, so observers must treat null as "no banners". Each request's
 * Subscription goes into one CompositeSubscription, which onCleared unsubscribes so no callback
 * runs after the ViewModel is gone.
 */
package com.box.module_video.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;

public class AwardBannerViewModel extends BaseViewModel {
    /**
     * Holds every request made by queryBannerList so onCleared can cancel them all at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Set only on the main thread, because observeOn(mainThread) precedes subscribe and setValue
     * requires the main thread.
     */
    private MutableLiveData<List<String>> mBannerList = new MutableLiveData<>();
    private AwardRepository mAwardRepository;

    public AwardBannerViewModel(@NonNull Application application) {
        super(application);
        mAwardRepository = new AwardRepository(this.mContext);
    }

    public MutableLiveData<List<String>> getBannerList() {
        return mBannerList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.mCompositeSubscription.unsubscribe();
    }

    public void queryBannerList() {
        Subscription subscription = this.mAwardRepository.getBroadcast()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<String>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<String>> baseEntity) {

                        // Both conditions are needed: a 200 with null data is published as null,
                        // not as an empty list.
                        if (baseEntity.getStatus() == 200 && baseEntity.getData() != null) {
                            mBannerList.setValue(baseEntity.getData());
                        } else {
                            mBannerList.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                        mBannerList.setValue(null);
                    }
                });


        // Repeated calls add one Subscription each, and each stays held until onCleared.
        this.mCompositeSubscription.add(subscription);
    }
}
