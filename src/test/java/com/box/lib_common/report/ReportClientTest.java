/*
 * Checks that both reporting front ends reach the test server's event log. ReportClient sends one
 * bean whose JSON body holds each builder value. ReportManager sends an event whose params map
 * arrives as a JSON string in value. Both tests poll the server store through waitForEvents rather
 * than reading it at once.
 */
package com.box.lib_common.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.box.lib_apidata.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportClientTest extends ServerTestBase {

    @Test
    public void theBuilderValuesReachTheEventLogAsOneBean() throws Exception {
        new ReportClient.Builder()
                .setAct("login")
                .setServiceState("5")
                .setFromid("MainActivity")
                .setSuccStatus("1")
                .build(context)
                .sendBeanLog();

        String body = waitForEvents(1).get(0).get("body").toString();
        assertTrue(body, body.contains("\"act\":\"login\""));
        assertTrue(body, body.contains("\"serviceState\":\"5\""));
        assertTrue(body, body.contains("\"fromid\":\"MainActivity\""));
        assertTrue(body, body.contains("\"succStatus\":\"1\""));
    }

    @Test
    public void aReportManagerEventCarriesItsParamsAsJson() throws Exception {
        ReportManager.init(context);
        ReportManager.ReportBuilder builder = ReportManager.builder();
        builder.setEvent("lang_click");
        builder.addParam("from", "hi");
        builder.send();
        // A second send with no event set. The size check below expects it to add no log.
        ReportManager.builder().send();

        List<Map<String, Object>> events = waitForEvents(1);
        // Gives a late second log time to arrive, so it would be counted before the size is
        // checked.
        Thread.sleep(300);
        assertEquals(1, server.getStore().logs("event").size());
        assertEquals("lang_click", events.get(0).get("act"));
        assertEquals("{\"from\":\"hi\"}", events.get(0).get("value"));
    }

    private List<Map<String, Object>> waitForEvents(int count) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds. On timeout it returns the shorter list, and the
        // caller's index or size check fails instead.
        long end = System.currentTimeMillis() + 5000;
        while (server.getStore().logs("event").size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return server.getStore().logs("event");
    }
}
