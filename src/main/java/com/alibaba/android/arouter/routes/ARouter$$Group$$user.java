/*
 * Fills group "user" with six activity routes and two fragment routes, using the parameter codes
 * documented on loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_user.view.GameLoginActivity;
import com.box.module_user.view.HappyBoxLoginAwardActivtiy;
import com.box.module_user.view.LoginGamePhoneActivity;
import com.box.module_user.view.NewEditProfileActivity;
import com.box.module_user.view.RozDhanNewLoginAwardActivity;
import com.box.module_user.view.UserArticleListFragment;
import com.box.module_user.view.UserWeMediaActivity;
import com.box.module_user.view.UserWeMediaVideoListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 * 用户
 */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * Parameter codes follow ARouter's TypeKind order: 0 boolean, 3 int, 8 String, 11 object
   * (passed as JSON through the SerializationService).
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both login-award activities, this one and the rozdhan one below, declare the same three
    // parameters: loginType int (3), location String (8) and loginStatus object (11).
    atlas.put("/user/activity/happybox/LoginAwardActivtiy", RouteMeta.build(RouteType.ACTIVITY, HappyBoxLoginAwardActivtiy.class, "/user/activity/happybox/loginawardactivtiy", "user", new HashMap<String, Integer>() {{put("loginType", 3); put("location", 8); put("loginStatus", 11); }}, -1, -2147483648));
    // The game login drops loginType and keeps location and loginStatus; the phone login below
    // keeps only location.
    atlas.put("/user/activity/logingame", RouteMeta.build(RouteType.ACTIVITY, GameLoginActivity.class, "/user/activity/logingame", "user", new HashMap<String, Integer>() {{put("location", 8); put("loginStatus", 11); }}, -1, -2147483648));
    atlas.put("/user/activity/logingamephone", RouteMeta.build(RouteType.ACTIVITY, LoginGamePhoneActivity.class, "/user/activity/logingamephone", "user", new HashMap<String, Integer>() {{put("location", 8); }}, -1, -2147483648));
    // The null parameter map means the edit profile route declares no parameters.
    atlas.put("/user/activity/neweditprofile", RouteMeta.build(RouteType.ACTIVITY, NewEditProfileActivity.class, "/user/activity/neweditprofile", "user", null, -1, -2147483648));
    // Key and path use the rozdhan segment; the parameters are the same as for the happybox route
    // above.
    atlas.put("/user/activity/rozdhan/loginaward", RouteMeta.build(RouteType.ACTIVITY, RozDhanNewLoginAwardActivity.class, "/user/activity/rozdhan/loginaward", "user", new HashMap<String, Integer>() {{put("loginType", 3); put("location", 8); put("loginStatus", 11); }}, -1, -2147483648));
    // Four kinds in one route: mUser object (11), fromScheme boolean (0), followState String (8)
    // and position int (3).
    atlas.put("/user/activity/userwemediaactivity", RouteMeta.build(RouteType.ACTIVITY, UserWeMediaActivity.class, "/user/activity/userwemediaactivity", "user", new HashMap<String, Integer>() {{put("mUser", 11); put("fromScheme", 0); put("followState", 8); put("position", 3); }}, -1, -2147483648));
    // A fragment route with tid as a String and forceLoad as a boolean; the key keeps its capital
    // L while the path argument is lower-case.
    atlas.put("/user/fragment/userArticleList", RouteMeta.build(RouteType.FRAGMENT, UserArticleListFragment.class, "/user/fragment/userarticlelist", "user", new HashMap<String, Integer>() {{put("tid", 8); put("forceLoad", 0); }}, -1, -2147483648));
    // Mixed-case key, lower-case path and no parameters.
    atlas.put("/user/fragment/userwemediaVideolist", RouteMeta.build(RouteType.FRAGMENT, UserWeMediaVideoListFragment.class, "/user/fragment/userwemediavideolist", "user", null, -1, -2147483648));
  }
}
