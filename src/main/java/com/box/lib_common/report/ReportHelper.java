/*
 * Sends three kinds of reports, read status, first install and video play, each through a new
 * MkitReportRepository. reportReadStatus first turns the source name and tab index into a numeric
 * extra code, then passes that code with the other arguments to readStatus. All three subscribe on
 * an io thread and ignore failures; a successful first-install report is the only one with a local
 * effect, clearing the deepLink_firstInstall preference.
 */
package com.box.lib_common.report;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ReadStatus;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.MkitReportRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportHelper {

    public static void reportReadStatus(Context context,
                                        String source,
                                        String input,
                                        int retry,
                                        int special,
                                        String traffic,
                                        String linkPath,
                                        int tab,
                                        ReadStatus status) {
        // Chosen by string comparison on source; TextUtils.equals accepts a null source, which
        // matches no rule and yields "0".
        String extra;
        if (TextUtils.equals("uhome", source)) {
        }
        // Only uhome with tab 0 gives "11" and any other input starts at "0", e.g. push with tab 2
        // is "0" here and becomes "5" below, while quickbar with tab 3 matches no rule and stays
        // "0".
        if (TextUtils.equals("uhome", source) && tab == 0) {
            extra = "11";
        } else {
            extra = "0";
        }

        // later matches take precedence over earlier ones
        if (TextUtils.equals("related", source)) {
            extra = "1";
        }
        if (TextUtils.equals("hot", source)) {
            extra = "2";
        }
        if (TextUtils.equals("push", source) && tab == 0) {
            extra = "3";
        }
        if (TextUtils.equals("push", source) && tab == 1) {
            extra = "4";
        }
        if (TextUtils.equals("push", source) && tab == 2) {
            extra = "5";
        }
        if (TextUtils.equals("push", source) && tab == 3) {
            extra = "6";
        }
        if (TextUtils.equals("push", source) && tab == 4) {
            extra = "7";
        }
        if (TextUtils.equals("quickbar", source) && tab == 5) {
            extra = "8";
        }
        if (TextUtils.equals("list", source)) {
            extra = "9";
        }
        if (TextUtils.equals("award", source)) {
            extra = "10";
        }
        if (TextUtils.equals("share", source)) {
            extra = "12";
        }
        if (TextUtils.equals("stepart", source)) {
            extra = "13";
        }

        // readStatus gets the extra code rather than the raw source and tab.
        new MkitReportRepository(context)
                .readStatus(input, retry, special, traffic, linkPath, extra, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public static void reportFirstInstall2(final Context context, String act, int duration, String linkPath, int type, String channelUrl) {
        // Observes on an io thread, so the preference write in onResponse runs off the main
        // thread.
        new MkitReportRepository(context).reportFirstInstall(act, duration, linkPath, type, channelUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                        // Clears the first-install flag only after a successful response; on
                        // failure the flag is left unchanged.
                        SharedPrefUtil.saveBoolean(context, "deepLink_firstInstall", false);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public static void reportVideoPlay2(Context context, String videoId, String videoType, int start, int end, int total, int type) {
        // Passes the play range, total and type straight through; the response is ignored.
        new MkitReportRepository(context).reportVideoPlay(videoId, videoType, start, end, total, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }
}
