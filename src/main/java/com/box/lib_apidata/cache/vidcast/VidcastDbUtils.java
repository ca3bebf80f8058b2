package com.box.lib_apidata.cache.vidcast;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.ArticleStateBeanDao;
import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;

/**
 * What the user did with each article, by uuid.
 */
public class VidcastDbUtils {

    private static ArticleStateBeanDao getDao(Context context) {
        return DBHelper.getDaoSession(context.getApplicationContext()).getArticleStateBeanDao();
    }

    /**
     * Never null: an article with no record yet gives a new, unsaved state with zero counts.
     */
    public static ArticleStateBean queryArticleState(Context context, String uuid) {
        ArticleStateBean state = uuid == null ? null : getDao(context).load(uuid);
        if (state == null) {
            state = new ArticleStateBean();
            state.setUuid(uuid);
        }
        return state;
    }

    public static void saveArticleStateWithState(Context context, ArticleStateBean state) {
        getDao(context).insertOrReplace(state);
    }
}
