/*
 * Handles install attribution on first launch. initDeepLink connects to the Play Install Referrer
 * service, and on the first OK result it parses the referrer's UTM parameters and stores the
 * source and campaign. It then reports channel and deep-link logs, hands any invite code to the
 * listener, and either sends a Mintegral new-device stat or starts Tenjin, sends an attribution
 * trace and routes through SchemeRouter. The preference flag deepLink_firstInstall limits this
 * work to the first launch that gets a definite answer; later launches only log "fo" when the
 * stored app version changes. initTenjin connects the Tenjin SDK, and on a first-session Tenjin
 * link click it overwrites the stored utm_source and utm_campaign.
 */
package com.box.lib_common.deeplink;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.BASE64Utils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.user.UserAccountManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.tenjin.android.Callback;
import com.tenjin.android.TenjinSDK;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkUtils {
    /**
     * Called from the background task that initDeepLink posts; it only starts Tenjin.
     */
    static void init(Context context) {
        initTenjin(context);
    }


    /**
     * 初始化第三方应用深度连接
     */
    public static void initDeepLink(final Context context, OnDeepLinkListener deepLinkListener) {
        try {
            // Declared final so the anonymous listener can read the referrer and close the
            // connection through it.
            final InstallReferrerClient mReferrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
            mReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int i) {
                    // Once a first result has been handled the flag is false, so later launches
                    // only compare last_app_version with Constants.APP_VER, save the new version
                    // and send one "fo" log when they differ, then close the connection and stop.
                    if (!SharedPrefUtil.getBoolean(context, "deepLink_firstInstall", true)) {
                        if (!SharedPrefUtil.getString(context, "last_app_version", "").equals(Constants.APP_VER)) {
                            SharedPrefUtil.saveString(context, "last_app_version", Constants.APP_VER);
                            new ReportClient.Builder().build(context).sendSimpleLog("fo");
                        }
                        mReferrerClient.endConnection();
                        return;
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("manu", Build.BRAND);
                    params.put("version", String.valueOf(Build.VERSION.SDK_INT));
                    params.put("model", Build.MODEL);
                    // Only OK parses the referrer; FEATURE_NOT_SUPPORTED and SERVICE_UNAVAILABLE
                    // just clear the first-install flag, and any other code leaves it set, so the
                    // referrer is asked for again on the next launch.
                    switch (i) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // The flag is cleared before parsing, so an exception later in this
                            // block does not lead to a retry on the next launch.
                            SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                            try {
                                //构建用户首次启动APP的深度链接
                                String uriStr = "http://deepLink?" + mReferrerClient.getInstallReferrer().getInstallReferrer();
                                Uri installReferrerUri = Uri.parse(uriStr);
                                DebugUtils.Logd("popup", "【DeepLinkUtils】->initDeepLink->onInstallReferrerSetupFinished:" + installReferrerUri.toString());
                                String utmContentBase64Str = installReferrerUri.getQueryParameter("utm_content");
                                String utmSource = StringUtils.getOrDefault(installReferrerUri.getQueryParameter("utm_source"), "");

                                // Stored under utm_source; initTenjin can later overwrite the same
                                // key with the Tenjin ad network.
                                SharedPrefUtil.saveString(BaseApplication.getApplication(), "utm_source", utmSource);

                                // A missing utm_content becomes an empty string, and that is what
                                // both the decode and the attribution trace then receive.
                                if (utmContentBase64Str == null) {
                                    utmContentBase64Str = "";
                                }
                                //上报地址
                                ReportClient.Builder builder = new ReportClient.Builder();
                                builder.build(context.getApplicationContext()).sendTrailingDurationLog("gp_deep_link", utmSource == null ? "" : utmSource, installReferrerUri.toString());

                                String utmCampaign = "";
                                // Read in its own try so that a failure doesn't skip the rest of
                                // the parsing; if the read itself fails, utmCampaign stays empty.
                                try {
                                    utmCampaign = installReferrerUri.getQueryParameter("utm_campaign");
                                    SharedPrefUtil.saveString(BaseApplication.getApplication(), "utm_campaign", utmCampaign);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //把utm_content解析成Uri可识别的格式
                                String utmContentStr = BASE64Utils.BASE64ToStr(utmContentBase64Str);
                                // utm_content carries a base64 query string, which is rebuilt into
                                // a URI whose scheme is the lowercased app name and whose host is
                                // the UTM source, and SchemeRouter switches on that host; e.g.
                                // source "article" with decoded "uuid=1&atype=0" opens an article.
                                Uri contentUri = Uri.parse(Constants.APP_NAME.toLowerCase() + "://" + utmSource + "?" + utmContentStr);
                                //渠道上报
                                String cId = contentUri.getQueryParameter("sdcid");
                                // A non-empty sdcid is saved as subChannel and reported as a first
                                // click. It is also set on the cached device/user object, found by
                                // the stored uid, before device info is sent again; if no such
                                // object is cached, only the log and the preference are written.
                                if (!TextUtils.isEmpty(cId)) {
                                    SharedPrefUtil.saveString(context, "subChannel", cId);
                                    ReportClient.Builder reportClientBuilder = new ReportClient.Builder();
                                    reportClientBuilder.build(context).sendTypedLog("first_click", "user", "1");
                                    //发送渠道信息，需合并到DeviceUser后才能发送
                                    DeviceAndUserBean deviceAndUserBeans = (DeviceAndUserBean) SharedPrefUtil.getObject(context, SharedPrefUtil.getString(context, "uid", ""));
                                    if (null != deviceAndUserBeans) {
                                        deviceAndUserBeans.setSdcid(cId);
                                        UserAccountManager.getInstance().sendDeviceInfo(deviceAndUserBeans);
                                    }
                                }

                                //打开运营页面
                                String inviteCode = StringUtils.getOrDefault(contentUri.getQueryParameter("inviteCode"), "-1");
                                String source = StringUtils.getOrDefault(contentUri.getQueryParameter("source"), "");
                                String fromId = StringUtils.getOrDefault(contentUri.getQueryParameter("fromid"), "");
                                String atype = StringUtils.getOrDefault(contentUri.getQueryParameter("atype"), "");
                                String linkPath = StringUtils.getOrDefault(contentUri.getQueryParameter("linkPath"), "");
                                // dl_first is logged for every parsed referrer, whether or not it
                                // carries an invite code.
                                new ReportClient.Builder().build(context).sendDeepLinkLog("dl_first", source, inviteCode, fromId, atype, linkPath);
                                // inviteCode defaults to "-1", so the listener fires only when the
                                // link holds a real code, and a null listener is skipped.
                                if (!TextUtils.isEmpty(inviteCode) && !inviteCode.equals("-1")) {
                                    if (deepLinkListener != null) {
                                        deepLinkListener.onInviteCodeSuccess(inviteCode, source, linkPath);
                                    }
                                }

                                // A Mintegral source only sends that network's new-device stat; it
                                // skips Tenjin, the attribution trace and page routing.
                                if (TextUtils.equals(utmSource.toLowerCase(), "mintegral")) {
                                    AuthorizationUtils.sendRozDhanMitegralNewDeviceStat(context);
                                } else {
                                    //1.注册Tenjin
                                    BackgroundHandler.postForIoTasks(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (SharedPrefUtil.getInt(context, "sp_tenjin_switch", 1) == 0) {
                                                return;
                                            }
                                            DebugUtils.Logd("box_tenjin", "new device:" + Constants.IS_NEW_DEVICE);
                                            if (Constants.IS_NEW_DEVICE) {
                                                init(context);
                                            }
                                        }
                                    });
                                    //deeplink 归因上报
                                    sendDeeplinkTrace(context, utmSource, utmContentBase64Str, utmCampaign);
                                    //2.打开运营页面
                                    SchemeRouter.route(context, contentUri);
                                }

                                //3.关闭连接
                                mReferrerClient.endConnection();
                            } catch (Exception e) {
                                // If anything in this block throws, control lands here; the
                                // first-install flag is already false, so this referrer is not
                                // parsed again.
                                e.printStackTrace();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                            break;
                    }
                    // Closes the connection for every result code that reaches the switch.
                    mReferrerClient.endConnection();

                    // The same version check as the early-return branch, so the first launch also
                    // records the current version and sends "fo" once.
                    if (!SharedPrefUtil.getString(context, "last_app_version", "").equals(Constants.APP_VER)) {
                        SharedPrefUtil.saveString(context, "last_app_version", Constants.APP_VER);
                        ReportClient.Builder builder = new ReportClient.Builder();
                        builder.build(context).sendSimpleLog("fo");
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Sends init_tenjin, connects the SDK with Constants.TENJIN_API_KEY and asks for deep-link
     * data. The callback always reports the raw result as init_tenjin_succ, but stores attribution
     * only when the user clicked a Tenjin link and this is the first session.
     */
    private static void initTenjin(final Context context) {
        new ReportClient.Builder().build(context).sendSimpleLog("init_tenjin");
        TenjinSDK mTenjin = TenjinSDK.getInstance(context, Constants.TENJIN_API_KEY);
        mTenjin.connect();
        mTenjin.getDeeplink(new Callback() {
            @Override
            public void onSuccess(boolean clickedTenjinLink, boolean firstSession, Map<String, String> data) {
                String log = "clickedTenjinLink:" + clickedTenjinLink + ",isFirstSession:" + firstSession + ",data:" + JSON.toJSONString(data);
                new ReportClient.Builder().build(context).sendTrailingDurationLog("init_tenjin_succ", "", log);
                DebugUtils.Logd("box_tenjin", log);
                if (clickedTenjinLink && firstSession) {
                    // ad_network and campaign_name replace the referrer's utm_source and
                    // utm_campaign, and are saved through getOrDefault with an empty default.
                    String adNetwork = data.get("ad_network");
                    String campaignName = data.get("campaign_name");
                    SharedPrefUtil.saveString(BaseApplication.getApplication(), "utm_source", StringUtils.getOrDefault(adNetwork, ""));
                    SharedPrefUtil.saveString(BaseApplication.getApplication(), "utm_campaign", StringUtils.getOrDefault(campaignName, ""));
                }
            }
        });
    }


    /**
     * Receives the invite code, its source and the link path when an install referrer carries an
     * invite code other than "-1".
     */
    public interface OnDeepLinkListener {
        void onInviteCodeSuccess(String code, String source, String linkPath);
    }


    private static void sendDeeplinkTrace(Context context, String source, String utmContent, String campaign) {

        // first_install_to_deeplink defaults to true and new_user_to_mintegral to false; the trace
        // request goes out only while the first flag is still true.
        boolean first = SharedPrefUtil.getBoolean(context, "first_install_to_deeplink", true);
        boolean isNewUser = SharedPrefUtil.getBoolean(context, "new_user_to_mintegral", false);
        if (first) {
            // The request runs on the io scheduler and its response is delivered on the main
            // thread, where a success only writes a debug log.
            ApiClient.getService(context).deeplinkTrace(Constants.ADID, source, utmContent, campaign, isNewUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MkitSubscriber<BaseEntity>() {
                        @Override
                        protected void onResponse(BaseEntity baseEntity) {
                            Log.d("deeplink", "sendDeeplinkTrace  is success ");
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
        }
        // Cleared unconditionally after subscribing, so whatever the outcome, no later call sends
        // the trace again.
        SharedPrefUtil.saveBoolean(context, "first_install_to_deeplink", false);
    }
}
