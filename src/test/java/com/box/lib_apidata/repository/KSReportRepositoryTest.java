/*
 * Sends an event log, converts steps twice, and reads the step ranking and the unread message
 * count. It then checks both what the server stored and what it returned.
 */
package com.box.lib_apidata.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.box.lib_apidata.ServerTestBase;
import com.box.lib_apidata.entities.LogBean;
import com.box.lib_apidata.entities.award.StepRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KSReportRepositoryTest extends ServerTestBase {

    @Test
    public void logsReachTheServerAndStepsAreConvertedAndRanked() {
        LogBean log = new LogBean();
        log.setAct("otp_send");
        new KSReportRepository(context).sendLog(log).toBlocking().single();
        PedometerRepository steps = new PedometerRepository(context);
        // The same 2550 steps are converted twice. isSuccess gives 1 the first time and 0 the
        // second, and the ranking then shows 2550 on its first entry.
        int converted = steps.convertSteps("", 2550).toBlocking().single().getData().isSuccess();
        int again = steps.convertSteps("", 2550).toBlocking().single().getData().isSuccess();
        List<StepRank> ranks = steps.getStepRanks().toBlocking().single().getData();

        // The server's store keeps logged requests under the name event. The body of the first one
        // must carry the act set above.
        assertTrue(server.getStore().logs("event").get(0).get("body").toString().contains("otp_send"));
        assertEquals(1, converted);
        assertEquals(0, again);
        assertEquals(2550, ranks.get(0).getStepNum());
        assertTrue(new MessageRepository(context).getMessageCount().toBlocking().single().getData().getUnReadMsgNum() > 0);
    }
}
