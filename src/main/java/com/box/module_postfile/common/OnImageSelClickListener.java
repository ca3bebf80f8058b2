package com.box.module_postfile.common;

/**
 * Taps on the grid of picked media: the add tile, an item's delete button, an item itself.
 */
public interface OnImageSelClickListener {
    void onAddClick();

    void onDeleteClick(int position);

    void onImageClick(int position);
}
