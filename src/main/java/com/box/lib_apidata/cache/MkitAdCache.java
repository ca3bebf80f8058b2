package com.box.lib_apidata.cache;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.MkitAdChannelConfigDao;
import com.box.lib_apidata.db.greendao.MkitAdItemBeanDao;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The ad configuration as last fetched: the ad sources of every location and channel, and the
 * feed ad layout of every channel. Each fetch replaces what was stored.
 */
public class MkitAdCache {

    private static volatile MkitAdCache sInstance;

    private final MkitAdItemBeanDao mAdItemDao;
    private final MkitAdChannelConfigDao mChannelConfigDao;

    private MkitAdCache(Context context) {
        mAdItemDao = DBHelper.getDaoSession(context.getApplicationContext()).getMkitAdItemBeanDao();
        mChannelConfigDao = DBHelper.getDaoSession(context.getApplicationContext()).getMkitAdChannelConfigDao();
    }

    public static MkitAdCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MkitAdCache.class) {
                if (sInstance == null) {
                    sInstance = new MkitAdCache(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The sources of one location. A null or empty channel gives the sources of every channel.
     */
    public List<MkitAdItemBean> queryAdWithLocation(int locationId, String channelId) {
        QueryBuilder<MkitAdItemBean> query = mAdItemDao.queryBuilder()
                .where(MkitAdItemBeanDao.Properties.LocationId.eq(locationId));
        if (!TextUtils.isEmpty(channelId)) {
            query.where(MkitAdItemBeanDao.Properties.ChannelId.eq(channelId));
        }
        return query.list();
    }

    public synchronized void insertOrReplaceAd(List<MkitAdItemBean> ads) {
        mAdItemDao.deleteAll();
        mAdItemDao.insertOrReplaceInTx(ads);
    }

    public void clearAdContentData() {
        mAdItemDao.deleteAll();
    }

    public synchronized void insertOrReplaceChannelAdConfig(List<MkitAdChannelConfig> configs) {
        mChannelConfigDao.deleteAll();
        mChannelConfigDao.insertOrReplaceInTx(configs);
    }

    /**
     * Null when the channel has no feed ad layout for that location.
     */
    public MkitAdChannelConfig queryAdChannelConfigByLocationAndChannel(int locationId, String channelId) {
        List<MkitAdChannelConfig> configs = mChannelConfigDao.queryBuilder()
                .where(MkitAdChannelConfigDao.Properties.LocId.eq(locationId),
                        MkitAdChannelConfigDao.Properties.ChannelId.eq(channelId == null ? "" : channelId))
                .limit(1)
                .list();
        return configs.isEmpty() ? null : configs.get(0);
    }
}
