/*
 * onCreateView inflates the page and keeps today's text and the row that holds the bars.
 * onViewCreated then observes the view model's list of daily step strings and asks it for data.
 * Each list it delivers goes to showWeek, which rebuilds the whole row, so a later list replaces
 * the earlier bars. Errors are ignored, leaving whatever week was last shown.
 */
package com.box.lib_step.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_award.viewmodel.StepViewModel;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.widget.HistogramView;
import com.box.lib_step.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The steps page: today's steps and a bar for each of the last seven days, oldest first. The
 * cached days show at once; the view model replaces them with the server's records.
 */
@Route(path = "/step/StepWeekFragment")
public class StepWeekFragment extends BaseFragment {

    /**
     * The tallest bar, in dp; the other bars are scaled to the week's highest count.
     */
    private static final int MAX_BAR_HEIGHT = 100;

    private TextView tvTodaySteps;
    private LinearLayout llWeek;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_week, container, false);
        tvTodaySteps = view.findViewById(R.id.tv_today_steps);
        llWeek = view.findViewById(R.id.ll_week);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StepViewModel stepViewModel = ViewModelProviders.of(this).get(StepViewModel.class);
        // Tied to the view's lifecycle, so no update reaches the views of a layout that
        // onDestroyView has dropped.
        stepViewModel.getStepsData().observe(getViewLifecycleOwner(), new LifecycleObserver<List<String>>() {
            @Override
            protected void onDataChanged(@Nullable List<String> data) {
                showWeek(data);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        stepViewModel.requestStepsData();
    }

    /**
     * The last entry is today; with fewer than seven entries the first days stay empty.
     */
    private void showWeek(List<String> steps) {
        int days = 7;
        long[] counts = new long[days];
        if (steps != null) {
            // Keeps the last seven entries and right-aligns them. Ten entries give counts from
            // entries 3 to 9; four entries fill counts[3] to counts[6] and leave the first three
            // at zero.
            List<String> week = steps.subList(Math.max(0, steps.size() - days), steps.size());
            for (int i = 0; i < week.size(); i++) {
                counts[days - week.size() + i] = parseSteps(week.get(i));
            }
        }
        // Starting at 1 keeps the bar height division from dividing by zero when every day is 0.
        long max = 1;
        for (long count : counts) {
            max = Math.max(max, count);
        }
        // Today's count is the last slot, and it is 0 when the list is null or empty.
        tvTodaySteps.setText(getString(R.string.step_today, counts[days - 1]));
        llWeek.removeAllViews();
        Calendar day = Calendar.getInstance();
        // Starting six days back makes the labels run from six days ago to today, matching the
        // counts.
        day.add(Calendar.DAY_OF_YEAR, -(days - 1));
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        for (long count : counts) {
            HistogramView bar = new HistogramView(getContext());
            bar.initWithDescription(dayName.format(day.getTime()));
            // Heights scale linearly to the week's peak: with a peak of 8000, a day of 4000 steps
            // gets 4000 * 100 / 8000 = 50.
            bar.setValue(count, (int) (count * MAX_BAR_HEIGHT / max));
            // Width 0 with weight 1 gives each of the seven bars an equal share of the row.
            llWeek.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Null or non-numeric strings count as 0 steps instead of throwing.
     */
    private static long parseSteps(String steps) {
        try {
            return Long.parseLong(steps);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
