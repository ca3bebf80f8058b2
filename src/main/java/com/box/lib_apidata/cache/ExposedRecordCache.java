/*
 * Writes reported feed uuids to the ExposedRecord table of the shared greenDAO session.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.ExposedRecordDao;
import com.box.lib_apidata.entities.feed.ExposedRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed items whose exposure has been reported, so they are not reported again.
 */
public class ExposedRecordCache {

    private final ExposedRecordDao mExposedRecordDao;

    public ExposedRecordCache(Context context) {
        mExposedRecordDao = DBHelper.getDaoSession(context.getApplicationContext()).getExposedRecordDao();
    }

    public void saveReportedNewsList(List<String> uuids) {
        // Null or empty input returns before touching the database.
        if (uuids == null || uuids.isEmpty()) {
            return;
        }
        // Every record of one call gets the same timestamp.
        long now = System.currentTimeMillis();
        List<ExposedRecord> records = new ArrayList<>();
        for (String uuid : uuids) {
            records.add(new ExposedRecord(uuid, now));
        }
        // One transaction for the batch; a row with the same key as one already stored replaces
        // it.
        mExposedRecordDao.insertOrReplaceInTx(records);
    }
}
