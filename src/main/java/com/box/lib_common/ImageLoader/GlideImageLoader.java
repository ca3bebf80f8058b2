package com.box.lib_common.ImageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide calls that work on all requests of a context rather than on one image.
 */
public class GlideImageLoader {

    /**
     * Holds back the context's pending loads, e.g. while a list is flung.
     */
    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * The file Glide keeps for the url in its disk cache, downloaded first if it is not there yet.
     * Blocks, so it must run off the main thread. Null when the load fails.
     */
    public static File getCachedFile(Context context, String url) {
        return getFile(context, url, false);
    }

    /**
     * As getCachedFile; with cacheOnly nothing is downloaded and a url not in the cache gives null.
     */
    static File getFile(Context context, String url, boolean cacheOnly) {
        try {
            return Glide.with(context.getApplicationContext()).downloadOnly().load(url)
                    .onlyRetrieveFromCache(cacheOnly).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
