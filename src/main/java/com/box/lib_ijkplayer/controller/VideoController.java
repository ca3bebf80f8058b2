/*
 * Drives the overlay of a BaseIjkVideoView. The player pushes its state through setPlayState,
 * which decides which overlay views show. Clicks come back through onClick, which either acts on
 * the player given by setMediaPlayer or calls the owner's InControllerEvent held in
 * getClickInfoEvent. The player and the listener may each be null, and each branch checks before
 * using them. BaseIjkVideoView.setVideoController calls setMediaPlayer when it attaches the
 * controller.
 */
package com.box.lib_ijkplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.box.lib_ijkplayer.R;
import com.box.lib_ijkplayer.listener.event.ClickInfoEvent;
import com.box.lib_ijkplayer.listener.event.InControllerEvent;
import com.box.lib_ijkplayer.player.BaseIjkVideoView;

/**
 * The controls over a player: cover, title, duration and play button before playback, a spinner
 * while it prepares, pause on tap while playing, full screen, and replay and share buttons at the
 * end. Presses are passed to the owner through getClickInfoEvent().
 */
public class VideoController extends FrameLayout implements View.OnClickListener {
    private final ImageView mThumb;
    private final ImageView mStartPlay;
    private final ProgressBar mLoading;
    private final TextView mTitle;
    private final TextView mDuration;
    private final TextView mError;
    private final ImageView mFullScreen;
    private final View mCompleteLayout;

    /**
     * Made once and returned by getClickInfoEvent. The owner sets its listener on this holder, and
     * each click reads the latest value.
     */
    private final ClickInfoEvent mClickInfoEvent = new ClickInfoEvent();
    /**
     * Null until BaseIjkVideoView.setVideoController sets it.
     */
    private BaseIjkVideoView mMediaPlayer;
    /**
     * With jump set, play only tells the owner (who opens the detail screen) and nothing plays here.
     */
    private boolean mJump;

    public VideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.player_video_controller, this, true);
        mThumb = findViewById(R.id.player_thumb);
        mStartPlay = findViewById(R.id.player_start);
        mLoading = findViewById(R.id.player_loading);
        mTitle = findViewById(R.id.player_title);
        mDuration = findViewById(R.id.player_duration);
        mError = findViewById(R.id.player_error);
        mFullScreen = findViewById(R.id.player_fullscreen);
        mCompleteLayout = findViewById(R.id.player_complete);
        mStartPlay.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        findViewById(R.id.player_replay).setOnClickListener(this);
        findViewById(R.id.player_share_whatsapp).setOnClickListener(this);
        findViewById(R.id.player_share_facebook).setOnClickListener(this);
        // The whole controller is a click target too, so taps on the video fall through to the
        // last branches of onClick.
        setOnClickListener(this);
    }

    public void setMediaPlayer(BaseIjkVideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public ClickInfoEvent getClickInfoEvent() {
        return mClickInfoEvent;
    }

    public void setJump(boolean jump) {
        mJump = jump;
    }

    public ImageView getThumb() {
        return mThumb;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setVideoDuration(String duration) {
        mDuration.setText(duration);
    }

    /**
     * Shows the views of a BaseIjkVideoView state. The end of playback also tells the owner.
     */
    public void setPlayState(int state) {
        // Each view's visibility is recomputed from the state alone. For STATE_PAUSED: loading,
        // error, complete, cover and duration hide, while title, play button and full-screen
        // button show.
        mLoading.setVisibility(state == BaseIjkVideoView.STATE_PREPARING ? VISIBLE : GONE);
        mError.setVisibility(state == BaseIjkVideoView.STATE_ERROR ? VISIBLE : GONE);
        mCompleteLayout.setVisibility(state == BaseIjkVideoView.STATE_COMPLETED ? VISIBLE : GONE);
        // Error counts as idle here, so after a failure the cover, title, duration and play button
        // return, and a press starts again.
        boolean idle = state == BaseIjkVideoView.STATE_IDLE || state == BaseIjkVideoView.STATE_ERROR;
        mThumb.setVisibility(idle || state == BaseIjkVideoView.STATE_PREPARING || state == BaseIjkVideoView.STATE_COMPLETED ? VISIBLE : GONE);
        mTitle.setVisibility(idle || state == BaseIjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
        mDuration.setVisibility(idle ? VISIBLE : GONE);
        mStartPlay.setVisibility(idle || state == BaseIjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
        mFullScreen.setVisibility(state == BaseIjkVideoView.STATE_PLAYING || state == BaseIjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
        if (state == BaseIjkVideoView.STATE_COMPLETED) {
            InControllerEvent event = mClickInfoEvent.getControllerEvent();
            if (event != null) {
                event.endPlay();
            }
        }
    }

    public void setPlayerState(boolean fullScreen) {
        // Uses platform drawables: a close icon while in full screen and a zoom icon otherwise.
        mFullScreen.setImageResource(fullScreen ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_zoom);
    }

    @Override
    public void onClick(View v) {
        InControllerEvent event = mClickInfoEvent.getControllerEvent();
        int id = v.getId();
        // Replay goes through the play path. After completion the player's saved position was
        // removed, so start plays from the beginning.
        if (id == R.id.player_start || id == R.id.player_replay) {
            onPlayClick(event);
        } else if (id == R.id.player_fullscreen) {
            // Without a player, the full-screen button does nothing.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isFullScreen()) {
                    mMediaPlayer.stopFullScreen();
                } else {
                    mMediaPlayer.startFullScreen();
                }
            }
        } else if (id == R.id.player_share_whatsapp) {
            if (event != null) {
                event.shaerWhatsApp();
            }
        } else if (id == R.id.player_share_facebook) {
            if (event != null) {
                event.shareFacebook();
            }
        } else if (mMediaPlayer != null && mMediaPlayer.getCurrentPlayState() == BaseIjkVideoView.STATE_PLAYING) {
            // A tap on the playing video pauses it; the play button then resumes.
            mMediaPlayer.pause();
        } else if (mMediaPlayer != null && mMediaPlayer.getCurrentPlayState() == BaseIjkVideoView.STATE_IDLE) {
            // A tap on the cover plays, like the play button.
            onPlayClick(event);
        }
    }

    /**
     * Decides between resuming a paused video and a fresh start that the owner is told about.
     */
    private void onPlayClick(InControllerEvent event) {
        // Checked first, so a resume never reaches startPlay, and the play button of a paused
        // video continues from the same place.
        if (mMediaPlayer != null && mMediaPlayer.getCurrentPlayState() == BaseIjkVideoView.STATE_PAUSED) {
            mMediaPlayer.resume();
            return;
        }
        // startPlay comes before start, so the owner hears of the press even when jump, or a
        // missing player, means nothing plays here.
        if (event != null) {
            event.startPlay();
        }
        if (mJump || mMediaPlayer == null) {
            return;
        }
        // start builds a new VideoView each time, so from idle, error or completed this plays from
        // the saved position when savingProgress allows, otherwise from zero.
        mMediaPlayer.start();
    }
}
