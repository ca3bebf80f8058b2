package com.box.lib_common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * A PopupWindow over the whole activity showing one layout at a given size. Only the host closes
 * it (dismissWindow); taps outside and back do not.
 */
public class CommonPopupWindow {

    private final WeakReference<Activity> activityRef;
    private final PopupWindow popupWindow;
    private View contentView;

    public CommonPopupWindow(Activity activity) {
        activityRef = new WeakReference<>(activity);
        popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Inflates the layout at once, so findView works before the window shows.
     */
    public void setContentLayout(int layoutRes) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        popupWindow.setContentView(contentView);
    }

    /**
     * Shows the window centred, at width x height px.
     */
    public void showWithSize(int width, int height) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || contentView == null) {
            return;
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void dismissWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
