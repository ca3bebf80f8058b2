package com.box.lib_common.widget.BottomNavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar: one TabView per TabItem, side by side with equal widths. A click is only
 * reported; the host selects the tab (setCurrentTab, or select() on the TabView) and turns the
 * page.
 */
public class TabLayout extends LinearLayout implements View.OnClickListener {

    public interface OnTabClickListener {
        void onTabClick(TabItem table);
    }

    private final List<TabView> tabViews = new ArrayList<>();
    private OnTabClickListener onTabClickListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the tabs. Positions in getTab and setCurrentTab are indexes in this list, hidden
     * tabs included.
     */
    public void setTabs(List<TabItem> tabs, OnTabClickListener listener) {
        onTabClickListener = listener;
        removeAllViews();
        tabViews.clear();
        for (TabItem item : tabs) {
            TabView tabView = new TabView(getContext());
            tabView.setTabItem(item);
            tabView.setVisibility(item.hidden ? GONE : VISIBLE);
            tabView.setOnClickListener(this);
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tabView);
        }
    }

    public TabView getTab(int position) {
        return tabViews.get(position);
    }

    public void setCurrentTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        if (onTabClickListener != null && v instanceof TabView) {
            onTabClickListener.onTabClick(((TabView) v).getTabItem());
        }
    }
}
