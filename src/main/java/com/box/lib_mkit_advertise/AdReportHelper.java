package com.box.lib_mkit_advertise;

import android.content.Context;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_common.report.ReportClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what happens to an ad (requested, loaded, shown, clicked, failed) to the statistics
 * server, one event log each. The codes of an ad travel as the array collectInfo builds.
 */
public class AdReportHelper {

    private static final AdReportHelper INSTANCE = new AdReportHelper();

    public static AdReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The codes of one ad event: source, ad id, ad key, location and result code ("0" for success,
     * otherwise the SDK's error code).
     */
    public JSONArray collectInfo(String source, String adId, String adKey, String locationId, String code) {
        JSONObject item = new JSONObject();
        try {
            item.put("source", source);
            item.put("adId", adId);
            item.put("adKey", adKey);
            item.put("locationId", locationId);
            item.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put(item);
        return array;
    }

    public static void reportLoad(Context context, JSONArray codes, MkitAdItemBean adItemBean) {
        send(context, "ad_request", codes, null, null, channelOf(adItemBean));
    }

    public static void reportDownloadComplete(Context context, JSONArray codes, MkitAdItemBean adItemBean) {
        send(context, "ad_loaded", codes, null, null, channelOf(adItemBean));
    }

    /**
     * target: the landing URL of an own ad, or the source of an SDK ad.
     */
    public static void reportShow(Context context, JSONArray codes, String adId, String target, MkitAdItemBean adItemBean) {
        send(context, "ad_show", codes, adId, target, channelOf(adItemBean));
    }

    public static void reportClick(Context context, JSONArray codes, String adId, String target, MkitAdItemBean adItemBean) {
        send(context, "ad_click", codes, adId, target, channelOf(adItemBean));
    }

    public static void reportDownloadError(Context context, JSONArray codes, String channelId, String tid) {
        send(context, "ad_error", codes, null, tid, channelId);
    }

    private static String channelOf(MkitAdItemBean adItemBean) {
        return adItemBean == null ? null : adItemBean.getChannelId();
    }

    private static void send(Context context, String act, JSONArray codes, String adId, String target, String channelId) {
        if (context == null) {
            return;
        }
        JSONObject item = codes == null ? null : codes.optJSONObject(0);
        if (item == null) {
            item = new JSONObject();
        }
        new ReportClient.Builder()
                .setAct(act)
                .setAtype(item.optString("source"))
                .setTempid(adId != null ? adId : item.optString("adId"))
                .setFromid(item.optString("adKey"))
                .setPos(item.optString("locationId"))
                .setSuccStatus(item.optString("code"))
                .setLinkPath(target)
                .setFrom(channelId)
                .build(context)
                .sendBeanLog();
    }
}
