package com.box.lib_apidata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.appserver.AppServer;
import com.box.lib_apidata.entities.User;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.deeplink.SchemeReceiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

/**
 * Starts the server replacement on a free port and points the app's server setting at it, as a
 * run does with -Dserver.url; starts ARouter again on each test's application (it keeps the first
 * application it was given, so its init flags are cleared first).
 */
public abstract class ServerTestBase {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    protected AppServer server;
    protected Context context;
    @Rule
    public final TemporaryFolder dataCopy = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        services.clear();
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
     * Starts the server again on a copy of its data folder in which the named file is edited, and
     * points the app's server setting at it.
     */
    protected void restartServerWithData(String name, UnaryOperator<String> edit) throws IOException {
        Path data = dataCopy.newFolder().toPath();
        for (File file : new File("stubs/com/box/appserver/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        Files.writeString(data.resolve(name), edit.apply(Files.readString(data.resolve(name))));
        server.stop();
        server = new AppServer(0, data.toFile()).start();
        System.setProperty("server.url", server.getUrl());
        Constants.applyServerSetting();
    }

    /**
     * Opens a deep link as the system hands it to the app; the screen that the link starts.
     */
    protected Intent openLink(String link) {
        Robolectric.buildActivity(SchemeReceiveActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return shadowOf((Application) context).getNextStartedActivity();
    }

    /**
     * UserAccountManager holds the callback only weakly, so the wait keeps it.
     */
    protected void login(Activity host) {
        User[] user = new User[1];
        UserAccountManager.UserLoginCallback callback = new UserAccountManager.UserLoginCallback() {
            @Override
            public void onSuccess(User u) {
                user[0] = u;
            }

            @Override
            public void onFailure() {
            }
        };
        UserAccountManager.getInstance().login(host, "google-42", "Asha", "", Constants.LOGIN_GP_TYPE, "", "", callback, null);
        waitFor("the login", () -> user[0] != null && callback != null);
    }

    /**
     * Runs the main looper until the condition holds (requests go out on the I/O threads).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, Duration.ZERO, condition);
    }

    /**
     * The same, moving the main looper's clock on by the step each round, so that delayed posts
     * (FileDownloader's) run too.
     */
    protected static void waitFor(String what, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            startServices();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Does what the system does with the services the app started (Robolectric only records them):
     * creates each once and hands it every start.
     */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            services.get(name).withIntent(intent).startCommand(0, 1);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("server.url");
    }
}
