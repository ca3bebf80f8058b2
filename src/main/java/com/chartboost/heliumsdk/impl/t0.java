package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.box.lib_apidata.Constants;

/**
 * The H5 host helper. f refreshes the web page urls that are built on Constants.H5_HOST, after the
 * host changed (global config, cloud switch) and as each screen starts.
 */
public class t0 {

    public static void f(Context context) {
        String host = Constants.H5_HOST;
        Constants.EARN_MONEY = host + "earn";
        Constants.WITHDRAW = host + "withdraw";
        Constants.MAIN_ACCOUNT = host + "income";
        Constants.MAIN_INVITECODE = host + "invitecode";
        Constants.ADD_CODE_SUCCESS = host + "invitecode/success";
        Constants.ME_FAQ = host + "faq";
        Constants.ME_INVITEFRIEND = host + "invite";
        Constants.ME_RANKING_LIST = host + "ranking";
        Constants.OFFER_WALL = host + "offerwall";
        Constants.REPORT_H5_HOST = host + "report";
    }
}
