package com.box.lib_ijkplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import com.box.lib_ijkplayer.controller.VideoController;

/**
 * The player used in layouts. Adds the title, which the controller shows over the cover.
 */
public class IjkVideoView extends BaseIjkVideoView {
    private String mTitle;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        mTitle = title;
        if (mVideoController != null) {
            mVideoController.setTitle(title);
        }
    }

    @Override
    public void setVideoController(VideoController videoController) {
        super.setVideoController(videoController);
        if (videoController != null && mTitle != null) {
            videoController.setTitle(mTitle);
        }
    }

    /**
     * Used when the player's row leaves the screen: playback ends and the cover shows again.
     */
    public void releasePlayer() {
        release();
    }
}
