package com.box.lib_common.utils;

import android.content.Context;

/**
 * Screen size and dp conversion from the context's display metrics.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel, e.g. 8dp at density 2.0 gives 16.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
