package com.box.lib_common.report;

import android.content.Context;
import android.text.TextUtils;

public class ReportChecks {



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
