package com.box.lib_common.config;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the image picker shows an image (ImageConfig carries one; DefaultImageLoader is the usual).
 */
public interface ImageLoader {

    void displayImage(Context context, String imgUri, ImageView imageView);

    void displayCircleImage(Context context, String imgUri, ImageView imageView);
}
