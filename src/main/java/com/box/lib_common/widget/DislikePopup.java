/*
 * Builds a small popup from R.layout.popup_dislike and places it beside an anchor view. The
 * constructor makes the container the click target and converts the two dp offsets to pixels once.
 * showPopupWindow then combines those offsets with the popup and anchor sizes to set the x and y
 * offsets before the base class shows it. A tap on the container calls the registered listener and
 * then dismiss(), so setOnDislikeClickListener has to be called before the popup can be tapped.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.box.lib_common.R;
import com.box.lib_common.utils.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup shown beside an anchor view; a tap on its container reports to OnDislikePopupClickListener
 * and then calls dismiss().
 */
public class DislikePopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Pixel value added to the negative anchor height in showPopupWindow; converted from 36.5dp in
     * the constructor.
     */
    private int verticalOffset;
    private int horizontalOffset;
    private OnDislikePopupClickListener clickListener;
    /**
     * Bound to the constructing thread's looper; only the listener built in animateDismiss uses
     * it, to post dismiss() 100 ms after that set ends.
     */
    private Handler handler = new Handler();

    public DislikePopup(Activity context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public DislikePopup(Activity context, int w, int h) {
        super(context, w, h);

        // Relies on the popup view existing once super(...) returns; the cast requires the
        // layout's container to be a LinearLayout.
        LinearLayout dislikePopupContainer = (LinearLayout) findViewById(R.id.dislike_popup_container);
        dislikePopupContainer.setOnClickListener(this);

        // Both offsets are computed once here, so a later density change does not update them.
        verticalOffset = DensityUtils.dp2px(getContext(), 36.5f);
        horizontalOffset = DensityUtils.dp2px(getContext(), 20f);

        animateDismiss();
    }

    @Override
    public View getClickToDismissView() {
        // Returning null offers no view for tap-to-dismiss; the popup closes through onClick or an
        // explicit dismiss().
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_dislike,null);
    }

    @Override
    public View initAnimaView() {
        // The show animation runs on the container rather than on the whole popup root.
        return getPopupWindowView().findViewById(R.id.dislike_popup_container);
    }

    @Override
    protected Animation initShowAnimation() {
        // Scales x from 0 to 1 with y held at 1, pivoted at the container's right edge and top
        // (pivot type 1 is Animation.RELATIVE_TO_SELF).
        return getScaleAnimation(0f,1,1f,1f,1, 1f, 1, 0f);
    }

    @Override
    public Animation initExitAnimation() {
        // With no exit animation, the popup disappears at once when dismissed.
        return null;
    }

    // 注意：此动画集只被创建，并未启动
    private void animateDismiss() {
        ScaleAnimation scaleOutAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOutAnimation.setDuration(100);
        scaleOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleOutAnimation.setFillAfter(false);

        AlphaAnimation alphaOutAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaOutAnimation.setDuration(200);
        alphaOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaOutAnimation.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(200);
        animationSet.addAnimation(scaleOutAnimation);
        animationSet.addAnimation(alphaOutAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dislike_popup_container) {
            // The listener runs before dismiss(), so it still sees the popup showing;
            // clickListener is read without a null check.
            clickListener.onDislikeClick(v);
            dismiss();
        }
    }

    @Override
    public void showPopupWindow(View v) {
        // Recomputed on every call from the anchor's current size. Example: getPopupViewWidth() = 200, anchor 100
        // px wide and horizontalOffset 40 give -200 - 50 + 40 = -210.
        int xOff = -getPopupViewWidth() - v.getWidth() / 2 + horizontalOffset;
        setOffsetX(xOff);//x偏移
        // Example: an anchor 80 px tall with verticalOffset 73 gives -80 + 73 = -7.
        setOffsetY(-v.getHeight() + verticalOffset);//y偏移

        // The offsets must be set before super.showPopupWindow so that call sees them.
        super.showPopupWindow(v);
    }

    public void setOnDislikeClickListener(OnDislikePopupClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives the tapped container view.
     */
    public interface OnDislikePopupClickListener{
        void onDislikeClick(View view);
    }

}
