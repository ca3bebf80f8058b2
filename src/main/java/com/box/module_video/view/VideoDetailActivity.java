/*
 * Plays a video that arrives as a route extra and lists the other videos of its channel below the
 * player. onCreate injects the extra, wires the player and observes both LiveData of
 * VideoDetailModel, then open starts the queries. open is also the path taken when a related video
 * is tapped: it asks again, and the detail observer puts the new title, author, duration and play
 * url into the same player. The player pauses in onPause and is released in onDestroy.
 */
package com.box.module_video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.utils.DateUtils2;
import com.box.lib_ijkplayer.controller.VideoController;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_ijkplayer.player.PlayerConfig;
import com.box.module_video.R;
import com.box.module_video.viewmodel.VideoDetailModel;

import java.util.List;

/**
 * A video (Routers.toVideoDetail*): the player with the video from the server's detail of the
 * item it opens with, its title and author, and the other videos of its channel; a tap on one of
 * those plays it here.
 */
@Route(path = "/video/activity/detail")
public class VideoDetailActivity extends BaseActivity {
    @Autowired(name = "video")
    NewsFeedItem mVideo;

    private IjkVideoView mPlayer;
    private VideoController mVideoController;
    private TextView mTitle;
    private TextView mAuthor;
    private LinearLayout mRelated;
    private VideoDetailModel mVideoDetailModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mVideo from the intent's video extra; it must run before mVideo is read below.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.video_activity_detail);
        mPlayer = findViewById(R.id.exo_detail_player);
        mTitle = findViewById(R.id.tv_video_title);
        mAuthor = findViewById(R.id.tv_video_author);
        mRelated = findViewById(R.id.ll_related);
        mVideoController = new VideoController(this);
        // The builder calls register the player with the player manager and keep its playback
        // progress.
        mPlayer.setPlayerConfig(new PlayerConfig.Builder().addToPlayerManager().savingProgress().build());
        mPlayer.setVideoController(mVideoController);

        mVideoDetailModel = ViewModelProviders.of(this).get(VideoDetailModel.class);
        mVideoDetailModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem video) {
                // A null detail replaces the title with the failure text, and the player keeps
                // whatever it already had.
                if (video == null) {
                    mTitle.setText(R.string.pgc_video_failed);
                } else {
                    showVideo(video);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mVideoDetailModel.getRelatedData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> related) {
                showRelated(related);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // When no item could be parsed from the extra, nothing is queried and the screen shows
        // only the failure text.
        if (mVideo == null) {
            mTitle.setText(R.string.pgc_video_failed);
            return;
        }
        open(mVideo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the activity is still alive.
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private void open(NewsFeedItem video) {
        mVideo = video;
        // The item's own title shows until the detail answer arrives and showVideo sets it again.
        mTitle.setText(video.getTitle());
        mVideoDetailModel.initViewModel();
        // The item's uuid fills both id arguments of the detail query.
        mVideoDetailModel.queryDetailData("detail", video.getUuid(), video.getUuid(), 0, 0, 1, video.getAtype());
        mVideoDetailModel.queryRelated(video.getUuid());
    }

    private void showVideo(NewsFeedItem video) {
        mTitle.setText(video.getTitle());
        if (video.getAuthor() != null) {
            mAuthor.setText(video.getAuthor().getNickname());
        }
        mPlayer.setTitle(video.getTitle());
        // The duration text is derived from the item's content length by
        // DateUtils2.formatDuration.
        mVideoController.setVideoDuration(DateUtils2.formatDuration(video.getContentLen()));
        mPlayer.setUrl(video.getPlayUrl());
    }

    private void showRelated(List<NewsFeedItem> related) {
        // The previous rows are removed first, so each answer replaces the list and a null answer
        // leaves it empty.
        mRelated.removeAllViews();
        if (related == null) {
            return;
        }
        for (NewsFeedItem item : related) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.video_item_related, mRelated, false);
            row.setText(item.getTitle());
            // Each row reopens this same activity's player with its item, through open, rather
            // than starting a new screen.
            row.setOnClickListener(new ClickListenerWrapper(v -> open(item)));
            mRelated.addView(row);
        }
    }
}
