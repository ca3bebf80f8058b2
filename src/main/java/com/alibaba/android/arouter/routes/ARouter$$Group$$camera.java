/*
 * Registers four camera activity routes in the camera group. None of them declares parameters, so
 * each RouteMeta gets a null parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_camera.ui.AlbumActivity;
import com.box.lib_camera.ui.TakeAPictureActivity;
import com.box.lib_camera.ui.TakeAPicturePreActivity;
import com.box.lib_camera.ui.TakeAVideoActivity;

import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$camera implements IRouteGroup {
  /**
   * Keys here put an activity segment between the group and the screen name, and their first
   * segment still matches the group name camera.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key uses the RozAlbumActivity spelling while the target is AlbumActivity and the stored
    // path is the lowercased rozalbumactivity.
    atlas.put("/camera/activity/RozAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumActivity.class, "/camera/activity/rozalbumactivity", "camera", null, -1, -2147483648));
    atlas.put("/camera/activity/takepictureactivity", RouteMeta.build(RouteType.ACTIVITY, TakeAPictureActivity.class, "/camera/activity/takepictureactivity", "camera", null, -1, -2147483648));
    atlas.put("/camera/activity/takepicturepreactivity", RouteMeta.build(RouteType.ACTIVITY, TakeAPicturePreActivity.class, "/camera/activity/takepicturepreactivity", "camera", null, -1, -2147483648));
    atlas.put("/camera/activity/takevideoactivity", RouteMeta.build(RouteType.ACTIVITY, TakeAVideoActivity.class, "/camera/activity/takevideoactivity", "camera", null, -1, -2147483648));
  }
}
