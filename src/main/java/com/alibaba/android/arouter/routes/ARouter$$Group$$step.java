/*
 * Registers group "step": one activity that takes a qrParameter and two fragments with no
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_step.view.StepActivity;
import com.box.lib_step.view.StepRankingFragment;
import com.box.lib_step.view.StepWeekFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$step implements IRouteGroup {
  /**
   * Each put adds to the caller's atlas under the mixed-case path, while the path argument passed
   * to build is lower-case.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // 8 is String: the push's qrParameter.
    atlas.put("/step/StepActivity", RouteMeta.build(RouteType.ACTIVITY, StepActivity.class, "/step/stepactivity", "step", new HashMap<String, Integer>() {{put("qrParameter", 8); }}, -1, -2147483648));
    // null means no declared parameters; the key is /step/StepRankingFragment and the path
    // argument is /step/steprankingfragment.
    atlas.put("/step/StepRankingFragment", RouteMeta.build(RouteType.FRAGMENT, StepRankingFragment.class, "/step/steprankingfragment", "step", null, -1, -2147483648));
    atlas.put("/step/StepWeekFragment", RouteMeta.build(RouteType.FRAGMENT, StepWeekFragment.class, "/step/stepweekfragment", "step", null, -1, -2147483648));
  }
}
