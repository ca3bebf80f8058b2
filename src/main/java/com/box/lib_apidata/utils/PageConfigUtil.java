/*
 * Maps tab identifier strings to their tab index, e.g. "tab_invite" to 3, in a shared mutable
 * static map filled at class load.
 */
package com.box.lib_apidata.utils;

import java.util.HashMap;
import java.util.Map;

public class PageConfigUtil {
    //tab
    public static String ACT_M_NEWS = "tab_news";
    public static String ACT_M_EARN = "tab_earn";
    public static String ACT_M_GAME = "tab_game";
    public static String ACT_M_ME = "tab_me";
    public static String ACT_TAB_INVITE = "tab_invite";

    public static int TAB_DEFAULT_POSITION = 0;

    public static Map<String, Integer> pageReflector = new HashMap<>();

    static {
        pageReflector.put(ACT_M_NEWS, 0);
        pageReflector.put(ACT_M_EARN, 1);
        pageReflector.put(ACT_M_GAME, 2);
        pageReflector.put(ACT_TAB_INVITE, 3);
        pageReflector.put(ACT_M_ME, 4);
    }

    /**
     * Puts the same five entries back, undoing any changed indices for these keys; entries added
     * under other keys stay in the map.
     */
    public static void reinit() {
        pageReflector.put(ACT_M_NEWS, 0);
        pageReflector.put(ACT_M_EARN, 1);
        pageReflector.put(ACT_M_GAME, 2);
        pageReflector.put(ACT_TAB_INVITE, 3);
        pageReflector.put(ACT_M_ME, 4);
    }
}
