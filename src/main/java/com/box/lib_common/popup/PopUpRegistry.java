/*
 * Holds one process-wide map from tag to pop-up handler; register replaces any handler already
 * under that tag, and getPopUps returns that same live map.
 */
package com.box.lib_common.popup;

import java.util.HashMap;
import java.util.Map;

public class PopUpRegistry {
    private static Map<String, IPopUp> popUps = new HashMap<>();

    public static void register(String tag, IPopUp popUpHandler) {
        popUps.put(tag, popUpHandler);
    }
    public static Map<String, IPopUp> getPopUps() {
        return popUps;
    }
    public static void unregister(String tag) {
        popUps.remove(tag);
    }
}
