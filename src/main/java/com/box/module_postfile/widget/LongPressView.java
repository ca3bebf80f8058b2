/*
 * An image view whose long-click action fires only after a touch stays within 20 pixels of where
 * it went down for ten seconds. Every touch event is consumed here, so child views never receive
 * it and ordinary click handling never runs.
 */
package com.box.module_postfile.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public class LongPressView extends ImageView {
    private boolean moved;
    private int downX, downY;

    private Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            performLongClick();
        }
    };

    public LongPressView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // 10 * 1000 ms is ten seconds. The task goes onto the view's message queue until a
                // move past the limit, an up or a cancel removes it.
                postDelayed(longPressTask, 10 * 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drifting more than 20 pixels on either axis cancels the task. The moved flag
                // limits the removal to the first crossing.
                if (!moved && (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20)) {
                    moved = true;
                    removeCallbacks(longPressTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                break;
        }
        // Returning true without calling super claims every event.
        return true;
    }
}
