package com.box.lib_common.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.box.lib_apidata.entities.upload.UploadLocalBean;
import com.box.lib_apidata.threadpool.BackgroundHandler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the images of a feedback for the feedback request, off the main thread: each image is
 * scaled to at most 1280 px on its long side and becomes a JPEG data url
 * ("data:image/jpeg;base64,..."), which the feedback's medias field carries to the server. The
 * callback hears, on the main thread: uploadContent when there are no images, uploadSucess with
 * the bean whose paths are now the data urls, or uploadFaile when an image cannot be read.
 */
public class UploadIntentService {
    static final int MAX_SIDE = 1280;

    private static UploadCallBack sCallBack;

    public interface UploadCallBack {
        void uploadSucess(UploadLocalBean result);

        void uploadFaile();

        void uploadContent();
    }

    /**
     * The callback of the next startUpload; set it before the work ends (right after startUpload
     * is fine, as the result is posted to the main thread).
     */
    public static void setUploadCallBack(UploadCallBack callBack) {
        sCallBack = callBack;
    }

    public static void startUpload(Context context, UploadLocalBean bean) {
        Handler main = new Handler(Looper.getMainLooper());
        BackgroundHandler.postForIoTasks(() -> {
            List<String> paths = bean.getmFilePaths();
            if (paths == null || paths.isEmpty()) {
                main.post(() -> {
                    if (sCallBack != null) {
                        sCallBack.uploadContent();
                    }
                });
                return;
            }
            List<String> urls = new ArrayList<>();
            for (String path : paths) {
                String url = toDataUrl(path);
                if (url == null) {
                    main.post(() -> {
                        if (sCallBack != null) {
                            sCallBack.uploadFaile();
                        }
                    });
                    return;
                }
                urls.add(url);
            }
            bean.setmFilePaths(urls);
            main.post(() -> {
                if (sCallBack != null) {
                    sCallBack.uploadSucess(bean);
                }
            });
        });
    }

    static String toDataUrl(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        while (longSide / options.inSampleSize > MAX_SIDE * 2) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
