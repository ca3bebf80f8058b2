/*
 * Handles a click on an operate banner. It logs the click, then routes by the app's package name
 * either to dispatchAction or to handleAppRedirect. Both methods first compare the banner's
 * required version with the installed versionName and stop if the app is older. dispatchAction
 * routes by the numeric atype to a web page, a tag list, a registered feature jump or a video
 * detail. handleAppRedirect opens http URLs directly, and for a logged-in user it parses "app-"
 * and "h5-" prefixed redirects; everyone else is sent to login.
 */
package com.box.operate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.PgcNewsItem;
import com.box.lib_apidata.entities.category.TagChannelItem;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.operate.function.IFuncationJump;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.UpdatePrompt;
import com.chartboost.heliumsdk.impl.VersionCompare;
import com.google.gson.Gson;

/**
 * @des 运营位管理器
 */
public class OperateActionHandler {

    /**
     * 基于内容,有可能是视频.http,activity
     */
    public static void dispatchAction(Context context, Operate operate) {
        // The version check runs first. When VersionCompare.compare(version, versionName) is above
        // 0, UpdatePrompt.show runs and nothing is dispatched. If the package lookup throws, the
        // check is skipped and dispatch goes on.
        String version = operate.getVersion();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (VersionCompare.compare(version, versionName) > 0) {
                UpdatePrompt.show(context);
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int type = operate.getAtype();
        // Only atype 1, 2, 4 and 5 are handled; any other value does nothing.
        if (type == 1) {
            //t1的话 为h5
            String url = operate.getRedirect();
            //应该内置游览
            ARouter.getInstance().build("/Snaplib_operate/OperateContentActivity")
                    .withString("url", url)
                    .navigation();
        } else if (type == 2) {
            //t2的话 cid
            String itemJson = operate.getRedirect();
            Gson gson = new Gson();
            // For atype 2, the redirect field holds JSON, not a URL; it is parsed into
            // RedirectBean.
            RedirectBean redirectBean = gson.fromJson(itemJson, RedirectBean.class);
            String LangCode = LangUtils.getContentLangCode(context);
            String title;
            // Codes 1, 2, 3, 5, 7 and 8 have their own title fields; any other code uses the
            // default title.
            if (LangCode.equals("1")) {
                title = redirectBean.getTitleLang1();
            } else if (LangCode.equals("2")) {
                title = redirectBean.getTitleLang2();
            } else if (LangCode.equals("3")) {
                title = redirectBean.getTitleLang3();
            } else if (LangCode.equals("5")) {
                title = redirectBean.getTitleLang5();
            } else if (LangCode.equals("7")) {
                title = redirectBean.getTitleLang7();
            } else if (LangCode.equals("8")) {
                title = redirectBean.getTitleLang8();
            } else {
                title = redirectBean.getDefaultTitle();
            }
            TagChannelItem item = new TagChannelItem();
            item.setName(redirectBean.getName());
            item.setTitleEnglish(title);
            item.setShowTitle(title);
            // The operate id must be a numeric string, or Integer.parseInt throws
            // NumberFormatException.
            item.setId(Integer.parseInt(operate.getId()));
            ARouter.getInstance().build("/Snapmodule_vidcast_list/VidCastTagListActivity")
                    .withInt("cid", redirectBean.getCid())
                    .withSerializable("tagBean", item)
                    .navigation();
        } else if (type == 4) {
            //特色运营位,跳转功能
            JumpRegistry.JumpType jumpType = JumpRegistry.getJumpTypeByKey(operate.getRedirect());
            // An unregistered key gives a null type and then a null jump, so the null check below
            // makes unknown keys do nothing.
            IFuncationJump jumpFunction = JumpRegistry.getJumpFunction(jumpType);
            if (jumpFunction != null) {
                jumpFunction.jump();
            }
        } else if (type == 5) {
            // For atype 5, the redirect is a video uuid, opened as a detail page from a "list"
            // source.
            String uuid = operate.getRedirect();
            PgcNewsItem item = new PgcNewsItem();
            item.setUuid(uuid);
            Routers.toVidCastPgcDetail(item, "list", false, 0, 0);
        }

    }

    public static void onBannerClicked(Context context, Operate item) {
        // Builds the log name from the id, e.g. id "12" gives "banner_12"; it is sent before any
        // routing.
        String content = String.format("banner_%s", item.getId());
        new ReportClient.Builder().build(context)
                .sendTypedLog(content, "user_open", null);
        // Packages other than these three log the click and do nothing more.
        if (Constants.APP_PACKAGENAME.equals("videos.share.rozdhan")) {
            handleAppRedirect(context, item);
        } else if (Constants.APP_PACKAGENAME.equals("bloom.beauty.fashion")) {
            dispatchAction(context, item);
        } else if (Constants.APP_PACKAGENAME.equals("earn.money.cash")) {
            handleAppRedirect(context, item);
        }
    }

    public static void handleAppRedirect(Context context, Operate item) {
        String version = item.getVersion();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // An app older than the required version calls i0.a().b with a k0 named
            // "rx_rozdhan_updata_app" and returns; if the lookup throws, routing goes on.
            if (VersionCompare.compare(version, versionName) > 0) {
                //更新
                i0.a().b(new k0("rx_rozdhan_updata_app"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = item.getRedirect();
        // This test also matches "https", and it comes before the login check, so web links open
        // without an account.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Routers.openUrlFromContext(context, url);
            return;
        }
        if (UserAccountManager.getInstance().isLoggedIn(context)) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("app")) {
                    // The word after the first dash picks the action; e.g. "app-gotoGame" reaches
                    // the game center branch, and other words do nothing.
                    String[] split = url.split("-");
                    if (!TextUtils.isEmpty(split[1])) {
                        String mType = split[1];
                        switch (mType) {
                            case "gotoGame"://跳转游戏列表页
                                i0.a().b(new k0("RX_TO_GAME_CENTER"));
                                break;
                            case "articleList":
                                Routers.toArticleList();
                                break;
                            default:
                        }
                    }
                } else if (url.startsWith("h5")) {
                    String[] split = url.split("-", 2);
                    String h5url = split[1];
                    // All after "h5-" is used, e.g. "h5-task" opens H5_HOST + "task". The full
                    // redirect string is passed along as well.
                    Routers.toAwardWebNoContext(Constants.H5_HOST + h5url, url);
                }
            }
        } else {
            // The context must be an Activity for this cast; 101 is the request code passed with
            // the login screen.
            Routers.toLoginAward((Activity) context, 101, "OperateActionManager", Routers.typeTwo);
        }
    }

}
