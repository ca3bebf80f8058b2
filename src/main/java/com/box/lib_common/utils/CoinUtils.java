package com.box.lib_common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.box.lib_common.R;

/**
 * The loading dialog shown while a coin, share or config request runs, and the coin reward notice.
 */
public class CoinUtils {

    /**
     * A spinner on a transparent, not cancelable dialog; it is shown by showDialog.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        FrameLayout content = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Shows the dialog unless it is showing or its activity is going away.
     */
    public static void showDialog(Dialog dialog) {
        LoadingDialogUtils.showLoading(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already detached with its activity
            }
        }
    }

    /**
     * Tells the user the coins a task brought, e.g. "+50 Coins".
     */
    public static void showCoinReward(Activity activity, int income) {
        if (activity == null || activity.isFinishing() || income <= 0) {
            return;
        }
        ToastUtils.showShortCenter(activity, "+" + income + " " + activity.getString(R.string.coins));
    }
}
