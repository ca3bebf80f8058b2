package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.box.lib_common.R;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.utils.WebUrlUtils;
import com.box.lib_common.widget.ConfirmDialog;

/**
 * The "update needed" prompt, for content that needs a newer app: on a screen a dialog whose
 * confirm opens the app's store page; elsewhere a toast.
 */
public class UpdatePrompt {

    public static void show(Context context) {
        if (!(context instanceof Activity)) {
            ToastUtils.showShortBottom(context, context.getString(R.string.update_needed));
            return;
        }
        Activity activity = (Activity) context;
        ConfirmDialog dialog = new ConfirmDialog(activity, true);
        dialog.setMessageRes(R.string.update_needed);
        dialog.setConfirmButton(activity.getString(R.string.update_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                WebUrlUtils.openMarket(activity, "market://details?id=" + activity.getPackageName());
            }
        });
        dialog.setCancelButton(activity.getString(R.string.cancel), v -> dialog.dismissDialog());
    }
}
