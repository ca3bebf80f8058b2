package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.UgcUploadBeanDao;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;

import java.util.List;

import rx.Observable;

/**
 * User posts that have not reached the server yet, keyed by the time they were made.
 */
public class PostArticleCache {

    private final UgcUploadBeanDao mUgcUploadBeanDao;

    public PostArticleCache(Context context) {
        mUgcUploadBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getUgcUploadBeanDao();
    }

    public UgcUploadBean queryPostDataByTimeKey(long timeKey) {
        return mUgcUploadBeanDao.load(timeKey);
    }

    /**
     * Newest first. The query runs on the thread that subscribes.
     */
    public Observable<List<UgcUploadBean>> queryPostDataByChannel(String cid) {
        return Observable.fromCallable(() -> mUgcUploadBeanDao.queryBuilder()
                .where(UgcUploadBeanDao.Properties.Cid.eq(cid))
                .orderDesc(UgcUploadBeanDao.Properties.TimeKey)
                .list());
    }

    public void savePostData(UgcUploadBean bean) {
        mUgcUploadBeanDao.insertOrReplace(bean);
    }

    public void deletePostData(long timeKey) {
        mUgcUploadBeanDao.deleteByKey(timeKey);
    }
}
