package com.box.lib_social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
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

    /**
     * Runs the main looper until the condition holds (requests go out on the I/O threads), moving
     * its clock along with the real time so that delayed posts (FileDownloader's) run too.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
