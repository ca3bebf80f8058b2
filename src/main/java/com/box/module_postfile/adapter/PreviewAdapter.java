package com.box.module_postfile.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.config.ImageConfig;
import com.box.lib_common.utils.MediaTypeUtils;
import com.box.lib_ijkplayer.controller.VideoController;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_ijkplayer.player.PlayerConfig;
import com.box.module_postfile.common.OnItemClickListener;

import java.util.List;

/**
 * Full-screen pages of the picked media: an image fills its page, a video gets a player (the
 * app's current one, so leaving the preview can stop it). A tap on an image calls onMediaClick.
 * Images are shown by the picker config's loader when one is set.
 */
public class PreviewAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final List<String> mPaths;
    private final ImageConfig mConfig;
    private OnItemClickListener mListener;

    public PreviewAdapter(Activity activity, List<String> paths, ImageConfig config) {
        mActivity = activity;
        mPaths = paths;
        mConfig = config;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String path = mPaths.get(position);
        View page;
        if (MediaTypeUtils.isVideoFile(path)) {
            IjkVideoView player = new IjkVideoView(mActivity);
            player.setPlayerConfig(new PlayerConfig.Builder().addToPlayerManager().build());
            player.setVideoController(new VideoController(mActivity));
            player.setUrl(path);
            page = player;
        } else {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (mConfig != null && mConfig.imageLoader != null) {
                mConfig.imageLoader.displayImage(mActivity, path, imageView);
            } else {
                ImageLoadRequest.withActivity(mActivity).load(path, imageView);
            }
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onMediaClick(position, path);
                }
            });
            page = imageView;
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof IjkVideoView) {
            ((IjkVideoView) object).release();
        }
        container.removeView((View) object);
    }
}
