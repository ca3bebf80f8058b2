/*
 * Runs VideoDownloadHelper from a host activity, with the download folder pointed into the app
 * cache and storage permission granted. The callback stores the completed task or the error in
 * fields, which the tests poll. One test downloads a clip served by the server replacement and
 * checks the file and the success log. The other requests a missing path and checks the failure
 * log. The shared folder constant is captured when the test instance is made and put back after
 * each test.
 */
package com.box.lib_social.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.box.lib_apidata.Constants;
import com.box.lib_common.listener.DownloadCallback;
import com.box.lib_social.SocialTestBase;
import com.chartboost.heliumsdk.impl.g2;
import com.liulishuo.filedownloader.BaseDownloadTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest extends SocialTestBase {

    /**
     * JUnit builds a new instance for each test, so this holds the value from before that test
     * changed it.
     */
    private final String downloadPath = Constants.VIDEO_DOWNLOAD_PATH;
    /**
     * Stays null until the callback sets it; waitFor polls this field and failed.
     */
    private BaseDownloadTask completed;
    private Throwable failed;

    @After
    public void restoreDownloadPath() {
        Constants.VIDEO_DOWNLOAD_PATH = downloadPath;
    }

    private void download(String url) {
        File download = new File(context.getCacheDir(), "Download");
        // Points the download folder into this test's cache directory.
        Constants.VIDEO_DOWNLOAD_PATH = download.getPath() + "/";
        // Granted before the request, so the helper's storage-permission check passes.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        g2 info = new g2();
        info.a = "v001";
        info.c = 2;
        info.d = 201;
        info.e = url;
        info.g = "video_hot";
        // The log checks below expect the strings set here: v001 as uuid and video_hot as cid.
        new VideoDownloadHelper(activity, info, new Callback()).requestStoragePermission();
    }

    private Map<String, Object> lastDownloadLog(String tag) {
        // Waits for a download log with this tag, then returns the last download log in the store.
        waitFor("the download log " + tag, () -> server.getStore().logs("download").stream().anyMatch(log -> tag.equals(log.get("tag"))));
        return server.getStore().logs("download").get(server.getStore().logs("download").size() - 1);
    }

    @Test
    public void aVideoIsDownloadedToTheDownloadFolderAndLogged() {
        download(server.getUrl() + "v3/static/clip.mp4");
        waitFor("the download", () -> completed != null);

        File video = new File(Constants.VIDEO_DOWNLOAD_PATH, "clip.mp4");
        // The saved path is the download folder plus the file name taken from the URL.
        assertEquals(video.getPath(), completed.getPath());
        assertTrue(video.length() > 0);
        Map<String, Object> log = lastDownloadLog("feedback/succ");
        assertEquals("v001", log.get("uuid"));
        assertEquals("video_hot", log.get("cid"));
    }

    @Test
    public void aMissingVideoReportsTheError() {
        download(server.getUrl() + "media/missing.mp4");
        waitFor("the error", () -> failed != null);

        assertEquals("v001", lastDownloadLog("feedback/fail").get("uuid"));
    }

    /**
     * Only completed and error record anything; the other callbacks are left empty.
     */
    private class Callback implements DownloadCallback {
        @Override
        public void completed(BaseDownloadTask task) {
            completed = task;
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            failed = e;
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
