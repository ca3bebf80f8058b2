/*
 * Stand-in for Tenjin's attribution SDK com.tenjin.android.TenjinSDK (attribution is a service).
 * Written from its callers DeepLinkUtils (getInstance(context, apiKey),
 * connect(), getDeeplink(callback)) and TenjinTracker (eventWithName, eventWithNameAndValue).
 * Events only log. getDeeplink answers on the main looper: no Tenjin link clicked, first session
 * for the first answer in this process, no parameters.
 */
package com.tenjin.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class TenjinSDK {

    private static TenjinSDK instance;

    private boolean deeplinkAnswered;

    private TenjinSDK() {
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    public void connect() {
        Log.d("TenjinSDK", "stand-in: connect");
    }

    public void getDeeplink(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean firstSession;
                synchronized (TenjinSDK.this) {
                    firstSession = !deeplinkAnswered;
                    deeplinkAnswered = true;
                }
                callback.onSuccess(false, firstSession, new HashMap<String, String>());
            }
        });
    }

    public void eventWithName(String name) {
        Log.d("TenjinSDK", "stand-in: event " + name);
    }

    public void eventWithNameAndValue(String name, int value) {
        Log.d("TenjinSDK", "stand-in: event " + name + " = " + value);
    }
}
