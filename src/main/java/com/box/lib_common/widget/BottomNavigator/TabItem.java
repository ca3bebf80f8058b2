package com.box.lib_common.widget.BottomNavigator;

import androidx.fragment.app.Fragment;

import com.box.lib_apidata.utils.PageConfigUtil;

/**
 * One tab of the bottom bar: icon (a selector with a selected state), title, its page and its key
 * ("tab_news", "tab_me", ...). A hidden tab keeps its place but is not shown.
 */
public class TabItem implements Comparable<TabItem> {

    public final int iconRes;
    public final int titleRes;
    public final Fragment fragment;
    public final String tag;
    public boolean hidden;

    public TabItem(int iconRes, int titleRes, Fragment fragment, String tag) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * Tabs sort by their position in PageConfigUtil.pageReflector, the order the pages are made
     * in; a key not in the map goes last.
     */
    @Override
    public int compareTo(TabItem other) {
        return Integer.compare(position(), other.position());
    }

    private int position() {
        Integer position = PageConfigUtil.pageReflector.get(tag);
        return position != null ? position : Integer.MAX_VALUE;
    }
}
