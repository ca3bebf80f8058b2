package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.PushHistoryDao;
import com.box.lib_apidata.db.greendao.PushRecordDao;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.PushRecord;

import rx.functions.Action1;

/**
 * Pushes already handled (by id) and the history of content pushes.
 */
public class PushHistoryCache {

    private final PushHistoryDao mPushHistoryDao;
    private final PushRecordDao mPushRecordDao;

    public PushHistoryCache(Context context) {
        mPushHistoryDao = DBHelper.getDaoSession(context.getApplicationContext()).getPushHistoryDao();
        mPushRecordDao = DBHelper.getDaoSession(context.getApplicationContext()).getPushRecordDao();
    }

    public void savePushHistoryData(PushHistory pushHistory) {
        mPushHistoryDao.insertOrReplace(pushHistory);
    }

    public void savePushRecord(PushRecord pushRecord) {
        mPushRecordDao.insertOrReplace(pushRecord);
    }

    /**
     * Tells the callback, on the calling thread, whether a push with this id was handled before.
     */
    public void getPushRecord(String tid, Action1<Boolean> callback) {
        boolean handled = tid != null && mPushRecordDao.load(tid) != null;
        callback.call(handled);
    }
}
