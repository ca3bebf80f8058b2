/*
 * Adds the three routes of group "common": one points to the browser activity, which other groups
 * also reach, and two are paths to the same pop-up activity with different parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_common.popup.UniversalPopUpActivity;
import com.box.module_browser.view.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // fromRecord, keyword and url are all Strings (8).
    atlas.put("/common/browserActivity", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/common/browseractivity", "common", new HashMap<String, Integer>() {{put("fromRecord", 8); put("keyword", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/common/universalPopUp", RouteMeta.build(RouteType.ACTIVITY, UniversalPopUpActivity.class, "/common/universalpopup", "common", new HashMap<String, Integer>() {{put("imgUrl", 8); put("jumpUrl", 8); put("id", 3); }}, -1, -2147483648));
    // The text pop-up takes five Strings (8) plus afrom and id as ints (3); id is also an int (3)
    // in the image pop-up above.
    atlas.put("/common/universalTxtPopUp", RouteMeta.build(RouteType.ACTIVITY, UniversalPopUpActivity.class, "/common/universaltxtpopup", "common", new HashMap<String, Integer>() {{put("content", 8); put("url", 8); put("atype", 8); put("tid", 8); put("bgcolor", 8); put("afrom", 3); put("id", 3); }}, -1, -2147483648));
  }
}
