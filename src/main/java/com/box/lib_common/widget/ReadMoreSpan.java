package com.box.lib_common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * A clickable span drawn in a colour resource, without underline. The TextView needs
 * LinkMovementMethod for the click to arrive.
 */
public class ReadMoreSpan extends ClickableSpan {

    private final Context context;
    private final View.OnClickListener listener;
    private final int colorRes;

    public ReadMoreSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.context = context;
        this.listener = listener;
        this.colorRes = colorRes;
    }

    /**
     * Coloured text only; a click does nothing.
     */
    public ReadMoreSpan(Context context, int colorRes) {
        this(context, null, colorRes);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, colorRes));
        ds.setUnderlineText(false);
    }
}
