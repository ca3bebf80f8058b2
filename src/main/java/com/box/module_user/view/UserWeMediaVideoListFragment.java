package com.box.module_user.view;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_common.router.Routers;

/**
 * The author page's video tab: the author's videos (items with a play url), in the article tab's
 * list; a tap opens the video.
 */
@Route(path = "/user/fragment/userwemediaVideolist")
public class UserWeMediaVideoListFragment extends UserArticleListFragment {

    @Override
    protected boolean accepts(NewsFeedItem item) {
        return !TextUtils.isEmpty(item.getPlayUrl());
    }

    @Override
    protected void open(NewsFeedItem item, int position) {
        Routers.toVideoDetailNoContext(item, "wemedia", position, 0, true);
    }
}
