/*
 * Finds StepActivity's back button, view pager and sliding tab layout in the given root view and
 * stores them in its fields; unbind sets them back to null. An id that is missing or of another
 * type makes findRequiredViewAsType throw, naming the field in its message.
 */
package com.box.lib_step.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.lib_step.R;

/**
 * Binds StepActivity's back button, pager and tabs from activity_money_by_walk.
 */
public class StepActivity_ViewBinding implements Unbinder {
  private StepActivity target;

  @UiThread
  public StepActivity_ViewBinding(StepActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
