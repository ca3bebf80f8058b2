package com.box.lib_common.utils;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list by itself to a row, for a guide that points at that row. The row is brought to
 * the top of the list and then moved by the offset (a negative offset leaves room above it). Once
 * the list stops, the listener is told once.
 */
public class RecyclerAutoScrollUtils {
    private final int speed;

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    /**
     * speed 1 is the normal smooth-scroll speed; 2 is twice as fast.
     */
    public RecyclerAutoScrollUtils(int speed) {
        this.speed = Math.max(1, speed);
    }

    /**
     * targetView is the view the guide will point at; it is not moved itself.
     */
    public void startAutoScroll(RecyclerView recyclerView, int offset, int position, View targetView, OnScrollEndListener listener) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    view.removeOnScrollListener(this);
                    if (listener != null) {
                        listener.onScrollEnd();
                    }
                }
            }
        });
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - offset;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) / speed;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }
}
