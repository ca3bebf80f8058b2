package com.box.lib_mkit_advertise.interactiveAd;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_common.router.Routers;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.chartboost.heliumsdk.impl.q1;

/**
 * Interactive ads (source 10): a page that the ad's link names, opened in the app's web page when
 * the link asks for "showType=webview", otherwise as a link. The click is reported here unless a
 * web banner reported it already.
 */
public class MkitAdInteractiveHelper {

    public static void show(Activity activity, String act, MkitAdStatusListener statusListener, MkitInteractiveListener listener, boolean isClickWebBanner) {
        if (activity == null || TextUtils.isEmpty(act)) {
            return;
        }
        Uri uri = Uri.parse(act);
        if ("webview".equals(uri.getQueryParameter("showType"))) {
            Routers.toAwardWebNoContext(act, uri.getQueryParameter("pageName"));
        } else {
            Routers.openUrlFromContext(activity, act);
        }
        if (!isClickWebBanner && statusListener != null) {
            MkitAdItemBean adItemBean = new MkitAdItemBean();
            adItemBean.setSource(10);
            adItemBean.setShowStyle(8);
            adItemBean.setLocationId(-1);
            adItemBean.setAdId(act);
            adItemBean.setAdKey(act);
            adItemBean.setAdName(q1.p);
            statusListener.clickView(adItemBean, act);
        }
        if (listener != null) {
            listener.onShow(act);
        }
    }

    public interface MkitInteractiveListener {
        void onShow(String act);
    }
}
