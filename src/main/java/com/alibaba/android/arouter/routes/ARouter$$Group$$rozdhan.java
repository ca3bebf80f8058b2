/*
 * Registers the rozdhan group's entrance and main activities and its main fragment. The two
 * activities declare typed extras and the fragment declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_rozdhan.view.MainActivity;
import com.box.module_rozdhan.view.RozDhanFragment;
import com.box.module_rozdhan.view.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$rozdhan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // pushData is the only extra of the entrance route, which points at SplashActivity, so callers
    // navigate by the key name rather than the class name.
    atlas.put("/rozdhan/activity/entrance", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/rozdhan/activity/entrance", "rozdhan", new HashMap<String, Integer>() {{put("pushData", 11); }}, -1, -2147483648));
    // qrParameter and ad_key have code 8 and splash_ad has code 11; qrParameter uses the same code
    // it has on the award routes.
    atlas.put("/rozdhan/activity/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/rozdhan/activity/main", "rozdhan", new HashMap<String, Integer>() {{put("qrParameter", 8); put("splash_ad", 11); put("ad_key", 8); }}, -1, -2147483648));
    atlas.put("/rozdhan/fragment/main", RouteMeta.build(RouteType.FRAGMENT, RozDhanFragment.class, "/rozdhan/fragment/main", "rozdhan", null, -1, -2147483648));
  }
}
