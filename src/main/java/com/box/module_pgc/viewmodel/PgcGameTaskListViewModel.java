/*
 * Loads a batch of news feed items for a channel and merges it into one LiveData list, keeping a
 * separator item where the previously shown items begin. In queryNewsData, prepareNewsItems runs
 * in the map step on the io thread, then the main-thread subscriber merges and publishes the list,
 * or sets mIsLoadError on failure. The list in mNewDataList is changed in place and set again, so
 * observers receive the same list object. Construction clears cached detail data, and onCleared or
 * clearModel cancels pending requests.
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
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.utils.DislikeReportUtils;
import rx.subscriptions.CompositeSubscription;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PgcGameTaskListViewModel extends BaseViewModel {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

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

    public PgcGameTaskListViewModel(@NonNull Application application) {
        super(application);
        mPgcRepository = new PgcRepository(mContext);
        //清除旧的缓存
        new PgcDetailCache(mContext).cleanDetailData();
    }

    /**
     * Returns null when the entity or its data is null; otherwise returns the same list with each
     * item given the current time as display time and the channel id, plus its liked state only
     * for the "history" request type.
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
        // Calls onCleared directly, which unsubscribes the composite; any query started afterwards
        // is unsubscribed as soon as it is added.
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


        Subscription subscription = mPgcRepository.queryPgcArticleList(cid, requestType, commentIds, new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .map((entity) -> prepareNewsItems(requestType, cid, entity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<NewsFeedItem>>() {
                    @Override
                    protected void onResponse(List<NewsFeedItem> newsFeedItems) {
                        if (newsFeedItems != null && newsFeedItems.size() > 0) {
                            ReportManager.ReportBuilder builder = ReportManager.builder();
                            builder.setPage("content_feed");
                            builder.addValue("impression", newsFeedItems.size());
                            builder.send();

                            List<NewsFeedItem> items = mNewDataList.getValue();
                            if (items != null) {
                                // A "pullup" appends the batch at the end, which leaves the
                                // separator index valid since nothing is inserted before it.
                                if (TextUtils.equals(requestType, "pullup")) {
                                    items.addAll(newsFeedItems);
                                } else {
                                    // Any other request type is a refresh. Example: list [A,B,C]
                                    // with position 0 and batch [D,E]: A is no separator so
                                    // nothing is removed, the position becomes 2 and the list
                                    // becomes [D,E,S,A,B,C]; a next batch [F] removes S at index
                                    // 2, sets the position to 1 and gives [F,S,D,E,A,B,C].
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
                            // A null or empty batch re-sets the current value, so observers are
                            // still notified although the list did not change.
                            mNewDataList.setValue(mNewDataList.getValue());
                        }

                        // For userIntention "4" the same call is made after success and after
                        // failure.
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


}
