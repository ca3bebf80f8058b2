/*
 * Loads pages of videos for a channel and keeps one growing list in mDataList. Each response is
 * first adjusted on the io thread: large avatars are swapped for small ones, and liked state and
 * channel id are filled in. On the main thread, a "pullup" load appends to the list. Any other
 * type puts the new items at the top, followed by a marker item flagged as the last-read point;
 * mLastReadPosition tracks where that marker sits. Failures set mIsLoadError to true.
 */
package com.box.module_video.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.feed.BaseFeedItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.utils.DislikeReportUtils;
import rx.subscriptions.CompositeSubscription;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * @des View Model
 */
public class VideoListViewModel extends BaseViewModel {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<Boolean> mIsLoadError = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> mDataList = new MutableLiveData<>();
    private PgcRepository mPgcRepository = null;
    /**
     * Index in mDataList of the last-read marker placed by the latest non-"pullup" load; it starts
     * at 0.
     */
    private int mLastReadPosition;

    public VideoListViewModel(@NonNull Application application) {
        super(application);
        this.mPgcRepository = new PgcRepository(this.mContext);
    }

    public void clearModel() {
        // Cancels every pending request through the same path the framework uses when the
        // ViewModel is destroyed.
        onCleared();
    }

    public MutableLiveData<Boolean> getIsLoadError() {
        return mIsLoadError;
    }

    public MutableLiveData<List<NewsFeedItem>> getListData() {
        return mDataList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.mCompositeSubscription.unsubscribe();
    }

    public void queryVideoData(String cid, String type) {

        Subscription subscription = mPgcRepository.queryPgcVideoList(cid, type)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<Page<NewsFeedItem>>, BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    public BaseEntity<Page<NewsFeedItem>> call(BaseEntity<Page<NewsFeedItem>> baseEntity) {
                        return processEntity(baseEntity);
                    }

                    // Swaps large avatars for small ones and fills in liked state and channel id
                    private BaseEntity<Page<NewsFeedItem>> processEntity(BaseEntity<Page<NewsFeedItem>> baseEntity) {
                        if (baseEntity != null && baseEntity.getData() != null && baseEntity.getData().getItems() != null && baseEntity.getData().getItems().size() > 0) {
                            for (NewsFeedItem item : baseEntity.getData().getItems()) {
                                User author = item.getAuthor();
                                // Only a suffix match is rewritten. For example, an avatar ending
                                // "?type=large" becomes "?type=small", while one with "type=large"
                                // in the middle is left alone.
                                if (author != null && !TextUtils.isEmpty(author.getAvatar()) && author.getAvatar().endsWith("type=large")) {
                                    author.setAvatar(author.getAvatar().replace("type=large", "type=small"));
                                }
                                // Liked state comes from DislikeReportUtils for each item's uuid,
                                // so a reload reflects likes recorded locally since the last
                                // fetch.
                                item.setLiked(DislikeReportUtils.isLiked(mContext, item.getUuid()));
                                item.setCid(cid);
                            }
                        }

                        return baseEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<Page<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<NewsFeedItem>> baseEntity) {
                        List<NewsFeedItem> items = baseEntity.getData().getItems();
                        if (items == null || items.size() == 0) {
                            // An empty page re-sets the current value so observers still get a
                            // callback, for example to stop a loading indicator.
                            mDataList.setValue(mDataList.getValue());
                        } else {
                            List<NewsFeedItem> listData = mDataList.getValue();
                            if (listData != null) {
                                // Any type other than "pullup" is handled as a refresh that
                                // prepends.
                                if (TextUtils.equals(type, "pullup")) {
                                    listData.addAll(items);
                                } else {
                                    // Removes the previous marker only if that index still holds
                                    // one, so two refreshes never leave two markers.
                                    if (listData.get(mLastReadPosition).isLastReadItem()) {
                                        listData.remove(mLastReadPosition);
                                    }
                                    NewsFeedItem lastReadItem = new NewsFeedItem();
                                    lastReadItem.setLastReadItem(true);
                                    // After addAll(0, items), the marker sits right after the new
                                    // items. For example, 5 new items occupy indexes 0 to 4 and
                                    // the marker lands at index 5.
                                    mLastReadPosition = items.size();
                                    listData.add(0, (NewsFeedItem) lastReadItem);
                                    listData.addAll(0, items);
                                }
                                mDataList.setValue(listData);
                            } else {
                                // The first load sets the items without a marker, and
                                // mLastReadPosition stays 0.
                                mDataList.setValue(items);
                            }
                        }
                        // Called on both success and failure with the same "bottom_refresh_c" k0.
                        i0.a().b(new k0("bottom_refresh_c"));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Only ever set to true here; nothing in this class resets it to false.
                        mIsLoadError.setValue(true);
                        i0.a().b(new k0("bottom_refresh_c"));
                    }
                });

        this.mCompositeSubscription.add(subscription);
    }
}
