/*
 * Reports connectivity for callers: whether a connected network exists, the Wi-Fi state, and a
 * short connection-type label. isNetworkAvailable and getNet both read the active network through
 * getActiveNetworkInfo, which uses the application context.
 */
package com.box.lib_apidata.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetWorkChoice {

    /**
     * False both when no network is active and when the active one is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * WifiManager's state: 3 (WIFI_STATE_ENABLED) when Wi-Fi is on; 4 (unknown) without Wi-Fi.
     */
    public static int getWifiState(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return WifiManager.WIFI_STATE_UNKNOWN;
        }
        return manager.getWifiState();
    }

    /**
     * The connection type for the server: "wifi", "2g", "3g", "4g", "5g", "mobile" or "none".
     */
    public static String getNet(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A missing or unconnected network is "none" before any type is checked.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other non-Wi-Fi, non-mobile type, such as Ethernet, is also labelled "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // The mobile subtype picks the generation; for example a subtype of NETWORK_TYPE_HSPAP
        // gives "3g", and NETWORK_TYPE_LTE gives "4g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Subtypes not listed, including unknown ones, fall back to "mobile".
            default:
                return "mobile";
        }
    }

    /**
     * Null when there is no connectivity service or no active network; both callers treat null as
     * disconnected.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
