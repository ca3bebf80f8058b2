/*
 * Checks that VideoPlayerManager keeps one current IjkVideoView. Players configured with
 * addToPlayerManager register on start. A newer start replaces the earlier player and stops it.
 * Releasing the current player clears the manager. tearDown releases whatever player the singleton
 * still holds, so the next test starts with none.
 */
package com.box.lib_ijkplayer.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.box.lib_ijkplayer.controller.VideoController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerManagerTest {

    @After
    public void tearDown() {
        VideoPlayerManager.getInstance().releasePlayer();
    }

    /**
     * Each player gets a config that adds it to the manager and saves progress, plus a controller
     * and a URL. The test checks only manager state and isPlaying.
     */
    private IjkVideoView feedPlayer(Context context, String url) {
        IjkVideoView player = new IjkVideoView(context);
        player.setPlayerConfig(new PlayerConfig.Builder().addToPlayerManager().savingProgress().build());
        player.setVideoController(new VideoController(context));
        player.setUrl(url);
        return player;
    }

    @Test
    public void startingASecondFeedPlayerReleasesTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        IjkVideoView first = feedPlayer(context, "http://127.0.0.1/v1.mp4");
        IjkVideoView second = feedPlayer(context, "http://127.0.0.1/v2.mp4");

        first.start();
        // Starting the first player makes it the manager's player, and the manager reports
        // playing.
        assertSame(first, VideoPlayerManager.getInstance().getPlayer());
        assertTrue(VideoPlayerManager.getInstance().isPlaying());

        second.start();
        assertSame(second, VideoPlayerManager.getInstance().getPlayer());
        // The earlier player is no longer playing once the second has started.
        assertFalse(first.isPlaying());
        assertTrue(second.isPlaying());

        // A row leaving the screen releases its player, and the manager forgets it.
        second.releasePlayer();
        assertNull(VideoPlayerManager.getInstance().getPlayer());
        assertFalse(second.isPlaying());
    }
}
