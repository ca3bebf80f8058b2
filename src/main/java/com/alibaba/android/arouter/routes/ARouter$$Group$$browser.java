/*
 * Maps the two paths of group "browser" to their activities in the router's atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_browser.view.BrowserActivity;
import com.box.module_browser.view.BrowserSearchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$browser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the path argument is the lower-case form; the one
    // parameter, url, is a String (8).
    atlas.put("/browser/browserActivityNew", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/browser/browseractivitynew", "browser", new HashMap<String, Integer>() {{put("url", 8); }}, -1, -2147483648));
    // A null parameter map means the route declares no parameters.
    atlas.put("/browser/BrowserSearchActivity", RouteMeta.build(RouteType.ACTIVITY, BrowserSearchActivity.class, "/browser/browsersearchactivity", "browser", null, -1, -2147483648));
  }
}
