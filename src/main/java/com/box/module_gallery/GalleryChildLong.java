/*
 * Shows one gallery image that would be too tall for the normal page, inside a PhotoView.
 * newInstance packs the URL, page index, size and the from_ugc flag into the fragment's arguments.
 * onViewCreated binds the view, reads those arguments back, picks which URL to load and wires a
 * tap to close the gallery.
 */
package com.box.module_gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.widget.photoview.OnViewTapListener;
import com.box.lib_common.widget.photoview.PhotoView;
import com.chartboost.heliumsdk.impl.h2;
import com.chartboost.heliumsdk.impl.i2;

public class GalleryChildLong extends Fragment {

    @BindView(R2.id.photoView)
    PhotoView photoView;

    /**
     * GalleryParentActivity passes the screen width and the height the image takes at that width
     * as w and h.
     */
    public static GalleryChildLong newInstance(String img, int indexInViewpager, int w, int h, boolean fromUgc) {
        GalleryChildLong fragmentOne = new GalleryChildLong();
        Bundle args = new Bundle();
        args.putString("img", img);
        args.putInt("index_in_viewpager", indexInViewpager);
        args.putInt("width", w);
        args.putInt("height", h);
        args.putBoolean("from_ugc", fromUgc);
        fragmentOne.setArguments(args);
        return fragmentOne;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_child_long, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before photoView is used below.
        ButterKnife.bind(this, view);
        String imgUrl = getArguments().getString("img");
        int w = getArguments().getInt("width");
        int h = getArguments().getInt("height");
        boolean fromUgc = getArguments().getBoolean("from_ugc", false);
        // The URL is rewritten by dropping the four characters before the last dot:
        // "x/pic-640.jpg" becomes "x/pic-480.jpg", while "x/pic-640.gif" becomes "x/pic" with no
        // extension.
        int urlpointpos = imgUrl.lastIndexOf(".");
        String url = "";
        String substring = imgUrl.substring(urlpointpos, imgUrl.length());
        if (!substring.contains("gif")) {
            url = imgUrl.substring(0, urlpointpos - 4) + "-480" + imgUrl.substring(urlpointpos);
        } else {
            url = imgUrl.substring(0, urlpointpos - 4);
        }
        // From-UGC images skip the rewritten URL and load the original argument at the passed
        // width and height.
        if (fromUgc) {
            ImageLoadRequest.with(this).loadSized(getArguments().getString("img"), photoView, w, h);
        } else {
            ImageLoadRequest.with(this).load(url, photoView);
        }
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //点击事件，关闭页面隐藏view
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // GalleryParentActivity subscribes to h2 values through i2.a().c(h2.class) and
                // calls finish() when an event's a() equals "finish".
                i2.a().b(new h2("finish"));
            }
        });
    }
}
