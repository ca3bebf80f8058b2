/*
 * Loads channel configuration: a local copy goes into ChannelCache only when none is cached yet,
 * and a network sync runs on an IO thread with its result delivered on the main thread. A failed
 * sync is retried by calling syncChannelData again, bounded by the retryCount and retryTime fields
 * that all attempts on the instance share.
 */
package com.box.lib_apidata.utils;

import android.content.Context;

import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.ChannelDataRepository;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChannelLoader {
    /**
     * With retryTime 1, a sync is attempted at most twice per loader; retryCount is never reset,
     * so a later syncChannelData call on the same instance gets no retry.
     */
    private int retryTime = 1;
    private int retryCount;
    private Context mContext;

    public ChannelLoader(Context context) {
        // Keeping the application context rather than the caller's means the pending subscription
        // does not hold on to an Activity.
        this.mContext = context.getApplicationContext();
    }

    public void initLocalChannelData() {
        // Fills the cache only when no config is present, so a config that is already loaded is
        // not overwritten.
        if (ChannelCache.getInstance(this.mContext).getChannelConfig() == null) {
            ChannelCache.getInstance(this.mContext).initLocalChannelData(this.mContext);
        }
    }

    public void syncChannelData() {
        new ChannelDataRepository(this.mContext.getApplicationContext())
                .syncChannelData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<ChannelConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<ChannelConfig> object) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Each retry builds a fresh repository and subscription; this check stops
                        // the chain once retryTime extra attempts have run.
                        if (ChannelLoader.this.retryCount < ChannelLoader.this.retryTime) {
                            ChannelLoader.this.retryCount++;
                            ChannelLoader.this.syncChannelData();
                        }
                    }
                });
    }
}
