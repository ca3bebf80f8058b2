package com.box.lib_common.utils;

import android.graphics.BitmapFactory;

public class ImageSizeUtils {

    /**
     * Width and height of the image file, read from its header without decoding the pixels.
     * A missing or unreadable file gives {0, 0}.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
