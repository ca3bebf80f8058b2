package com.box.module_postfile.common;

/**
 * Taps in the preview pager: on the media of a page, and on its check mark, which answers the
 * number of checked items.
 */
public interface OnItemClickListener {
    void onMediaClick(int position, String path);

    int onCheckedClick(int position, String path);
}
