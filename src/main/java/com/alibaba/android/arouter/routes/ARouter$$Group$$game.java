/*
 * Fills group "game" with two web fragment routes and one activity route; the two fragments
 * declare the same three parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_game.view.AdWebFragment;
import com.box.lib_game.view.GameWebFragment;
import com.box.module_browser.view.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$game implements IRouteGroup {
  /**
   * loadInto only adds entries to the atlas it is given and never clears it.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // flagForm is int (3); loadUrl and qrParameter are Strings (8).
    atlas.put("/game/adwebfragment", RouteMeta.build(RouteType.FRAGMENT, AdWebFragment.class, "/game/adwebfragment", "game", new HashMap<String, Integer>() {{put("qrParameter", 8); put("loadUrl", 8); put("flagForm", 3); }}, -1, -2147483648));
    // Unlike most entries, the path argument here keeps the key's mixed case instead of a
    // lower-case form; gameId and url are Strings (8).
    atlas.put("/game/browserActivity", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/game/browserActivity", "game", new HashMap<String, Integer>() {{put("gameId", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/game/gamewebfragment", RouteMeta.build(RouteType.FRAGMENT, GameWebFragment.class, "/game/gamewebfragment", "game", new HashMap<String, Integer>() {{put("qrParameter", 8); put("loadUrl", 8); put("flagForm", 3); }}, -1, -2147483648));
  }
}
