/*
 * A bar with a number and a caption, inflated from R.layout.view_histogram. initWithDescription
 * must run before setValue, because it inflates the layout and finds the views that setValue
 * writes to. setValue shows the number and sets the bar's height in dp.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.lib_common.R;
import com.box.lib_common.utils.DensityUtils;

/**
 * 直方图
 **/
public class HistogramView extends LinearLayout {

    private Context context;
    private View graphicView;
    private TextView numberText;

    public HistogramView(@NonNull Context context) {
        this(context, null);
    }

    public HistogramView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initWithDescription(String description) {
        // With attachToRoot true, the layout is added into this LinearLayout; each further call
        // inflates and adds another copy.
        View view = LayoutInflater.from(context).inflate(R.layout.view_histogram, this, true);
        graphicView = view.findViewById(R.id.view_graphic);
        numberText = view.findViewById(R.id.tv_num);
        TextView descriptionText = view.findViewById(R.id.tv_description);
        descriptionText.setText(description);
    }

    public void setValue(long num, int height) {
        numberText.setText(String.valueOf(num));
        // A positive height below 14 is raised to 14 dp, so 5 becomes 14; 0 and negative values
        // pass through unchanged.
        if (height > 0 && height < 14) {
            height = 14;
        }
        // The cast requires graphicView's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) graphicView.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(context, height);
        graphicView.setLayoutParams(layoutParams);
    }

}
