/*
 * Shows one gallery image in a PhotoView. newInstance packs the url, size and UGC flag into the
 * fragment's arguments, and onViewCreated reads them back, picks the url to load and sets up
 * fit-to-screen display and the tap handler.
 */
package com.box.module_gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.widget.photoview.PhotoView;
import com.chartboost.heliumsdk.impl.h2;
import com.chartboost.heliumsdk.impl.i2;

/**
 * One gallery page for an image that fits the screen: shown whole, zoomable, and a tap closes the
 * gallery. The url is rewritten as in GalleryChildLong; UGC images load unchanged at their own
 * size.
 */
public class GalleryChild extends Fragment {

    /**
     * Build pages through this method rather than the constructor, so the values live in the
     * arguments Bundle; the keys used here must match the ones read in onViewCreated.
     */
    public static GalleryChild newInstance(String img, int indexInViewpager, int w, int h, boolean fromUgc) {
        GalleryChild fragment = new GalleryChild();
        Bundle args = new Bundle();
        args.putString("img", img);
        args.putInt("index_in_viewpager", indexInViewpager);
        args.putInt("width", w);
        args.putInt("height", h);
        args.putBoolean("from_ugc", fromUgc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_child, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.photoView);
        String imgUrl = getArguments().getString("img");
        if (getArguments().getBoolean("from_ugc", false)) {
            ImageLoadRequest.with(this).loadSized(imgUrl, photoView, getArguments().getInt("width"), getArguments().getInt("height"));
        } else {
            // The rewrite is keyed on the last dot, so the url needs a dot with at least four
            // characters before it; for "img/abcd1234.jpg" the dot is at index 12.
            int urlpointpos = imgUrl.lastIndexOf(".");
            String url;
            if (!imgUrl.substring(urlpointpos).contains("gif")) {
                // Replaces the four characters before the extension with "-480", so
                // "img/abcd1234.jpg" becomes "img/abcd-480.jpg".
                url = imgUrl.substring(0, urlpointpos - 4) + "-480" + imgUrl.substring(urlpointpos);
            } else {
                // For a gif, both those four characters and the extension are dropped, so
                // "img/abcd1234.gif" becomes "img/abcd".
                url = imgUrl.substring(0, urlpointpos - 4);
            }
            ImageLoadRequest.with(this).load(url, photoView);
        }
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tap passes an h2 made with "finish" to i2.a().b; the tap position x, y is not used.
        photoView.setOnViewTapListener((v, x, y) -> i2.a().b(new h2("finish")));
    }
}
