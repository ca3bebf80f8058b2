package com.chartboost.heliumsdk.impl;

import com.box.lib_apidata.entities.feed.NewsFeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feed's preload cache. A page of five or more items has the details of its first five
 * fetched at once; the rest wait here under the uuid of the fifth item, so that they are fetched
 * when that row comes into view (the list posts "preload_detail" with the key).
 */
public class a0 {
    private static final int PRELOADED = 5;
    private static volatile a0 sInstance;

    private final Map<String, List<NewsFeedItem>> mPending = new HashMap<>();

    public static a0 c() {
        if (sInstance == null) {
            synchronized (a0.class) {
                if (sInstance == null) {
                    sInstance = new a0();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops everything that waits.
     */
    public synchronized void a() {
        mPending.clear();
    }

    /**
     * What waits, by the uuid of the row that releases it.
     */
    public synchronized Map<String, List<NewsFeedItem>> d() {
        return new HashMap<>(mPending);
    }

    /**
     * Keeps the items after the first five of a page. Example: a page of 8 keeps items 6 to 8
     * under the uuid of item 5.
     */
    public synchronized void e(List<NewsFeedItem> items) {
        if (items == null || items.size() <= PRELOADED) {
            return;
        }
        mPending.put(items.get(PRELOADED - 1).getUuid(), new ArrayList<>(items.subList(PRELOADED, items.size())));
    }

    /**
     * Takes the items that wait under the key, null when none do.
     */
    public synchronized List<NewsFeedItem> f(String key) {
        return mPending.remove(key);
    }
}
