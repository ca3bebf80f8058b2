/*
 * Receives a scheme URL through its launch intent and, in onCreate, passes the intent's data Uri
 * to SchemeRouter. SchemeRouter opens the target page and finishes this activity, except when the
 * Uri is null, empty or has no host.
 */
package com.box.lib_common.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.box.lib_common.base.BaseActivity;
import com.chartboost.heliumsdk.impl.k0;

/**
 * 用来接收传过来的scheme url，并由当前activity来分发
 */

public class SchemeReceiveActivity extends BaseActivity {


    /**
     * Only the intent's data Uri is passed on; SchemeRouter returns without routing when that Uri
     * is null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String scheme = intent.getScheme();
        String uriStr = intent.getDataString();
        Uri schemeUri = intent.getData();
        gotoTargetPage(schemeUri);
    }


    /**
     * Passes this activity as the context, which SchemeRouter checks so it can finish the activity
     * after routing.
     */
    public void gotoTargetPage(Uri data) {
        SchemeRouter.route(this, data);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        parseIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(k0 event) {

    }
}
