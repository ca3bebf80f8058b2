package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;

/**
 * The feed's channel tabs: the server's channel config kept in ChannelCache, and the channels of
 * one content language and mode read from there.
 */
public class ChannelDataRepository extends BaseRepository {

    public ChannelDataRepository(Context context) {
        super(context);
    }

    /**
     * Asks the server with the stored config's version; a config of another version replaces the
     * stored one (and the user's channel order with it).
     */
    public Observable<BaseEntity<ChannelConfig>> syncChannelData() {
        ChannelConfig local = ChannelCache.getInstance(mContext).getChannelConfig();
        final int version = local == null ? 0 : local.getVersion();
        return ApiClient.getService(mContext).getChannelConfig(version)
                .doOnNext(entity -> {
                    if (entity != null && entity.isSucc() && entity.getData() != null && entity.getData().getVersion() != version) {
                        ChannelCache.getInstance(mContext).saveChannelConfig(entity.getData());
                    }
                });
    }

    /**
     * The stored channels of a language and mode; when none are stored yet the config is synced
     * first.
     */
    public Observable<List<ChannelItem>> getChannelDataByLang(int langId, String mode) {
        return Observable.fromCallable(() -> ChannelCache.getInstance(mContext).queryChannelDataByLang(langId, mode))
                .flatMap(list -> !list.isEmpty() ? Observable.just(list)
                        : syncChannelData().map(entity -> ChannelCache.getInstance(mContext).queryChannelDataByLang(langId, mode)));
    }

    /**
     * One channel by its id (null when there is none), from the stored config or, failing that,
     * the server's. type and lang say which kind of channel the caller looks for; ids are unique
     * across them.
     */
    public Observable<ChannelItem> getChannelData(int type, String lang, String cid) {
        return Observable.fromCallable(() -> find(ChannelCache.getInstance(mContext).getChannelConfig(), cid))
                .flatMap(item -> item != null ? Observable.just(item)
                        : syncChannelData().map(entity -> find(entity == null ? null : entity.getData(), cid)));
    }

    private static ChannelItem find(ChannelConfig config, String cid) {
        if (config == null || config.getChannels() == null) {
            return null;
        }
        for (ChannelItem item : config.getChannels()) {
            if (cid != null && cid.equals(item.getCid())) {
                return item;
            }
        }
        return null;
    }
}
