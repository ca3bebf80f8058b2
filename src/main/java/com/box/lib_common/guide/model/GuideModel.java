package com.box.lib_common.guide.model;

import android.view.View;

/**
 * One page of a guide: a dimmed layer with an optional hole around a view, an optional layout on
 * top (tapping one of its click views or the layer goes on) and an optional tip view placed
 * under the hole.
 */
public class GuideModel {

    private View highlightView;
    private HighLight.Shape shape = HighLight.Shape.RECTANGLE;
    private int padding;
    private int layoutRes;
    private int[] clickIds = new int[0];
    private View tipView;

    public static GuideModel create() {
        return new GuideModel();
    }

    /**
     * Space in px left between the view and the edge of its hole.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setHighlight(View view, HighLight.Shape shape) {
        highlightView = view;
        this.shape = shape;
    }

    /**
     * A rectangular hole, with round corners when rounded, padding px around the view.
     */
    public void setHighlight(View view, boolean rounded, int padding) {
        highlightView = view;
        shape = rounded ? HighLight.Shape.ROUND_RECTANGLE : HighLight.Shape.RECTANGLE;
        this.padding = padding;
    }

    public void setLayout(int layoutRes, int... clickIds) {
        this.layoutRes = layoutRes;
        this.clickIds = clickIds;
    }

    public void setTip(View tipView) {
        this.tipView = tipView;
    }

    public View getHighlightView() {
        return highlightView;
    }

    public HighLight.Shape getShape() {
        return shape;
    }

    public int getPadding() {
        return padding;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickIds() {
        return clickIds;
    }

    public View getTipView() {
        return tipView;
    }
}
