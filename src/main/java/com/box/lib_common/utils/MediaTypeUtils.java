package com.box.lib_common.utils;

import android.text.TextUtils;

import java.net.URLConnection;
import java.util.Locale;

/**
 * Decides the media type of a file path by its extension, e.g. "a/b.MP4" is a video and "c.jpg" an
 * image. A path without a known extension is neither.
 */
public class MediaTypeUtils {

    public static boolean isImageFile(String path) {
        String type = mimeType(path);
        return type != null && type.startsWith("image/");
    }

    public static boolean isVideoFile(String path) {
        String type = mimeType(path);
        return type != null && type.startsWith("video/");
    }

    private static String mimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String name = path.toLowerCase(Locale.ROOT);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        if (name.endsWith(".mkv")) {
            return "video/x-matroska";
        }
        return URLConnection.guessContentTypeFromName(name);
    }
}
