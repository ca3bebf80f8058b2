/*
 * Pages through picked images in a ViewPager. onCreate copies the intent's media into mMedias
 * without add tiles and clamps the start position into range. It then sets the adapter and page
 * listener, selects the start page and writes the title. The title shows "current/total" and
 * follows each page change. Each page is a new ImageView loaded from the file path and removed
 * from the pager when it is destroyed.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.camera.CameraMedia;
import com.box.lib_common.base.BaseActivity;
import com.box.module_setting.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: the feedback's picked images ("CameraMedia"), swiped one by one from "position"; the
 * add tile of the list is not shown.
 */
@Route(path = "/setting/PostPreActivity")
public class PostPreActivity extends BaseActivity {
    private final List<CameraMedia> mMedias = new ArrayList<>();
    private TextView mTvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_post_pre);

        ArrayList<CameraMedia> medias = getIntent().getParcelableArrayListExtra("CameraMedia");
        if (medias != null) {
            for (CameraMedia media : medias) {
                // Dropping the add tile leaves the other positions unchanged as long as the tile
                // is last in the sender's list.
                if (media.getType() != 3) {
                    mMedias.add(media);
                }
            }
        }
        // Clamps the requested page into 0..size-1. For example, position 5 with 3 images gives 2.
        // With no images, size-1 is -1 and the outer max gives 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), mMedias.size() - 1));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mTvTitle = findViewById(R.id.tv_title);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PreviewAdapter());
        // onPageSelected does not fire when the start page is already the current page 0. That is
        // why showTitle is also called directly after setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showTitle(i);
            }
        });
        viewPager.setCurrentItem(position);
        showTitle(position);
    }

    private void showTitle(int position) {
        // For example, position 0 of 3 images shows "1/3". With no images it shows "1/0".
        mTvTitle.setText((position + 1) + "/" + mMedias.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade animations replace the default exit. The back arrow
        // also goes through finish and gets the same fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mMedias.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is made per page. The pager keeps only pages near the current one and
            // hands the rest to destroyItem.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(container.getContext()).load(new File(mMedias.get(position).getPath())).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
