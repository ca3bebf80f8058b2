/*
 * Downloads one file for each incoming intent: the "url" extra names the source, and the file is
 * saved under Constants.VIDEO_DOWNLOAD_PATH, named after the text that follows the URL's last '/'.
 * onStartCommand sets up FileDownloader before IntentService passes the intent to onHandleIntent
 * on its worker thread. onHandleIntent only builds and starts the task. When the task completes, a
 * toast reports success and the media scanner is asked to index the saved file five seconds later.
 * The other download events are ignored.
 */
package com.box.lib_social.download;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.box.lib_apidata.Constants;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadVideoService extends IntentService {
    public DownloadVideoService(){
        super("com.box.lib_social.download.DownloadVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing "url" extra makes getStringExtra return null, and the next line then throws.
        String downloadUrl = intent.getStringExtra("url");
        // Takes everything after the last '/': "videos/a/clip.mp4" gives "clip.mp4". A URL with no
        // '/' makes lastIndexOf return -1, so the start index is 0 and the whole URL becomes the
        // name.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(Constants.VIDEO_DOWNLOAD_PATH + fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        ToastUtils.showShortCenter(getApplication(), getResources().getString(R.string.download_success));
                        final File file = new File(task.getPath());
                        // The scan of task.getPath() is posted with a 5000 ms delay instead of
                        // running straight after the toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MediaScannerConnection.scanFile(getApplication(),
                                        new String[]{file.toString()}, null, null);
                            }
                        },5000);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs before super.onStartCommand queues the intent, so the downloader is set up by the
        // time onHandleIntent calls getImpl().
        FileDownloader.setup(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
