/*
 * A Runnable that first stores the "isGuide" flag as true in shared preferences. It then starts
 * RecyclerAutoScrollUtils on the given RecyclerView, passing -300, the position and the target
 * view, with an end callback that does nothing.
 */
package com.box.lib_common.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;

public class GuideScrollTask implements Runnable {

    private int position = 0;
    private View targetView;
    private RecyclerView recyclerView;

    public GuideScrollTask(int position, RecyclerView recyclerView, View targetView) {
        this.position = position;
        this.recyclerView = recyclerView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        // The flag is written before the scroll starts, so it is set even if the scroll never
        // ends.
        SharedPrefUtil.saveBoolean(BaseApplication.getApplication(), "isGuide", true);
        new RecyclerAutoScrollUtils(1).startAutoScroll(recyclerView, -300, position, targetView, new RecyclerAutoScrollUtils.OnScrollEndListener() {
            @Override
            public void onScrollEnd() {
            }
        });
    }
}
