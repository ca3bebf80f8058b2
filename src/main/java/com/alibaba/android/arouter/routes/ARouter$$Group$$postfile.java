/*
 * Registers two activity routes without parameters in the postfile group, one for avatar selection
 * and one for post editing, each with a null parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_postfile.EditPostActivity;
import com.box.module_postfile.avatar.UserAvatarSelActivity;

import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$postfile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/postfile/activity/avatar", RouteMeta.build(RouteType.ACTIVITY, UserAvatarSelActivity.class, "/postfile/activity/avatar", "postfile", null, -1, -2147483648));
    // The key says postfileactivity while the destination class is EditPostActivity.
    atlas.put("/postfile/activity/postfileactivity", RouteMeta.build(RouteType.ACTIVITY, EditPostActivity.class, "/postfile/activity/postfileactivity", "postfile", null, -1, -2147483648));
  }
}
