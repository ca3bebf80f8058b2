/*
 * Reuses the album grid for videos, with no camera tile, an empty starting choice, a limit of one
 * and the video read permission. Done passes the choice on under the "TakeVideo" tag.
 */
package com.box.lib_camera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.camerabean.SelectImagesBean;
import com.box.lib_camera.R;
import com.box.lib_common.router.Routers;

import java.util.ArrayList;
import java.util.List;

/**
 * The video of a post. A camera cannot record here, so the screen offers the device's videos
 * (MediaStore) and hands the one chosen to the post page.
 */
@Route(path = "/camera/activity/takevideoactivity")
public class TakeAVideoActivity extends AlbumActivity {

    /**
     * Starts the picker for a result under the caller's request code.
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TakeAVideoActivity.class), requestCode);
    }

    @Override
    protected int getTitleRes() {
        return R.string.camera_videos;
    }

    @Override
    protected int getMaxCount() {
        // With a limit of one, toggle refuses a second video until the first is unchosen.
        return 1;
    }

    @Override
    protected List<String> getInitialSelection() {
        return new ArrayList<>();
    }

    @Override
    protected boolean hasCameraTile() {
        // Without the tile, the empty message shows whenever the media store lists no videos.
        return false;
    }

    @Override
    protected Uri getMediaUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getReadPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    protected void onDone(ArrayList<String> selected) {
        SelectImagesBean bean = new SelectImagesBean();
        bean.setSelectPath(selected);
        // Marks the selection "TakeVideo", where the picture picker uses "TakePic".
        bean.setType("TakeVideo");
        Routers.toPostFile(this, bean, null);
        finish();
    }
}
