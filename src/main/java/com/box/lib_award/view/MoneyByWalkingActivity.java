/*
 * Builds the page, then wires three StepViewModel LiveData streams: the step history feeds
 * showSteps, which keeps mTodaySteps; the conversion config fills the rule text; and the
 * conversion result becomes a toast. Of the loading requests, this code starts only
 * requestStepsData. The convert and ranking buttons both use whatever mTodaySteps holds at the
 * moment of the tap, which is 0 until a history has arrived.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_award.R;
import com.box.lib_award.viewmodel.StepViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ToastUtils;

import java.util.List;

/**
 * Money by walking: today's steps (the last day of the step history), the server's conversion
 * rule, and a button that converts today's steps into coins.
 */
@Route(path = "/award/MoneyByWalkingActivity")
public class MoneyByWalkingActivity extends BaseActivity {

    @Autowired(name = "qrParameter")
    public String mQRParameter;

    /**
     * Today's count as last parsed, or 0 when unknown; this is what the convert and ranking
     * buttons send.
     */
    private int mTodaySteps;
    private TextView mTvTodaySteps;
    private TextView mTvRule;
    private StepViewModel mStepViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_by_walking);
        ARouter.getInstance().inject(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.walk_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mTvTodaySteps = findViewById(R.id.tv_today_steps);
        mTvRule = findViewById(R.id.tv_rule);
        // Shows 0 steps at once, before any history arrives.
        showSteps(null);

        mStepViewModel = ViewModelProviders.of(this).get(StepViewModel.class);
        mStepViewModel.getStepsData().observe(this, new LifecycleObserver<List<String>>() {
            @Override
            protected void onDataChanged(@Nullable List<String> data) {
                showSteps(data);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mStepViewModel.getStepConvertConfig().observe(this, new LifecycleObserver<StepConvertInfo>() {
            @Override
            protected void onDataChanged(@Nullable StepConvertInfo data) {
                StepConvertInfo.StepConvRuleDTO rule = data.getStepConvRuleDTO();
                // Fills the two format arguments in order: steps per coin first, then the step
                // cap.
                mTvRule.setText(getString(R.string.walk_rule, rule.getStepsPerCoin(), rule.getMaxSteps()));
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mStepViewModel.getConvertResult().observe(this, new LifecycleObserver<Integer>() {
            @Override
            protected void onDataChanged(@Nullable Integer steps) {
                // A null or non-positive count is reported as a failure, so 0 converted steps
                // shows the failure text.
                ToastUtils.showShortBottom(mContext, steps != null && steps > 0
                        ? getString(R.string.walk_converted, steps) : getString(R.string.walk_convert_failed));
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mStepViewModel.requestStepsData();

        // Sends the last shown count, so tapping before the history loads converts 0 steps.
        findViewById(R.id.tv_convert).setOnClickListener(v -> mStepViewModel.covertSteps(mTodaySteps));
        // Passes the count as a string plus two empty strings.
        findViewById(R.id.tv_ranking).setOnClickListener(v -> Routers.toRankingList(String.valueOf(mTodaySteps), "", ""));
    }

    /**
     * The last entry of the history is today; none means no steps yet.
     */
    private void showSteps(List<String> steps) {
        // Reset first, so a null, empty or unparsable history shows 0 instead of a stale count.
        mTodaySteps = 0;
        if (steps != null && !steps.isEmpty()) {
            try {
                // Example: ["1200", "3400", "560"] gives 560, the last day. An entry of "abc" or
                // an empty string falls to the catch.
                mTodaySteps = Integer.parseInt(steps.get(steps.size() - 1));
            } catch (NumberFormatException e) {
                mTodaySteps = 0;
            }
        }
        mTvTodaySteps.setText(getString(R.string.walk_today_steps, mTodaySteps));
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
