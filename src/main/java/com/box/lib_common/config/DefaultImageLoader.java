/*
 * Holds one shared ImageLoader, reached only through getInstance because the constructor is
 * private, whose displayImage passes the URI and target view to an ImageLoadRequest bound to the
 * given context.
 */
package com.box.lib_common.config;

import android.content.Context;
import android.widget.ImageView;

import com.box.lib_common.ImageLoader.ImageLoadRequest;

/**
 * 默认的加载方式
 */
public class DefaultImageLoader implements ImageLoader {

    private static ImageLoader instance = new DefaultImageLoader();

    private DefaultImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    @Override
    public void displayImage(Context context, String imgUri, ImageView imageView) {
        ImageLoadRequest.with(context).display(imgUri, imageView);
    }

    @Override
    public void displayCircleImage(Context context, String imgUri, ImageView imageView) {

    }
}
