package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.ApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The news feed (PGC): article pages of a channel, top news, details, videos and their related
 * items, and the read and exposure logs of the feed.
 */
public class PgcRepository extends BaseRepository {

    public PgcRepository(Context context) {
        super(context);
    }

    /**
     * A page of articles. requestType is "pullup" (older), "history", "list/top" (the pinned top
     * news) or a refresh; exposedLogs, when not empty, are the exposure records reported with the
     * request, so the server leaves those items out of later pages.
     */
    public Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(String cid, String requestType, String commentIds, List exposedLogs) {
        String exposed = exposedLogs == null || exposedLogs.isEmpty() ? "" : new Gson().toJson(exposedLogs);
        return ApiClient.getService(mContext).queryPgcArticleList(cid, requestType, commentIds, exposed);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryPgcArticleList(String cid, String requestType, String commentIds) {
        return queryPgcArticleList(cid, requestType, commentIds, null);
    }

    /**
     * The details (content) of the listed items; preload marks a fetch ahead of opening them.
     */
    public Observable<BaseEntity<List<NewsFeedItem>>> queryRemoteDetails(String cid, List<NewsFeedItem> items, boolean preload) {
        List<String> uuids = new ArrayList<>();
        if (items != null) {
            for (NewsFeedItem item : items) {
                uuids.add(item.getUuid());
            }
        }
        return ApiClient.getService(mContext).queryPgcDetails(cid, android.text.TextUtils.join(",", uuids), preload);
    }

    public Observable<BaseEntity<NewsFeedItem>> queryPgcDetail(String functionPath, String action, String contentId, String resourceId,
                                                               int profileId, int publisherId, int pageIndex, int type) {
        return ApiClient.getService(mContext).queryPgcDetail(functionPath, action, contentId, resourceId, profileId, publisherId, pageIndex, type);
    }

    public Observable<BaseEntity<Page<NewsFeedItem>>> queryPgcVideoList(String cid, String requestType) {
        return ApiClient.getService(mContext).queryPgcVideoList(cid, requestType);
    }

    public Observable<BaseEntity<List<NewsFeedItem>>> queryVideoRelated(String contentId) {
        return ApiClient.getService(mContext).queryVideoRelated(contentId);
    }

    public Observable<Void> sendExposedLogs(List exposedLogs) {
        return ApiClient.getLogService(mContext).sendExposedLogs(new ArrayList<Object>(exposedLogs));
    }

    public Observable<BaseEntity> sendReadLogs(List<ReadLogBean> readLogs) {
        return ApiClient.getLogService(mContext).sendReadLogs(readLogs);
    }
}
