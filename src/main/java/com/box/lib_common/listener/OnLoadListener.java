package com.box.lib_common.listener;

/**
 * Called once something has finished loading.
 */
public interface OnLoadListener {

    void onLoad();
}
