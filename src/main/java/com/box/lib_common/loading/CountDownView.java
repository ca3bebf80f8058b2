/*
 * Runs a ValueAnimator from 0 to 1 over countdownTime seconds, storing each value in progress and
 * redrawing, so onDraw turns one number into both the arc sweep and the seconds shown. Every
 * startCountDown cancels the previous animator and builds a new one, and detaching from the window
 * cancels as well; each animator keeps its own cancelled flag so that only a run to the end
 * reaches the listener.
 */
package com.box.lib_common.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.box.lib_common.R;

/**
 * A ring that empties over the countdown time with the seconds left in the middle. The listener
 * hears when the time has run out, not when the countdown is stopped early.
 */
public class CountDownView extends View {

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    private final Paint ringBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * Seconds shown while no countdown is running and the length of the next one; 5 until
     * setCountdownTime changes it.
     */
    private int countdownTime = 5;
    /**
     * Fraction of the time elapsed, 0 to 1; 0 draws a full ring, 1 an empty one.
     */
    private float progress;
    private ValueAnimator animator;
    private OnCountDownFinishListener listener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 3 dp stroke serves both rings, and onDraw insets the ring bounds by it.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        ringBackPaint.setStyle(Paint.Style.STROKE);
        ringBackPaint.setStrokeWidth(stroke);
        ringBackPaint.setColor(ContextCompat.getColor(context, R.color.countdown_ring_back));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.countdown_ring));
        textPaint.setColor(ContextCompat.getColor(context, R.color.countdown_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * In seconds; takes effect at the next startCountDown.
     */
    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts from the full time, stopping a countdown that is still running.
     */
    public void startCountDown() {
        stopCountDown();
        progress = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The long multiply keeps large second counts from overflowing int; 5 seconds gives 5000
        // ms.
        animator.setDuration(countdownTime * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd, so without
            // this flag a stopped countdown would still report that it finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.countDownFinished();
                }
            }
        });
        animator.start();
    }

    private void stopCountDown() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops a detached view from redrawing and keeps its listener from hearing that
        // the time ran out.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ringBounds, ringBackPaint);
        // The arc starts at 12 o'clock (-90 degrees) and shrinks as progress grows; progress 0.25
        // sweeps 270 degrees.
        canvas.drawArc(ringBounds, -90, 360 * (1 - progress), false, ringPaint);
        // Uses the running animator's duration, so a setCountdownTime during a countdown does not
        // change the number shown.
        int shownTime = animator != null ? (int) (animator.getDuration() / 1000L) : countdownTime;
        // Rounding up keeps the full count until a whole second has gone: 5 s at progress 0.3
        // leaves 3.5, shown as 4, and 0 appears only at the end.
        int secondsLeft = (int) Math.ceil(shownTime * (1 - progress));
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits at the view's middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(secondsLeft + "s", getWidth() / 2f, baseline, textPaint);
    }
}
