package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_negative.view.NegativeFragment;

import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$negative implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A FRAGMENT route yields an instance to the caller rather than starting a screen.
    atlas.put("/negative/NegativeFragment", RouteMeta.build(RouteType.FRAGMENT, NegativeFragment.class, "/negative/negativefragment", "negative", null, -1, -2147483648));
  }
}
