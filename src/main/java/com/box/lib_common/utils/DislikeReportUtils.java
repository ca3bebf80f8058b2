package com.box.lib_common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.ReportClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes and dislikes of feed items, kept by uuid on the device. A dislike is also sent to the event
 * log, so the server can leave such items out.
 */
public class DislikeReportUtils {
    static final String SP_LIKED = "sp_liked_uuids";
    static final String SP_DISLIKED = "sp_disliked_uuids";

    public static boolean isLiked(Context context, String uuid) {
        return uuid != null && read(context, SP_LIKED).contains(uuid);
    }

    /**
     * Records the dislike and logs act "dislike" with the uuid, the channel, the item type and the
     * refresh count the item came with.
     */
    public static void report(Context context, String uuid, String cid, int atype, int refreshCounter) {
        List<String> disliked = read(context, SP_DISLIKED);
        if (uuid != null && !disliked.contains(uuid)) {
            disliked.add(uuid);
            SharedPrefUtil.saveString(context, SP_DISLIKED, JSON.toJSONString(disliked));
        }
        new ReportClient.Builder()
                .setAct("dislike")
                .setTempid(uuid)
                .setFrom(cid)
                .setAtype(String.valueOf(atype))
                .setPos(String.valueOf(refreshCounter))
                .build(context)
                .sendBeanLog();
    }

    private static List<String> read(Context context, String key) {
        String json = SharedPrefUtil.getString(context, key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(JSON.parseArray(json, String.class));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
