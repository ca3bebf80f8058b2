package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The step counts of the last seven days, oldest first, one string per day.
 */
public class SensorStepCache {

    private static final String KEY_SEVEN_DAY_STEPS = "seven_day_steps";
    private static final int DAYS = 7;

    public static List<String> getHistoryData(Context context) {
        return SharedPrefStrListUtil.getStrListValue(context, KEY_SEVEN_DAY_STEPS);
    }

    /**
     * Today's counted steps as the last day; a new day is added after the others (the oldest
     * beyond seven drops).
     */
    public static void saveTodaySteps(Context context, int steps, boolean newDay) {
        List<String> history = getHistoryData(context);
        if (newDay || history.isEmpty()) {
            history.add(String.valueOf(steps));
        } else {
            history.set(history.size() - 1, String.valueOf(steps));
        }
        SharedPrefStrListUtil.putStrListValue(context, KEY_SEVEN_DAY_STEPS, history.subList(Math.max(0, history.size() - DAYS), history.size()));
    }

    /**
     * The server's records are the latest days. Returns the days before them, from the local
     * history and padded with "0", so that these and the records make seven days; stores all
     * seven as the new history. Seven or more records return an empty list.
     */
    public static List<String> syncStepData(Context context, List<StepConvertInfo.StepRecord> records) {
        int recordCount = records == null ? 0 : records.size();
        int earlierDays = Math.max(0, DAYS - recordCount);
        List<String> history = getHistoryData(context);
        // The local history ends with the days the records now cover.
        int end = Math.max(0, history.size() - Math.min(recordCount, DAYS));
        List<String> earlier = new ArrayList<>(history.subList(Math.max(0, end - earlierDays), end));
        while (earlier.size() < earlierDays) {
            earlier.add(0, "0");
        }
        List<String> all = new ArrayList<>(earlier);
        if (records != null) {
            for (StepConvertInfo.StepRecord record : records.subList(Math.max(0, recordCount - DAYS), recordCount)) {
                all.add(String.valueOf(record.getStepNum()));
            }
        }
        SharedPrefStrListUtil.putStrListValue(context, KEY_SEVEN_DAY_STEPS, all);
        return earlier;
    }
}
