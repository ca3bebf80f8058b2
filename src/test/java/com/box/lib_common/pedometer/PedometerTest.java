/*
 * Feeds fake step-counter readings into the app and follows them to the walk and step screens. The
 * test grants activity recognition, registers a shadow TYPE_STEP_COUNTER sensor, opens the walk
 * web page, and sends two readings to the registered listeners. It then checks that the walk
 * screen shows and converts the difference and that the step screen shows the same total. open
 * builds whichever activity the last navigation started.
 */
package com.box.lib_common.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.ServerTestBase;
import com.box.lib_award.R;
import com.box.lib_common.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PedometerTest extends ServerTestBase {

    /**
     * Starts the screen the last navigation asked for.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theStepsCountedOnTheWalkPageAreTodaysStepsToShowAndConvert() throws Exception {
        // Granted up front so the app's permission check passes before any screen asks for the
        // sensor.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);

        // The page is opened before the readings are sent, because sendSensorEventToListeners
        // reaches only listeners that are already registered.
        Routers.toAwardWebNoContext(server.getUrl() + "v3/walk", "walk");
        open();
        // Step-counter values are cumulative, and every later screen is expected to show the
        // difference between these readings: 7234 − 5000 = 2234.
        for (float reading : new float[]{5000, 7234}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{reading}).build());
        }

        ARouter.getInstance().build("/award/MoneyByWalkingActivity").navigation();
        Activity walk = open();
        waitFor("the rule", () -> text(walk, R.id.tv_rule).startsWith("100 steps"));
        assertEquals(walk.getString(R.string.walk_today_steps, 2234), text(walk, R.id.tv_today_steps));
        walk.findViewById(R.id.tv_convert).performClick();
        // The conversion result arrives as a toast, so the test polls the latest toast text
        // instead of a view.
        waitFor("the conversion", () -> walk.getString(R.string.walk_converted, 2234).equals(ShadowToast.getTextOfLatestToast()));

        Routers.toStep("");
        Activity steps = open();
        // The step screen is reached through a different route but must show the same 2234 for
        // today.
        waitFor("today's steps", () -> steps.getString(R.string.step_today, 2234).equals(text(steps, R.id.tv_today_steps)));
    }
}
