package com.box.lib_social.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.box.lib_apidata.Constants;
import com.box.lib_common.listener.DownloadCallback;
import com.box.lib_social.SocialTestBase;
import com.chartboost.heliumsdk.impl.g2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest extends SocialTestBase {

    private final String downloadPath = Constants.VIDEO_DOWNLOAD_PATH;
    private BaseDownloadTask completed;

    /**
     * Robolectric binds no service by itself: FileDownloader's service is created here and its
     * binder handed to the bind that FileDownloader makes.
     */
    @Before
    public void connectDownloadService() {
        Intent intent = new Intent(context, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent);
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(context, FileDownloadService.SeparateProcessService.class), binder);
    }

    @After
    public void restoreDownloadPath() {
        Constants.VIDEO_DOWNLOAD_PATH = downloadPath;
    }

    @Test
    public void aVideoIsDownloadedToTheDownloadFolderAndLogged() {
        File download = new File(context.getCacheDir(), "Download");
        Constants.VIDEO_DOWNLOAD_PATH = download.getPath() + "/";
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        g2 info = new g2();
        info.a = "v001";
        info.c = 2;
        info.d = 201;
        info.e = server.getUrl() + "v3/static/clip.mp4";
        info.g = "video_hot";

        new VideoDownloadHelper(activity, info, new Callback()).requestStoragePermission();
        waitFor("the download", () -> completed != null);

        File video = new File(download, "clip.mp4");
        assertEquals(video.getPath(), completed.getPath());
        assertTrue(video.length() > 0);
        waitFor("the download log", () -> server.getStore().logs("download").stream().anyMatch(log -> "feedback/succ".equals(log.get("tag"))));
        Map<String, Object> log = server.getStore().logs("download").get(server.getStore().logs("download").size() - 1);
        assertEquals("v001", log.get("uuid"));
        assertEquals("video_hot", log.get("cid"));
    }

    private class Callback implements DownloadCallback {
        @Override
        public void completed(BaseDownloadTask task) {
            completed = task;
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void warn(BaseDownloadTask task) {
        }
    }
}
