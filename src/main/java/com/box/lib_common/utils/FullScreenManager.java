package com.box.lib_common.utils;

/**
 * Remembers whether a player is in full screen, so Back on the main screen leaves full screen
 * first instead of closing the app.
 */
public class FullScreenManager {
    private static final FullScreenManager INSTANCE = new FullScreenManager();

    private boolean fullScreen;

    private FullScreenManager() {
    }

    public static FullScreenManager getInstance() {
        return INSTANCE;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
