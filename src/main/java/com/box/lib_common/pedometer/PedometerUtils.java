package com.box.lib_common.pedometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.DateUtils2;

/**
 * Today's steps from the step counter sensor, which counts from boot on its own. The count at the
 * first reading of a day is kept as that day's base; today's steps (the counter minus the base) go
 * to "today_steps_new", which the walk page reads, and to the last day of the step history
 * (SensorStepCache). A device without the sensor counts nothing.
 */
public class PedometerUtils {
    static final String SP_TODAY_STEPS = "today_steps_new";
    static final String SP_STEP_BASE = "sp_step_base";
    static final String SP_STEP_DAY = "sp_step_day";

    private static SensorEventListener sListener;

    public static synchronized void startPedometer(Context context) {
        if (sListener != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        SensorManager manager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter == null) {
            return;
        }
        sListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                saveSteps(appContext, (long) event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        manager.registerListener(sListener, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static synchronized void stopPedometer(Context context) {
        if (sListener == null) {
            return;
        }
        SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(sListener);
        }
        sListener = null;
    }

    /**
     * Stores today's steps for a counter reading. A new day, or a counter below the base (the
     * phone restarted), makes this reading the base, e.g. base 1000 and reading 1350 give 350.
     */
    static void saveSteps(Context context, long counter) {
        long base = SharedPrefUtil.getLong(context, SP_STEP_BASE, -1L);
        boolean newDay = DateUtils2.checkDayChanged(context, SP_STEP_DAY);
        if (newDay || base < 0 || counter < base) {
            base = counter;
            SharedPrefUtil.saveLong(context, SP_STEP_BASE, base);
        }
        SharedPrefUtil.saveInt(context, SP_TODAY_STEPS, (int) (counter - base));
        SensorStepCache.saveTodaySteps(context, (int) (counter - base), newDay);
    }
}
