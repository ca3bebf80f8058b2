/*
 * Thin pass-throughs to the log service that return its Observable unchanged. Most return
 * Observable<Void>, so only completion or error reaches the caller. pushData alone answers with a
 * body.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.LogBean;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Event, push and deep-link logs for ReportClient.
 */
public class KSReportRepository extends BaseRepository {

    public KSReportRepository(Context context) {
        super(context);
    }

    /**
     * Sends a whole LogBean as one object; the next overload sends loose fields instead.
     */
    public Observable<Void> sendLog(LogBean log) {
        return ApiClient.getLogService(mContext).sendLog(log);
    }

    public Observable<Void> sendLog(String act, String adType, String tempid, String from, String linkPath) {
        return ApiClient.getLogService(mContext).sendLog(act, adType, tempid, from, linkPath);
    }

    public Observable<Void> sendDurationLog(String act, String adType, String tempid, String from, String pos, long duration, String value) {
        return ApiClient.getLogService(mContext).sendDurationLog(act, adType, tempid, from, pos, duration, value);
    }

    public Observable<Void> deepLinkSendLog(String act, String linkPath, String channelUrl, String succStatus, String country, String city) {
        return ApiClient.getLogService(mContext).deepLinkSendLog(act, linkPath, channelUrl, succStatus, country, city);
    }

    public Observable<Void> pushClickLog(String act, String channel, String tempid, String country, String city, String linktype) {
        return ApiClient.getLogService(mContext).pushClickLog(act, channel, tempid, country, city, linktype);
    }

    public Observable<PushData> pushData(String linkPath) {
        return ApiClient.getLogService(mContext).pushData(linkPath);
    }

    /**
     * Uses the same endpoint as pushSendLog2, with linkPath and from sent as empty strings.
     */
    public Observable<Void> pushSendLog(String act, String channel, String country) {
        return ApiClient.getLogService(mContext).pushSendLog(act, channel, country, "", "");
    }

    /**
     * The full form of pushSendLog, for callers that have a link path and a from value to report.
     */
    public Observable<Void> pushSendLog2(String act, String channel, String country, String linkPath, String from) {
        return ApiClient.getLogService(mContext).pushSendLog(act, channel, country, linkPath, from);
    }
}
