package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_common.deeplink.SchemeRouter;
import com.box.lib_common.router.Routers;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

/**
 * Opens the action url of a feed task or game, a top-bar entry or a popup icon.
 */
public class ActionUtils {

    /**
     * By the url's form:
     * "http(s)://..." opens the page in the award web screen, which has the app's JS bridge;
     * "h5-page" opens Constants.H5_HOST + "page";
     * "app-gotoGame" opens the game tab and "app-articleList" the news tab;
     * "market://..." opens the store;
     * a link with the app's own scheme ("rozdhan://article?...") goes through SchemeRouter;
     * anything else is offered to the apps that can view it. A blank url does nothing.
     */
    public static void handleAction(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        String action = url.trim();
        if (action.startsWith("http://") || action.startsWith("https://")) {
            Routers.toAwardWebWithContext(activity, action, "");
        } else if (action.startsWith("h5-")) {
            String page = action.substring("h5-".length());
            Routers.toAwardWebWithContext(activity, Constants.H5_HOST + page, page);
        } else if (action.startsWith("app-")) {
            switch (action.substring("app-".length())) {
                case "gotoGame":
                    i0.a().b(new k0("RX_TO_GAME_CENTER"));
                    break;
                case "articleList":
                    Routers.toArticleList();
                    break;
                default:
                    break;
            }
        } else if (action.startsWith("market://")) {
            WebUrlUtils.openMarket(activity, action);
        } else {
            Uri uri = Uri.parse(action);
            if (TextUtils.equals(uri.getScheme(), Constants.APP_NAME.toLowerCase())) {
                SchemeRouter.route(activity, uri);
                return;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                Log.e("ActionUtils", "no app for " + action);
            }
        }
    }
}
