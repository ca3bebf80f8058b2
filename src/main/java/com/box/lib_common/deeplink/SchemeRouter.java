/*
 * Maps a scheme Uri to an in-app screen by its host. article opens a detail screen chosen by
 * atype, userhome opens a user page for user types 0 and 1, and advertise, homepage and any other
 * host open the main activity, sending an open log when afrom is given. article, userhome and
 * advertise links also go through trackFirstInstall, which reports the first qualifying link once
 * per install. A SchemeReceiveActivity context is finished after routing.
 */
package com.box.lib_common.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.PgcNewsItem;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.wemedia.PermissionsBean;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportHelper;
import com.box.lib_common.router.Routers;

import java.util.List;

/**
 * 通过深度链接样式,本地handler解析
 */

public class SchemeRouter {
    /**
     * The deepLink_firstInstall_article flag starts true and is cleared only when atype and type
     * are both non-empty, so a link without atype leaves it set for a later link. An empty afrom
     * becomes "1". atype and type must be numeric strings, because Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    private static void trackFirstInstall(Context context,
                                          String uuid,
                                          String atype,
                                          String afrom,
                                          String type,
                                          String fromId) {
        boolean firstInstallArticleFrom = SharedPrefUtil.getBoolean(context, "deepLink_firstInstall_article", true);
        if (firstInstallArticleFrom) {
            if (TextUtils.isEmpty(afrom)) {
                afrom = "1";
            }
            if (!TextUtils.isEmpty(atype) && !TextUtils.isEmpty(type)) {
                Log.d("firstInstall", "firstInstall: fromid" + fromId);
                SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall_article", false);
                ReportHelper.reportFirstInstall2(context, uuid, Integer.valueOf(atype), afrom, Integer.valueOf(type), fromId);
            }
        }
    }

    public static void route(Context context, Uri uri) {

        // Null, empty or host-less Uris return without routing and without finishing the activity.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        if (TextUtils.isEmpty(uri.getHost())) {
            return;
        }
        String afrom;
        String uuid;
        String pos;
        NewsFeedItem item;
        String fromId;
        String type;
        String atype;
        String uid;
        String utype;
        switch (uri.getHost()) {
            case "article":
                uuid = uri.getQueryParameter("uuid");
                fromId = uri.getQueryParameter("fromid");
                atype = uri.getQueryParameter("atype");
                afrom = uri.getQueryParameter("afrom");
                // atype 0 or 2 gives type 0, and anything else, including a missing atype, gives
                // 1; e.g. atype 9 gives type 1.
                if (TextUtils.equals("0", atype) || TextUtils.equals("2", atype)) {
                    type = "0";
                } else {
                    type = "1";
                }
                trackFirstInstall(context, uuid, atype, afrom, type, fromId);

                PgcNewsItem pgcNewsItem = new PgcNewsItem();
                pgcNewsItem.setUuid(uuid);
                pgcNewsItem.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                item = new NewsFeedItem();
                item.setUuid(uuid);
                item.setAtype(TextUtils.isEmpty(atype) ? 0 : Integer.parseInt(atype));
                // An empty atype maps to "" and falls to the default. 0 and 2 open an article, 3
                // to 7 a UGC detail, 9 a video, 8 a show, and any other value the main activity. A
                // non-numeric atype throws at the parseInt calls above before this switch is
                // reached.
                switch (TextUtils.isEmpty(atype) ? "" : atype) {
                    case "0":
                    case "2":
                        Routers.toArticleDetail(context, item, "share", 0, -1, 0);
                        break;
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        Routers.toUgcDetail(item, false, "share", -1, 0L, false, 0);
                        break;
                    case "9":
                        Routers.toVideoDetailNoContext(item, "share", -1, 0L, false);
                        break;
                    case "8":
                        Routers.toShowDetail(item, "share", -1, false, 0);
                        break;
                    default:
                        Routers.toMainActivitytask(context, true);
                        break;
                }
                break;
            case "userhome":
                uid = uri.getQueryParameter("uid");
                uuid = uri.getQueryParameter("uuid");
                fromId = uri.getQueryParameter("fromid");
                String newsSource = uri.getQueryParameter("follow");
                utype = uri.getQueryParameter("utype");
                atype = uri.getQueryParameter("atype");
                String permissionsString = uri.getQueryParameter("permissions");
                // The fixed type "-1" lets the first-install report fire whenever atype is
                // present, and the empty afrom is turned into "1" inside trackFirstInstall.
                trackFirstInstall(context, uuid, atype, "", "-1", fromId);
                // Without a uid the main activity opens and the receiver is finished here, because
                // the return skips the finish at the end.
                if (TextUtils.isEmpty(uid)) {
                    Routers.toMainActivitytask(context, true);
                    if (context instanceof SchemeReceiveActivity) {
                        ((SchemeReceiveActivity) context).finish();
                    }
                    return;
                }
                int userType;
                // A missing or non-numeric utype becomes -1, which matches no case, so no page
                // opens and only the final finish runs.
                try {
                    userType = Integer.parseInt(utype);
                } catch (NumberFormatException e) {
                    userType = -1;
                }
                switch (userType) {
                    case 1:
                    case 0:
                        User user = new User();

                        // Permissions arrive as a JSON array in the query; a parse failure is
                        // logged and the user page still opens without them.
                        try {
                            List<PermissionsBean> permissionsBeanList = JSON.parseArray(permissionsString, PermissionsBean.class);
                            user.setPermissions(permissionsBeanList);
                        } catch (Exception e) {
                            Log.e("SchemeRouteUtils", "permission error");
                        }
                        user.setUid(uid);
                        // The same uid is set as both uid and pid.
                        user.setPid(uid);
                        Routers.toWeMediaUserState(user, true, newsSource);
                        break;
                }
                break;
            case "advertise":
                uuid = uri.getQueryParameter("uuid");
                atype = uri.getQueryParameter("atype");
                fromId = uri.getQueryParameter("fromid");
                afrom = uri.getQueryParameter("afrom");
                // uuid, atype and fromid here only feed the first-install report; navigation
                // always goes to the main activity.
                trackFirstInstall(context, uuid, atype, afrom, "-1", fromId);
                Routers.toMainActivitytask(context, true);
                break;
            case "homepage":
                afrom = uri.getQueryParameter("afrom");
                pos = uri.getQueryParameter("pos");
                // The open log goes out only when afrom is given; homepage fills a missing pos
                // with "3", while the default branch passes pos as it is, even when null.
                if (!TextUtils.isEmpty(afrom)) {
                    if (TextUtils.isEmpty(pos)) {
                        pos = "3";
                    }
                    new ReportClient.Builder().build(context.getApplicationContext()).sendUserOpenLog(afrom, pos);
                }
                Routers.toMainActivitytask(context, true);
                break;
            default:
                afrom = uri.getQueryParameter("afrom");
                pos = uri.getQueryParameter("pos");
                if (!TextUtils.isEmpty(afrom)) {
                    new ReportClient.Builder().build(context).sendUserOpenLog(afrom, pos);
                }
                Routers.toMainActivitytask(context, true);
                break;
        }
        // Closes the receiver after every host reached here; any other context, such as the one
        // from DeepLinkUtils, is left open.
        if (context instanceof SchemeReceiveActivity) {
            ((SchemeReceiveActivity) context).finish();
        }
    }
}
