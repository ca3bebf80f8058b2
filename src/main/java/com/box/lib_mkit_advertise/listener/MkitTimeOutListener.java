package com.box.lib_mkit_advertise.listener;

/**
 * Told when a video ad took longer to load than the page waits for it.
 */
public interface MkitTimeOutListener {
    void loadingTimeOut();
}
