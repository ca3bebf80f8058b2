package com.box.module_gallery.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.box.lib_common.utils.DensityUtils;

/**
 * A ViewPager that tells when a swipe goes past an edge: onRightSide when the finger moves right
 * on the first page, onLeftSide when it moves left on the last page. A swipe counts when it is
 * mostly sideways and longer than 60 dp.
 */
public class SusSlideViewPager extends ViewPager {

    public interface onSideListener {
        void onLeftSide();

        void onRightSide();
    }

    private onSideListener sideListener;
    private float downX;
    private float downY;

    public SusSlideViewPager(Context context) {
        super(context);
    }

    public SusSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSideListener(onSideListener listener) {
        this.sideListener = listener;
    }

    /**
     * Watched here rather than in onTouchEvent, so a page that handles the touch itself (a
     * PhotoView) does not hide the swipe.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (sideListener != null && getAdapter() != null && Math.abs(dx) > Math.abs(dy)
                        && Math.abs(dx) > DensityUtils.dp2px(getContext(), 60)) {
                    if (dx > 0 && getCurrentItem() == 0) {
                        sideListener.onRightSide();
                    } else if (dx < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
                        sideListener.onLeftSide();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
