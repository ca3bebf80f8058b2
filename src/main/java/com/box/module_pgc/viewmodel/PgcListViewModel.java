/*
 * Loads news feed batches and pinned top news for a channel into LiveData, and starts a detail
 * preload for the head of each new batch. queryNewsData runs prepareNewsItems on the io thread,
 * then on the main thread hands on the list it gave the repository, preloads, and merges the batch
 * around a last-read separator item. queryNewsTop publishes pinned items separately.
 * queryPreloadDetails is throttled through mPreloadLastQueryTime. All requests share one
 * CompositeSubscription cancelled by onCleared or clearModel.
 */
package com.box.module_pgc.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.BaseFeedItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.utils.DislikeReportUtils;
import com.chartboost.heliumsdk.impl.a0;
import rx.subscriptions.CompositeSubscription;
import com.chartboost.heliumsdk.impl.b0;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PgcListViewModel extends BaseViewModel {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Time in milliseconds of the last preload that passed the throttle; starting at 0 lets the
     * first call through.
     */
    private long mPreloadLastQueryTime;
    private PgcRepository mPgcRepository;

    /**
     * 加载失败
     */
    private MutableLiveData<Boolean> mIsLoadError = new MutableLiveData<>();
    /**
     * 新数据列表
     */
    private MutableLiveData<List<NewsFeedItem>> mNewDataList = new MutableLiveData<>();
    /**
     * 置顶新闻列表
     */
    private MutableLiveData<List<NewsFeedItem>> mTopDataList = new MutableLiveData<>();

    /**
     * 已读分割线
     */
    private int mLastReadPosition;

    public PgcListViewModel(@NonNull Application application) {
        super(application);
        mPgcRepository = new PgcRepository(mContext);
        //清除旧的缓存
        new PgcDetailCache(mContext).cleanDetailData();
    }

    /**
     * Returns null for a null entity or data; otherwise stamps each item in place with the current
     * display time and the channel id, and with its liked state only for "history".
     */
    private List<NewsFeedItem> prepareNewsItems(String requestType, String cid, BaseEntity<List<NewsFeedItem>> entity) {
        if (entity != null && entity.getData() != null) {
            List<NewsFeedItem> dataList = entity.getData();
            for (NewsFeedItem item : dataList) {
                item.setDisplayTime(DateUtils.convertTimestamp(System.currentTimeMillis()));
                if (TextUtils.equals(requestType, "history")) {
                    item.setLiked(DislikeReportUtils.isLiked(mContext, item.getUuid()));
                }
                item.setCid(cid);
            }
            return dataList;
        }

        return null;
    }

    /**
     * 清理资源
     */
    public void clearModel() {
        onCleared();
    }


    public MutableLiveData<Boolean> getIsLoadError() {
        return mIsLoadError;
    }

    public MutableLiveData<List<NewsFeedItem>> getNewDataList() {
        return mNewDataList;
    }

    public MutableLiveData<List<NewsFeedItem>> getTopDataList() {
        return mTopDataList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeSubscription.unsubscribe();
    }

    /**
     * 获取PGC新闻数据
     * requestType   请求的类型
     * cid           频道Id
     * userIntention 进入频道的意图
     */

    public void queryNewsData(String requestType, String cid, String userIntention, String commentIds) {

        // Passed to queryPgcArticleList and later to b0.c().g in the success callback; inside that
        // callback a local of the same name refers to the published list instead.
        List items = new ArrayList<>();

        Subscription subscription = mPgcRepository.queryPgcArticleList(cid, requestType, commentIds, items)
                .subscribeOn(Schedulers.io())
                .map((entity) -> prepareNewsItems(requestType, cid, entity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(List<NewsFeedItem> newsFeedItems) {
                        // Uses the list created before the request, not the one declared below,
                        // and runs on every success, including an empty batch.
                        b0.c().g(items);
                        if (newsFeedItems != null && newsFeedItems.size() > 0) {
                            ReportManager.ReportBuilder builder = ReportManager.builder();
                            builder.setPage("content_feed");
                            builder.addValue("impression", newsFeedItems.size());
                            builder.send();

                            List<NewsFeedItem> items = mNewDataList.getValue();


                            // Batches of five or more also go whole to a0.c().e and only their
                            // first five items are preloaded; smaller batches are preloaded in
                            // full. The preload may be dropped by its throttle.
                            if (newsFeedItems.size() >= 5) {
                                a0.c().e(newsFeedItems);
                                queryPreloadDetails(cid, newsFeedItems.subList(0, 5));
                            } else {
                                queryPreloadDetails(cid, newsFeedItems);
                            }

                            if (items != null) {
                                if (TextUtils.equals(requestType, "pullup")) {
                                    items.addAll(newsFeedItems);
                                } else {
                                    // A refresh removes the old separator, then puts the batch and
                                    // a new separator in front: with [A,S,B] at position 1 and
                                    // batch [C,D,E], S is removed, the position becomes 3 and the
                                    // list becomes [C,D,E,S,A,B].
                                    if (items.get(mLastReadPosition).isLastReadItem()) {
                                        items.remove(mLastReadPosition);
                                    }
                                    NewsFeedItem separatorItem = new NewsFeedItem();
                                    separatorItem.setLastReadItem(true);
                                    mLastReadPosition = newsFeedItems.size();
                                    items.add(0, separatorItem);
                                    items.addAll(0, newsFeedItems);
                                }
                            } else {
                                items = newsFeedItems;
                            }

                            mNewDataList.setValue(items);

                        } else {
                            // Re-setting the current value notifies observers even when no items
                            // came back.
                            mNewDataList.setValue(mNewDataList.getValue());
                        }

                        if (TextUtils.equals(userIntention, "4")) {
                            i0.a().b(new k0("bottom_refresh_c"));
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                        // Only the error flag is set; the published list keeps its contents.
                        mIsLoadError.setValue(true);
                        if (TextUtils.equals(userIntention, "4")) {
                            i0.a().b(new k0("bottom_refresh_c"));
                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取PGC置顶新闻
     * cid         频道Id
     */
    public void queryNewsTop(String cid, String commentIds) {
        // Uses the three-argument overload with "list/top" as request type; each returned item is
        // tagged with the channel id and marked as top news on the io thread, and null data or
        // failure publishes null.
        Subscription subscription = mPgcRepository.queryPgcArticleList(cid, "list/top", commentIds)
                .subscribeOn(Schedulers.io())
                .map((entity) -> {
                    if (entity != null && entity.getData() != null) {
                        List<NewsFeedItem> items = entity.getData();
                        for (NewsFeedItem item : items) {
                            item.setCid(cid);
                            item.setTopNews(true);
                        }
                        return items;
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(List<NewsFeedItem> data) {
                        mTopDataList.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mTopDataList.setValue(null);
                    }
                });

        mCompositeSubscription.add(subscription);
    }


    /**
     * 预加载新闻详情
     *
     * @param cid  频道Id
     * @param list 预加载的PGCItem列表
     */
    public void queryPreloadDetails(String cid, List<NewsFeedItem> list) {
        // With a preload at 1000 ms, a call at 1150 ms returns at once and one at 1200 ms goes
        // through, since 200 is not below 200. A skipped call is dropped, not queued.
        long now = System.currentTimeMillis();
        // skip if the last preload request was less than 200ms ago
        if ((now - mPreloadLastQueryTime) < 200) {
            return;
        }
        mPreloadLastQueryTime = now;

        // Both callbacks are empty, so the response and any failure of the preload are ignored
        // here.
        Subscription subscription = mPgcRepository.queryRemoteDetails(cid, list, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<NewsFeedItem>>>() {

                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> entity) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });

        mCompositeSubscription.add(subscription);

    }
}
