/*
 * Feeds every touch to a GestureDetector and passes confirmed single taps, with their position, to
 * a listener set by the host. With no listener set, taps are still consumed and then dropped.
 */
package com.box.lib_common.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for the gallery that reports single taps (not the first tap of a double tap).
 */
public class PhotoView extends AppCompatImageView {

    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down makes onTouchEvent report the gesture as handled, so
                // the view keeps receiving it. Otherwise the up needed to confirm a tap would not
                // arrive.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector takes an event, super.onTouchEvent is skipped, so the ImageView's own
        // click handling does not run for that event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
