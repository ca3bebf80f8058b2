/*
 * ProgressBar subclass that prepares a bold, anti-aliased 12sp paint, while drawing and progress
 * updates still go straight to the base class.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class ExperienceProgress extends ProgressBar {
    private Paint paint;

    public ExperienceProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ExperienceProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExperienceProgress(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Text size is 12sp converted to pixels for the current display.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(spToPx(12));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        new Rect();
    }

    /**
     * applyDimension scales sp by the display metrics and the cast truncates; for example, 12sp at
     * a scaled density of 2.75 gives 33.0, which becomes 33.
     */
    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    private void setText(int paiseAmount){
        String s = "\u20B9";
        // Dividing as a double keeps fractions; for example, 1250 becomes 12.5 and then the string
        // "12.5".
        String amount = Double.valueOf(paiseAmount)/100+"";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }
}
