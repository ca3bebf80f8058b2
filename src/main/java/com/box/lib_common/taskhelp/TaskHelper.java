package com.box.lib_common.taskhelp;

import android.content.Context;
import android.os.SystemClock;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.utils.DateUtils2;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

/**
 * The "use the app" coin task: counts today's foreground seconds while the award config has it on
 * (SP_USE_TIME_OPEN 1, then setEnabled(true)). Screens call resume and pause; the total is kept in
 * preferences and in Constants.USETIMETASK ("useTime"), which the earn page reads. Each time the
 * total passes another full ten minutes, "RX_USE_TIME_FINISH" is posted so the page refreshes.
 */
public class TaskHelper {
    static final String SP_USE_TIME_TODAY = "sp_use_time_today";
    static final String SP_USE_TIME_DAY = "sp_use_time_day";
    static final long STEP_SECONDS = 10 * 60;

    private static final TaskHelper INSTANCE = new TaskHelper();

    private boolean enabled;
    private long resumedAt = -1;

    private TaskHelper() {
    }

    public static TaskHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        Context context = BaseApplication.getApplication();
        this.enabled = enabled && context != null && SharedPrefUtil.getInt(context, "SP_USE_TIME_OPEN", 0) == 1;
        if (this.enabled) {
            Constants.USETIMETASK.put("useTime", todaySeconds(context));
        }
    }

    public synchronized void resume() {
        if (enabled && resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        if (resumedAt < 0) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - resumedAt) / 1000;
        resumedAt = -1;
        Context context = BaseApplication.getApplication();
        if (!enabled || context == null || seconds <= 0) {
            return;
        }
        long before = todaySeconds(context);
        long after = before + seconds;
        SharedPrefUtil.saveLong(context, SP_USE_TIME_TODAY, after);
        Constants.USETIMETASK.put("useTime", after);
        if (after / STEP_SECONDS > before / STEP_SECONDS) {
            i0.a().b(new k0("RX_USE_TIME_FINISH"));
        }
    }

    /**
     * After a logout: today's count starts again and counting stops until the next config.
     */
    public synchronized void reset() {
        enabled = false;
        resumedAt = -1;
        Context context = BaseApplication.getApplication();
        if (context != null) {
            SharedPrefUtil.saveLong(context, SP_USE_TIME_TODAY, 0L);
        }
        Constants.USETIMETASK.clear();
    }

    /**
     * Today's seconds; a new day starts from 0.
     */
    private long todaySeconds(Context context) {
        if (DateUtils2.checkDayChanged(context, SP_USE_TIME_DAY)) {
            SharedPrefUtil.saveLong(context, SP_USE_TIME_TODAY, 0L);
            return 0;
        }
        return SharedPrefUtil.getLong(context, SP_USE_TIME_TODAY, 0L);
    }
}
