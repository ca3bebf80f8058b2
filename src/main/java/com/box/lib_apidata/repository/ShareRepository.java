package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Share links for the share channels and the record of a share.
 */
public class ShareRepository extends BaseRepository {

    public ShareRepository(Context context) {
        super(context);
    }

    /**
     * The text and link to share. shareToken is the user's invite code, which the link carries;
     * isMark asks for a link that counts the visits it brings.
     */
    public Observable<ShareBean> getShareLink(String shareName, int shareFlag, boolean isMark, String shareToken, String videoId) {
        return ApiClient.getShareService(mContext).getShareLink(shareName, shareFlag, isMark, shareToken, videoId);
    }

    /**
     * Records a share ("share") or a copied link ("copylink") of an item.
     */
    public Observable<Void> markShare(String act, String type, int shareFlag, int category, int pos) {
        return ApiClient.getShareService(mContext).markShare(act, type, shareFlag, category, pos);
    }
}
