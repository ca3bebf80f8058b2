package com.box.module_postfile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {
    // 4.4 上状态栏色条的默认颜色
    private static final int defaultColor = Color.parseColor("#20000000");

    /**
     * 为页面设置系统状态栏颜色值
     *
     * @param activity {@link Activity}
     * @param color    要设置的状态栏颜色值，传 -1 时 5.0 及以上不改变原样式，4.4 上使用默认颜色
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor2(Activity activity, int color) {
        // On 5.0 and above, -1 leaves the current color. -1 is also opaque white (0xFFFFFFFF), so
        // white cannot be set through this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21表示5.0
            if (color != -1) {
                activity.getWindow().setStatusBarColor(color);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //19表示4.4
            // 使用一个和状态栏大小相同的矩形条来做状态栏的颜色
            int defacoloe = defaultColor;
            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            int statusBarHeight = getStatusBarHeight(activity);
            View statusView = null;

            if (color != -1) {
                defacoloe = color;
            }
            statusView = decorView.getChildAt(decorView.getChildCount() - 1);
            // On 4.4 an existing last child of the content view is reused as the color strip only
            // when its measured height equals the status bar height; otherwise a new strip is
            // added.
            if (statusView != null && statusView.getMeasuredHeight() == getStatusBarHeight(activity)) {
                statusView.setBackgroundColor(defacoloe);
                return;
            } else {
                statusView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusView.setBackgroundColor(defacoloe);
                decorView.addView(statusView, lp);
            }
        }


    }

    /**
     * 获取状态栏高度
     *
     * @param context {@link Context}
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int result = 0;
        // Looks up the system status bar dimension; when the resource is missing the height stays
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
