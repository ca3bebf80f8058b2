package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_video.view.YoutubeWebDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$youtube implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // video is an object (11), parsed by the registered serialization provider.
    atlas.put("/youtube/YoutubeWebDetailActivity", RouteMeta.build(RouteType.ACTIVITY, YoutubeWebDetailActivity.class, "/youtube/YoutubeWebDetailActivity", "youtube", new HashMap<String, Integer>() {{put("video", 11); }}, -1, -2147483648));
  }
}
