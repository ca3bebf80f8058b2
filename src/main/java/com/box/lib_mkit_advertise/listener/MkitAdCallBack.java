package com.box.lib_mkit_advertise.listener;

import android.app.Activity;

/**
 * Told when a video ad location has no ad configured at all, or none to show at this alternate.
 */
public interface MkitAdCallBack {
    void onNoAdBean(Activity activity, int locationId, String channelId, String tid, int playFlag, int alternate);

    void onNoSuitableAdBean(Activity activity, int locationId, String channelId, String tid, int playFlag, int alternate);
}
