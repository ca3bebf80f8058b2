package com.box.operate;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Banner images cropped to the page and drawn with rounded corners of the given radius in px.
 */
public class BannerImageLoader extends com.box.operate.banner.loader.BannerImageLoader {

    private final int radius;

    public BannerImageLoader(int radius) {
        this.radius = radius;
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {

        // The path is trimmed before loading, so it must not be null.
        Glide.with(context).load(path.trim()).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }
}
