package com.box.lib_keeplive;

import android.content.Context;

import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import rx.schedulers.Schedulers;

/**
 * Keep-alive helpers.
 */
public class KeepLiveUtils {

    /**
     * Sends a keep-alive event to the server's event log (LogAPI "log/event", with value as its
     * "from"), e.g. ("ka-syn", "ka-syn") when the sync adapter woke the app. The result and any
     * failure are dropped, as with the app's other event logs.
     */
    public static void sendM2S(Context context, String act, String value) {
        ApiClient.getLogService(context).sendLog(act, "", "1", value, "")
                .subscribeOn(Schedulers.io())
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
