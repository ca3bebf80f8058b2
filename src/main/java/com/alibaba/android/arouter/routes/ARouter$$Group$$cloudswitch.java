package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_rozdhan.view.CloudSwitchActivity;

import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$cloudswitch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name comes from the path's first segment, not the Java package, so this
    // module_rozdhan class sits in "cloudswitch".
    atlas.put("/cloudswitch/CloudSwitchActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSwitchActivity.class, "/cloudswitch/cloudswitchactivity", "cloudswitch", null, -1, -2147483648));
  }
}
