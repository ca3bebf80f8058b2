/*
 * Backs a channel's post list. It loads server feed pages into mDataList, channel info into
 * mChannelData, and uploads still held in the local cache into mPostItemData as retryable rows
 * headed by a null placeholder. insertNewsItem builds a feed item from a cached upload in the same
 * shape as a server item and puts it at the top of the feed list. Work runs on the io scheduler
 * and results are set on the main thread. The feed list in mDataList is changed in place and set
 * again, so observers receive the same list object after each change.
 */
package com.box.module_ugc.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.camerabean.PostItem;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.ChannelDataRepository;
import com.box.lib_apidata.repository.UgcRepository;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.DislikeReportUtils;
import com.box.lib_common.utils.ImageSizeUtils;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.Subscription;
import rx.functions.Func1;

public class UGCListViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription;

    private UgcRepository mUgcRepository;

    private ChannelDataRepository mChannelDataRepository;

    private PostArticleCache mPostArticleCache;

    private MutableLiveData<List<NewsFeedItem>> mDataList = new MutableLiveData<>();

    /**
     * Set to true when a feed page request fails.
     */
    private MutableLiveData<Boolean> mIsLoadError = new MutableLiveData<>();

    private MutableLiveData<ChannelItem> mChannelData = new MutableLiveData<>();

    /**
     * Rows for the pending-upload adapter; when set by queryPostItemData, index 0 is null.
     */
    private MutableLiveData<List<PostItem>> mPostItemData = new MutableLiveData<>();

    public UGCListViewModel(@NonNull Application application) {
        super(application);
        mCompositeSubscription = new CompositeSubscription();
        mUgcRepository = new UgcRepository(mContext);
        mChannelDataRepository = new ChannelDataRepository(mContext);
        mPostArticleCache = new PostArticleCache(mContext);
    }

    /**
     * Both callbacks are empty, so observers are not told of the outcome and no list here is
     * changed.
     */
    public void deleteArticle(String channelID, int sourceId, int articleId) {
        Subscription s = mUgcRepository.deleteArticle(channelID, sourceId, articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void entity) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(s);
    }

    public MutableLiveData<ChannelItem> getChannelData() {
        return mChannelData;
    }

    public MutableLiveData<List<NewsFeedItem>> getDataList() {
        return mDataList;
    }

    public MutableLiveData<Boolean> getIsLoadError() {
        return mIsLoadError;
    }

    public MutableLiveData<List<PostItem>> getPostItemData() {
        return mPostItemData;
    }


    /**
     * A null item is ignored. Otherwise the cached upload matching the item's time key supplies
     * the content and media.
     */
    public void insertNewsItem(PostItem postItem) {
        if (postItem == null)
            return;

        // The cache lookup and JSON parsing run on the io scheduler inside map; only the list
        // update moves to the main thread.
        Single.just(postItem).subscribeOn(Schedulers.io()).map(new Func1<PostItem, NewsFeedItem>() {
            @Override
            public NewsFeedItem call(PostItem postItem) {
                UgcUploadBean ugcUploadBean = mPostArticleCache.queryPostDataByTimeKey(postItem.getTimeKey());
                int type = ugcUploadBean.getType();

                NewsFeedItem newsFeedItem = new NewsFeedItem();
                // Image posts (types 3 and 4) rebuild covers and images from the cached JSON
                // array, where each object gives w, h, s and url. On a parse error, the error is
                // logged and the item keeps no images. Any other type takes the video path.
                if (type == 3 || type == 4) {
                    if (ugcUploadBean.getImageList() != null) {
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(ugcUploadBean.getImageList());
                            List<ImageItem> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = (JSONObject) jsonArray.get(i);
                                int width = obj.getInt("w");
                                int height = obj.getInt("h");
                                int size = obj.getInt("s");
                                String url = obj.getString("url");
                                ImageItem imageItem = new ImageItem(width, height, size, url);
                                list.add(imageItem);
                            }
                            newsFeedItem.setCovers(list);
                            newsFeedItem.setImages(list);
                        } catch (JSONException e) {
                            Log.e("insertNewItem", "images error");
                        }
                    }
                } else {
                    // A video item gets its play url and a single cover only when a cover path is
                    // cached. The cover's width and height are size[0] and size[1] from
                    // ImageSizeUtils, and its byte size is left at 0.
                    if(ugcUploadBean.getCover() != null) {
                        newsFeedItem.setPlayUrl(ugcUploadBean.getVideo());
                        List<ImageItem> image = new ArrayList<>();
                        String cover = ugcUploadBean.getCover();
                        int[] size = ImageSizeUtils.getImageSize(cover);
                        int width = size[0];
                        int height = size[1];
                        image.add(new ImageItem(width, height, 0, cover));
                        newsFeedItem.setCovers(image);
                    }
                }

                // Counters start as for a fresh post: 0 likes and comments, 1 read and source id
                // 1, with the current user as author.
                newsFeedItem.setUuid(postItem.getUuid());
                newsFeedItem.setContent(ugcUploadBean.getContent());
                newsFeedItem.setAuthor(UserAccountManager.getInstance().getCurrentUser());
                newsFeedItem.setAtype(type);
                newsFeedItem.setLikeCount(0);
                // The add time is the current clock in milliseconds and is passed to
                // convertTimestamp as it is.
                newsFeedItem.setAddTime(System.currentTimeMillis());
                newsFeedItem.setCid(postItem.getCid());
                newsFeedItem.setCommentCount(0);
                newsFeedItem.setReadCount(1);
                newsFeedItem.setSourceId(1);
                newsFeedItem.setCid(postItem.getCid());
                newsFeedItem.setDisplayTime(DateUtils.convertTimestamp(newsFeedItem.getAddTime()));
                return newsFeedItem;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<NewsFeedItem>() {
            @Override
            protected void onResponse(NewsFeedItem newsFeedItem) {
                // The new item is put at index 0 of the current list, or of a new list when none
                // has loaded yet, so it is shown first.
                List<NewsFeedItem> list = mDataList.getValue();
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(0, newsFeedItem);
                mDataList.setValue(list);
            }

            @Override
            protected void onFailure(Exception e) {
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once unsubscribed, the composite also cancels anything added to it later, so requests
        // started after clearing do not deliver.
        mCompositeSubscription.unsubscribe();
    }

    public void queryClubInfo(String cid) {
        // Channel data is requested with type 3 and the current skin language. A failure publishes
        // null, which observers can tell apart from a loaded channel.
        Subscription s = mChannelDataRepository.getChannelData(3, LangUtils.getSkinLang(mContext), cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ChannelItem>() {

                    @Override
                    protected void onResponse(ChannelItem entity) {
                        mChannelData.setValue(entity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mChannelData.setValue(null);
                    }
                });
        mCompositeSubscription.add(s);
    }

    public void queryPostItemData(final String cid) {
        Subscription s = mPostArticleCache.queryPostDataByChannel(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<UgcUploadBean>>() {

                    @Override
                    protected void onResponse(List<UgcUploadBean> ugcUploadBeans) {
                        List<PostItem> data = new ArrayList<>();
                        // the leading null entry is bound as the empty header row
                        data.add(0, null);
                        // Every cached upload is listed as failed, so the adapter shows it with
                        // retry and delete. Each row keeps its time key and the requested cid for
                        // the retry lookup.
                        if (ugcUploadBeans != null && ugcUploadBeans.size() > 0) {
                            for (UgcUploadBean bean : ugcUploadBeans) {
                                PostItem postItem = new PostItem();
                                postItem.setFailed(true);
                                postItem.setAtype(bean.getType());
                                postItem.setCover(bean.getCover());
                                postItem.setTimeKey(bean.getTimeKey());
                                postItem.setCid(cid);
                                data.add(postItem);
                            }
                        }
                        // With no cached uploads, the list is still published, holding only the
                        // null header.
                        mPostItemData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(s);
    }

    /**
     * loadType decides where new items go: "pullup" appends them, and any other value puts them in
     * front.
     */
    public void queryUgcData(String channelID, final String loadType) {
        Subscription s = mUgcRepository.queryUGCListData(channelID, loadType)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseEntity<Page<NewsFeedItem>>, List<NewsFeedItem>>() {
                    @Override
                    public List<NewsFeedItem> call(BaseEntity<Page<NewsFeedItem>> pageBaseEntity) {
                        // map returns null unless the page holds at least one item; onResponse
                        // treats that the same as an empty page.
                        if (pageBaseEntity != null && pageBaseEntity.getData() != null
                                && pageBaseEntity.getData().getItems() != null
                                && pageBaseEntity.getData().getItems().size() > 0) {
                            List<NewsFeedItem> list = pageBaseEntity.getData().getItems();
                            for (NewsFeedItem item : list) {
                                // addTime is divided by 1000 before conversion, so 5000 becomes 5.
                                String displayTime = DateUtils.convertTimestamp(item.getAddTime() / 1000);
                                User author = item.getAuthor();
                                // An avatar url ending in type=large is switched to type=small;
                                // replace changes every occurrence of that text, not only the
                                // ending.
                                if (author != null && !TextUtils.isEmpty(author.getAvatar()) && author.getAvatar().endsWith("type=large")) {
                                    String str = author.getAvatar().replace("type=large", "type=small");
                                    author.setAvatar(str);
                                }
                                item.setDisplayTime(displayTime);
                                // Liked state comes from DislikeReportUtils for the item's uuid,
                                // and each item is tagged with the channel it was loaded for.
                                item.setLiked(DislikeReportUtils.isLiked(mContext, item.getUuid()));
                                item.setCid(channelID);
                            }
                            return list;
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<NewsFeedItem>>() {

                    @Override
                    protected void onResponse(List<NewsFeedItem> list) {
                        if (list != null && list.size() > 0) {
                            List<NewsFeedItem> data = mDataList.getValue();
                            if (data != null) {
                                // With data already present, "pullup" appends. Any other type puts
                                // the new items first, then the marker, then the old ones: [A, B]
                                // plus [C, D] becomes [C, D, marker, A, B].
                                if (TextUtils.equals(loadType, "pullup")) {
                                    data.addAll(list);
                                } else {
                                    // marker item separating fresh items from those already shown
                                    NewsFeedItem lastReadTipItem = new NewsFeedItem();
                                    lastReadTipItem.setLastReadItem(true);
                                    data.add(0, lastReadTipItem);
                                    data.addAll(0, list);
                                }
                            } else {
                                // On the first load the page becomes the list directly, with no
                                // marker.
                                data = list;
                            }
                            mDataList.setValue(data);
                        } else {
                            // An empty or null page sets the current value again, so observers
                            // still get a callback.
                            mDataList.setValue(mDataList.getValue());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Only the error flag is set; the feed list keeps its current contents.
                        mIsLoadError.setValue(true);
                    }
                });
        mCompositeSubscription.add(s);
    }
}
