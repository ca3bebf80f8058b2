package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.interactiveAd.MkitAdInteractiveHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Start-up and state of the ad SDKs: the SDKs every start needs (h), the SDK of each ad source the
 * ad config names, once (p), the user's id for the offer walls after sign-in (a), and the
 * interactive ads, whose first show waits for their start-up (c).
 */
public class q1 {

    /**
     * Whether AppLovin bids with Facebook: set by the global config (p(25) on, p(17) off), true
     * when the config says nothing; null until then.
     */
    public static Boolean j;
    /**
     * Whether the interactive ads are started.
     */
    public static boolean m;
    /**
     * The interactive ad asked for before the start-up, and its listener: shown once started.
     */
    public static String n;
    public static MkitAdInteractiveHelper.MkitInteractiveListener o;
    /**
     * The names of the source-10 ads: the interactive one (show style 8) and the rewarded one
     * (show style 7).
     */
    public static String p = "";
    public static String q = "";

    private static final Set<Integer> startedSources = Collections.synchronizedSet(new HashSet<>());
    private static Context appContext;

    public static void h(Context context) {
        appContext = context.getApplicationContext();
        AppLovinSdk.initializeSdk(appContext);
        Log.d("box_ads", "ad sdks started");
    }

    /**
     * Starts the SDK of an ad source; a source already started is left alone.
     */
    public static void p(int source) {
        if (!startedSources.add(source)) {
            return;
        }
        switch (source) {
            case 17:
            case 25:
                j = source == 25;
                if (appContext != null) {
                    AppLovinSdk.initializeSdk(appContext);
                }
                break;
        }
        Log.d("box_ads", "sdk started for source " + source);
    }

    public static void a(Activity activity) {
        r1.a(activity);
    }

    public static void c(Activity activity) {
        m = true;
        if (n != null) {
            String act = n;
            MkitAdInteractiveHelper.MkitInteractiveListener listener = o;
            n = null;
            o = null;
            MkitAdInteractiveHelper.show(activity, act, MkitAdManager.statusListener, listener, false);
        }
    }
}
