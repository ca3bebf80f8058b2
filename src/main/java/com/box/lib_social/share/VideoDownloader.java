/*
 * Downloads one video URL with the FileDownloader library into Constants.VIDEO_DOWNLOAD_PATH and
 * forwards each listener event unchanged to the DownloadCallback given at construction. Nothing
 * happens until startDownload runs, and the callback must be non-null because every event calls it
 * directly.
 */
package com.box.lib_social.share;

import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.listener.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class VideoDownloader {

    private String url;
    private String fileName;
    private DownloadCallback callback;

    /**
     * Holds the task of the latest startDownload; each call replaces it with a new one.
     */
    BaseDownloadTask task;

    public VideoDownloader(String url, DownloadCallback callback){
        this.url = url;
        this.callback = callback;
    }

    public void startDownload(){
        fileName = url.substring(url.lastIndexOf("/")+1);
        String targetFilePath = Constants.VIDEO_DOWNLOAD_PATH+fileName;
        FileDownloader.setup(BaseApplication.getApplication());
        // The path is a full file path, the download directory with the file name appended;
        // setCallbackProgressTimes(20) asks the library for up to 20 progress callbacks.
        task = FileDownloader.getImpl().create(url)
                .setPath(targetFilePath)
                .setCallbackProgressTimes(20);
        task.setListener(new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                callback.pending(task,soFarBytes,totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                callback.progress(task,soFarBytes,totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                try {
                    callback.completed(task);
                } catch (Exception e){
                    // errors thrown by the callback are ignored
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                callback.paused(task,soFarBytes,totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                callback.error(task,e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                callback.warn(task);
            }
        });
        task.start();
    }
}
