/*
 * Shows a YouTube item's web page. onCreate injects the item from the route extra, sets up a web
 * view with JavaScript enabled, observes VideoDetailModel's detail and asks for the item's detail.
 * When the detail arrives, its url is loaded into the web view; a null detail leaves the page
 * blank.
 */
package com.box.module_video.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.base.BaseActivity;
import com.box.module_video.R;
import com.box.module_video.viewmodel.VideoDetailModel;

/**
 * A YouTube item (Routers.toYoutubeDetail): its page, from the server's detail of the item it
 * opens with, in a web view.
 */
@Route(path = "/youtube/YoutubeWebDetailActivity")
public class YoutubeWebDetailActivity extends BaseActivity {
    @Autowired
    NewsFeedItem video;

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.youtube_activity_web_detail);
        mWebView = findViewById(R.id.youtube_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());

        VideoDetailModel videoDetailModel = ViewModelProviders.of(this).get(VideoDetailModel.class);
        videoDetailModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem item) {
                if (item != null) {
                    mWebView.loadUrl(item.getUrl());
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        if (video != null) {
            // The same detail query as VideoDetailActivity's, with the uuid in both id arguments.
            videoDetailModel.queryDetailData("detail", video.getUuid(), video.getUuid(), 0, 0, 1, video.getAtype());
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
