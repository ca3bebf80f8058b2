package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Users' own posts (UGC and short videos): pages of a channel, one post's detail, and deleting
 * one's own post.
 */
public class UgcRepository extends BaseRepository {

    public UgcRepository(Context context) {
        super(context);
    }

    /**
     * loadType "pullup" continues after the last page, anything else starts again from the newest.
     */
    public Observable<BaseEntity<Page<NewsFeedItem>>> queryUGCListData(String channelId, String loadType) {
        return ApiClient.getService(mContext).queryUgcList(channelId, loadType);
    }

    public Observable<BaseEntity<NewsFeedItem>> queryDetail(String id, String channelId, String uuid, int source, int page, int size, int type) {
        return ApiClient.getService(mContext).queryUgcDetail(id, channelId, uuid, source, page, size, type);
    }

    public Observable<Void> deleteArticle(String channelId, int sourceId, int articleId) {
        return ApiClient.getService(mContext).deleteUgcArticle(channelId, sourceId, articleId);
    }

    /**
     * A new post: images is a JSON array of {url, w, h, s}, video a data url; the other one is "".
     */
    public Observable<BaseEntity<NewsFeedItem>> postArticle(String channelId, int atype, String content, String images, String video) {
        return ApiClient.getService(mContext).postUgcArticle(channelId, atype, content, images, video);
    }
}
