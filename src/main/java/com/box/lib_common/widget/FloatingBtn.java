/*
 * A floating add button that switches to a menu with camera, gallery and close entries and
 * animates between the two states. initViews inflates both layouts into this RelativeLayout, hides
 * the menu and routes every click to onClick. Animator listeners set the shared flags isAnimating
 * and isExpanded, which guard expandMenu, collapseMenu and onClick against starting a transition
 * mid-animation. For two package names, any click goes straight to onGalleryClick; otherwise the
 * clicked id selects expand, collapse, or a camera or gallery callback with a report log, after
 * which the button state resets without animation.
 */
package com.box.lib_common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.box.lib_apidata.Constants;
import com.box.lib_common.R;
import com.box.lib_common.report.ReportClient;

public class FloatingBtn extends RelativeLayout implements View.OnClickListener {
    private View floatingButton;
    private View menuLayout;
    private View closeLayout;
    private View cameraLayout;
    private View galleryLayout;
    /**
     * Set to true when the gallery fade-in starts and reset by collapse or by a camera or gallery
     * pick.
     */
    private boolean isExpanded = false;
    /**
     * Set when a rotation starts and cleared when a gallery fade or the collapse rotation ends;
     * while true, onClick and both menu methods return early.
     */
    private boolean isAnimating = false;
    private OnMkitClickListener mkitClickListener; // 定义点击事件监听器
    private Context context;

    public FloatingBtn(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FloatingBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FloatingBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public interface OnMkitClickListener {
        void onCameraClick();
        void onGalleryClick();
    }

    private AnimatorSet createExpandAnimator() {
        // The button rotates 0 to 90 degrees over 500 ms; only when it ends is the button hidden
        // and the menu shown.
        ObjectAnimator closeRotate = FloatingAnimators.rotate(floatingButton, 0, 90, 500);
        closeRotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This is the only place the expand path sets isAnimating; the gallery fade-in's
                // end clears it.
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                floatingButton.setVisibility(GONE);
                menuLayout.setVisibility(VISIBLE);
            }
        });

        ObjectAnimator cameraFadeIn = FloatingAnimators.fadeIn(cameraLayout, 500, 0);
        cameraFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        ObjectAnimator galleryFadeIn = FloatingAnimators.fadeIn(galleryLayout, 500, 0);
        galleryFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Marks the menu expanded as soon as the gallery entry begins fading in, before
                // the animation finishes.
                isExpanded = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;

            }
        });

        return FloatingAnimators.playExpand(closeRotate, cameraFadeIn, galleryFadeIn);
    }

    private AnimatorSet createCollapseAnimator() {
        // The close entry rotates 0 to -90 degrees over 500 ms; its end restores the button and
        // resets both flags.
        ObjectAnimator closeRotate = FloatingAnimators.rotate(closeLayout, 0, -90, 500);
        closeRotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                floatingButton.setVisibility(VISIBLE);
                menuLayout.setVisibility(GONE);
                isAnimating = false;
                isExpanded = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }
        });


        ObjectAnimator cameraFadeOut = FloatingAnimators.fadeOut(cameraLayout, 500, 0);
        cameraFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        ObjectAnimator galleryFadeOut = FloatingAnimators.fadeOut(galleryLayout, 500, 0);
        galleryFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isExpanded = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }

        });

        return FloatingAnimators.playCollapse(closeRotate, cameraFadeOut, galleryFadeOut);
    }

    private void initViews() {
        // Inflated with a null root, so each layout's own root layout params are dropped and
        // addView gives it default RelativeLayout params.
        floatingButton = LayoutInflater.from(getContext()).inflate(R.layout.vidcast_floating_btn_layout, null);
        menuLayout = LayoutInflater.from(getContext()).inflate(R.layout.vidcast_floating_select_layout, null);
        cameraLayout = menuLayout.findViewById(R.id.floating_camera_layout);
        galleryLayout = menuLayout.findViewById(R.id.floating_gallery_layout);
        closeLayout = menuLayout.findViewById(R.id.floating_close_layout);

        floatingButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);

        // Only the button is visible at first.
        menuLayout.setVisibility(GONE);

        addView(floatingButton);
        addView(menuLayout);
    }

    public void setOnMkitClickListener(OnMkitClickListener listener) {
        this.mkitClickListener = listener;
    }

    public void expandMenu() {
        // Ignored during a transition so two animator sets never overlap.
        if (isAnimating) {
            return;
        }
        // The set returned by createExpandAnimator is not kept here.
        createExpandAnimator();
    }

    public void collapseMenu() {
        if (isAnimating) {
            return;
        }
        createCollapseAnimator();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // For these two package names, the menu is skipped and every click on any entry reports a
        // gallery pick.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")
                || TextUtils.equals(Constants.APP_PACKAGENAME, "bloom.beauty.fashion")) {
            if (mkitClickListener != null) {
                 mkitClickListener.onGalleryClick();
            }
        } else {

            if (isAnimating) {
                return;
            }
            // A click on addLayout expands only from the collapsed state and sends a
            // click_add_post log.
            if (id == R.id.addLayout) {
                if (!isExpanded) {
                    expandMenu();
                    // 如果已经折叠，则展开
                    new ReportClient.Builder()
                            .build(context)
                            .sendTypedLog("click_add_post", "user_open", null);
                }
            } else if (id == R.id.floating_close_layout) {
                collapseMenu();

            } else if (id == R.id.floating_camera_layout) {
                if (mkitClickListener != null) {
                    mkitClickListener.onCameraClick();
                }
                new ReportClient.Builder()
                        .build(context)
                        .sendTypedLog("select_camera", "user_open", null);

                // Restores the collapsed state without animation so the next tap on the button
                // expands again.
                floatingButton.setVisibility(VISIBLE);
                menuLayout.setVisibility(GONE);
                isAnimating = false;
                isExpanded = false;

            } else if (id == R.id.floating_gallery_layout) {
                if (mkitClickListener != null) {
                    mkitClickListener.onGalleryClick();
                }

                new ReportClient.Builder()
                        .build(context)
                        .sendTypedLog("select_album", "user_open", null);

                floatingButton.setVisibility(VISIBLE);
                menuLayout.setVisibility(GONE);
                isAnimating = false;
                isExpanded = false;

            } else if (id == R.id.vidcast_floating_select_layout) {
                collapseMenu();
            }
        }

    }
}
