package com.box.operate.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * How OperateView shows a banner's image: it makes the page's ImageView and hands it the image
 * path of the item.
 */
public abstract class BannerImageLoader {

    public abstract void displayImage(Context context, String path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
