package com.box.lib_award.helper;

import android.content.Context;

import com.box.lib_apidata.Constants;

public class TenjinTracker {
    public static void reportEvent(Context context, String eventName, Integer eventValue){
        com.tenjin.android.d tenjin = com.tenjin.android.d.o0(context, Constants.TENJIN_API_KEY);
        if(eventValue == null) {
            tenjin.Z(eventName);
        }else {
            tenjin.a0(eventName, eventValue);
        }
    }
}
