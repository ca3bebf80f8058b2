package com.box.lib_common.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Image loading on Glide. A request made from an activity or fragment follows its lifecycle, so
 * loads stop when the page goes away. A placeholder of 0 means none; it also shows when the load
 * fails.
 */
public class ImageLoadRequest {

    private final Context context;
    private final RequestManager requestManager;

    private ImageLoadRequest(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public static ImageLoadRequest with(Context context) {
        return new ImageLoadRequest(context, Glide.with(context));
    }

    public static ImageLoadRequest with(Fragment fragment) {
        return new ImageLoadRequest(fragment.requireContext(), Glide.with(fragment));
    }

    public static ImageLoadRequest withActivity(Activity activity) {
        return with(activity);
    }

    public static ImageLoadRequest getInstance(Context context) {
        return with(context);
    }

    // ---- plain loads of a url, file, uri or resource id ----

    public void load(Object model, ImageView imageView) {
        into(requestManager.load(model), imageView, 0);
    }

    public void load(Object model, ImageView imageView, int placeholder) {
        into(requestManager.load(model), imageView, placeholder);
    }

    public void loadUrl(String url, ImageView imageView, int placeholder) {
        load(url, imageView, placeholder);
    }

    public void loadImage(Object model, ImageView imageView) {
        load(model, imageView);
    }

    public void loadImage(Object model, ImageView imageView, int placeholder) {
        load(model, imageView, placeholder);
    }

    public void loadWithPlaceholder(Object model, ImageView imageView, int placeholder) {
        load(model, imageView, placeholder);
    }

    public void loadImageWithPlaceholder(Object model, ImageView imageView, int placeholder) {
        load(model, imageView, placeholder);
    }

    public void display(String url, ImageView imageView) {
        load(url, imageView);
    }

    public void loadResource(int resId, ImageView imageView) {
        load(resId, imageView);
    }

    // ---- loads with a size, a shape or a kind ----

    /**
     * Decodes at width x height px instead of the view's size.
     */
    public void loadImageWithSize(Object model, ImageView imageView, int width, int height, int placeholder) {
        into(requestManager.load(model).override(width, height), imageView, placeholder);
    }

    public void loadImage(Object model, ImageView imageView, int width, int height, int placeholder) {
        loadImageWithSize(model, imageView, width, height, placeholder);
    }

    public void loadSized(Object model, ImageView imageView, int width, int height) {
        loadImageWithSize(model, imageView, width, height, 0);
    }

    /**
     * Cropped to a circle.
     */
    public void loadAvatar(Object model, ImageView imageView, int placeholder) {
        into(requestManager.load(model).circleCrop(), imageView, placeholder);
    }

    /**
     * Plays an animated GIF; a still image shows as it is.
     */
    public void loadGif(Object model, ImageView imageView) {
        into(requestManager.load(model), imageView, 0);
    }

    private static void into(RequestBuilder<?> builder, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }

    // ---- bitmaps and cached files ----

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Hands the decoded bitmap to the callback on the main thread. Nothing is called when the load
     * fails.
     */
    public void loadBitmap(Object model, final BitmapCallback callback) {
        requestManager.asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Path of the url's file in Glide's disk cache, or null when it is not cached. Nothing is
     * downloaded. On the main thread the lookup runs on a worker thread and is waited for.
     */
    public String getCachedFilePath(final String url) {
        File file;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            FutureTask<File> task = new FutureTask<>(() -> GlideImageLoader.getFile(context, url, true));
            new Thread(task).start();
            try {
                file = task.get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                file = null;
            }
        } else {
            file = GlideImageLoader.getFile(context, url, true);
        }
        return file == null ? null : file.getAbsolutePath();
    }
}
