package com.box.lib_common.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * The FileDownloader events of one download, passed on to its caller.
 */
public interface DownloadCallback {

    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void error(BaseDownloadTask task, Throwable e);

    void warn(BaseDownloadTask task);
}
