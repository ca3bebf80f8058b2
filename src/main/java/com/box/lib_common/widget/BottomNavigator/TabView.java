/*
 * Builds one bottom-bar tab from an inflated layout and a TabItem. The host can mark it current,
 * show a red dot, or spin its icon while refreshing. select hands the choice to a parent TabLayout
 * when there is one; otherwise the tab only marks itself selected.
 */
package com.box.lib_common.widget.BottomNavigator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_common.R;

/**
 * A tab of the bottom bar: icon, title and a red dot. The selected state reaches the icon and the
 * title, so their selectors show which tab is current.
 */
public class TabView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final View redDotView;
    private TabItem tabItem;
    private boolean refreshing;

    public TabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot set to true places the layout's views inside this
        // LinearLayout, so the three lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.bottom_tab_view, this, true);
        iconView = findViewById(R.id.iv_bottom_tab_icon);
        titleView = findViewById(R.id.tv_bottom_tab_title);
        redDotView = findViewById(R.id.v_bottom_tab_dot);
    }

    /**
     * Reads the icon and title as resource ids from the item and keeps the item for getTabItem.
     * The red dot and the refreshing state are left as they were.
     */
    void setTabItem(TabItem item) {
        tabItem = item;
        iconView.setImageResource(item.iconRes);
        titleView.setText(item.titleRes);
    }

    TabItem getTabItem() {
        return tabItem;
    }

    /**
     * Makes this the current tab of its bar.
     */
    public void select() {
        // Inside a TabLayout the bar is asked to switch by this tab's child index. Standing alone,
        // the tab can only set its own selected flag.
        if (getParent() instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) getParent();
            tabLayout.setCurrentTab(tabLayout.indexOfChild(this));
        } else {
            setSelected(true);
        }
    }

    public void setRedDotVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot takes no room in the layout.
        redDotView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getRedDotVisibility() {
        return redDotView.getVisibility() == VISIBLE;
    }

    /**
     * While refreshing, the icon turns round.
     */
    public void setRefreshing(boolean refreshing) {
        // Skipping a repeated value keeps a second true from restarting the spin from zero.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // Pivots at 0.5 of the icon's own width and height turn it about its centre. It makes
            // one full turn every 800 ms at constant speed, repeating until false clears it.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            iconView.startAnimation(rotate);
        } else {
            iconView.clearAnimation();
        }
    }
}
