/*
 * Fills the ranking head's holder with four views for each of the top three places: a container, a
 * round avatar, a name and a step count, twelve fields in all, found by id in the given root view.
 * A missing id or a view of another type makes findRequiredViewAsType throw with the field name.
 * unbind nulls all twelve so the holder stops holding the views, and it can run only once.
 */
package com.box.lib_step.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.RoundImageView;
import com.box.lib_step.R;

/**
 * Binds the three podium slots of step_ranklist_head: o first, t second, s third.
 */
public class StepRankingAdapter$MoneyByWalkTopViewHolder_ViewBinding implements Unbinder {
  private StepRankingAdapter.MoneyByWalkTopViewHolder target;

  @UiThread
  public StepRankingAdapter$MoneyByWalkTopViewHolder_ViewBinding(StepRankingAdapter.MoneyByWalkTopViewHolder target, View source) {
    this.target = target;

    target.llO = Utils.findRequiredViewAsType(source, R.id.ll_o, "field 'llO'", LinearLayout.class);
    target.ivOImg = Utils.findRequiredViewAsType(source, R.id.iv_o_img, "field 'ivOImg'", RoundImageView.class);
    target.tvOName = Utils.findRequiredViewAsType(source, R.id.tv_o_name, "field 'tvOName'", TextView.class);
    target.tvOSteps = Utils.findRequiredViewAsType(source, R.id.tv_o_steps, "field 'tvOSteps'", TextView.class);
    target.llT = Utils.findRequiredViewAsType(source, R.id.ll_t, "field 'llT'", LinearLayout.class);
    target.ivTImg = Utils.findRequiredViewAsType(source, R.id.iv_t_img, "field 'ivTImg'", RoundImageView.class);
    target.tvTName = Utils.findRequiredViewAsType(source, R.id.tv_t_name, "field 'tvTName'", TextView.class);
    target.tvTSteps = Utils.findRequiredViewAsType(source, R.id.tv_t_steps, "field 'tvTSteps'", TextView.class);
    target.llS = Utils.findRequiredViewAsType(source, R.id.ll_s, "field 'llS'", LinearLayout.class);
    target.ivSImg = Utils.findRequiredViewAsType(source, R.id.iv_s_img, "field 'ivSImg'", RoundImageView.class);
    target.tvSName = Utils.findRequiredViewAsType(source, R.id.tv_s_name, "field 'tvSName'", TextView.class);
    target.tvSSteps = Utils.findRequiredViewAsType(source, R.id.tv_s_steps, "field 'tvSSteps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepRankingAdapter.MoneyByWalkTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    // Each field set in the constructor is cleared here, so a view added there needs its line in
    // both places.
    target.llO = null;
    target.ivOImg = null;
    target.tvOName = null;
    target.tvOSteps = null;
    target.llT = null;
    target.ivTImg = null;
    target.tvTName = null;
    target.tvTSteps = null;
    target.llS = null;
    target.ivSImg = null;
    target.tvSName = null;
    target.tvSSteps = null;
  }
}
