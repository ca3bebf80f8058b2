package com.box.lib_common.widget.WheelView.adapter;

/**
 * The items of a picker wheel.
 */
public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    /**
     * The index of the item, or -1 when it is not there.
     */
    int indexOf(Object o);
}
