package com.box.operate;

import android.content.Context;
import android.widget.ImageView;

public class BannerImageLoader extends com.box.operate.banner.loader.BannerImageLoader {

    /**
     * The corner radius the Me tab asks for; the image is drawn as the loader gives it.
     */
    public BannerImageLoader(int radius) {
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {

        // The path is trimmed before loading, so it must not be null.
        com.box.lib_common.ImageLoader.ImageLoadRequest.with(context).load(path.trim(), imageView);
    }
}
