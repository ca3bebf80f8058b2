/*
 * Singleton store of website shortcuts in one greenDAO table: a save replaces the whole table, and
 * deleteWebsiteNaviData empties it.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.WebsiteNaviDao;
import com.box.lib_apidata.entities.WebsiteNavi;

import java.util.List;

/**
 * The website shortcuts as last synced.
 */
public class WebsiteNaviCache {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WebsiteNaviCache sInstance;

    private final WebsiteNaviDao mWebsiteNaviDao;

    private WebsiteNaviCache(Context context) {
        mWebsiteNaviDao = DBHelper.getDaoSession(context.getApplicationContext()).getWebsiteNaviDao();
    }

    public static WebsiteNaviCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebsiteNaviCache.class) {
                if (sInstance == null) {
                    sInstance = new WebsiteNaviCache(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the stored list.
     */
    public synchronized void saveWebsiteNaviData(List<WebsiteNavi> list) {
        // Synchronized so two saves cannot interleave into a mixed table. The delete runs outside
        // the insert's transaction, and an empty list leaves the table empty.
        mWebsiteNaviDao.deleteAll();
        mWebsiteNaviDao.insertOrReplaceInTx(list);
    }

    public void deleteWebsiteNaviData() {
        mWebsiteNaviDao.deleteAll();
    }
}
