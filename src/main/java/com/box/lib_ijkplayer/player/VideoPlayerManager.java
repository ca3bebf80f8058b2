package com.box.lib_ijkplayer.player;

/**
 * Keeps the one current player of the app. A player whose config has addToPlayerManager becomes
 * current when it starts, and the player that was current before is released, so only one video
 * plays at a time. Used on the main thread only.
 */
public class VideoPlayerManager {
    private static VideoPlayerManager sInstance;

    private BaseIjkVideoView mPlayer;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    /**
     * Makes player current. A different player that was current is released first.
     */
    void setCurrentVideoPlayer(BaseIjkVideoView player) {
        if (mPlayer != null && mPlayer != player) {
            BaseIjkVideoView old = mPlayer;
            mPlayer = null;
            old.release();
        }
        mPlayer = player;
    }

    /**
     * Forgets player if it is the current one; called when a player is released.
     */
    void removeCurrentVideoPlayer(BaseIjkVideoView player) {
        if (mPlayer == player) {
            mPlayer = null;
        }
    }

    /**
     * The current player, or null when none has started since the last release.
     */
    public BaseIjkVideoView getPlayer() {
        return mPlayer;
    }

    /**
     * Releases the current player and forgets it.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            BaseIjkVideoView old = mPlayer;
            mPlayer = null;
            old.release();
        }
    }

    /**
     * Pauses the current player; a paused one can be resumed from its play button.
     */
    public void pauseAll() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * Stops the current player, which shows its cover again; it stays current.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public boolean isFullScreen() {
        return mPlayer != null && mPlayer.isFullScreen();
    }

    /**
     * Back leaves full screen when the current player is in it. Returns true when it did, so the
     * caller does nothing else for this press.
     */
    public boolean handleBackPress() {
        if (mPlayer != null && mPlayer.isFullScreen()) {
            mPlayer.stopFullScreen();
            return true;
        }
        return false;
    }
}
