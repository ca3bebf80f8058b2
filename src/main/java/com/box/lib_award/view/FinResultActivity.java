/*
 * Injection runs right after setContentView and before any view is filled, so isQualified and
 * financeurl already hold the launch extras when the result text and the button's visibility are
 * chosen. Both close controls simply finish the activity.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

/**
 * The finance survey's result: qualified users continue to the offer page (financeurl) in the
 * award web page; the others can only close.
 */
@Route(path = "/award/FinResultActivity")
public class FinResultActivity extends BaseActivity {

    @Autowired
    public boolean isQualified;

    @Autowired
    public String financeurl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fin_result);
        // This must come before the reads below; without it isQualified stays false and every user
        // sees the not-qualified text.
        ARouter.getInstance().inject(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.survey_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_result)).setText(isQualified ? R.string.fin_result_qualified : R.string.fin_result_not_qualified);
        View next = findViewById(R.id.tv_continue);
        // An empty or missing url hides the button even for qualified users. For example,
        // isQualified true with financeurl null gives GONE.
        next.setVisibility(isQualified && !TextUtils.isEmpty(financeurl) ? View.VISIBLE : View.GONE);
        next.setOnClickListener(v -> {
            // The activity finishes right after routing, so pressing back on the offer page does
            // not return to this result.
            Routers.toAwardWebNoContext(financeurl, "finance");
            finish();
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
