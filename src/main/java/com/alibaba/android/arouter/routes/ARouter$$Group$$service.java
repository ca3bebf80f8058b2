package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_common.router.GsonSerializationService;

import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$service implements IRouteGroup {
  /**
   * A PROVIDER route registers a service class instead of a screen, and it is fetched by this
   * path.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/service/gson", RouteMeta.build(RouteType.PROVIDER, GsonSerializationService.class, "/service/gson", "service", null, -1, -2147483648));
  }
}
