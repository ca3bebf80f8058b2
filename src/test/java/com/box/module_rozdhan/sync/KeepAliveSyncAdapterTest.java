/*
 * Checks that KeepAliveSyncAdapter starts KeepLiveService on a sync only while the liveswitch
 * preference is true. The first sync runs with the switch at its default of false and must start
 * no service. The test server's config.json is then rewritten to status 1 and the global config is
 * fetched, which saves liveswitch as true, and a second sync must start the service. Each sync is
 * followed by drain, because the adapter handles it on its own handler thread and the started
 * service is only there afterwards.
 */
package com.box.module_rozdhan.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;

import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_keeplive.KeepLiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveSyncAdapterTest extends ServerTestBase {

    private final Account account = new Account("RozDhan", "videos.share.rozdhan");

    @Test
    public void aSyncStartsTheKeepAliveServiceOnlyWithItsSwitchOn() throws Exception {
        KeepAliveSyncAdapter adapter = new KeepAliveSyncAdapter(context, true);

        // The account, authority, null provider client and empty SyncResult are the arguments the
        // sync framework would pass; the test supplies them directly.
        adapter.onPerformSync(account, new Bundle(), "videos.share.rozdhan.Provider", null, new SyncResult());
        drain(adapter);
        // No service is started while liveswitch still reads false.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // The switch comes on with the global config of a server whose config.json says so.
        restartServerWithData("config.json", config -> config.replace("\"status\": \"0\"", "\"status\": \"1\""));
        new SettingRepository(context).queryGlobalConfig().toBlocking().single();
        // Saving the switch can finish after the config call returns, so the preference is polled
        // before the second sync.
        waitFor("the switch", () -> SharedPrefUtil.getBoolean(context, "liveswitch", false));
        adapter.onPerformSync(account, new Bundle(), "videos.share.rozdhan.Provider", null, new SyncResult());
        drain(adapter);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepLiveService.class.getName(), started.getComponent().getClassName());
    }

    /** Waits until the adapter's thread has handled what was sent to it before. */
    private static void drain(KeepAliveSyncAdapter adapter) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A runnable posted to the adapter's looper runs after the messages already queued there,
        // so its countdown means they were handled.
        new Handler(adapter.handlerThread.getLooper()).post(done::countDown);
        // Waits at most five seconds; the await result is not checked, so on timeout the
        // assertions simply run.
        done.await(5, TimeUnit.SECONDS);
    }
}
