package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * The wait for a video ad: after the time the global config gives ("video_ad_time_out" seconds,
 * 15 by default) the loading indicator is stopped. The loader cancels the timer once the ad shows
 * or fails.
 */
public class TimerUtils {

    public static CountDownTimer startLoadTimer(Activity activity, String placementId) {
        int seconds = SharedPrefUtil.getInt(activity, "video_ad_time_out", 15);
        CountDownTimer timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d("box_ads", "video ad load timed out: " + placementId);
                i0.a().b(new k0("Rx_stop_loading"));
            }
        };
        timer.start();
        return timer;
    }
}
