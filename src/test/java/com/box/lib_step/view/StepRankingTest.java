/*
 * Signs in two guest users under different device ids, has each turn a number of steps into coins
 * on the server replacement, then opens the step screen through Routers. It checks that the
 * ranking lists the 7000-step walker first and the 3000-step walker second. walk returns each
 * guest's nickname, so the ranking's name views can be matched against it.
 */
package com.box.lib_step.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.repository.PedometerRepository;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.lib_social.SocialTestBase;
import com.box.lib_step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepRankingTest extends SocialTestBase {

    @Test
    public void theRankingShowsTodaysWalkersMostStepsFirst() {
        String slow = walk("device-slow", 3000);
        String fast = walk("device-fast", 7000);

        // Routers only records the start; the activity is then built from the recorded intent.
        Routers.toStep("");
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(StepActivity.class.getName(), intent.getComponent().getClassName());
        StepActivity activity = Robolectric.buildActivity(StepActivity.class, intent).setup().get();

        // Polls until the first-place name matches, then reads the other three views once.
        waitFor("the ranking", () -> fast.equals(text(activity, R.id.tv_o_name)));
        assertEquals("7000", text(activity, R.id.tv_o_steps));
        assertEquals(slow, text(activity, R.id.tv_t_name));
        assertEquals("3000", text(activity, R.id.tv_t_steps));
    }

    /**
     * A new user of this device who turned the steps into coins today; gives the user's name.
     */
    private String walk(String device, int steps) {
        // A new device id with empty cookies makes each call sign in a separate guest; the ranking
        // check relies on the two names differing.
        Constants.DID = device;
        SharedPrefUtil.saveString(context, "cookies", "");
        String name = new UserDataRepository(context).getGuestInfo().toBlocking().single().getData().getNickname();
        // toBlocking().single() waits for the one result, so these steps are stored before the
        // next walk starts.
        new PedometerRepository(context).convertSteps("", steps).toBlocking().single();
        return name;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null for a missing view, so waitFor keeps polling instead of throwing.
        return view == null ? null : view.getText().toString();
    }
}
