package com.box.lib_common.report;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportChecks {

    /**
     * Resume time of each page by name, so the pause can report how long the page was shown.
     */
    private static final Map<String, Long> sPageStarts = new HashMap<>();

    /**
     * Marks the page as shown, from the onResume of an activity (isActivity true) or a fragment.
     */
    public static void onPageResume(Context context, String page, boolean isActivity) {
        synchronized (sPageStarts) {
            sPageStarts.put(page, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Sends "page_stay" to the log API with the page name and the milliseconds since its resume,
     * e.g. page "Me 页面" shown for 5 s gives duration 5000 and from "Me 页面". A pause without a
     * resume before it sends nothing.
     */
    public static void onPagePause(Context context, String page, boolean isActivity) {
        Long start;
        synchronized (sPageStarts) {
            start = sPageStarts.remove(page);
        }
        if (start == null || context == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - start;
        new ReportClient.Builder().build(context)
                .sendTimedLog("page_stay", isActivity ? "activity" : "fragment", "1", page, duration);
    }



    /**
     * A null input counts as empty, since TextUtils.isEmpty treats null and "" alike.
     */
    public static void checkStringEmpty(Context context, String input, boolean enableToast) {
        if (TextUtils.isEmpty(input)) {
            if (!enableToast)
                return;
        }

    }


    public static void checkStringEmptyQuiet(Context context, String input, boolean enableToast) {
        if (TextUtils.isEmpty(input)) {
            if (!enableToast)
                return;
        }

    }

}
