package com.box.lib_apidata.repository;

import android.content.Context;

/**
 * Base of the repositories: each keeps the application context for ApiClient and the preferences.
 */
public class BaseRepository {

    protected Context mContext;

    public BaseRepository(Context context) {
        mContext = context.getApplicationContext();
    }
}
