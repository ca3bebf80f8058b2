/*
 * Routes deep-link URIs from a DWebView page by their authority: "getStateAndCity" answers the
 * page with the user's state and city, and "toponVideoAd" starts an interstitial or reward video
 * load for a placement. Cached state and city in Constants are sent at once. Otherwise a
 * permission request is handed a LocalLocationListener, whose GeocodeTask resolves a location fix
 * on an IO thread, writes the result back into Constants for later calls, reports it and pushes it
 * to the page through callHandler. Failures show up as toasts. A separate helper forces a fixed
 * mobile user agent on a WebView.
 */
package com.box.lib_award.helper;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.ToastUtils;
import com.chartboost.heliumsdk.impl.c2;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.u1;
import com.chartboost.heliumsdk.impl.TopOnRewardVideoLoader;
import com.google.android.gms.common.util.CollectionUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import wendu.dsbridge.DWebView;

public class WebActionHelper {
    public static void handleDeepLink(Activity activity, DWebView view, Uri data) {
        String host = data.getAuthority();
        // requireNonNull throws NullPointerException for a URI with no authority, and an authority
        // matching neither case is ignored.
        switch (Objects.requireNonNull(host)) {
            case "getStateAndCity":
                String taskId = data.getQueryParameter("taskId");
                DebugUtils.Logd("roz_location", "call getStateAndCity");
                // Both cached values must be non-blank: a cached state with a blank city still
                // takes the permission path. A cached answer goes out as the "send_loc_info"
                // event, while a fresh one reaches the page through callHandler "checkLocation".
                if (StringUtils.isNotBlank(Constants.LOC_STATE) && StringUtils.isNotBlank(Constants.LOC_CITY)) {
                    Map<String, String> stateAndCity = new HashMap<>();
                    String city = Constants.LOC_CITY;
                    stateAndCity.put("state", Constants.LOC_STATE);
                    stateAndCity.put("city", city);
                    DebugUtils.Logd("roz_location", "use cache,stateAndCity is " + JSON.toJSONString(stateAndCity));
                    i0.a().b(new k0("send_loc_info", new Object[]{taskId, JSON.toJSONString(stateAndCity)}));
                } else {
                    String msg = "this task need your location ,please agree the location permission";
                    // The cast needs the activity to be a BaseActivity, or it throws
                    // ClassCastException. A denial only shows the toast and sends no reply to the
                    // page.
                    PermissionUtils.requestPermission((BaseActivity) activity, new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void permissionCallBack(boolean access) {
                            if (!access) {
                                ToastUtils.showShortCenter(activity, msg);
                            }
                        }
                    }, new LocalLocationListener(activity,
                            "This task need your location,we can't get your location right now. Please make sure that the GPS on your phone is on or try again later",
                            view, taskId));

                }
                break;
            case "toponVideoAd":
                String placementId = data.getQueryParameter("placementId");
                String type = data.getQueryParameter("type");
                // Both query parameters are required, and a link missing either one does nothing.
                if (type != null && placementId != null) {
                    c2.c();
                    // Type values other than these two do nothing beyond the c2.c() call above.
                    if (type.equals("InterstitialVideo")) {
                        u1.a(activity, c2.a, placementId);
                    } else if (type.equals("RewardVideo")) {
                        TopOnRewardVideoLoader.loadRewardVideo(activity, c2.a, placementId);
                    }
                }
                break;
        }
    }

    /**
     * Keeps the activity, the failure message, the web view and the task id, so the asynchronous
     * location result can be reported against the task the page asked about.
     */
    static class LocalLocationListener implements PermissionUtils.OnLocalResultListener {
        final Activity activity;
        final String message;
        final DWebView view;
        final String taskId;

        LocalLocationListener(Activity activity, String message, DWebView view, String taskId) {
            this.activity = activity;
            this.message = message;
            this.view = view;
            this.taskId = taskId;
        }

        @Override
        public void onLocalResult(Location location) {
            // A null fix ends the flow with the failure message, and the page gets no reply.
            if (location == null) {
                DebugUtils.Logd("roz_location", "location is null ");
                ToastUtils.showShortCenter(activity, message);
                return;
            }
            // Geocoder.getFromLocation blocks on network or disk, so the lookup runs as an IO task
            // rather than on the caller's thread.
            BackgroundHandler.postForIoTasks(new GeocodeTask(this, location));
        }

        class GeocodeTask implements Runnable {
            final LocalLocationListener listener;

            final Location location;

            GeocodeTask(LocalLocationListener listener, Location location) {
                this.listener = listener;
                this.location = location;
            }

            @Override
            public void run() {
                try {
                    DebugUtils.Logd("roz_location", "start location io task");
                    Geocoder geocoder = new Geocoder(listener.activity, Locale.getDefault());
                    // A limit of 1 means only the first matching address is used.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (CollectionUtils.isEmpty(addresses)) {
                        DebugUtils.Logd("roz_location", "addresses is empty");
                        // This runs off the main thread, so the toast is routed through
                        // showToastDelayed.
                        showToastDelayed(listener.activity, listener.message);
                        return;
                    }
                    Map<String, String> stateAndCity = new HashMap<>();
                    // The sub-admin area is used as the city and the admin area as the state.
                    // Either may be null, and then the blank check in handleDeepLink fails on the
                    // next call, so geocoding repeats.
                    String city = addresses.get(0).getSubAdminArea();
                    String state = addresses.get(0).getAdminArea();
                    // The cache is written before reporting, so later getStateAndCity calls take
                    // the cached path.
                    Constants.LOC_CITY = city;
                    Constants.LOC_STATE = state;
                    ReportClient.Builder builder = new ReportClient.Builder();
                    ReportClient client = builder.build(listener.activity);
                    client.sendDurationLogNoValue("state_and_city", state, city, "");
                    stateAndCity.put("state", state);
                    stateAndCity.put("city", city);
                    // The page's "checkLocation" handler receives the task id and a JSON string of
                    // the form {"state":…,"city":…}.
                    listener.view.callHandler("checkLocation", new Object[]{listener.taskId, JSON.toJSONString(stateAndCity)});
                    DebugUtils.Logd("roz_location", "stateAndCity is " + JSON.toJSONString(stateAndCity));
                } catch (IOException e) {
                    Log.e("roz_location", Log.getStackTraceString(e));
                    showToastDelayed(listener.activity, listener.message);
                }
            }
        }
    }

    /**
     * Posting with a zero delay to the main looper runs the toast on the UI thread after the
     * messages already queued.
     */
    static void showToastDelayed(Activity activity, String toast) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortCenter(activity, toast);
            }
        }, 0);
    }

    /**
     * Replaces the WebView's user agent with a fixed mobile string, whatever the actual device is.
     */
    public static void setMobileUserAgent(WebView mDetailWebview) {
        String ua = "Mozilla/5.0 (Linux; Android 9; Redmi Note 8 Pro Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/85.0.4183.101 Mobile Safari/537.36";
        WebSettings settings = mDetailWebview.getSettings();
        settings.setUserAgentString(ua);
    }
}
