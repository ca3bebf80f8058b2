package com.box.lib_social;

import android.os.Bundle;

import com.box.lib_apidata.ServerTestBase;
import com.box.lib_common.base.BaseActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The server replacement, a plain screen to act from, and a wait that moves the main looper's
 * clock.
 */
public abstract class SocialTestBase extends ServerTestBase {

    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new android.widget.FrameLayout(this));
        }

        @Override
        protected boolean isSupportRxBus() {
            return false;
        }
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, Duration.ofMillis(10), condition);
    }
}
