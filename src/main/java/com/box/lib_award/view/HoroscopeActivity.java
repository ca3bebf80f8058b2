/*
 * Reads the stored birth date, turns its month and day into a sign name, and asks
 * HoroscopeViewModel for that sign's text and for the task's status. Three LiveData observers
 * chain the rest: a status of 0 triggers queryTaskDone, and a successful completion with income
 * above zero reveals the reward line. Without a valid stored date, the screen hands over to the
 * date picker and closes before inflating anything.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.horoscope.HoroscopeBean;
import com.box.lib_apidata.entities.horoscope.TaskCompleted;
import com.box.lib_apidata.entities.horoscope.TaskStatus;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.viewmodel.HoroscopeViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

/**
 * Today's horoscope of the sun sign of the stored date of birth. Reading it completes the
 * horoscope task once a day; the coins it paid are shown under the text.
 */
@Route(path = "/award/horosopeactivity")
public class HoroscopeActivity extends BaseActivity {

    /**
     * Indexed by month - 1 for the sign each month begins in, so January begins in capricorn and
     * December in sagittarius. The next entry, wrapping to 0, is the sign from the cut day on.
     */
    private static final String[] SIGNS = {"capricorn", "aquarius", "pisces", "aries", "taurus", "gemini",
            "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius"};
    /**
     * The day of each month from which the next sign starts: Jan 20 aquarius, Feb 19 pisces, ...
     */
    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};

    private TextView mTvDescription;
    private TextView mTvReward;
    private HoroscopeViewModel mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or malformed stored value yields null, and so does a month outside 1..12.
        int[] date = parseDate(SharedPrefUtil.getString(mContext, "sp_horoscope_date", ""));
        if (date == null) {
            Routers.toHoroscopeDate();
            // Returns before setContentView, so none of the view lookups below run.
            finish();
            return;
        }
        setContentView(R.layout.activity_horoscope);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.horoscope_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_change_date).setOnClickListener(v -> {
            Routers.toHoroscopeDate();
            finish();
        });
        // date[1] is the month and date[2] the day; the year has no effect on the sign.
        String sign = sunSign(date[1], date[2]);
        ((TextView) findViewById(R.id.tv_sign)).setText(sign.substring(0, 1).toUpperCase() + sign.substring(1));
        TextView tvDate = findViewById(R.id.tv_date);
        mTvDescription = findViewById(R.id.tv_description);
        mTvReward = findViewById(R.id.tv_reward);

        mViewModel = ViewModelProviders.of(this).get(HoroscopeViewModel.class);
        mViewModel.getmData().observe(this, new LifecycleObserver<HoroscopeBean>() {
            @Override
            protected void onDataChanged(@Nullable HoroscopeBean data) {
                if (data != null) {
                    tvDate.setText(data.getDay());
                    mTvDescription.setText(data.getDescription());
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // The task pays once a day: complete it only while it is still open.
        mViewModel.getmTaskData().observe(this, new LifecycleObserver<TaskStatus>() {
            @Override
            protected void onDataChanged(@Nullable TaskStatus data) {
                if (data != null && data.getStatus() == 0) {
                    mViewModel.queryTaskDone();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mViewModel.getmTaskCompleted().observe(this, new LifecycleObserver<TaskCompleted>() {
            @Override
            protected void onDataChanged(@Nullable TaskCompleted data) {
                // A failed call or zero income leaves the reward line as it was.
                if (data != null && data.isSuccess() && data.getIncome() > 0) {
                    mTvReward.setText(getString(R.string.horoscope_reward, data.getIncome()));
                    mTvReward.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mViewModel.queryHoroscope(sign);
        mViewModel.queryStatus();
    }

    /**
     * The sun sign of a birthday, month 1..12: e.g. April 10 is aries, April 25 taurus.
     */
    static String sunSign(int month, int day) {
        // Example: month 4, day 10 gives index 3 and start day 20; 10 < 20, so the result is
        // SIGNS[3], aries. Day 25 gives SIGNS[4], taurus. December 22 or later wraps (11 + 1) % 12
        // = 0 to capricorn. The month must be 1..12 or the array index is out of range.
        int index = month - 1;
        return day >= SIGN_START_DAY[index] ? SIGNS[(index + 1) % 12] : SIGNS[index];
    }

    /**
     * {year, month 1..12, day} of a yyyy-MM-dd date, or null when there is none or it is not one.
     */
    static int[] parseDate(String date) {
        // A null string gives zero parts and 1990-04 gives two, so both return null.
        String[] parts = date == null ? new String[0] : date.split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            int[] result = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            // The month must be 1..12 and the day 1..31; the year is taken as it is.
            return result[1] >= 1 && result[1] <= 12 && result[2] >= 1 && result[2] <= 31 ? result : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
