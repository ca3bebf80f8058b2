/*
 * Fetches one video's detail and its related videos from PgcRepository on an io thread, then
 * publishes the results to LiveData on the main thread. queryRelated shows at most eight related
 * items. It also appends the full list to mAllRelatedData, which keeps growing across calls until
 * initViewModel clears it. queryRelated2 publishes the whole list and leaves mAllRelatedData
 * alone. All subscriptions share one CompositeSubscription, which is unsubscribed in onCleared.
 */
package com.box.module_video.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_common.base.BaseViewModel;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * @des View Model
 */
public class VideoDetailModel extends BaseViewModel {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private MutableLiveData<NewsFeedItem> mDetailData = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> mRelatedData = new MutableLiveData<>();
    /**
     * Accumulates every related item returned by queryRelated, including those beyond the first
     * eight. Read it through getAllRelatedData, and call initViewModel before a new video so items
     * from the previous one are not kept.
     */
    private List<NewsFeedItem> mAllRelatedData = new ArrayList<>();
    private PgcRepository mPgcRepository = null;


    public VideoDetailModel(@NonNull Application application) {
        super(application);
        this.mPgcRepository = new PgcRepository(this.mContext);
    }

    public List<NewsFeedItem> getAllRelatedData() {
        return mAllRelatedData;
    }


    public MutableLiveData<NewsFeedItem> getDetailData() {
        return mDetailData;
    }

    public MutableLiveData<List<NewsFeedItem>> getRelatedData() {
        return mRelatedData;
    }


    public void initViewModel() {
        // Empties only the accumulated list; the LiveData values stay as they were.
        mAllRelatedData.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.mCompositeSubscription.unsubscribe();
    }

    public void queryDetailData(String action, String contentId, String resourceId, int profileId, int publisherId, int pageIndex, int type) {
        // The first argument is always the fixed string "lolu"; the caller supplies the remaining
        // seven.
        Subscription subscription = mPgcRepository.queryPgcDetail("lolu", action, contentId, resourceId, profileId, publisherId, pageIndex, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(BaseEntity<NewsFeedItem> baseEntity) {

                        // No status check here: whatever getData returns, including null, is
                        // published.
                        mDetailData.setValue(baseEntity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {

                        mDetailData.setValue(null);
                    }

                });

        this.mCompositeSubscription.add(subscription);
    }

    public void queryRelated(String contentId) {
        Subscription subscription = mPgcRepository.queryVideoRelated(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> baseEntity) {

                        if (baseEntity != null && baseEntity.getData() != null) {
                            List<NewsFeedItem> list = baseEntity.getData();
                            // Caps what observers see at eight items. For example, 12 results
                            // publish subList(0, 8), a view over items 0 through 7 of the same
                            // list, while all 12 go to mAllRelatedData.
                            if (list.size() > 8) {
                                List<NewsFeedItem> sublist = list.subList(0, 8);
                                mRelatedData.setValue(sublist);
                            } else {
                                mRelatedData.setValue(list);
                            }
                            // Runs for both branches, so mAllRelatedData always gets the full
                            // list, not the capped one.
                            mAllRelatedData.addAll(list);
                        } else {
                            mRelatedData.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                        mRelatedData.setValue(null);
                    }
                });
        this.mCompositeSubscription.add(subscription);
    }

    public void queryRelated2(String contentId) {
        Subscription subscription = mPgcRepository.queryVideoRelated(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> baseEntity) {

                        if (baseEntity != null) {
                            // Unlike queryRelated, there is no size cap and no null-data check,
                            // and mAllRelatedData is not touched.
                            mRelatedData.setValue(baseEntity.getData());
                        } else {
                            mRelatedData.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                        mRelatedData.setValue(null);
                    }
                });
        this.mCompositeSubscription.add(subscription);
    }
}
