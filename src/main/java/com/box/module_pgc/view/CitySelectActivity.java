package com.box.module_pgc.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.base.BaseActivity;
import com.box.module_pgc.R;

/**
 * Changing the local channel's city: the city picker, which closes this screen once a city is
 * chosen.
 */
@Route(path = "/pgc/activity/local")
public class CitySelectActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pgc_activity_city_select);
        setTitle(R.string.pgc_city_title);
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) ARouter.getInstance().build("/pgc/fragment/local")
                    .withBoolean("isChangeCity", true).navigation(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_city_container, fragment).commit();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
