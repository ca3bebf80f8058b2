/*
 * Base for the ad tests. Before each test it builds an Activity and subscribes to k0 objects from
 * i0.a().a, keeping them in events. After each test it unsubscribes. fetchConfig reloads the ad
 * config from the test server. logged searches the server's event logs by text, and posted
 * searches the kept objects by their b() value.
 */
package com.box.lib_mkit_advertise;

import android.app.Activity;

import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.cache.MkitAdCache;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/**
 * An activity to show ads in, against the server replacement; the bus events seen are kept.
 */
public abstract class AdTestBase extends ServerTestBase {

    protected Activity activity;
    /**
     * A CopyOnWriteArrayList lets posted and the tests iterate while the subscription adds
     * entries, without a ConcurrentModificationException.
     */
    protected final List<k0> events = new CopyOnWriteArrayList<>();
    private Subscription busSubscription;

    @Before
    public void setUpAds() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        busSubscription = i0.a().a(k0.class).subscribe(events::add);
    }

    @After
    public void tearDownAds() {
        busSubscription.unsubscribe();
    }

    protected void fetchConfig() {
        // Clears cached ad content first, so the wait below can be met only by the newly fetched
        // config.
        MkitAdCache.getInstance(context).clearAdContentData();
        MkitAdManager.fetchAdConfig(activity);
        // Two ads at location 16 is the sign that the fetch has finished.
        waitFor("the ad config", () -> MkitAdCache.getInstance(context).queryAdWithLocation(16, null).size() == 2);
    }

    /**
     * Whether the statistics server got an event log of this act with this field value.
     */
    protected boolean logged(String act, String field, String value) {
        for (Map<String, Object> log : server.getStore().logs("event")) {
            Object body = log.get("body");
            // Uses the body field when present. Otherwise it uses the text of the whole log map.
            String text = body == null ? log.toString() : body.toString();
            // Matches JSON text for act and field with string values in quotes. A field sent as a
            // number would not match.
            if (text.contains("\"act\":\"" + act + "\"") && text.contains("\"" + field + "\":\"" + value + "\"")) {
                return true;
            }
        }
        return false;
    }

    protected boolean posted(String action) {
        for (k0 event : events) {
            if (action.equals(event.b())) {
                return true;
            }
        }
        return false;
    }
}
