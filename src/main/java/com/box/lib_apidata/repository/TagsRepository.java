/*
 * Searches tags by keyword, calling the queryTag endpoint when the function path is "lolu" and
 * queryTagV2 otherwise. The request runs on the io scheduler and results are delivered on the
 * Android main thread.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.category.TagChannelItem;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.APPPathUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import rx.Observable;

public class TagsRepository extends BaseRepository {

    public TagsRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<List<TagChannelItem>>> searchTags(String keyword) {
        // Both branches send the same function path and keyword; only the endpoint differs.
        if (TextUtils.equals(APPPathUtils.getFunctionPath(), "lolu")) {
            return ApiClient.getService(mContext).queryTag(APPPathUtils.getFunctionPath(), keyword)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return ApiClient.getService(mContext).queryTagV2(APPPathUtils.getFunctionPath(), keyword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
