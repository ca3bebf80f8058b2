/*
 * Keeps this device's Firebase Cloud Messaging token and topic subscriptions in step with stored
 * settings. When a new token arrives, saveToken stores it, sends it along with the saved device
 * record, and replays the topic list that PushHelper.refreshTopics saved under the "gcm"
 * preference key. subscribeTopics first unsubscribes from each language-suffixed variant of five
 * base topics and from the package, channel and version topic. It then subscribes to the given
 * list, adding a "test_" prefix for builds whose version name ends in ".111".
 */
package com.box.lib_push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.user.UserAccountManager;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FcmTopicManager {

    /**
     * Returns the seven language suffixes that subscribeTopics unsubscribes from. They are the
     * values refreshTopics can pick, so a language change drops the old topics before the new ones
     * are added. A new list is built on each call.
     */
    private static List<String> getSuffixes() {
        List<String> suffixes = new ArrayList<>();

        suffixes.add("_n_0");
        suffixes.add("_n_1");
        suffixes.add("_n_2");
        suffixes.add("_n_3");
        suffixes.add("_n_5");
        suffixes.add("_n_6");
        suffixes.add("_n_10");

        return suffixes;
    }

    /**
     * Runs on each token refresh. Any exception in the steps below records sentTokenToServer as
     * false instead of true. The registrationComplete local broadcast is sent in both outcomes.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The device record is stored under a key equal to the saved "uid" value. When no
            // record exists, the server update is skipped, but the token is still saved and the
            // topics are still resubscribed.
            DeviceAndUserBean deviceAndUserBean = (DeviceAndUserBean) SharedPrefUtil.getObject(context, SharedPrefUtil.getString(context, "uid", ""));
            if (deviceAndUserBean != null) {
                deviceAndUserBean.setFcmToken(token);
                UserAccountManager.getInstance().sendDeviceInfo(deviceAndUserBean);
            }

            Log.d("box_push", "GCM Registration Token received");
            SharedPrefUtil.saveString(context, "gcmtoken", token);

            // This list is written by refreshTopics. If it is null or empty, subscribeTopics
            // returns at once, so a token that arrives before any refresh subscribes to nothing.
            List<String> topicList = SharedPrefStrListUtil.getStrListValue(context, "gcm");

            FcmTopicManager.subscribeTopics(context, topicList);

            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d("box_push", "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(context).sendBroadcast(registrationComplete);
    }

    /**
     * Topic names are sent with a "/topics/" prefix. All unsubscribe calls are issued before the
     * subscribe calls, so a topic in both groups, such as the version topic, is unsubscribed and
     * then subscribed again.
     */
    public static void subscribeTopics(Context context, List<String> topics) throws IOException {
        if (topics == null || topics.size() == 0) {
            return;
        }

        // Example: version name "2.3.111" prefixes every topic with "test_". Any failure to read
        // the version leaves the prefix empty, so production topics are used.
        String testPrefix = "";
        try {
            String pkname = context.getPackageName();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkname, 0);
            String versionName = pinfo.versionName;
            if (versionName.endsWith(".111")) {
                testPrefix = "test_";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("box_push", "initgcm: null version");
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseMessaging instance = FirebaseMessaging.getInstance();
        List<String> unsubscribeTopics = new ArrayList<>();
        String appId = Constants.APP_NAME;
        // For these two package names the app topic gets "_II", matching the name refreshTopics
        // builds for them.
        if (TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME) || TextUtils.equals("earn.money.cash", Constants.APP_PACKAGENAME)) {
            appId += "_II";
        }
        // Seven suffixes times five base names gives 35 topics. With the package, channel and
        // version topic added next, that makes 36 unsubscribe calls per run.
        for (String suffix : getSuffixes()) {
            unsubscribeTopics.add(appId + suffix);
            unsubscribeTopics.add(Constants.AWARD_TOPIC + suffix);
            unsubscribeTopics.add(Constants.GAME_TOPIC + suffix);
            unsubscribeTopics.add(Constants.STEPS_TOPIC + suffix);
            unsubscribeTopics.add(Constants.INVITE_TOPIC + suffix);
        }
        unsubscribeTopics.add(Constants.APP_PACKAGENAME + "_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER);
        for (String topic : unsubscribeTopics) {
            Log.i("box_push", "un_subscribeTopics:---->> " + testPrefix + topic);
            instance.unsubscribeFromTopic("/topics/" + testPrefix + topic);
        }

        for (String topic : topics) {
            Log.i("box_push", "subscribeTopics:----->" + testPrefix + topic);
            instance.subscribeToTopic("/topics/" + testPrefix + topic);
        }
    }
}
