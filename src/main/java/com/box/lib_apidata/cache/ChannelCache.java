package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.ChannelConfigDao;
import com.box.lib_apidata.db.greendao.ChannelItemDao;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.channel.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's channel tabs: one config (its version) and the channel items of every content
 * language and mode.
 */
public class ChannelCache {

    private static volatile ChannelCache sInstance;

    private final ChannelConfigDao mChannelConfigDao;
    private final ChannelItemDao mChannelItemDao;

    private ChannelCache(Context context) {
        mChannelConfigDao = DBHelper.getDaoSession(context.getApplicationContext()).getChannelConfigDao();
        mChannelItemDao = DBHelper.getDaoSession(context.getApplicationContext()).getChannelItemDao();
    }

    public static ChannelCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChannelCache.class) {
                if (sInstance == null) {
                    sInstance = new ChannelCache(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until a config is stored. The channel items come with it.
     */
    public ChannelConfig getChannelConfig() {
        List<ChannelConfig> configs = mChannelConfigDao.queryBuilder().limit(1).list();
        if (configs.isEmpty()) {
            return null;
        }
        ChannelConfig config = configs.get(0);
        config.setChannels(mChannelItemDao.queryBuilder().orderAsc(ChannelItemDao.Properties.Position).list());
        return config;
    }

    /**
     * Replaces the stored config and all its channel items.
     */
    public synchronized void saveChannelConfig(ChannelConfig config) {
        if (config == null) {
            return;
        }
        mChannelConfigDao.deleteAll();
        mChannelItemDao.deleteAll();
        config.setId(null);
        mChannelConfigDao.insert(config);
        if (config.getChannels() != null) {
            for (ChannelItem item : config.getChannels()) {
                item.setId(null);
            }
            mChannelItemDao.insertInTx(config.getChannels());
        }
    }

    /**
     * Stores an empty config of version 0, so that the first sync asks the server for everything.
     */
    public void initLocalChannelData(Context context) {
        ChannelConfig config = new ChannelConfig();
        config.setVersion(0);
        config.setChannels(new ArrayList<>());
        saveChannelConfig(config);
    }

    public List<ChannelItem> queryChannelDataByLang(int langId, String mode) {
        return mChannelItemDao.queryBuilder()
                .where(ChannelItemDao.Properties.LangId.eq(langId), ChannelItemDao.Properties.Mode.eq(mode))
                .orderAsc(ChannelItemDao.Properties.Position)
                .list();
    }

    /**
     * Replaces the channel items of one language and mode; their order becomes their position.
     */
    public synchronized void updateChannelDataByLang(List<ChannelItem> data, int langId, String mode) {
        List<ChannelItem> old = queryChannelDataByLang(langId, mode);
        mChannelItemDao.deleteInTx(old);
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ChannelItem item = data.get(i);
            item.setId(null);
            item.setLangId(langId);
            item.setMode(mode);
            item.setPosition(i);
        }
        mChannelItemDao.insertInTx(data);
    }
}
