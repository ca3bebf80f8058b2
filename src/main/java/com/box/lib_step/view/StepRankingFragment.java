/*
 * Shows the step ranking in a RecyclerView fed by a StepViewModel. The first time the view is
 * created, it starts the fetch, observes the result and builds the list. When the view is
 * recreated later, it only observes again and rebuilds the list, since load is already true. Each
 * result replaces the adapter's data and then adds the podium header.
 */
package com.box.lib_step.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_step.R;
import com.box.lib_step.R2;
import com.box.lib_award.viewmodel.StepViewModel;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/step/StepRankingFragment")
public class StepRankingFragment extends BaseFragment {

    /**
     * Set when the first fetch starts and never reset, so this fragment requests ranks at most
     * once.
     */
    private boolean          load          = false;
    /**
     * Set in onViewCreated and never reset; lazyLoad loads only once it is true.
     */
    private boolean          viewCreated   = false;
    private StepViewModel    mStepViewModel;
    /**
     * Passed to each new adapter as its starting list.
     */
    private List<StepRank>   mStepRanks    = new ArrayList<>();
    private StepRankingAdapter mAdapter;
    Unbinder unbinder;

    @BindView(R2.id.rec_rank)
    RecyclerView recRank;

    private void initLload() {
        load = true;
        // ViewModelProviders.of(this) returns the same ViewModel for this fragment across view
        // recreation, so a rebuilt view can observe the earlier result.
        mStepViewModel = ViewModelProviders.of(this).get(StepViewModel.class);
        // The fetch is started first; its result is read through getStepRankResult once
        // subscribeToModel observes it.
        mStepViewModel.getStepRanks();
        subscribeToModel();
        initRecyclerView();
    }

    private void initRecyclerView() {
        RelatedLinearLayoutManager recyclerViewLayoutManager = new RelatedLinearLayoutManager(getContext());
        recRank.setLayoutManager(recyclerViewLayoutManager);
        // false selects the default mode, with placeholder rows for the top three positions.
        mAdapter = new StepRankingAdapter(getContext(), mStepRanks, false);
        recRank.setAdapter(mAdapter);
    }

    private void subscribeToModel() {
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed,
        // which is why a recreated view must subscribe again.
        mStepViewModel.getStepRankResult().observe(getViewLifecycleOwner(), new LifecycleObserver<List<StepRank>>() {
            @Override
            protected void onError(Exception e) {
            }

            @Override
            protected void onDataChanged(@Nullable List<StepRank> data) {
                // The data is swapped in before the header is added.
                mAdapter.updateDataList(data);
                mAdapter.addHeaderView(R.layout.step_ranklist_head);
            }
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(k0 messageEvent) {

    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view exists and no load has run yet.
        if (viewCreated && !load) {
            initLload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_rank, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings after the base class has handled the view's destruction.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // A recreated view skips the fetch and attaches a new observer and a new adapter to the
        // new RecyclerView.
        if (load) {
            subscribeToModel();
            initRecyclerView();
        } else {
            initLload();
        }
    }
}
