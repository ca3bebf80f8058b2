/*
 * Tracks red-dot badges as a persisted list of reason types per screen position, stored under
 * SP_RED_DOT_STATE plus the position name.
 */
package com.box.lib_apidata.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RedDotHelper {
    public static String TYPE_UPDATE = "update";
    public static String TYPE_LOGIN = "login";

    public static String POSITION_ME_TAB = "me_tab";
    public static String POSITION_TAB_ME = "tab_me";
    public static String POSITION_SETTING = "setting";
    public static String POSITION_TAB_AWARD = "tab_award";
    public static String POSITION_FEEDBACK = "feedback";

    public static void setRedDotState(Context context, String type, boolean showState, String position) {
        List<String> list = SharedPrefStrListUtil.getStrListValue(context, SharedPreKeys.SP_RED_DOT_STATE + position);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing first and re-adding only when showing keeps each type listed at most once when
        // written through here; e.g. setting "update" true twice leaves one entry.
        list.remove(type);
        if (showState) {
            list.add(type);
        }
        SharedPrefStrListUtil.putStrListValue(context, SharedPreKeys.SP_RED_DOT_STATE + position, list);
    }

    public static boolean getRedDotState(Context context, String position) {
        List<String> list = SharedPrefStrListUtil.getStrListValue(context, SharedPreKeys.SP_RED_DOT_STATE + position);
        // A dot shows for a position while any type remains in its list; a missing or empty list
        // means no dot.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
