/*
 * Routes a tapped push notification to a screen. handlePushClick reports the click first, then
 * sends app-scheme URLs with an authority to checkUriAuthority; otherwise ptype "1" goes to news
 * or award handling, "2" to ad handling, "3" to the recommend tab, and any other ptype to news
 * routing. Award handling may go on to routeTaskByType or handleSchemeUri, and ad handling tries
 * tryOpenUri before opening a landing page. Type fields stay strings until a branch parses them.
 * Each call here that opens main tab 1 first saves earn_money_push as true.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.feed.BaseFeedItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.R;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.BadgeUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PushNotificationHandler {

    /**
     * Does nothing without an ad action type; on the fallback path ptype and atype must be decimal
     * integer strings, because Integer.valueOf parses both.
     */
    private static void handleAdPush(final Context context, final String ptype, final String atype, final String tid, final String url, final String afrom){
        if(TextUtils.isEmpty(atype)){
            return;
        }
        // A web, http, https or browser URL opened by tryOpenUri ends handling here, so the ad
        // landing page is not opened as well.
        if (tryOpenUri(context, ptype, atype, tid, url)) return;
        PushUtils.checkNonPopUpPush(context,Integer.valueOf(ptype),Integer.valueOf(atype));
        // The location id 43 is written into the bean and also passed to openLandingUrl; building
        // the bean also reports the click.
        MkitAdManager.openLandingUrl(context, buildAdBean(context,atype, tid, url, afrom,43), afrom, 43);
    }

    /**
     * Builds an ad bean from push fields and reports a click for it as a side effect, so each call
     * reports once.
     */
    private static RozAdBean buildAdBean(Context context,String atype, String tid, String url, String afrom,int locationId) {
        RozAdBean rozAdBean = new RozAdBean();
        try{
            rozAdBean.setAdId(Long.valueOf(tid));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        rozAdBean.setLandingUrl(url);
        rozAdBean.setActType(atype);
        rozAdBean.setLocationId(String.valueOf(locationId));

        // The report reads the ad id back from the bean together with the location id just set,
        // e.g. tid "123" reports ad "123" at location "43".
        AdReportHelper.reportClick(context, AdReportHelper.getInstance().collectInfo(String.valueOf(4),
                String.valueOf(rozAdBean.getAdId()), afrom, rozAdBean.getLocationId(), "0"),
                String.valueOf(rozAdBean.getAdId()), String.valueOf(4), null);
        return rozAdBean;
    }


    /**
     * 构造新闻事件 并跳转
     *
     * @param context
     * @param ptype
     * @param atypeStr 新闻类型
     * @param idStr    新闻id
     * @param title    新闻标题
     * @param source   新闻来源
     */
    private static void routeNewsItem(Context context, String ptype, String atypeStr, String idStr, String title, String source, int afrom, String playUrl) {

        // atypeStr and source must be decimal integer strings when not empty, because parseInt
        // runs before the empty-type check below.
        NewsFeedItem newsFeedItem = new NewsFeedItem();
        newsFeedItem.setUuid(idStr);
        newsFeedItem.setAtype(TextUtils.isEmpty(atypeStr) ? 0 : Integer.parseInt(atypeStr));
        newsFeedItem.setTitle(title);
        newsFeedItem.setSourceId(TextUtils.isEmpty(source) ? 0 : Integer.parseInt(source));
        newsFeedItem.setPlayUrl(playUrl);
        // With an empty type, the built item is dropped and the main task opens instead; the badge
        // reset at the end is skipped.
        if (TextUtils.isEmpty(atypeStr)) {
            Routers.toMainActivitytask(null, true);
            return;
        }
        String from;
        if (afrom == Constants.PUSH_FROM_QUICK_READ) {
            from = "quickbar";
        } else {
            from = "push";
        }
        switch (atypeStr) {
            case "8":
                // In the Snap build, type 8 stores a one-item feed list as JSON under the
                // jsodetail preference and opens the detail screen with only the label "push"; an
                // empty source defaults to 2 here rather than 0.
                if (TextUtils.equals(Constants.APP_NAME, "Snap")) {
                    BaseFeedItem baseFeedItem = new NewsFeedItem();
                    baseFeedItem.setUuid(idStr);
                    baseFeedItem.setAtype(TextUtils.isEmpty(atypeStr) ? 0 : Integer.parseInt(atypeStr));
                    baseFeedItem.setSourceId(TextUtils.isEmpty(source) ? 2 : Integer.parseInt(source));
                    List<BaseFeedItem> mFeeds = new ArrayList<>();
                    mFeeds.add(baseFeedItem);
                    Gson gson = new Gson();
                    String json = gson.toJson(mFeeds);
                    SharedPrefUtil.saveString(context, "jsodetail", json);
                    Routers.toVidCastDetail("push");
                } else {
                    Routers.toShowDetail(newsFeedItem, from, -1, false, afrom);
                }
                break;
            case "1":
                Routers.toYoutubeDetail(newsFeedItem, from, 0, false, afrom);
                break;
            case "9":
                Routers.toVideoDetailWithAfrom(newsFeedItem, from, -1, 0, false, afrom);
                break;
            default:
                // Any type other than 8, 1 or 9, including 15 from handlePushClick, opens the
                // article detail with ptype and the raw type string.
                Routers.toArticleDetailNew(context, newsFeedItem, from, 0, -1, afrom, ptype, atypeStr);
                break;
        }
        // The badge is cleared only after a detail route and only when the sp_badge_seitch
        // preference is true.
        if (SharedPrefUtil.getBoolean(context, "sp_badge_seitch", false)) {
            BadgeUtils.setBadgeCount(context, 0, R.mipmap.icon);
        }

    }


    /**
     * 任务事件
     *
     * @param context
     * @param ptype
     * @param atypeStr 任务类型
     * @param idStr    点击行为id
     */
    private static void handleAward(Context context, String ptype, String atypeStr, String idStr, String content, int afrom, String title) {
        DebugUtils.Logd("box_push", String.format("【NotificationReceiver.award】atype is %s,url is %s,afrom is %s,title is %s", atypeStr, content, afrom, title));
        // Quick-read pushes go to task routing with the url as content; others check type 14 and
        // then fall through to scheme routing, so atypeStr must not be null here.
        if (afrom == Constants.PUSH_FROM_QUICK_READ) {
            routeTaskByType(context, atypeStr, idStr, content, afrom);
        } else if (atypeStr.equals("14")) {
            // For type 14, the title and url go into the JSON map as popup content and popup url
            // for the earn tab.
            Map<String, String> map = new HashMap<>();
            map.put("atype", atypeStr);
            map.put("afrom", String.valueOf(afrom));
            map.put("ptype", ptype);
            map.put("popupContent", title);
            map.put("popupUrl", content);
            SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
            Routers.toMainActivityWithTab(context, 1, JSON.toJSONString(map));
        } else {
            handleSchemeUri(context, ptype, atypeStr, idStr, content, afrom);
        }
    }

    /**
     * 跳转任务页面
     *
     * @param context
     * @param atypeStr 任务类型
     * @param afrom    来源
     */
    private static void routeTaskByType(Context context, String atypeStr, String id, String url, int afrom) {
        // Each route receives the same JSON map of atype, tid and afrom; e.g. atype "17" sends
        // that map to the step screen.
        if (TextUtils.isEmpty(atypeStr)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("atype", atypeStr);
        map.put("tid", id);
        map.put("afrom", String.valueOf(afrom));

        switch (atypeStr) {
            case "16":
                Routers.toAwardWeb(context, afrom, Constants.ME_INVITEFRIEND + "?nav=2", "邀请好友页面", JSON.toJSONString(map));
                break;
            case "22":
                Routers.toAwardWeb(context, afrom, Constants.OFFER_WALL, "积分墙页面", JSON.toJSONString(map));
                break;
            case "17":
                Routers.toStep(JSON.toJSONString(map));
                break;
            case "9":
                Routers.toMainActivityWithTab(context, 2, JSON.toJSONString(map));
                break;
            default:
                SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                Routers.toMainActivityWithTab(context, 1, JSON.toJSONString(map));
                break;
        }
    }

    /**
     * The click is reported before any routing, so it is logged even when routing below ends early
     * or does nothing.
     */
    public static void handlePushClick(Context context, PushData pushData) {
        String fromType = "push_click";
        // A null tid becomes the text "null" in the log key, e.g. "push_click~null"; tid "42"
        // gives "push_click~42".
        String toType = pushData.getTid() == null ? "null" : pushData.getTid();
        new ReportClient.Builder().build(context).sendPushClickLog(fromType + "~" + toType, pushData.getPtype(), pushData.getAtype(), "" + pushData.getAfrom(), pushData.getSourceId(), StringUtils.getOrDefault(pushData.getTid(), "-1"));

        String content = pushData.getUrl();
        Log.e("pushuttils", String.valueOf(content));
        // A URL whose scheme equals the lowercase app name and that has an authority skips all
        // ptype routing below.
        if (!TextUtils.isEmpty(content) && TextUtils.equals(Uri.parse(content).getScheme(), Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(Uri.parse(content).getAuthority())) {
            checkUriAuthority(context, pushData);
        } else {
            // For ptype 1 with atype 15, tid and source id go through getOrDefault with "-1", and
            // the url doubles as the play URL.
            if (TextUtils.equals(pushData.getPtype(), "1")) {
                if (TextUtils.equals(pushData.getAtype(), "15")) {
                    routeNewsItem(context, pushData.getPtype(), pushData.getAtype(), StringUtils.getOrDefault(pushData.getTid(), "-1"), pushData.getTitle(), StringUtils.getOrDefault(pushData.getSourceId(), "-1"), pushData.getAfrom(), pushData.getUrl());
                } else
                    handleAward(context, pushData.getPtype(), pushData.getAtype(), pushData.getTid(), pushData.getUrl(), pushData.getAfrom(), pushData.getTitle());
            } else if (TextUtils.equals(pushData.getPtype(), "2")) {
                handleAdPush(context, pushData.getPtype(), pushData.getAtype(), pushData.getTid(), pushData.getUrl(), pushData.getAdFrom());
            } else if (TextUtils.equals(pushData.getPtype(), "3"))
                handleRecommendPush(context, pushData.getPtype(), pushData.getAtype(), pushData.getTid(), pushData.getUrl(), pushData.getAdFrom());
            else {
                // Unknown ptypes fall back to news routing with the raw tid and source id and an
                // empty play URL.
                routeNewsItem(context, pushData.getPtype(), pushData.getAtype(), pushData.getTid(), pushData.getTitle(), pushData.getSourceId(), pushData.getAfrom(), "");
            }
        }

    }

    /**
     * Opens tab 2 with only atype and ptype in the map, then builds an ad bean just for its click
     * report and discards it.
     */
    private static void handleRecommendPush(Context context, String ptype, String atype, String tid, String url, String afrom) {
        Map<String, String> map = new HashMap<>();
        map.put("atype", atype);
        map.put("ptype", ptype);
        Routers.toMainActivityWithTab(context, 2, JSON.toJSONString(map));
        buildAdBean(context, atype, tid, url, afrom, 43);
    }

    private static void checkUriAuthority(Context context, PushData pushData) {

        // Returns on an empty URL; otherwise it only requires a non-null authority, which
        // handlePushClick has checked before calling.
        String content = pushData.getUrl();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Uri uri = Uri.parse(content);
        String authority = uri.getAuthority();
        Objects.requireNonNull(authority);

    }

    /**
     * browser://打开手机浏览器
     * web://跳转指定网页
     */
    public static boolean tryOpenUri(Context context, String ptype, String atype, String id, String url) {
        // Returns true only when it opened something, which makes handleAdPush stop; an empty or
        // unparseable URL, or one without a scheme, returns false.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            DebugUtils.Loge("box_push", Log.getStackTraceString(e));
            return false;
        }
        // A string such as "a/b" has no scheme, so it is left to the caller.
        if (uri.getScheme() == null) {
            return false;
        }
        switch (uri.getScheme()) {
            case "web":
                String subUrl = url.replace("web://", "");
                String finalUrl = Constants.H5_HOST + subUrl;
                Routers.toAwardWebTypedNoContext(finalUrl, uri.getHost(), Integer.valueOf(ptype), Integer.valueOf(atype));
                return true;
            case "https":
            case "http":
                Routers.toAwardWebTypedNoContext(url, "push 广告", Integer.valueOf(ptype), Integer.valueOf(atype));
                return true;
            case "browser":
                PushUtils.checkNonPopUpPush(context,Integer.valueOf(ptype),Integer.valueOf(atype));
                Routers.openUrlFromContext(context, url.replace("browser:", "").trim());
                return true;
            default:
                return false;
        }
    }

    /**
     * App内部模块uri跳转
     * app://earnMoney 通过链接跳转到赚币页面
     * web://文件路径跳转H5页面
     * browser://打开手机浏览器
     */
    public static void handleSchemeUri(Context context, String ptype, String atype, String id, String url, int afrom) {
        // A URL without a scheme is ignored; the map built next carries atype, tid, afrom and
        // ptype to whichever screen opens.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("atype", atype);
        map.put("tid", id);
        map.put("afrom", String.valueOf(afrom));
        map.put("ptype", ptype);
        switch (Objects.requireNonNull(scheme)) {
            case "https":
            case "http":
                Routers.toAwardWebTypedNoContext(url, "push 广告", Integer.valueOf(ptype), Integer.valueOf(atype));
                break;
            case "web":
                String finalUrl = Constants.H5_HOST + uri.getHost() + (uri.getEncodedPath() == null ? "" : uri.getEncodedPath());
                if (uri.getEncodedQuery() != null)
                    finalUrl += "?" + uri.getEncodedQuery();
                Routers.toAwardWebTypedNoContext(finalUrl, uri.getHost(), Integer.valueOf(ptype), Integer.valueOf(atype));
                break;
            case "browser":
                PushUtils.checkNonPopUpPush(context, Integer.valueOf(ptype), Integer.valueOf(atype));
                Routers.openUrlFromContext(context, url.replace("browser:", "").trim());
                break;
            case "app":
                String authority = uri.getAuthority();
                DebugUtils.Logd("box_push", "authority is " + authority);
                if (authority != null && authority.equals("earnMoney")) {
                    //通过链接直接跳转到赚币tab
                    String subEarnMoneyUrl = url.replace("app://earnMoney", "");
                    String earnMoneyUrl = Constants.EARN_MONEY + subEarnMoneyUrl;
                    map.put("earnMoneyUrl", earnMoneyUrl);
                    SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                    Routers.toMainActivityWithTab(context, 1, JSON.toJSONString(map));
                } else {
                    // Other app authorities route on atype, with more choices for logged-in users.
                    if (UserAccountManager.getInstance().isLoggedIn(context)) {
                        switch (atype) {
                            case "3":
                                Routers.toAwardShareTask();
                                break;
                            case "9":
                                Routers.toMainActivityWithTab(context, 2, JSON.toJSONString(map));
                                break;
                            case "17":
                                Routers.toStep(JSON.toJSONString(map));
                                break;
                            case "11":
                            case "16":
                                Routers.toAwardWebTyped(context, afrom, Constants.ME_INVITEFRIEND + "?nav=2","邀请好友页面", JSON.toJSONString(map),Integer.valueOf(ptype),Integer.valueOf(atype));
                                break;
                            default:
                                SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                                Routers.toMainActivityWithTab(context, 1, JSON.toJSONString(map));
                                break;
                        }
                    } else {
                        //未登录
                        if ("9".equals(atype)) {
                            // Logged-out users get two outcomes: type 9 opens tab 2, and every
                            // other type opens the earn tab with the flag set.
                            Routers.toMainActivityWithTab(context, 2, JSON.toJSONString(map));
                        } else {
                            SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                            Routers.toMainActivityWithTab(context, 1, JSON.toJSONString(map));
                        }
                    }

                }
                break;
            default:
                break;
        }
    }
}
