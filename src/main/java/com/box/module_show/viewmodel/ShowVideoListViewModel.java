/*
 * Loads pages of short videos through UgcRepository and merges them into one LiveData list.
 * queryVideoData fetches on the IO scheduler and filters and annotates the items inside a map step
 * while still off the main thread. On the main thread it prepends or appends the page to the
 * current list, depending on loadType. Failures are reported separately through mIsLoadError, and
 * every subscription is kept in mCompositeSubscription so onCleared or clearViewModel can cancel
 * it.
 */
package com.box.module_show.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.UgcRepository;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.utils.DislikeReportUtils;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * func: 小视频viewmodel
 */

public class ShowVideoListViewModel extends BaseViewModel {
    //rxJava的管理者
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private UgcRepository mUgcRepository ;
    /**
     * Only ever set to true here, on a failed request; it is never reset to false.
     */
    private MutableLiveData<Boolean> mIsLoadError = new MutableLiveData<>();
    /**
     * Accumulated list across all loads. Merges mutate this same list object and then set it
     * again.
     */
    private MutableLiveData<List<NewsFeedItem>> mDataList  = new MutableLiveData<>();

    public ShowVideoListViewModel(@NonNull Application application) {
        super(application);
        mUgcRepository = new UgcRepository(mContext);
    }

    /**
     * Lets callers cancel all pending requests without destroying the ViewModel. Because the
     * composite is cleared rather than unsubscribed, later queries still work.
     */
    public void clearViewModel(){
        onCleared();
    }

    public MutableLiveData<Boolean> getIsLoadError() {
        return mIsLoadError;
    }

    public MutableLiveData<List<NewsFeedItem>> getListData(){
        return mDataList;
    }

    /**
     * ViewModel销毁时取消所有订阅
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeSubscription.clear();
    }

    public void queryVideoData(final String categoryId, final String loadType){
        Subscription subscription = mUgcRepository.queryUGCListData(categoryId, loadType)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<Page<NewsFeedItem>>, BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    public BaseEntity<Page<NewsFeedItem>> call(BaseEntity<Page<NewsFeedItem>> pageBaseEntity) {
                        //数据加工:只保留atype为8的小视频条目，并换用小尺寸头像、标记点赞状态和所属分类
                        if (pageBaseEntity != null && pageBaseEntity.getData() != null && pageBaseEntity.getData().getItems() != null && pageBaseEntity.getData().getItems().size() > 0) {
                            List<NewsFeedItem> itemList = pageBaseEntity.getData().getItems();
                            // Items are removed in place, and i is stepped back so the element
                            // that shifts into slot i is not skipped. For example, with atypes [8,
                            // 3, 8], index 1 is removed, i returns to 0, and the next pass checks
                            // the former third item at index 1.
                            for (int i = 0; i<itemList.size(); i++) {
                                NewsFeedItem item = itemList.get(i);
                                if (item.getAtype() != 8){
                                    itemList.remove(i);
                                    i--;
                                }else {
                                    User author = item.getAuthor();
                                    // Only avatar URLs ending in "type=large" are rewritten, and
                                    // replace swaps every occurrence of that text for
                                    // "type=small".
                                    if (author!=null && !TextUtils.isEmpty(author.getAvatar()) && author.getAvatar().endsWith("type=large")){
                                        author.setAvatar(author.getAvatar().replace("type=large","type=small"));
                                    }
                                    // The liked flag comes from locally stored state keyed by the
                                    // item's uuid. This lookup runs on the IO thread because the
                                    // map step sits before observeOn.
                                    item.setLiked( DislikeReportUtils.isLiked(mContext, item.getUuid()) );
                                    // Tags each kept item with the category it was loaded for.
                                    item.setCid(categoryId);
                                }
                            }
                        }
                        return pageBaseEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<NewsFeedItem>> pageBaseEntity) {
                        List<NewsFeedItem> itemList = pageBaseEntity.getData().getItems();
                        // An empty page re-sets the current value unchanged, so observers still
                        // get a callback and can end their loading state without any change to the
                        // list.
                        if (itemList== null || itemList.size()==0){
                            List<NewsFeedItem> curData = mDataList.getValue();
                            mDataList.setValue(curData);
                            return;
                        }

                        // 已有数据时按加载方向合并：上拉追加到末尾，否则插入到开头
                        List<NewsFeedItem> curList = mDataList.getValue();
                        // With no earlier data the new page becomes the list as is. Otherwise,
                        // "pullup" appends at the end and any other loadType inserts at the front,
                        // so a refresh puts the newest items first.
                        if (curList!=null){
                            if (TextUtils.equals(loadType, "pullup")){
                                curList.addAll(itemList);
                            }else {
                                curList.addAll(0, itemList);
                            }
                            itemList = curList;
                        }
                        mDataList.setValue(itemList);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Only the error flag is set; the existing list is left as it was.
                        mIsLoadError.setValue(true);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
