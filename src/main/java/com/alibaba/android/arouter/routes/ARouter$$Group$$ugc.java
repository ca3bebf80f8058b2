package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_ugc.view.UGCDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$ugc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // news is an object (11), parsed by the registered serialization provider.
    atlas.put("/ugc/activity/detail", RouteMeta.build(RouteType.ACTIVITY, UGCDetailActivity.class, "/ugc/activity/detail", "ugc", new HashMap<String, Integer>() {{put("news", 11); }}, -1, -2147483648));
  }
}
