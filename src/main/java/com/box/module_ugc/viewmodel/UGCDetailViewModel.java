/*
 * Loads one article's detail into a LiveData and can send a delete request for an article, both
 * through the UGC repository. Each request runs on the io scheduler and delivers on the main
 * thread. Their subscriptions are held in one composite, so clearing the view model cancels any
 * request still in flight.
 */
package com.box.module_ugc.viewmodel;

import android.app.Application;
import android.util.Log;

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
import rx.Subscriber;

public class UGCDetailViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription;

    private UgcRepository mUgcRepository;

    private MutableLiveData<NewsFeedItem> mDetailData = new MutableLiveData<>();

    public UGCDetailViewModel(@NonNull Application application) {
        super(application);
        mCompositeSubscription = new CompositeSubscription();
        mUgcRepository = new UgcRepository(mContext);
    }

    /**
     * The delete outcome is only logged; nothing is published to observers, so callers cannot
     * learn from this view model whether it succeeded.
     */
    public void deleteArticle(String channelID, int sourceId, int articleId) {
        Subscription s = mUgcRepository.deleteArticle(channelID, sourceId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        Log.d("tester", "onNext: delete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("tester", "onNext: delete error");
                    }

                    @Override
                    public void onNext(Void entity) {
                        Log.d("tester", "onNext: delete");
                    }
                });
        mCompositeSubscription.add(s);
    }

    /**
     * Observers get the article delivered by queryDetailData, or null when that request fails.
     */
    public MutableLiveData<NewsFeedItem> getDetailData() {
        return mDetailData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribing the composite cancels every pending request, so no LiveData is set after
        // the view model is gone.
        mCompositeSubscription.unsubscribe();
    }

    public void queryDetailData(String articleId, String channelId,
                                String uuid, int source, int page, int size, int type) {
        Subscription s = mUgcRepository.queryDetail(articleId, channelId, uuid, source, page, size, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> entity) {
                        // This callback runs on the main thread, which lets setValue be used
                        // directly.
                        mDetailData.setValue(entity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mDetailData.setValue(null);
                    }
                });
        mCompositeSubscription.add(s);
    }
}
