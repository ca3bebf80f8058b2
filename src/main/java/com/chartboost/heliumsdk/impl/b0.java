package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.entities.feed.ExposedRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The feed's exposure (impression) log store. A row in view is logged once (uuid, strategy,
 * time) until the log is sent; a row that left the view at once is taken out again. Sent uuids
 * count as reported and are never logged again; they are kept across runs through
 * ExposedRecordCache.
 */
public class b0 {
    private static volatile b0 sInstance;

    private final Map<String, Map<String, Object>> mPending = new LinkedHashMap<>();
    private final Set<String> mReported = new HashSet<>();
    private boolean mLoaded;

    public static b0 c() {
        if (sInstance == null) {
            synchronized (b0.class) {
                if (sInstance == null) {
                    sInstance = new b0();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the uuids reported in earlier runs, once.
     */
    public synchronized void e(Context context) {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        for (ExposedRecord record : DBHelper.getDaoSession(context.getApplicationContext()).getExposedRecordDao().loadAll()) {
            mReported.add(record.getUuid());
        }
    }

    /**
     * Logs the exposure of an item not reported yet.
     */
    public synchronized void a(String uuid, int strategyId) {
        if (uuid == null || mReported.contains(uuid) || mPending.containsKey(uuid)) {
            return;
        }
        Map<String, Object> log = new HashMap<>();
        log.put("uuid", uuid);
        log.put("strategyId", strategyId);
        log.put("time", System.currentTimeMillis());
        mPending.put(uuid, log);
    }

    /**
     * Takes back the exposure of an item that did not stay in view.
     */
    public synchronized void f(String uuid) {
        mPending.remove(uuid);
    }

    /**
     * The logs waiting to be sent.
     */
    public synchronized List<Map<String, Object>> b() {
        return new ArrayList<>(mPending.values());
    }

    /**
     * Marks the given logs (as b gave them) sent.
     */
    public synchronized void g(List logs) {
        if (logs == null) {
            return;
        }
        for (Object log : logs) {
            if (log instanceof Map) {
                Object uuid = ((Map) log).get("uuid");
                mPending.remove(uuid);
                mReported.add(String.valueOf(uuid));
            }
        }
    }

    /**
     * Every uuid reported so far.
     */
    public synchronized List<String> d() {
        return new ArrayList<>(mReported);
    }
}
