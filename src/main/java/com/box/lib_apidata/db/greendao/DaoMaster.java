package com.box.lib_apidata.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point for this schema: it holds the schema version, lists the DAO classes and hands out
 * DaoSession instances. The four lists of 26 DAOs in this file and the lists in DaoSession must
 * name the same DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both open helpers and the superclass constructor receive this value, so every path that
     * opens the database reports the same number. Under DevOpenHelper every upgrade deletes all
     * stored rows.
     */
    public static final int SCHEMA_VERSION = 1138;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdMobItemBeanDao.createTable(db, ifNotExists);
        MkitAdChannelConfigDao.createTable(db, ifNotExists);
        MkitAdItemBeanDao.createTable(db, ifNotExists);
        RozAdBeanDao.createTable(db, ifNotExists);
        CacheDbDao.createTable(db, ifNotExists);
        CategoryDbDao.createTable(db, ifNotExists);
        ChannelConfigDao.createTable(db, ifNotExists);
        ChannelItemDao.createTable(db, ifNotExists);
        CommentLikedDao.createTable(db, ifNotExists);
        DetailContentDao.createTable(db, ifNotExists);
        ExposedRecordDao.createTable(db, ifNotExists);
        ReadLogBeanDao.createTable(db, ifNotExists);
        HoroscopeBeanDao.createTable(db, ifNotExists);
        LikeStateDao.createTable(db, ifNotExists);
        PgcNewsItemDao.createTable(db, ifNotExists);
        PushHistoryDao.createTable(db, ifNotExists);
        PushQuickReadDao.createTable(db, ifNotExists);
        PushRecordDao.createTable(db, ifNotExists);
        StatusItemBeanDao.createTable(db, ifNotExists);
        SubChanelBeanDao.createTable(db, ifNotExists);
        ArticleStateBeanDao.createTable(db, ifNotExists);
        UgcUploadBeanDao.createTable(db, ifNotExists);
        UgcUpLoadArticleBeanDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UseTimeTaskDao.createTable(db, ifNotExists);
        WebsiteNaviDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdMobItemBeanDao.dropTable(db, ifExists);
        MkitAdChannelConfigDao.dropTable(db, ifExists);
        MkitAdItemBeanDao.dropTable(db, ifExists);
        RozAdBeanDao.dropTable(db, ifExists);
        CacheDbDao.dropTable(db, ifExists);
        CategoryDbDao.dropTable(db, ifExists);
        ChannelConfigDao.dropTable(db, ifExists);
        ChannelItemDao.dropTable(db, ifExists);
        CommentLikedDao.dropTable(db, ifExists);
        DetailContentDao.dropTable(db, ifExists);
        ExposedRecordDao.dropTable(db, ifExists);
        ReadLogBeanDao.dropTable(db, ifExists);
        HoroscopeBeanDao.dropTable(db, ifExists);
        LikeStateDao.dropTable(db, ifExists);
        PgcNewsItemDao.dropTable(db, ifExists);
        PushHistoryDao.dropTable(db, ifExists);
        PushQuickReadDao.dropTable(db, ifExists);
        PushRecordDao.dropTable(db, ifExists);
        StatusItemBeanDao.dropTable(db, ifExists);
        SubChanelBeanDao.dropTable(db, ifExists);
        ArticleStateBeanDao.dropTable(db, ifExists);
        UgcUploadBeanDao.dropTable(db, ifExists);
        UgcUpLoadArticleBeanDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UseTimeTaskDao.dropTable(db, ifExists);
        WebsiteNaviDao.dropTable(db, ifExists);
    }

    /**
     * Only creation is fixed here. A subclass decides what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // This passes false for ifNotExists, so DevOpenHelper must remove every table before
            // it calls this again.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // This has to come after the drop, because onCreate creates tables with ifNotExists
            // false.
            onCreate(db);
        }
    }

    /**
     * Delegates to the Database constructor, so both entry points register the same DAO classes.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each class registered here becomes a key in daoConfigMap. DaoSession looks up every DAO
     * class and calls clone() on the result without a null check, so a DAO missing here makes
     * session creation throw NullPointerException.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdMobItemBeanDao.class);
        registerDaoClass(MkitAdChannelConfigDao.class);
        registerDaoClass(MkitAdItemBeanDao.class);
        registerDaoClass(RozAdBeanDao.class);
        registerDaoClass(CacheDbDao.class);
        registerDaoClass(CategoryDbDao.class);
        registerDaoClass(ChannelConfigDao.class);
        registerDaoClass(ChannelItemDao.class);
        registerDaoClass(CommentLikedDao.class);
        registerDaoClass(DetailContentDao.class);
        registerDaoClass(ExposedRecordDao.class);
        registerDaoClass(ReadLogBeanDao.class);
        registerDaoClass(HoroscopeBeanDao.class);
        registerDaoClass(LikeStateDao.class);
        registerDaoClass(PgcNewsItemDao.class);
        registerDaoClass(PushHistoryDao.class);
        registerDaoClass(PushQuickReadDao.class);
        registerDaoClass(PushRecordDao.class);
        registerDaoClass(StatusItemBeanDao.class);
        registerDaoClass(SubChanelBeanDao.class);
        registerDaoClass(ArticleStateBeanDao.class);
        registerDaoClass(UgcUploadBeanDao.class);
        registerDaoClass(UgcUpLoadArticleBeanDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UseTimeTaskDao.class);
        registerDaoClass(WebsiteNaviDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session as the default. The overload below lets the caller pass another value.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Every session built from this master gets the same daoConfigMap. DaoSession keeps the
        // results of clone(), not the map entries.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens through DevOpenHelper, so a schema version change reached through this path deletes
     * all data. Each call builds a new helper and a new master.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
