/*
 * Shows short or long toasts, either at the bottom raised by the default_toast_y_offset dimension,
 * or centered with no offset. Every method builds the toast on the application context, so the
 * toast is not tied to the lifetime of the caller's activity.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.box.lib_common.R;

public class ToastUtils {


    /**
     * Takes a string resource id instead of text, and otherwise behaves like showShortBottom.
     */
    @Deprecated
    public static void showShortBottomRes(Context ctx, int res) {
        Toast toast = Toast.makeText(ctx.getApplicationContext(),
                res, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, ctx.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showShortBottom(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx.getApplicationContext(),
                msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, ctx.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showLongBottom(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx.getApplicationContext(),
                msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, ctx.getResources().getDimensionPixelSize(R.dimen.default_toast_y_offset));
        toast.show();
    }

    public static void showLongCenter(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx.getApplicationContext(),
                msg, Toast.LENGTH_LONG);
        // Center gravity with zero offsets does not use the bottom offset dimension.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortCenter(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx.getApplicationContext(),
                msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
