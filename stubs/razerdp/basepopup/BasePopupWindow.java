/*
 * Stand-in for BasePopup 1.x's razerdp.basepopup.BasePopupWindow (only 3.x is served, and its API
 * differs). Built on android.widget.PopupWindow and written from its one subclass here,
 * com.box.lib_common.widget.DislikePopup: the (Activity, width, height) constructor, the subclass
 * hooks onCreatePopupView(), initAnimaView(), getClickToDismissView(), initShowAnimation() and
 * initExitAnimation(), and the helpers findViewById(int), getContext(), getPopupWindowView(),
 * getPopupViewWidth(), setOffsetX/Y(int), getScaleAnimation(8 args), showPopupWindow(View) and
 * dismiss().
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    private static final long DEFAULT_ANIMATION_DURATION = 300;

    private final Activity context;
    private final View popupView;
    private int offsetX;
    private int offsetY;
    private boolean exitAnimating;

    /**
     * Builds the content from onCreatePopupView() right away, so findViewById works in the
     * subclass constructor. Tapping outside the popup dismisses it.
     */
    public BasePopupWindow(Activity context, int width, int height) {
        super(context);
        this.context = context;
        popupView = onCreatePopupView();
        setContentView(popupView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The popup's content view. */
    public abstract View onCreatePopupView();

    /** The view the show and exit animations run on; null for none. */
    public abstract View initAnimaView();

    /** A view that dismisses the popup when clicked; null for none. */
    public abstract View getClickToDismissView();

    /** Played on initAnimaView() each time the popup is shown; null for none. */
    protected abstract Animation initShowAnimation();

    /** Played on initAnimaView() before the popup goes away; null to dismiss at once. */
    protected Animation initExitAnimation() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public View findViewById(int id) {
        return popupView == null ? null : popupView.findViewById(id);
    }

    /** The content's width, measured first if it has not been laid out yet. */
    public int getPopupViewWidth() {
        if (popupView == null) {
            return 0;
        }
        if (popupView.getMeasuredWidth() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popupView.measure(unspecified, unspecified);
        }
        return popupView.getMeasuredWidth();
    }

    /** Horizontal offset from the anchor's left edge, used by the next showPopupWindow. */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /** Vertical offset from the anchor's bottom edge, used by the next showPopupWindow. */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /** A ScaleAnimation with the same arguments and a default duration and interpolator. */
    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue,
                                          int pivotYType, float pivotYValue) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(DEFAULT_ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    /**
     * Shows the popup below anchorView, moved by the offsets set with setOffsetX/Y, and plays the
     * show animation.
     */
    public void showPopupWindow(View anchorView) {
        if (context.isFinishing() || isShowing()) {
            return;
        }
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        exitAnimating = false;
        showAsDropDown(anchorView, offsetX, offsetY);
        View animaView = initAnimaView();
        Animation show = initShowAnimation();
        if (animaView != null && show != null) {
            animaView.clearAnimation();
            animaView.startAnimation(show);
        }
    }

    /** Plays the exit animation first when there is one, then dismisses. */
    @Override
    public void dismiss() {
        if (!isShowing() || exitAnimating) {
            if (!exitAnimating) {
                super.dismiss();
            }
            return;
        }
        View animaView = initAnimaView();
        Animation exit = initExitAnimation();
        if (animaView == null || exit == null) {
            super.dismiss();
            return;
        }
        exitAnimating = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                exitAnimating = false;
                BasePopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animaView.clearAnimation();
        animaView.startAnimation(exit);
    }
}
