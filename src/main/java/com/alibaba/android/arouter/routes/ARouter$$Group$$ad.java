/*
 * Registers the one route of group "ad", an activity route whose parameters are ad_key as a String
 * (8) and splash_ad as an object (11).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_mkit_advertise.views.AdWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$ad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace initialiser creates an anonymous HashMap subclass to hold the parameter
    // types.
    atlas.put("/ad/views/webactivity", RouteMeta.build(RouteType.ACTIVITY, AdWebActivity.class, "/ad/views/webactivity", "ad", new HashMap<String, Integer>() {{put("ad_key", 8); put("splash_ad", 11); }}, -1, -2147483648));
  }
}
