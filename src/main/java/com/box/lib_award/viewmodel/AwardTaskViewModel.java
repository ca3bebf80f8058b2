/*
 * Runs two award task requests and tracks both subscriptions in the CompositeSubscription that
 * onCleared releases. addMintegralAwardTimes publishes the raw response entity, or null on
 * failure, to the holder read through getMintegralData. sendReward publishes nothing and only logs
 * and toasts the outcome.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.utils.ToastUtils;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Subscription;

public class AwardTaskViewModel extends BaseViewModel {

    // collects the pending request subscriptions so they can be released in onCleared()
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private AwardRepository mAwardRepository = new AwardRepository(mContext);
    /**
     * Holds whatever entity comes back, successful or not, so observers must check its status;
     * null means the request failed.
     */
    private MutableLiveData<BaseEntity> mintegralData = new MutableLiveData<>();

    public AwardTaskViewModel(@NonNull Application application) {
        super(application);
    }
    public void addMintegralAwardTimes(){
        Subscription subscription = mAwardRepository.addMintegralAwardTimes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity entity) {
                        mintegralData.setValue(entity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mintegralData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<BaseEntity> getMintegralData() {
        return mintegralData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // release all pending request subscriptions
        mCompositeSubscription.unsubscribe();
    }

    /**
     * totalPlayTime is sent as given; the reply's data or the error message is logged and shown in
     * a short bottom toast, and no LiveData changes.
     */
    public void sendReward(int totalPlayTime){
        Subscription subscription = mAwardRepository.sendUnomerReward(totalPlayTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> entity) {
                        Log.d("AwardWebDev","onResponse" + entity.getData());
                        ToastUtils.showShortBottom(mContext, "onResponse " + entity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("AwardWebDev","onFailure" + e.getMessage());
                        ToastUtils.showShortBottom(mContext, "onFailure " + e.getMessage());

                    }
                });
        mCompositeSubscription.add(subscription);
    }

}
