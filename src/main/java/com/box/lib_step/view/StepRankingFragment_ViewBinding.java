/*
 * Stores the fragment's ranking RecyclerView, found by rec_rank in the given root view, in
 * recRank; unbind clears it and throws if called a second time.
 */
package com.box.lib_step.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_step.R;

/**
 * Binds the ranking list of fragment_step_rank.
 */
public class StepRankingFragment_ViewBinding implements Unbinder {
  private StepRankingFragment target;

  @UiThread
  public StepRankingFragment_ViewBinding(StepRankingFragment target, View source) {
    this.target = target;

    // Throws, naming recRank, if the id is absent or not a RecyclerView.
    target.recRank = Utils.findRequiredViewAsType(source, R.id.rec_rank, "field 'recRank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recRank = null;
  }
}
