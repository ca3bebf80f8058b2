package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_show.view.ShowVideoDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$show implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // show is an object (11), parsed by the registered serialization provider.
    atlas.put("/show/activity/detail", RouteMeta.build(RouteType.ACTIVITY, ShowVideoDetailActivity.class, "/show/activity/detail", "show", new HashMap<String, Integer>() {{put("show", 11); }}, -1, -2147483648));
  }
}
