/*
 * Injects the routed post, asks UGCDetailViewModel for its detail and lets the observer either
 * show a failure text or hand the post to showPost. showPost fills the text and gives the images
 * to a UGCImageAdapter in a vertical list.
 */
package com.box.module_ugc.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.base.BaseActivity;
import com.box.module_ugc.R;
import com.box.module_ugc.viewmodel.UGCDetailViewModel;

/**
 * A user's post (Routers.toUgcDetail): its text and images from the server's detail of the item
 * it opens with; a tap on an image opens the gallery on it.
 */
@Route(path = "/ugc/activity/detail")
public class UGCDetailActivity extends BaseActivity {
    @Autowired
    NewsFeedItem news;

    private TextView mContent;
    private RecyclerView mImages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before news is read below, since this is what fills it from the intent extra.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.ugc_activity_detail);
        mContent = findViewById(R.id.tv_ugc_content);
        mImages = findViewById(R.id.rv_ugc_images);
        // A LinearLayoutManager built this way lays the images out vertically, one under the
        // other.
        mImages.setLayoutManager(new LinearLayoutManager(this));

        UGCDetailViewModel viewModel = ViewModelProviders.of(this).get(UGCDetailViewModel.class);
        viewModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem post) {
                if (post == null) {
                    // A null detail shows the failure text and leaves the image list without an
                    // adapter.
                    mContent.setText(R.string.pgc_article_failed);
                } else {
                    showPost(post);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // Without a routed post no detail is requested and the screen keeps its empty layout.
        if (news != null) {
            viewModel.queryDetailData(news.getUuid(), news.getCid(), news.getUuid(), news.getSourceId(), 0, 0, news.getAtype());
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private void showPost(NewsFeedItem post) {
        mContent.setText(post.getContent());
        // When images are null no adapter is set, so an adapter set by an earlier update is left
        // in place.
        if (post.getImages() != null) {
            mImages.setAdapter(new UGCImageAdapter(this, post.getImages()));
        }
    }
}
