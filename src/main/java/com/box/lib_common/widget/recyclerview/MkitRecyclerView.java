/*
 * Adds nothing to RecyclerView's behaviour; the two constructors let it be made from code or from
 * a layout file.
 */
package com.box.lib_common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The feed's RecyclerView.
 */
public class MkitRecyclerView extends RecyclerView {

    public MkitRecyclerView(Context context) {
        super(context);
    }

    public MkitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
