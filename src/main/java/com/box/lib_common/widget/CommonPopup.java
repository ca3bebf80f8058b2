package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.box.lib_common.R;

import java.lang.ref.WeakReference;

/**
 * A dialog showing one layout at a given size, centred on a clear background. The layout is set
 * first; setSize shows it, and its views can be looked up after that.
 */
public class CommonPopup {

    private final WeakReference<Activity> activityRef;
    private final AlertDialog dialog;
    private int layoutRes = -1;

    public CommonPopup(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialog = new AlertDialog.Builder(activity).create();
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Shows the popup at width x height px. Nothing shows once the activity is finishing, or
     * without a layout.
     */
    public void setSize(int width, int height) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || layoutRes == -1) {
            return;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(width, height);
            window.setBackgroundDrawableResource(R.color.transparent_00_ff);
            window.setContentView(layoutRes);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Null before setSize has shown the popup.
     */
    public View findViewById(int id) {
        Window window = dialog.getWindow();
        return dialog.isShowing() && window != null ? window.findViewById(id) : null;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
