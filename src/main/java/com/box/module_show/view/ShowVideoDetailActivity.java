/*
 * Injects the routed item, asks ShowVideoDetailViewModel for its detail and lets the observer show
 * the title and start the IjkVideoView on the detail's play URL. The player follows the activity:
 * it pauses in onPause and is released in onDestroy.
 */
package com.box.module_show.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_ijkplayer.controller.VideoController;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.module_show.R;
import com.box.module_show.viewmodel.ShowVideoDetailViewModel;

/**
 * A short video (Routers.toShowDetail): plays the video of the server's detail of the item it
 * opens with, under its title.
 */
@Route(path = "/show/activity/detail")
public class ShowVideoDetailActivity extends BaseActivity {
    @Autowired
    NewsFeedItem show;

    private IjkVideoView mPlayer;
    private TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before show is read below, since this is what fills show from the intent extra.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.show_activity_detail);
        mPlayer = findViewById(R.id.show_detail_player);
        mTitle = findViewById(R.id.tv_show_title);
        // The controller is set once, here, before the observer can set a URL and start playback.
        mPlayer.setVideoController(new VideoController(this));

        ShowVideoDetailViewModel viewModel = ViewModelProviders.of(this).get(ShowVideoDetailViewModel.class);
        viewModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem video) {
                // A null detail shows only the failure text and leaves the player without a URL.
                if (video == null) {
                    mTitle.setText(R.string.pgc_video_failed);
                } else {
                    mTitle.setText(video.getTitle());
                    mPlayer.setTitle(video.getTitle());
                    mPlayer.setUrl(video.getPlayUrl());
                    mPlayer.start();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // Without a routed item no detail is requested, so this code shows no title and no video.
        if (show != null) {
            viewModel.queryDetailData(show.getUuid(), show.getCid(), show.getUuid(), show.getSourceId(), 0, 0, show.getAtype());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a pause: the same player is kept and is released only when the activity is
        // destroyed.
        mPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is freed here, before the base class finishes its own teardown.
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
