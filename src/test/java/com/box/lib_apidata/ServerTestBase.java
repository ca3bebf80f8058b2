package com.box.lib_apidata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the server replacement on a free port and points the app's server setting at it, as a
 * run does with -Dserver.url; starts ARouter again on each test's application (it keeps the first
 * application it was given, so its init flags are cleared first).
 */
public abstract class ServerTestBase {

    protected AppServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0).start();
        System.setProperty("server.url", server.getUrl());
        Constants.applyServerSetting();
        context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        ARouter.init((Application) context);
    }

    /**
     * Runs the main looper until the condition holds (requests go out on the I/O threads).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.url");
    }
}
