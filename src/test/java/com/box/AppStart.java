/*
 * The server replacement starts once before the test and its URL is published as the "server.url"
 * property before any activity is built. The test then builds each screen from the intent that the
 * previous screen started. Between steps, run advances the simulated main looper so that requests
 * can answer. The print method walks the visible view tree, and screenshot writes each screen name
 * at most once.
 */
package com.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.appserver.AppServer;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_common.widget.BottomNavigator.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app: the server replacement on a free port, then the launcher activity, following
 * every screen it opens. Prints each screen (its activity and view tree with texts) and writes a
 * screenshot of it where native graphics run (x86). On the language screen of a first install it
 * picks the first language. On the main screen it opens each tab. Run with
 * {@code mvn -q test -Dtest=AppStart} (screenshots go to -Dstart.dir, default the temp dir).
 */
@RunWith(AppStart.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Native graphics (for screenshots) only where Robolectric ships the library: x86. */
    public static class Runner extends RobolectricTestRunner {
        /**
         * The regex must match the whole arch string, so ARM hosts such as "aarch64" get no native
         * graphics and no screenshots.
         */
        static final boolean NATIVE = System.getProperty("os.arch", "").matches("x86_64|amd64|x86");

        static {
            // Set in the static block, so the mode is already in place when the runner is
            // constructed.
            if (NATIVE) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    private static AppServer server;
    private final Set<String> shots = new HashSet<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick any free port; getUrl reports the port it actually took.
        server = new AppServer(0).start();
        System.setProperty("server.url", server.getUrl());
        System.out.println("server replacement at " + server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops after six screens or when a screen starts nothing more, so screens that open each
        // other cannot loop forever.
        for (int screens = 0; intent != null && screens < 6; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // 3000 ms is thirty 100 ms steps of run.
            run(3000);
            show(activity);
            if (activity.getClass().getSimpleName().equals("EntranceLangActivity")) {
                RecyclerView list = activity.findViewById(activity.getResources().getIdentifier("rv_lang_list", "id", app.getPackageName()));
                System.out.println("-- choosing the first language");
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
                run(1000);
            }
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                openTabs(activity);
            }
            // Each call takes one intent off the started queue. Intents with no component, such as
            // implicit ones, are skipped; any others stay queued for later rounds.
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                System.out.println("-- started without a component: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("== done");
    }

    private void openTabs(Activity activity) {
        TabLayout tabs = activity.findViewById(activity.getResources().getIdentifier("tab_layout_bottom", "id", activity.getPackageName()));
        ViewPager pager = activity.findViewById(activity.getResources().getIdentifier("main_pager", "id", activity.getPackageName()));
        // Hidden tabs are skipped, but i counts every child, so the printed tab numbers match
        // child positions.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab.getVisibility() != View.VISIBLE) {
                continue;
            }
            System.out.println("-- tab " + i + ":");
            print(tab, "   ");
            tab.performClick();
            run(2000);
            System.out.println("   page " + pager.getCurrentItem());
            for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only fragments whose view sits directly in the pager and that are visible to the
                // user are printed, which leaves the current page.
                if (page.isVisible() && page.getUserVisibleHint() && page.getView() != null && page.getView().getParent() == pager) {
                    System.out.println("   fragment " + page.getClass().getName());
                    print(page.getView(), "   ");
                }
            }
            // Names such as "MainActivity-tab2" keep each tab's shot apart from the screen's own
            // shot.
            screenshot(activity, activity.getClass().getSimpleName() + "-tab" + i);
        }
    }

    /** Runs the main looper for the given simulated time, letting the I/O threads answer and the started services run. */
    private static void run(long millis) {
        // Each 100 ms step idles the looper, starts services and sleeps 20 ms of real time so
        // background threads can progress. For example, 2000 ms is 20 steps and about 400 ms of
        // real sleep.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ServerTestBase.startServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, which fails the test.
                throw new RuntimeException(e);
            }
        }
    }

    private void show(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "   ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("   fragment " + f.getClass().getName());
            }
        }
        screenshot(activity, activity.getClass().getSimpleName());
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry name throw NotFoundException, and then only the class
                // name is printed.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Newlines become spaces, so each view stays on one output line.
                line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private void screenshot(Activity activity, String name) {
        // Shots are kept per test instance; if a screen class comes back later, its name is
        // already taken and no second file is written.
        if (!Runner.NATIVE || !shots.add(name)) {
            return;
        }
        try {
            View decor = activity.getWindow().getDecorView();
            // createBitmap rejects a zero size, so a decor that has not been laid out yet (0x0)
            // gives a 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("start.dir", new File(System.getProperty("java.io.tmpdir"), "rozdhan-start").getPath()));
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot " + file);
        } catch (Throwable e) {
            System.out.println("   no screenshot: " + e);
        }
    }
}
