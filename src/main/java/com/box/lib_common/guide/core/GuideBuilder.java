/*
 * GuideBuilder collects pages through addModel and, on show, adds one full-size GuideLayout to the
 * activity's decor view. The step field indexes the page on screen, and next either moves it on or
 * removes the layer after the last page. The guideLayout field also serves as the showing flag:
 * show refuses to run while it is set, and next does nothing once it is null. GuideLayout reads
 * the current GuideModel on every layout and draw pass, so the hole follows the highlighted view's
 * position at that moment. Both listeners get a GuideEvent carrying the name from setName, which
 * stays null if it was never set.
 */
package com.box.lib_common.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.box.lib_common.R;
import com.box.lib_common.guide.listener.OnGuideChangedListener;
import com.box.lib_common.guide.model.GuideModel;
import com.box.lib_common.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a guide: pages (GuideModel) shown one after another in a layer over the whole activity.
 * A tap on the layer, or on one of a page's click views, reports the page's step and shows the
 * next page; after the last page the layer goes away.
 */
public class GuideBuilder {

    public interface OnStepListener {
        /**
         * The page at step (from 0) was tapped.
         */
        void onStep(int step);
    }

    private final Activity activity;
    /**
     * Pages in the order they were added; next reads models.size() on each tap, so the page count
     * is taken at tap time.
     */
    private final List<GuideModel> models = new ArrayList<>();
    private String name;
    private OnGuideChangedListener listener;
    private OnStepListener onStepListener;
    private GuideLayout guideLayout;
    /**
     * Index into models of the page on screen; show resets it to 0.
     */
    private int step;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setListener(OnGuideChangedListener listener) {
        this.listener = listener;
    }

    public void setOnStepListener(OnStepListener onStepListener) {
        this.onStepListener = onStepListener;
    }

    public void addModel(GuideModel model) {
        models.add(model);
    }

    /**
     * Shows the first page. Does nothing without pages, while this guide is showing, or once the
     * activity is finishing.
     */
    public void show() {
        // The guideLayout check keeps a second call from stacking another layer over the decor
        // view.
        if (models.isEmpty() || guideLayout != null || activity == null || activity.isFinishing()) {
            return;
        }
        guideLayout = new GuideLayout(activity);
        // A tap anywhere on the layer advances. A click view in a page layout consumes its own
        // tap, so that tap does not reach the layer too, and one tap moves on one page.
        guideLayout.setOnClickListener(v -> next());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(guideLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Reset so that a guide shown again after it finished starts from its first page.
        step = 0;
        showPage(models.get(0));
        if (listener != null) {
            listener.onShowed(new GuideEvent(name));
        }
    }

    private void showPage(GuideModel model) {
        // Clears the previous page's layout and tip before this page's views are added.
        guideLayout.removeAllViews();
        guideLayout.setModel(model);
        if (model.getLayoutRes() != 0) {
            View page = LayoutInflater.from(activity).inflate(model.getLayoutRes(), guideLayout, false);
            guideLayout.addView(page);
            // Ids that the inflated layout does not contain are skipped.
            for (int id : model.getClickIds()) {
                View clickView = page.findViewById(id);
                if (clickView != null) {
                    clickView.setOnClickListener(v -> next());
                }
            }
        }
        View tip = model.getTipView();
        if (tip != null) {
            // A view can have only one parent, and addView throws if the tip is still attached
            // elsewhere, so it is detached first.
            if (tip.getParent() instanceof ViewGroup) {
                ((ViewGroup) tip.getParent()).removeView(tip);
            }
            guideLayout.addView(tip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void next() {
        if (guideLayout == null) {
            return;
        }
        if (onStepListener != null) {
            onStepListener.onStep(step);
        }
        // With three pages, the taps report steps 0, 1 and 2; the third tap makes step 3, equal to
        // the size, so the layer is removed.
        step++;
        if (step < models.size()) {
            showPage(models.get(step));
            return;
        }
        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        // Cleared so that show can run again and so that late taps return early.
        guideLayout = null;
        if (listener != null) {
            listener.onRemoved(new GuideEvent(name));
        }
    }

    /**
     * The dimmed layer. It leaves a hole of the page's shape around the highlighted view and
     * places the tip view under the hole.
     */
    @SuppressLint("ViewConstructor")
    private static class GuideLayout extends FrameLayout {

        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path maskPath = new Path();
        private final RectF hole = new RectF();
        private GuideModel model;

        GuideLayout(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this call the mask would never be
            // painted.
            setWillNotDraw(false);
            maskPaint.setColor(ContextCompat.getColor(context, R.color.guide_mask));
        }

        void setModel(GuideModel model) {
            this.model = model;
            invalidate();
        }

        /**
         * The hole in this layer's coordinates; false when the page highlights nothing.
         */
        private boolean findHole() {
            View target = model == null ? null : model.getHighlightView();
            // A width of 0 means the target has not been laid out, so no hole is drawn and the tip
            // is not moved.
            if (target == null || target.getWidth() == 0) {
                return false;
            }
            int[] targetLocation = new int[2];
            int[] ownLocation = new int[2];
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            // Subtracting the two window locations puts the hole in this layer's coordinates.
            float left = targetLocation[0] - ownLocation[0];
            float top = targetLocation[1] - ownLocation[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
            // A negative inset grows the rectangle on each side: a 100x40 view with padding 8
            // gives a 116x56 hole.
            hole.inset(-model.getPadding(), -model.getPadding());
            return true;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            View tip = model == null ? null : model.getTipView();
            if (tip != null && findHole()) {
                // The tip's top-left is moved to the hole's left edge and bottom edge, measured
                // from the top-left corner of the layer.
                tip.setTranslationX(hole.left);
                tip.setTranslationY(hole.bottom);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            maskPath.reset();
            // With EVEN_ODD, the area covered by both the full rectangle and the hole is left
            // unfilled, so the hole shows through the mask.
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (findHole()) {
                HighLight.Shape shape = model.getShape();
                if (shape == HighLight.Shape.CIRCLE) {
                    // Half the longer side, so the circle covers the whole rectangle: a 116x56
                    // hole gets radius 58.
                    float radius = Math.max(hole.width(), hole.height()) / 2;
                    maskPath.addCircle(hole.centerX(), hole.centerY(), radius, Path.Direction.CW);
                } else if (shape == HighLight.Shape.ROUND_RECTANGLE) {
                    // A quarter of the shorter side: a 116x56 hole gets corners of radius 14.
                    float radius = Math.min(hole.width(), hole.height()) / 4;
                    maskPath.addRoundRect(hole, radius, radius, Path.Direction.CW);
                } else {
                    maskPath.addRect(hole, Path.Direction.CW);
                }
            }
            canvas.drawPath(maskPath, maskPaint);
        }
    }
}
