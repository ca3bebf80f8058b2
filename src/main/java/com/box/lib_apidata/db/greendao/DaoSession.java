package com.box.lib_apidata.db.greendao;

import com.box.lib_apidata.entities.LikeState;
import com.box.lib_apidata.entities.PgcNewsItem;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.PushQuickRead;
import com.box.lib_apidata.entities.PushRecord;
import com.box.lib_apidata.entities.SubChanelBean;
import com.box.lib_apidata.entities.UseTimeTask;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.advertisement.AdMobItemBean;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.category.CacheDb;
import com.box.lib_apidata.entities.category.CategoryDb;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.comment.CommentLiked;
import com.box.lib_apidata.entities.feed.DetailContent;
import com.box.lib_apidata.entities.feed.ExposedRecord;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.entities.horoscope.HoroscopeBean;
import com.box.lib_apidata.entities.status.StatusItemBean;
import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_apidata.entities.upload.UgcUpLoadArticleBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;

/**
 * A new session is built on each newSession call. It holds one config and one DAO per entity, all
 * final, so its set of DAOs is fixed for its lifetime. Adding an entity here needs a config field,
 * a DAO field, a constructor block, a DAO construction line, a registerDao line and a line in
 * clear(). The four lists in DaoMaster need it too.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session configs. Each is the result of clone() on an entry of the shared map,
     * and clear() walks this same list.
     */
    private final DaoConfig adMobItemBeanDaoConfig;
    private final DaoConfig mkitAdChannelConfigDaoConfig;
    private final DaoConfig mkitAdItemBeanDaoConfig;
    private final DaoConfig rozAdBeanDaoConfig;
    private final DaoConfig cacheDbDaoConfig;
    private final DaoConfig categoryDbDaoConfig;
    private final DaoConfig channelConfigDaoConfig;
    private final DaoConfig channelItemDaoConfig;
    private final DaoConfig commentLikedDaoConfig;
    private final DaoConfig detailContentDaoConfig;
    private final DaoConfig exposedRecordDaoConfig;
    private final DaoConfig readLogBeanDaoConfig;
    private final DaoConfig horoscopeBeanDaoConfig;
    private final DaoConfig likeStateDaoConfig;
    private final DaoConfig pgcNewsItemDaoConfig;
    private final DaoConfig pushHistoryDaoConfig;
    private final DaoConfig pushQuickReadDaoConfig;
    private final DaoConfig pushRecordDaoConfig;
    private final DaoConfig statusItemBeanDaoConfig;
    private final DaoConfig subChanelBeanDaoConfig;
    private final DaoConfig articleStateBeanDaoConfig;
    private final DaoConfig ugcUploadBeanDaoConfig;
    private final DaoConfig ugcUpLoadArticleBeanDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig useTimeTaskDaoConfig;
    private final DaoConfig websiteNaviDaoConfig;

    /**
     * These are built from the configs above, in the same order. Since they are final, each getter
     * returns the same instance for as long as the session lives.
     */
    private final AdMobItemBeanDao adMobItemBeanDao;
    private final MkitAdChannelConfigDao mkitAdChannelConfigDao;
    private final MkitAdItemBeanDao mkitAdItemBeanDao;
    private final RozAdBeanDao rozAdBeanDao;
    private final CacheDbDao cacheDbDao;
    private final CategoryDbDao categoryDbDao;
    private final ChannelConfigDao channelConfigDao;
    private final ChannelItemDao channelItemDao;
    private final CommentLikedDao commentLikedDao;
    private final DetailContentDao detailContentDao;
    private final ExposedRecordDao exposedRecordDao;
    private final ReadLogBeanDao readLogBeanDao;
    private final HoroscopeBeanDao horoscopeBeanDao;
    private final LikeStateDao likeStateDao;
    private final PgcNewsItemDao pgcNewsItemDao;
    private final PushHistoryDao pushHistoryDao;
    private final PushQuickReadDao pushQuickReadDao;
    private final PushRecordDao pushRecordDao;
    private final StatusItemBeanDao statusItemBeanDao;
    private final SubChanelBeanDao subChanelBeanDao;
    private final ArticleStateBeanDao articleStateBeanDao;
    private final UgcUploadBeanDao ugcUploadBeanDao;
    private final UgcUpLoadArticleBeanDao ugcUpLoadArticleBeanDao;
    private final UserDao userDao;
    private final UseTimeTaskDao useTimeTaskDao;
    private final WebsiteNaviDao websiteNaviDao;

    /**
     * The constructor runs in three fixed phases. First it clones and sets up every config, then
     * it builds every DAO from its config, and last it registers each DAO under its entity class.
     * Each DAO constructor receives this session while construction is still running. Any session
     * field read through it at that moment, such as a DAO built later in the list, is still null.
     */
    public DaoSession(Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The superclass gets only the database. The type and the map are used only inside this
        // constructor and are not kept.
        super(db);

        // Map.get yields null when AdMobItemBeanDao was not registered in DaoMaster, and clone()
        // then throws NullPointerException. The session calls initIdentityScope(type) on the clone() result and
        // keeps that result, not the map entry. Every block below follows the same pattern.
        adMobItemBeanDaoConfig = daoConfigMap.get(AdMobItemBeanDao.class).clone();
        adMobItemBeanDaoConfig.initIdentityScope(type);

        mkitAdChannelConfigDaoConfig = daoConfigMap.get(MkitAdChannelConfigDao.class).clone();
        mkitAdChannelConfigDaoConfig.initIdentityScope(type);

        mkitAdItemBeanDaoConfig = daoConfigMap.get(MkitAdItemBeanDao.class).clone();
        mkitAdItemBeanDaoConfig.initIdentityScope(type);

        rozAdBeanDaoConfig = daoConfigMap.get(RozAdBeanDao.class).clone();
        rozAdBeanDaoConfig.initIdentityScope(type);

        cacheDbDaoConfig = daoConfigMap.get(CacheDbDao.class).clone();
        cacheDbDaoConfig.initIdentityScope(type);

        categoryDbDaoConfig = daoConfigMap.get(CategoryDbDao.class).clone();
        categoryDbDaoConfig.initIdentityScope(type);

        channelConfigDaoConfig = daoConfigMap.get(ChannelConfigDao.class).clone();
        channelConfigDaoConfig.initIdentityScope(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.initIdentityScope(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).clone();
        commentLikedDaoConfig.initIdentityScope(type);

        detailContentDaoConfig = daoConfigMap.get(DetailContentDao.class).clone();
        detailContentDaoConfig.initIdentityScope(type);

        exposedRecordDaoConfig = daoConfigMap.get(ExposedRecordDao.class).clone();
        exposedRecordDaoConfig.initIdentityScope(type);

        readLogBeanDaoConfig = daoConfigMap.get(ReadLogBeanDao.class).clone();
        readLogBeanDaoConfig.initIdentityScope(type);

        horoscopeBeanDaoConfig = daoConfigMap.get(HoroscopeBeanDao.class).clone();
        horoscopeBeanDaoConfig.initIdentityScope(type);

        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).clone();
        likeStateDaoConfig.initIdentityScope(type);

        pgcNewsItemDaoConfig = daoConfigMap.get(PgcNewsItemDao.class).clone();
        pgcNewsItemDaoConfig.initIdentityScope(type);

        pushHistoryDaoConfig = daoConfigMap.get(PushHistoryDao.class).clone();
        pushHistoryDaoConfig.initIdentityScope(type);

        pushQuickReadDaoConfig = daoConfigMap.get(PushQuickReadDao.class).clone();
        pushQuickReadDaoConfig.initIdentityScope(type);

        pushRecordDaoConfig = daoConfigMap.get(PushRecordDao.class).clone();
        pushRecordDaoConfig.initIdentityScope(type);

        statusItemBeanDaoConfig = daoConfigMap.get(StatusItemBeanDao.class).clone();
        statusItemBeanDaoConfig.initIdentityScope(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).clone();
        subChanelBeanDaoConfig.initIdentityScope(type);

        articleStateBeanDaoConfig = daoConfigMap.get(ArticleStateBeanDao.class).clone();
        articleStateBeanDaoConfig.initIdentityScope(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).clone();
        ugcUploadBeanDaoConfig.initIdentityScope(type);

        ugcUpLoadArticleBeanDaoConfig = daoConfigMap.get(UgcUpLoadArticleBeanDao.class).clone();
        ugcUpLoadArticleBeanDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        useTimeTaskDaoConfig = daoConfigMap.get(UseTimeTaskDao.class).clone();
        useTimeTaskDaoConfig.initIdentityScope(type);

        websiteNaviDaoConfig = daoConfigMap.get(WebsiteNaviDao.class).clone();
        websiteNaviDaoConfig.initIdentityScope(type);

        // This block cannot move above the config blocks. The compiler rejects reading a final
        // field before it is assigned, and each DAO constructor reads its config field.
        adMobItemBeanDao = new AdMobItemBeanDao(adMobItemBeanDaoConfig, this);
        mkitAdChannelConfigDao = new MkitAdChannelConfigDao(mkitAdChannelConfigDaoConfig, this);
        mkitAdItemBeanDao = new MkitAdItemBeanDao(mkitAdItemBeanDaoConfig, this);
        rozAdBeanDao = new RozAdBeanDao(rozAdBeanDaoConfig, this);
        cacheDbDao = new CacheDbDao(cacheDbDaoConfig, this);
        categoryDbDao = new CategoryDbDao(categoryDbDaoConfig, this);
        channelConfigDao = new ChannelConfigDao(channelConfigDaoConfig, this);
        channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);
        commentLikedDao = new CommentLikedDao(commentLikedDaoConfig, this);
        detailContentDao = new DetailContentDao(detailContentDaoConfig, this);
        exposedRecordDao = new ExposedRecordDao(exposedRecordDaoConfig, this);
        readLogBeanDao = new ReadLogBeanDao(readLogBeanDaoConfig, this);
        horoscopeBeanDao = new HoroscopeBeanDao(horoscopeBeanDaoConfig, this);
        likeStateDao = new LikeStateDao(likeStateDaoConfig, this);
        pgcNewsItemDao = new PgcNewsItemDao(pgcNewsItemDaoConfig, this);
        pushHistoryDao = new PushHistoryDao(pushHistoryDaoConfig, this);
        pushQuickReadDao = new PushQuickReadDao(pushQuickReadDaoConfig, this);
        pushRecordDao = new PushRecordDao(pushRecordDaoConfig, this);
        statusItemBeanDao = new StatusItemBeanDao(statusItemBeanDaoConfig, this);
        subChanelBeanDao = new SubChanelBeanDao(subChanelBeanDaoConfig, this);
        articleStateBeanDao = new ArticleStateBeanDao(articleStateBeanDaoConfig, this);
        ugcUploadBeanDao = new UgcUploadBeanDao(ugcUploadBeanDaoConfig, this);
        ugcUpLoadArticleBeanDao = new UgcUpLoadArticleBeanDao(ugcUpLoadArticleBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        useTimeTaskDao = new UseTimeTaskDao(useTimeTaskDaoConfig, this);
        websiteNaviDao = new WebsiteNaviDao(websiteNaviDaoConfig, this);

        // The keys here are entity classes, whereas DaoMaster registers DAO classes. Each entity
        // must be paired with the DAO built for it.
        registerDao(AdMobItemBean.class, adMobItemBeanDao);
        registerDao(MkitAdChannelConfig.class, mkitAdChannelConfigDao);
        registerDao(MkitAdItemBean.class, mkitAdItemBeanDao);
        registerDao(RozAdBean.class, rozAdBeanDao);
        registerDao(CacheDb.class, cacheDbDao);
        registerDao(CategoryDb.class, categoryDbDao);
        registerDao(ChannelConfig.class, channelConfigDao);
        registerDao(ChannelItem.class, channelItemDao);
        registerDao(CommentLiked.class, commentLikedDao);
        registerDao(DetailContent.class, detailContentDao);
        registerDao(ExposedRecord.class, exposedRecordDao);
        registerDao(ReadLogBean.class, readLogBeanDao);
        registerDao(HoroscopeBean.class, horoscopeBeanDao);
        registerDao(LikeState.class, likeStateDao);
        registerDao(PgcNewsItem.class, pgcNewsItemDao);
        registerDao(PushHistory.class, pushHistoryDao);
        registerDao(PushQuickRead.class, pushQuickReadDao);
        registerDao(PushRecord.class, pushRecordDao);
        registerDao(StatusItemBean.class, statusItemBeanDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(ArticleStateBean.class, articleStateBeanDao);
        registerDao(UgcUploadBean.class, ugcUploadBeanDao);
        registerDao(UgcUpLoadArticleBean.class, ugcUpLoadArticleBeanDao);
        registerDao(User.class, userDao);
        registerDao(UseTimeTask.class, useTimeTaskDao);
        registerDao(WebsiteNavi.class, websiteNaviDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config this session holds and on nothing else. The configs of other
     * sessions are not touched from here, and all DAO fields stay assigned afterwards.
     */
    public void clear() {
        adMobItemBeanDaoConfig.clearIdentityScope();
        mkitAdChannelConfigDaoConfig.clearIdentityScope();
        mkitAdItemBeanDaoConfig.clearIdentityScope();
        rozAdBeanDaoConfig.clearIdentityScope();
        cacheDbDaoConfig.clearIdentityScope();
        categoryDbDaoConfig.clearIdentityScope();
        channelConfigDaoConfig.clearIdentityScope();
        channelItemDaoConfig.clearIdentityScope();
        commentLikedDaoConfig.clearIdentityScope();
        detailContentDaoConfig.clearIdentityScope();
        exposedRecordDaoConfig.clearIdentityScope();
        readLogBeanDaoConfig.clearIdentityScope();
        horoscopeBeanDaoConfig.clearIdentityScope();
        likeStateDaoConfig.clearIdentityScope();
        pgcNewsItemDaoConfig.clearIdentityScope();
        pushHistoryDaoConfig.clearIdentityScope();
        pushQuickReadDaoConfig.clearIdentityScope();
        pushRecordDaoConfig.clearIdentityScope();
        statusItemBeanDaoConfig.clearIdentityScope();
        subChanelBeanDaoConfig.clearIdentityScope();
        articleStateBeanDaoConfig.clearIdentityScope();
        ugcUploadBeanDaoConfig.clearIdentityScope();
        ugcUpLoadArticleBeanDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        useTimeTaskDaoConfig.clearIdentityScope();
        websiteNaviDaoConfig.clearIdentityScope();
    }

    public AdMobItemBeanDao getAdMobItemBeanDao() {
        return adMobItemBeanDao;
    }

    public MkitAdChannelConfigDao getMkitAdChannelConfigDao() {
        return mkitAdChannelConfigDao;
    }

    public MkitAdItemBeanDao getMkitAdItemBeanDao() {
        return mkitAdItemBeanDao;
    }

    public RozAdBeanDao getRozAdBeanDao() {
        return rozAdBeanDao;
    }

    public CacheDbDao getCacheDbDao() {
        return cacheDbDao;
    }

    public CategoryDbDao getCategoryDbDao() {
        return categoryDbDao;
    }

    public ChannelConfigDao getChannelConfigDao() {
        return channelConfigDao;
    }

    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

    public CommentLikedDao getCommentLikedDao() {
        return commentLikedDao;
    }

    public DetailContentDao getDetailContentDao() {
        return detailContentDao;
    }

    public ExposedRecordDao getExposedRecordDao() {
        return exposedRecordDao;
    }

    public ReadLogBeanDao getReadLogBeanDao() {
        return readLogBeanDao;
    }

    public HoroscopeBeanDao getHoroscopeBeanDao() {
        return horoscopeBeanDao;
    }

    public LikeStateDao getLikeStateDao() {
        return likeStateDao;
    }

    public PgcNewsItemDao getPgcNewsItemDao() {
        return pgcNewsItemDao;
    }

    public PushHistoryDao getPushHistoryDao() {
        return pushHistoryDao;
    }

    public PushQuickReadDao getPushQuickReadDao() {
        return pushQuickReadDao;
    }

    public PushRecordDao getPushRecordDao() {
        return pushRecordDao;
    }

    public StatusItemBeanDao getStatusItemBeanDao() {
        return statusItemBeanDao;
    }

    public SubChanelBeanDao getSubChanelBeanDao() {
        return subChanelBeanDao;
    }

    public ArticleStateBeanDao getArticleStateBeanDao() {
        return articleStateBeanDao;
    }

    public UgcUploadBeanDao getUgcUploadBeanDao() {
        return ugcUploadBeanDao;
    }

    public UgcUpLoadArticleBeanDao getUgcUpLoadArticleBeanDao() {
        return ugcUpLoadArticleBeanDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UseTimeTaskDao getUseTimeTaskDao() {
        return useTimeTaskDao;
    }

    public WebsiteNaviDao getWebsiteNaviDao() {
        return websiteNaviDao;
    }

}
