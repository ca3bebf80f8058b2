/*
 * Stand-in for SafeDK's com.safedk.android.internal.partials.ChartboostNetworkBridge (instrumentation
 * injected by AppLovin's build plugin; a service, GUIDE decision 9). The injected call replaced
 * `call.enqueue(callback)` in impl/VideoDownloadAction; the stand-in does just that.
 */
package com.safedk.android.internal.partials;

import retrofit2.Call;
import retrofit2.Callback;

public class ChartboostNetworkBridge {

    private ChartboostNetworkBridge() {
    }

    public static <T> void retrofitCall_enqueue(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }
}
