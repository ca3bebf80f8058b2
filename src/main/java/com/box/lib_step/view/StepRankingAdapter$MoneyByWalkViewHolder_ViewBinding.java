/*
 * Fills one ranking row's holder with its rank number, name and step count texts and its round
 * avatar, found by id in the given root view; unbind nulls the four fields again. The avatar field
 * is ivImag while its id is iv_img.
 */
package com.box.lib_step.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.RoundImageView;
import com.box.lib_step.R;

/**
 * Binds one ranking row of step_ranklist_item.
 */
public class StepRankingAdapter$MoneyByWalkViewHolder_ViewBinding implements Unbinder {
  private StepRankingAdapter.MoneyByWalkViewHolder target;

  @UiThread
  public StepRankingAdapter$MoneyByWalkViewHolder_ViewBinding(StepRankingAdapter.MoneyByWalkViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or holds another view type.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
    target.ivImag = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImag'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepRankingAdapter.MoneyByWalkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.tvNum = null;
    target.tvName = null;
    target.tvSteps = null;
    target.ivImag = null;
  }
}
