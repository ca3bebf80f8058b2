package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_video.view.VideoDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$video implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // video is an object (11), parsed by the registered serialization provider.
    atlas.put("/video/activity/detail", RouteMeta.build(RouteType.ACTIVITY, VideoDetailActivity.class, "/video/activity/detail", "video", new HashMap<String, Integer>() {{put("video", 11); }}, -1, -2147483648));
  }
}
