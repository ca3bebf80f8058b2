/*
 * Prefills a DatePicker from the saved birth date when HoroscopeActivity.parseDate accepts it. On
 * confirm, it overwrites that date and hands back to the horoscope screen, which reads the date
 * again in its own onCreate.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

import java.util.Locale;

/**
 * Asks the date of birth that the horoscope needs (scheme horoscope, when none is stored), saves
 * it as yyyy-MM-dd under sp_horoscope_date and opens the horoscope.
 */
@Route(path = "/award/horoscopedateactivity")
public class HoroscopeDateActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_date);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.horoscope_choose_date);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        DatePicker datePicker = findViewById(R.id.date_picker);
        int[] saved = HoroscopeActivity.parseDate(SharedPrefUtil.getString(mContext, "sp_horoscope_date", ""));
        if (saved != null) {
            // Stored months run 1..12 but the picker counts from 0, hence the -1 here and the +1
            // when saving.
            datePicker.updateDate(saved[0], saved[1] - 1, saved[2]);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Locale.US keeps ASCII digits and zero padding, for example 1990-04-05, so parseDate
            // can split and parse the value back.
            SharedPrefUtil.saveString(mContext, "sp_horoscope_date", String.format(Locale.US, "%04d-%02d-%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            Routers.toHoroscope();
            // The activity closes after routing, so pressing back on the horoscope does not return
            // to the picker.
            finish();
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
