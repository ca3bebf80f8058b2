/*
 * Lazily created singleton over the UseTimeTask table; the only operation here empties it.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.UseTimeTaskDao;

/**
 * Time spent in the app, kept for the use-time task.
 */
public class UseTimeTaskCache {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UseTimeTaskCache sInstance;

    private final UseTimeTaskDao mUseTimeTaskDao;

    /**
     * The context serves only to reach the session and is not stored.
     */
    private UseTimeTaskCache(Context context) {
        mUseTimeTaskDao = DBHelper.getDaoSession(context.getApplicationContext()).getUseTimeTaskDao();
    }

    public static UseTimeTaskCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UseTimeTaskCache.class) {
                if (sInstance == null) {
                    sInstance = new UseTimeTaskCache(context);
                }
            }
        }
        return sInstance;
    }

    public void deleteAll() {
        mUseTimeTaskDao.deleteAll();
    }
}
