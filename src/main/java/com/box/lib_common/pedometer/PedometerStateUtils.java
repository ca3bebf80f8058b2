package com.box.lib_common.pedometer;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * Whether the step counting runs: state 1 starts it, 0 stops it (the walk page went away). The
 * state is kept under "sp_pedometer_state" when save is true.
 */
public class PedometerStateUtils {
    static final String SP_PEDOMETER_STATE = "sp_pedometer_state";

    public static void setPedometerState(Context context, int state, boolean save) {
        if (state == 1) {
            PedometerUtils.startPedometer(context);
        } else {
            PedometerUtils.stopPedometer(context);
        }
        if (save) {
            SharedPrefUtil.saveInt(context, SP_PEDOMETER_STATE, state);
        }
    }
}
