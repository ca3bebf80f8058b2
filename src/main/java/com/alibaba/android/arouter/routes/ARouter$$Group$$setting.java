/*
 * Registers eight activity routes for the setting group, all with a null parameter map, so none of
 * them lists extras for the router to inject. Each entry uses priority -1 and Integer.MIN_VALUE as
 * its extra, like the other groups.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.module_setting.view.EntranceLangActivity;
import com.box.module_setting.view.FeedBackPostActivity;
import com.box.module_setting.view.LangChooseActivity;
import com.box.module_setting.view.MyFeedbackActivity;
import com.box.module_setting.view.PostPreActivity;
import com.box.module_setting.view.SettingActivity;
import com.box.module_setting.view.WebActivity;
import com.box.module_setting.view.WebReportActivity;

import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 * 设置
 */
public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys directly under /setting keep camel case while the stored paths are lowercased, so a
    // lookup by key must use the form shown.
    atlas.put("/setting/FeedBackPostActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackPostActivity.class, "/setting/feedbackpostactivity", "setting", null, -1, -2147483648));
    atlas.put("/setting/PostPreActivity", RouteMeta.build(RouteType.ACTIVITY, PostPreActivity.class, "/setting/postpreactivity", "setting", null, -1, -2147483648));
    atlas.put("/setting/activity/entrance", RouteMeta.build(RouteType.ACTIVITY, EntranceLangActivity.class, "/setting/activity/entrance", "setting", null, -1, -2147483648));
    atlas.put("/setting/activity/langchoose", RouteMeta.build(RouteType.ACTIVITY, LangChooseActivity.class, "/setting/activity/langchoose", "setting", null, -1, -2147483648));
    // The reportnew key resolves to WebReportActivity and the web key to WebActivity, so the two
    // web screens are reached through separate paths.
    atlas.put("/setting/activity/reportnew", RouteMeta.build(RouteType.ACTIVITY, WebReportActivity.class, "/setting/activity/reportnew", "setting", null, -1, -2147483648));
    atlas.put("/setting/activity/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/setting/activity/setting", "setting", null, -1, -2147483648));
    atlas.put("/setting/activity/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/setting/activity/web", "setting", null, -1, -2147483648));
    // This key uses a view segment where the others use activity or none, and its group is still
    // setting.
    atlas.put("/setting/view/MyFeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, MyFeedbackActivity.class, "/setting/view/myfeedbackactivity", "setting", null, -1, -2147483648));
  }
}
