/*
 * Fills the route table for the award group with fifteen entries, eleven activities and four
 * fragments. Each entry points at a view class with the lowercased path, the group name award, a
 * priority of -1 and an extra of -2147483648, which is Integer.MIN_VALUE. Routes that take
 * arguments attach a map from extra name to the library's type code, and routes without arguments
 * pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_award.view.AwardArticlesFragment;
import com.box.lib_award.view.AwardMeFragment;
import com.box.lib_award.view.AwardShareTaskActivity;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_award.view.AwardWebFragment;
import com.box.lib_award.view.FinResultActivity;
import com.box.lib_award.view.HoroscopeActivity;
import com.box.lib_award.view.HoroscopeDateActivity;
import com.box.lib_award.view.InviteFragment;
import com.box.lib_award.view.MoneyByWalkingActivity;
import com.box.lib_award.view.NewLoginAlertActivity;
import com.box.lib_award.view.RankinglistActivity;
import com.box.lib_award.view.StartActivity;
import com.box.lib_award.view.YunoSurveyActivity;
import com.box.lib_award.view.survey.SurveyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 * 福利路由分组
 */
public class ARouter$$Group$$award implements IRouteGroup {
  /**
   * Each put replaces any earlier entry with the same key, so keys must stay unique across the
   * group or the later registration wins.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // isQualified has code 0 and financeurl code 8. The FinStart and Survey routes take financeurl
    // with the same code, alongside their own qualified and qualified_survey names, which both use
    // code 8.
    atlas.put("/award/FinResultActivity", RouteMeta.build(RouteType.ACTIVITY, FinResultActivity.class, "/award/finresultactivity", "award", new HashMap<String, Integer>() {{put("isQualified", 0); put("financeurl", 8); }}, -1, -2147483648));
    // The key /award/FinStartActivity resolves to StartActivity, not to a class of that name, so
    // renaming the key breaks any caller that navigates by it.
    atlas.put("/award/FinStartActivity", RouteMeta.build(RouteType.ACTIVITY, StartActivity.class, "/award/finstartactivity", "award", new HashMap<String, Integer>() {{put("qualified", 8); put("financeurl", 8); }}, -1, -2147483648));
    // InviteFragment and the awardwebactivity route share the qrParameter, mPageName, flagForm and
    // mAwardUrl keys with equal codes, so the same extras can be forwarded to either.
    atlas.put("/award/InviteFragment", RouteMeta.build(RouteType.FRAGMENT, InviteFragment.class, "/award/invitefragment", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); put("mPageName", 8); put("flagForm", 8); put("mAwardUrl", 8); }}, -1, -2147483648));
    atlas.put("/award/MoneyByWalkingActivity", RouteMeta.build(RouteType.ACTIVITY, MoneyByWalkingActivity.class, "/award/moneybywalkingactivity", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); }}, -1, -2147483648));
    atlas.put("/award/RankinglistActivity", RouteMeta.build(RouteType.ACTIVITY, RankinglistActivity.class, "/award/rankinglistactivity", "award", new HashMap<String, Integer>() {{put("todaySteps", 8); put("rankPercent", 8); put("rankyourself", 8); }}, -1, -2147483648));
    atlas.put("/award/SurveyActivity", RouteMeta.build(RouteType.ACTIVITY, SurveyActivity.class, "/award/surveyactivity", "award", new HashMap<String, Integer>() {{put("qualified_survey", 8); put("financeurl", 8); }}, -1, -2147483648));
    atlas.put("/award/awardarticlesfragment", RouteMeta.build(RouteType.FRAGMENT, AwardArticlesFragment.class, "/award/awardarticlesfragment", "award", new HashMap<String, Integer>() {{put("isToday", 0); }}, -1, -2147483648));
    atlas.put("/award/awardsharetaskactivity", RouteMeta.build(RouteType.ACTIVITY, AwardShareTaskActivity.class, "/award/awardsharetaskactivity", "award", null, -1, -2147483648));
    atlas.put("/award/awardwebactivity", RouteMeta.build(RouteType.ACTIVITY, AwardWebActivity.class, "/award/awardwebactivity", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); put("mPageName", 8); put("atype", 3); put("ptype", 3); put("flagForm", 8); put("mAwardUrl", 8); }}, -1, -2147483648));
    // Here flagForm has code 3, unlike the code 8 it has on the invite and web-activity routes, so
    // an extra of that name must be supplied with a different type depending on which destination
    // is opened.
    atlas.put("/award/awardwebfragment", RouteMeta.build(RouteType.FRAGMENT, AwardWebFragment.class, "/award/awardwebfragment", "award", new HashMap<String, Integer>() {{put("qrParameter", 8); put("location", 8); put("flagForm", 3); put("object", 11); }}, -1, -2147483648));
    atlas.put("/award/horoscopedateactivity", RouteMeta.build(RouteType.ACTIVITY, HoroscopeDateActivity.class, "/award/horoscopedateactivity", "award", null, -1, -2147483648));
    // The key and path spell horosopeactivity while the class is HoroscopeActivity, so lookups
    // must use this spelling.
    atlas.put("/award/horosopeactivity", RouteMeta.build(RouteType.ACTIVITY, HoroscopeActivity.class, "/award/horosopeactivity", "award", null, -1, -2147483648));
    atlas.put("/award/mefragment", RouteMeta.build(RouteType.FRAGMENT, AwardMeFragment.class, "/award/mefragment", "award", null, -1, -2147483648));
    // The key keeps the camel-case newLoginAlertActivity while its path is all lowercase, so a
    // case-sensitive lookup must use the key form.
    atlas.put("/award/newLoginAlertActivity", RouteMeta.build(RouteType.ACTIVITY, NewLoginAlertActivity.class, "/award/newloginalertactivity", "award", new HashMap<String, Integer>() {{put("imgUrl", 8); put("cancelText", 8); put("confirmText", 8); }}, -1, -2147483648));
    atlas.put("/award/yunosurveyactivity", RouteMeta.build(RouteType.ACTIVITY, YunoSurveyActivity.class, "/award/yunosurveyactivity", "award", new HashMap<String, Integer>() {{put("rate", 8); }}, -1, -2147483648));
  }
}
