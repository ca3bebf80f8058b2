/*
 * Registers nine routes for the pgc group, four activities and five fragments, each built with the
 * lowercased path, priority -1 and Integer.MIN_VALUE as the extra. The two article detail
 * activities share one parameter set, and the three news list fragments share another. A caller
 * can therefore switch between those variants without changing the extras it passes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.box.module_pgc.view.ArticleDetailActivityNew;
import com.box.module_pgc.view.ArticleHomeFragment;
import com.box.module_pgc.view.ArticleListFragment;
import com.box.module_pgc.view.ChannelSelectActivity;
import com.box.module_pgc.view.CitySelectActivity;
import com.box.module_pgc.view.CitySelectFragment;
import com.box.module_pgc.view.GameTaskListFragment;
import com.box.module_pgc.view.NewArticleListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$pgc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // news has code 11 and from has code 8, while the five others, taskCount, atype, ptype,
    // position and afrom, share code 3.
    atlas.put("/pgc/activity/ArticleDetail", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/pgc/activity/articledetail", "pgc", new HashMap<String, Integer>() {{put("news", 11); put("taskCount", 3); put("atype", 3); put("from", 8); put("ptype", 3); put("position", 3); put("afrom", 3); }}, -1, -2147483648));
    // Same seven extras and codes as ArticleDetail, so changing one route's parameter types
    // without the other makes the two detail screens expect different extras.
    atlas.put("/pgc/activity/ArticleDetailNew", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivityNew.class, "/pgc/activity/articledetailnew", "pgc", new HashMap<String, Integer>() {{put("news", 11); put("taskCount", 3); put("atype", 3); put("from", 8); put("ptype", 3); put("position", 3); put("afrom", 3); }}, -1, -2147483648));
    atlas.put("/pgc/activity/ChannelSelect", RouteMeta.build(RouteType.ACTIVITY, ChannelSelectActivity.class, "/pgc/activity/channelselect", "pgc", new HashMap<String, Integer>() {{put("other_channel", 11); put("my_channel", 11); }}, -1, -2147483648));
    // The activity and fragment city-select routes differ only in their middle segment, and only
    // the fragment route declares a parameter, isChangeCity.
    atlas.put("/pgc/activity/local", RouteMeta.build(RouteType.ACTIVITY, CitySelectActivity.class, "/pgc/activity/local", "pgc", null, -1, -2147483648));
    atlas.put("/pgc/fragment/local", RouteMeta.build(RouteType.FRAGMENT, CitySelectFragment.class, "/pgc/fragment/local", "pgc", new HashMap<String, Integer>() {{put("isChangeCity", 0); }}, -1, -2147483648));
    atlas.put("/pgc/fragment/news/ArticleList", RouteMeta.build(RouteType.FRAGMENT, ArticleListFragment.class, "/pgc/fragment/news/articlelist", "pgc", new HashMap<String, Integer>() {{put("cval", 8); put("forceLoad", 0); put("cid", 8); }}, -1, -2147483648));
    // The key and path spell GameTaskist, so lookups must use that spelling; its cval, forceLoad
    // and cid extras match the other two list fragments.
    atlas.put("/pgc/fragment/news/GameTaskist", RouteMeta.build(RouteType.FRAGMENT, GameTaskListFragment.class, "/pgc/fragment/news/gametaskist", "pgc", new HashMap<String, Integer>() {{put("cval", 8); put("forceLoad", 0); put("cid", 8); }}, -1, -2147483648));
    atlas.put("/pgc/fragment/news/NewArticleList", RouteMeta.build(RouteType.FRAGMENT, NewArticleListFragment.class, "/pgc/fragment/news/newarticlelist", "pgc", new HashMap<String, Integer>() {{put("cval", 8); put("forceLoad", 0); put("cid", 8); }}, -1, -2147483648));
    // The key /pgc/pgcfragment has no type segment, unlike the other pgc keys.
    atlas.put("/pgc/pgcfragment", RouteMeta.build(RouteType.FRAGMENT, ArticleHomeFragment.class, "/pgc/pgcfragment", "pgc", null, -1, -2147483648));
  }
}
