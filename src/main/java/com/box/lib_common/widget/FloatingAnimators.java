package com.box.lib_common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The animations of FloatingBtn's menu. The play methods start the set they return.
 */
public class FloatingAnimators {

    public static ObjectAnimator rotate(View view, float from, float to, long duration) {
        return ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(duration);
    }

    public static ObjectAnimator fadeIn(View view, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    public static ObjectAnimator fadeOut(View view, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * The button turns first; the menu items fade in together after it.
     */
    public static AnimatorSet playExpand(ObjectAnimator rotate, ObjectAnimator first, ObjectAnimator second) {
        AnimatorSet set = new AnimatorSet();
        set.play(first).with(second).after(rotate);
        set.start();
        return set;
    }

    /**
     * The close button turns while the menu items fade out.
     */
    public static AnimatorSet playCollapse(ObjectAnimator rotate, ObjectAnimator first, ObjectAnimator second) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotate, first, second);
        set.start();
        return set;
    }
}
