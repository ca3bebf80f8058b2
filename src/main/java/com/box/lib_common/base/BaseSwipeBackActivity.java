package com.box.lib_common.base;

import android.view.MotionEvent;

/**
 * A BaseActivity that closes on a swipe from the left edge: a touch that starts within the edge
 * strip and is released more than a third of the screen width to the right finishes the screen.
 * Every touch still reaches the views as usual.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {
    private static final int EDGE_DP = 24;

    private float mDownX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = EDGE_DP * getResources().getDisplayMetrics().density;
                mDownX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownX >= 0 && ev.getX() - mDownX > getResources().getDisplayMetrics().widthPixels / 3f) {
                    mDownX = -1;
                    finish();
                    return true;
                }
                mDownX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
