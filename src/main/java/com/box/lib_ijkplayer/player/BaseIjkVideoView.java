package com.box.lib_ijkplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.box.lib_ijkplayer.controller.VideoController;

import java.util.HashMap;
import java.util.Map;

/**
 * An inline player: a FrameLayout holding Android's VideoView under a VideoController. The
 * VideoView exists only from start to stop, so an idle player in a list holds no media player.
 * Full screen moves the VideoView and controller into the activity's content view and back.
 */
public class BaseIjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    /**
     * Saved positions by URL for players with savingProgress, shared by all players.
     */
    private static final Map<String, Integer> sProgress = new HashMap<>();

    protected String mUrl;
    protected PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    protected VideoController mVideoController;
    protected VideoView mVideoView;
    protected int mCurrentState = STATE_IDLE;
    /**
     * Holds the VideoView and the controller; it is what moves in full screen.
     */
    private final FrameLayout mPlayerContainer;
    private boolean mIsFullScreen;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    /**
     * Puts the controller over the video, replacing an earlier one.
     */
    public void setVideoController(VideoController videoController) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = videoController;
        if (videoController != null) {
            videoController.setMediaPlayer(this);
            mPlayerContainer.addView(videoController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoController.setPlayState(mCurrentState);
        }
    }

    /**
     * A new URL releases what was playing; the same URL leaves the player as it is.
     */
    public void setUrl(String url) {
        if (!TextUtils.equals(url, mUrl) && mCurrentState != STATE_IDLE) {
            release();
        }
        mUrl = url;
    }

    /**
     * Starts playback from the beginning, or from the saved position with savingProgress. Does
     * nothing without a URL.
     */
    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mPlayerConfig.addToPlayerManager) {
            VideoPlayerManager.getInstance().setCurrentVideoPlayer(this);
        }
        removeVideoView();
        mVideoView = new VideoView(getContext());
        mVideoView.setOnPreparedListener(mp -> {
            if (mCurrentState == STATE_PREPARING) {
                setPlayState(STATE_PLAYING);
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            sProgress.remove(mUrl);
            setPlayState(STATE_COMPLETED);
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mPlayerContainer.addView(mVideoView, 0, params);
        mVideoView.setVideoURI(Uri.parse(mUrl));
        Integer position = sProgress.get(mUrl);
        if (mPlayerConfig.savingProgress && position != null && position > 0) {
            mVideoView.seekTo(position);
        }
        mVideoView.start();
        setPlayState(STATE_PREPARING);
    }

    /**
     * Continues a paused video; a player in any other state starts over.
     */
    public void resume() {
        if (mCurrentState == STATE_PAUSED && mVideoView != null) {
            mVideoView.start();
            setPlayState(STATE_PLAYING);
        } else if (mCurrentState != STATE_PLAYING && mCurrentState != STATE_PREPARING) {
            start();
        }
    }

    public void pause() {
        if (mVideoView != null && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PREPARING)) {
            saveProgress();
            mVideoView.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Ends playback and shows the cover again. The player keeps its URL and can start again.
     */
    public void stop() {
        saveProgress();
        removeVideoView();
        setPlayState(STATE_IDLE);
    }

    /**
     * Stops, leaves full screen and stops being VideoPlayerManager's current player.
     */
    public void release() {
        if (mIsFullScreen) {
            stopFullScreen();
        }
        stop();
        VideoPlayerManager.getInstance().removeCurrentVideoPlayer(this);
    }

    /**
     * True from start until pause, stop, end or error.
     */
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING || mCurrentState == STATE_PREPARING;
    }

    public int getCurrentPlayState() {
        return mCurrentState;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Shows the player over the whole activity. Needs an activity context; without one it does
     * nothing.
     */
    public void startFullScreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || mIsFullScreen) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        moveContainer(content);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIsFullScreen = true;
        if (mVideoController != null) {
            mVideoController.setPlayerState(true);
        }
    }

    public void stopFullScreen() {
        if (!mIsFullScreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        moveContainer(this);
        mIsFullScreen = false;
        if (mVideoController != null) {
            mVideoController.setPlayerState(false);
        }
    }

    /**
     * Moving the VideoView destroys its surface, which ends the media player; the video is
     * therefore sought back to its position, and a playing one started again in the new place.
     */
    private void moveContainer(ViewGroup parent) {
        int position = mVideoView != null ? mVideoView.getCurrentPosition() : 0;
        ViewGroup oldParent = (ViewGroup) mPlayerContainer.getParent();
        if (oldParent != null) {
            oldParent.removeView(mPlayerContainer);
        }
        parent.addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mVideoView != null) {
            mVideoView.seekTo(position);
            if (isPlaying()) {
                mVideoView.start();
            }
        }
    }

    private void saveProgress() {
        if (mVideoView == null || !mPlayerConfig.savingProgress || TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
            int position = mVideoView.getCurrentPosition();
            if (position > 0) {
                sProgress.put(mUrl, position);
            }
        }
    }

    private void removeVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mPlayerContainer.removeView(mVideoView);
            mVideoView = null;
        }
    }

    protected void setPlayState(int state) {
        mCurrentState = state;
        if (mVideoController != null) {
            mVideoController.setPlayState(state);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
