/*
 * Registers one activity route, /gallery/activity/parent, for GalleryParentActivity in the gallery
 * group, with three typed extras: fromUgc, position and imageList.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_gallery.GalleryParentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 * 图库
 */
public class ARouter$$Group$$gallery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and path are identical here because the key is already lowercase, and each of the three
    // extras carries a different type code.
    atlas.put("/gallery/activity/parent", RouteMeta.build(RouteType.ACTIVITY, GalleryParentActivity.class, "/gallery/activity/parent", "gallery", new HashMap<String, Integer>() {{put("fromUgc", 0); put("position", 3); put("imageList", 11); }}, -1, -2147483648));
  }
}
