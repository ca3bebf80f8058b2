package com.box.lib_apidata.db;

import android.content.Context;

import com.box.lib_apidata.db.greendao.DaoMaster;
import com.box.lib_apidata.db.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the app's one greenDAO session. The database opens on the first call, with the
 * application context, and stays open for the life of the process.
 */
public class DBHelper {

    private static final String DB_NAME = "mkit_data.db";

    private static DaoSession sDaoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (sDaoSession == null) {
            // Every schema change so far has been a cache: an upgrade drops the tables and
            // creates them again.
            Database db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
            sDaoSession = new DaoMaster(db).newSession();
        }
        return sDaoSession;
    }
}
