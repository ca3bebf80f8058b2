package com.box.lib_award.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

/**
 * The new-user finance survey's first page (scheme NewUserSurvey): what the survey is for, and
 * Start, which opens the survey with the same qualified flag and offer page.
 */
@Route(path = "/award/FinStartActivity")
public class StartActivity extends BaseActivity {

    @Autowired
    public String qualified;

    @Autowired
    public String financeurl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fin_start);
        ARouter.getInstance().inject(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.fin_start_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_start).setOnClickListener(v -> {
            Routers.toSurvey(qualified, financeurl);
            finish();
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
