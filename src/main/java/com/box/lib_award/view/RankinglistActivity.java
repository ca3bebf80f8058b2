/*
 * After injecting the three strings and writing them into the header, sets up a RecyclerView with
 * an empty StepRankingAdapter created with the true flag. It then asks StepViewModel.getStepRanks
 * for the list, and each result replaces the adapter's data through updateDataList.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_award.R;
import com.box.lib_award.viewmodel.StepViewModel;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_step.view.StepRankingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole step ranking of today (the steps ranking tab's "more"): the user's own steps, rank
 * and percentage as the caller passed them, then every walker in the adapter's list mode.
 */
@Route(path = "/award/RankinglistActivity")
public class RankinglistActivity extends BaseActivity {

    @Autowired
    public String todaySteps;

    @Autowired
    public String rankPercent;

    @Autowired
    public String rankyourself;

    private StepRankingAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankinglist);
        // The header lines below read the injected fields, so this must come first.
        ARouter.getInstance().inject(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ranking_list);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_today_steps)).setText(getString(R.string.rank_today_steps, valueOf(todaySteps)));
        ((TextView) findViewById(R.id.tv_rank_yourself)).setText(getString(R.string.rank_yourself, valueOf(rankyourself)));
        ((TextView) findViewById(R.id.tv_rank_percent)).setText(getString(R.string.rank_percent, valueOf(rankPercent)));

        RecyclerView rvRank = findViewById(R.id.rv_rank);
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list is attached before any network result; data arrive only through
        // the observer.
        mAdapter = new StepRankingAdapter(this, new ArrayList<>(), true);
        rvRank.setAdapter(mAdapter);

        StepViewModel stepViewModel = ViewModelProviders.of(this).get(StepViewModel.class);
        stepViewModel.getStepRankResult().observe(this, new LifecycleObserver<List<StepRank>>() {
            @Override
            protected void onDataChanged(@Nullable List<StepRank> data) {
                // Every emission replaces the list, and a null one is passed on as it is.
                mAdapter.updateDataList(data);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // Requested after the observer is attached; a value the LiveData already holds would still
        // be delivered to the new observer.
        stepViewModel.getStepRanks();
    }

    private static String valueOf(String text) {
        // For example, "" and null both give "--", while "1200" stays "1200".
        return text == null || text.isEmpty() ? "--" : text;
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
