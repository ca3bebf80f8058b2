package com.box.lib_common.widget.photoview;

import android.view.View;

/**
 * A single tap on a PhotoView, at x, y px in the view.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
