/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout and listens to the
 * ViewPager: onPageSelected updates currentTab, recolours the titles, scrolls the chosen tab
 * toward the middle and redraws, and onDraw paints the underline beneath the tab at currentTab.
 * Taps only ask the pager to change page, so the highlight follows the pager rather than the tap.
 * The underline jumps on selection instead of tracking the swipe, since onPageScrolled does
 * nothing.
 */
package com.box.lib_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.box.lib_common.R;

/**
 * A row of page titles over a ViewPager, scrolling sideways when they do not fit. The current
 * title is coloured and underlined; a tap on a title turns to its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Child i is the tab of page i; onDraw and updateTabSelection index it by page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private int textSelectColor;
    private final int textUnselectColor;
    private ViewPager viewPager;
    private int currentTab;
    private boolean snapOnTabClick;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the weighted tabs stretch to fill the width when together they are narrower than
        // the view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the underline is painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        textSelectColor = ContextCompat.getColor(context, R.color.sliding_tab_text_select);
        textUnselectColor = ContextCompat.getColor(context, R.color.sliding_tab_text_unselect);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.sliding_tab_indicator));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Makes one tab per page, titled by the adapter's getPageTitle, and follows the pager from
     * now on. The adapter must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps a repeated setViewPager from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A missing adapter leaves no tabs and so no underline.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // onPageSelected is not called for the page already showing, so the starting selection is
        // read here.
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    private void onTabClick(int position) {
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            // Snap set means no smooth scroll, hence the negation; the default false animates.
            viewPager.setCurrentItem(position, !snapOnTabClick);
        }
    }

    /**
     * With snap, a tap jumps to the page without the sliding animation.
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setTextSelectColor(int colorRes) {
        textSelectColor = ContextCompat.getColor(getContext(), colorRes);
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The cast holds because setViewPager adds the only children, all TextViews.
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab as far as the scroll range allows: left 400 and width 100 in a
            // 300-wide view give 400 - (300 - 100) / 2 = 300; the negative targets of early tabs
            // are clamped to 0.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, such as when there are no tabs, so no
        // underline is drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            int bottom = getHeight();
            // The bar spans the tab minus its side padding, so it roughly matches the title's
            // width, and fills the bottom 2 dp.
            canvas.drawRect(tab.getLeft() + tabPadding, bottom - indicatorHeight, tab.getRight() - tabPadding, bottom,
                    indicatorPaint);
        }
    }
}
