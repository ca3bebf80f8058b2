/*
 * Forwards report calls to the log service unchanged. readStatus is the only one that answers with
 * a BaseEntity, so its caller can see the server's reply. The other two return Observable<Void>
 * and only signal completion or failure.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ReadStatus;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Read-status, first-install and video-play reports for ReportHelper.
 */
public class MkitReportRepository extends BaseRepository {

    public MkitReportRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity> readStatus(String input, int retry, int special, String traffic, String linkPath, String extra, ReadStatus status) {
        return ApiClient.getLogService(mContext).readStatus(input, retry, special, traffic, linkPath, extra, status);
    }

    /**
     * duration is an int here, unlike the long duration taken by
     * KSReportRepository.sendDurationLog.
     */
    public Observable<Void> reportFirstInstall(String act, int duration, String linkPath, int type, String channelUrl) {
        return ApiClient.getLogService(mContext).reportFirstInstall(act, duration, linkPath, type, channelUrl);
    }

    public Observable<Void> reportVideoPlay(String videoId, String videoType, int start, int end, int total, int type) {
        return ApiClient.getLogService(mContext).reportVideoPlay(videoId, videoType, start, end, total, type);
    }
}
