/*
 * Cuts text so it fits the TextView's line limit and appends a clickable read-more label that
 * removes the limit and shows the full text when tapped. setEllipsizedText stores the caller's
 * width, measures candidate strings with buildLayout, and trims the text until the prefix, the
 * ellipsis and the label fit. The label's span is built from a string resource and reads fullText
 * when clicked, so the most recent text passed in is the one that expands. setMaxLines also
 * records the limit in collapsedMaxLines, which is used in place of getMaxLines below Jelly Bean.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.box.lib_common.R;

/**
 * 扩展的TextView，文本超出给定maxLines时省略，并附加可点击展开的[Read More]
 */
public class ExpandableTextView extends TextView {

    private CharSequence fullText;          // 显示在此TextView上的完整文本
    private SpannableString readMoreText;   // 嵌入了ReadMoreSpan的[Read More]文本
    private Context context;
    private int collapsedMaxLines = 6;      // 默认为六行
    /**
     * buildLayout reads this, so it has to be set before any measuring.
     */
    private int layoutWidth = 0;            // 由setEllipsizedText()传入

    public ExpandableTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        createReadMoreSpan();
    }

    public void setEllipsizedText(CharSequence text, int width) {

        // Assigned before any buildLayout call because every measurement depends on it.
        layoutWidth = width;

        // 如果readMoreText等于null，则只创建readMoreSpan
        // 第一次执行此方法时
        if (readMoreText==null){
            createReadMoreSpan();
        }

        // 文本是否被省略
        boolean isEllipsized = false;
        fullText = text;
        CharSequence displayText = fullText;

        // 获取TextView的最大可见行数
        int maxLines = -1;

        // getMaxLines exists only from API 16; older devices fall back to the value recorded by
        // setMaxLines.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = getMaxLines();
        }else{
            maxLines = collapsedMaxLines;
        }

        Layout layout = null;
        // 初始化layout并获取它
        if (maxLines != -1) {
            layout = buildLayout(fullText);
            // 如果整行数超过maxLines，则更新标志，
            // 循环找到一个适合readMoreText的字符串
            // 通过降序长度的字符串。
            if (layout.getLineCount() > maxLines) {
                isEllipsized = true;

                // getLineEnd(maxLines - 1) is the character offset just past the last allowed
                // line; with maxLines 6 this is the end of line index 5.
                CharSequence truncateText = fullText.subSequence(0, layout.getLineEnd(maxLines - 1));
                // Measures the whole visible prefix with "..." and the label appended; the added
                // suffix usually pushes it past maxLines.
                layout = buildLayout(fullText.subSequence(0, layout.getLineEnd(maxLines - 1)) + "..." + readMoreText);

                // Each pass drops one trailing character and measures again; a 120-character
                // prefix that overflows is retried at 119, 118 and so on, and the loop stops once
                // the text is empty.
                while (layout.getLineCount() > maxLines) {
                    int lastSpace = truncateText.length() - 1;
                    if (lastSpace == -1){
                        break;
                    }
                    truncateText = truncateText.subSequence(0, lastSpace);
                    layout = buildLayout(truncateText + "..." + readMoreText);
                }

                // Joining with + produces a plain String, so the label is added separately by
                // append below to keep its clickable span.
                displayText = truncateText + "...";
            }
        }

        // 设置（可能已省略的）文本
        setText(displayText);

        // 如果isEllipsized==true，则附加readMoreText
        if (isEllipsized) {
            append(readMoreText);
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Recorded so the pre-Jelly Bean path sees the same limit; the read-more click also passes
        // through here with Integer.MAX_VALUE.
        collapsedMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    //------------------------------------
    // 内部帮助函数
    //------------------------------------

    /**
     * 根据传入的源字符串构建新的Layout对象
     */
    private Layout buildLayout(CharSequence sourceText) {
        Layout layout = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Width available for text is layoutWidth minus horizontal padding; for example, 720 -
            // 24 - 24 = 672 px.
            layout = StaticLayout.Builder.obtain(sourceText, 0, sourceText.length(), getPaint(),
                    layoutWidth - getPaddingLeft() - getPaddingRight())
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                    .build();
        } else {
            layout = new StaticLayout(sourceText, getPaint(),
                    layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        }
        return layout;
    }

    private void createReadMoreSpan() {
        // Uses the context field, which every constructor sets before this can run.
        String readMore = context.getString(R.string.read_more);
        readMoreText = new SpannableString(readMore);
        ReadMoreSpan span = new ReadMoreSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the limit first lets the full text lay out on as many lines as it
                // needs.
                setMaxLines(Integer.MAX_VALUE);
                setText(fullText);
            }
        }, R.color.grey_b2);
        // The span covers the whole label, from 0 to its length.
        readMoreText.setSpan(span, 0, readMore.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
