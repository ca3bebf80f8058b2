package com.box.lib_common.upload;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_apidata.repository.UgcRepository;
import com.box.lib_apidata.threadpool.BackgroundHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a user post (UGC) to the server off the main thread: its text and either its images or
 * one video, in a channel (cid). The post is first kept in PostArticleCache under its timeKey, so
 * the post list shows it (as failed, with retry and delete) until the server has it; it leaves
 * the cache once the server answers. The cached image list holds the local paths as
 * {url, w, h, s}; the images go out as JPEG data urls (UploadIntentService.toDataUrl), a video as
 * a data url of its file. retry: the post comes from the cache already (the list's retry).
 */
public class UploadService {
    private static final String TAG = "UploadService";

    /** atype of a post with one image, with several images, with a video. */
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_IMAGES = 4;
    public static final int TYPE_VIDEO = 8;

    public static void uploadImages(Context context, List<String> images, String content, boolean retry, long timeKey, String cid) {
        // The caller's list is the shared picker holder, which is cleared when its screens close.
        final List<String> paths = new ArrayList<>(images);
        final Context app = context.getApplicationContext();
        BackgroundHandler.postForIoTasks(() -> {
            if (paths.isEmpty()) {
                return;
            }
            int type = paths.size() == 1 ? TYPE_IMAGE : TYPE_IMAGES;
            JSONArray local = new JSONArray();
            JSONArray sent = new JSONArray();
            try {
                for (String path : paths) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, bounds);
                    local.put(image(path, bounds.outWidth, bounds.outHeight, new File(path).length()));
                }
            } catch (JSONException e) {
                Log.e(TAG, "image list", e);
                return;
            }
            PostArticleCache cache = new PostArticleCache(app);
            if (!retry) {
                cache.savePostData(new UgcUploadBean(timeKey, cid, type, content, paths.get(0), local.toString(), null));
            }
            try {
                for (int i = 0; i < paths.size(); i++) {
                    String url = UploadIntentService.toDataUrl(paths.get(i));
                    if (url == null) {
                        Log.e(TAG, "unreadable image " + paths.get(i));
                        return;
                    }
                    JSONObject obj = local.getJSONObject(i);
                    sent.put(image(url, obj.getInt("w"), obj.getInt("h"), url.length()));
                }
            } catch (JSONException e) {
                Log.e(TAG, "image list", e);
                return;
            }
            send(app, cache, timeKey, cid, type, content, sent.toString(), "");
        });
    }

    public static void uploadVideo(Context context, String video, String content, boolean retry, long timeKey, String cid) {
        final Context app = context.getApplicationContext();
        BackgroundHandler.postForIoTasks(() -> {
            PostArticleCache cache = new PostArticleCache(app);
            if (!retry) {
                // The cover is the video itself: the image loader shows its first frame.
                cache.savePostData(new UgcUploadBean(timeKey, cid, TYPE_VIDEO, content, video, null, video));
            }
            String url;
            try (InputStream in = new FileInputStream(video)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                url = "data:video/mp4;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                Log.e(TAG, "unreadable video " + video, e);
                return;
            }
            send(app, cache, timeKey, cid, TYPE_VIDEO, content, "", url);
        });
    }

    private static JSONObject image(String url, int w, int h, long size) throws JSONException {
        return new JSONObject().put("url", url).put("w", Math.max(w, 0)).put("h", Math.max(h, 0)).put("s", size);
    }

    /**
     * On the I/O thread: the post reaches the server, then leaves the cache; on a failure it stays
     * there for a retry.
     */
    private static void send(Context app, PostArticleCache cache, long timeKey, String cid, int type, String content, String images, String video) {
        try {
            BaseEntity<NewsFeedItem> result = new UgcRepository(app).postArticle(cid, type, content, images, video).toBlocking().first();
            if (result != null && result.isSucc()) {
                cache.deletePostData(timeKey);
            } else {
                Log.e(TAG, "post refused: " + (result == null ? null : result.getMsg()));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "post failed", e);
        }
    }
}
