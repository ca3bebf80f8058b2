/*
 * Thin wrapper over two tables of the shared greenDAO session. Detail contents can only be wiped
 * as a whole. Read logs are read all at once and wiped all at once, so any log stored between
 * getReadLogCache and cleanReadLogCache is deleted without being read.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.DetailContentDao;
import com.box.lib_apidata.db.greendao.ReadLogBeanDao;
import com.box.lib_apidata.entities.feed.ReadLogBean;

import java.util.List;

/**
 * Preloaded article details and the article reads not yet reported.
 */
public class PgcDetailCache {

    private final DetailContentDao mDetailContentDao;
    private final ReadLogBeanDao mReadLogBeanDao;

    public PgcDetailCache(Context context) {
        mDetailContentDao = DBHelper.getDaoSession(context.getApplicationContext()).getDetailContentDao();
        mReadLogBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getReadLogBeanDao();
    }

    public void cleanDetailData() {
        mDetailContentDao.deleteAll();
    }

    public List<ReadLogBean> getReadLogCache() {
        // Every stored row in one list, empty when there are none.
        return mReadLogBeanDao.loadAll();
    }

    public void cleanReadLogCache() {
        mReadLogBeanDao.deleteAll();
    }
}
