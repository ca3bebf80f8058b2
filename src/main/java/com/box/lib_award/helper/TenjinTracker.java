/*
 * Sends a named event to the Tenjin SDK with the configured key, attaching a value only when one
 * is given.
 */
package com.box.lib_award.helper;

import android.content.Context;

import com.box.lib_apidata.Constants;

public class TenjinTracker {
    public static void reportEvent(Context context, String eventName, Integer eventValue){
        com.tenjin.android.TenjinSDK tenjin = com.tenjin.android.TenjinSDK.getInstance(context, Constants.TENJIN_API_KEY);
        if(eventValue == null) {
            tenjin.eventWithName(eventName);
        }else {
            tenjin.eventWithNameAndValue(eventName, eventValue);
        }
    }
}
