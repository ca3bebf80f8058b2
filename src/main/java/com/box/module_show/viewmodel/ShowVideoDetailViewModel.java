/*
 * Loads the detail of one video through UgcRepository and exposes it to the UI as LiveData.
 * queryDetailData runs the request on the IO scheduler and delivers the result on the main thread.
 * It then publishes either the response data or null into mDetailData. Each subscription is kept
 * in mCompositeSubscription so that onCleared can cancel requests still in flight.
 */
package com.box.module_show.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.UgcRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.Subscription;

/**
 * func: 视频详情viewmodel
 */

public class ShowVideoDetailViewModel extends BaseViewModel {

    /**
     * Holds every request's subscription. clear() unsubscribes them but leaves the composite able
     * to accept new ones.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private MutableLiveData<NewsFeedItem> mDetailData =new MutableLiveData<>();
    private UgcRepository mUgcRepository;

    public ShowVideoDetailViewModel(@NonNull Application application) {
        super(application);
        mUgcRepository = new UgcRepository(mContext);
    }

    public MutableLiveData<NewsFeedItem> getDetailData (){
        return mDetailData;
    }

    /**
     * 请求视频详情，失败时回传null
     */
    public void queryDetailData(String id, String requestType, String categoryCode, int refer, int refreshNum,int atype,int mode){
        // Each call starts a new request without cancelling earlier ones, so with overlapping
        // calls mDetailData ends up holding whichever response arrives last.
        Subscription subscription = mUgcRepository.queryDetail(id, requestType, categoryCode, refer, refreshNum, atype, mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> newsFeedItemBaseEntity) {
                        mDetailData.setValue(newsFeedItemBaseEntity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Observers get null on failure and must treat it as no detail available.
                        mDetailData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onCleared() {
        // Pending requests are cancelled before the base teardown, so no late callback writes into
        // mDetailData.
        mCompositeSubscription.clear();
        super.onCleared();
    }

}
