package com.box.module_user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * The server replacement and ARouter (the screens inject their extras and build their tabs
 * through it), and a wait for the answers, which come on the main looper. SharedPrefUtil keeps
 * one preferences object for the whole JVM, so each test starts by clearing it.
 */
public abstract class UserTestBase extends ServerTestBase {

    @Before
    public void initRouter() {
        SharedPrefUtil.clear(context);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
