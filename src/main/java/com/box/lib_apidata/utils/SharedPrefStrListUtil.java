package com.box.lib_apidata.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept under one preference key, as a JSON array.
 */
public class SharedPrefStrListUtil {

    public static void putStrListValue(Context context, String key, List<String> list) {
        SharedPrefUtil.saveString(context, key, JSON.toJSONString(list == null ? new ArrayList<String>() : list));
    }

    /**
     * Never null: a missing or unreadable value gives an empty list.
     */
    public static List<String> getStrListValue(Context context, String key) {
        String json = SharedPrefUtil.getString(context, key, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<String> list = JSON.parseArray(json, String.class);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
