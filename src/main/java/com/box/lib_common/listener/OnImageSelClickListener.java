package com.box.lib_common.listener;

/**
 * Clicks in an image-pick grid: the add tile, an image's delete mark and an image.
 */
public interface OnImageSelClickListener {

    void onAddClick();

    void onDeleteClick(int position);

    void onImageClick(int position);
}
