/*
 * Binds MainActivity's view fields to views found by id under a given root, and clears them again
 * later. The constructor and unbind form a pair. unbind may run once per binding and nulls every
 * field the constructor set, so the activity holds no view references after unbinding.
 */
package com.box.module_rozdhan.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_common.widget.MarqueeView;
import com.box.lib_common.widget.NoScrollViewPager;
import com.box.module_rozdhan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null marks a binding that has already been
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the field, when
    // the id is missing under source or the view cannot be cast to the given class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_bottom, "field 'mTabLayout'", TabLayout.class);
    // mTabDivide is a plain View, so it is looked up without a cast.
    target.mTabDivide = Utils.findRequiredView(source, R.id.tab_line, "field 'mTabDivide'");
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
    target.mFlBalance = Utils.findRequiredViewAsType(source, R.id.fl_balance, "field 'mFlBalance'", RelativeLayout.class);
    target.mIvFloatingEntry = Utils.findRequiredViewAsType(source, R.id.floating_button, "field 'mIvFloatingEntry'", ImageView.class);
    target.ivGameHot = Utils.findRequiredViewAsType(source, R.id.iv_game_hot, "field 'ivGameHot'", ImageView.class);
    target.ivEarnHot = Utils.findRequiredViewAsType(source, R.id.iv_earn_hot, "field 'ivEarnHot'", ImageView.class);
    target.mTvHomeSearch = Utils.findRequiredViewAsType(source, R.id.tv_home_search, "field 'mTvHomeSearch'", TextView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.main_marquee, "field 'mMarqueeView'", MarqueeView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    target.mAdContainerFather = Utils.findRequiredViewAsType(source, R.id.ad_container_father, "field 'mAdContainerFather'", RelativeLayout.class);
    target.mIvLangHead = Utils.findRequiredViewAsType(source, R.id.tv_main_lang, "field 'mIvLangHead'", ImageView.class);
    target.mIVCheckIn = Utils.findRequiredViewAsType(source, R.id.iv_check_in, "field 'mIVCheckIn'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mLLLang = Utils.findRequiredViewAsType(source, R.id.ll_lang, "field 'mLLLang'", RelativeLayout.class);
    target.mCheckIn = Utils.findRequiredViewAsType(source, R.id.ll_check_in, "field 'mCheckIn'", RelativeLayout.class);
    target.mMsgNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'mMsgNum'", TextView.class);
    target.mllMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mllMessage'", RelativeLayout.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mIVInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'mIVInvite'", ImageView.class);
    target.rlCheckin = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheckin'", RelativeLayout.class);
    target.rlGift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    // Every field assigned in this constructor is reset in unbind, so a field added here must also
    // be added there.
    target.splash_elseview = Utils.findRequiredViewAsType(source, R.id.splash_elseview, "field 'splash_elseview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call sees null and stops.
    this.target = null;

    // The local copy keeps the target reachable while each bound field is released.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTabDivide = null;
    target.mMainContainer = null;
    target.mFlBalance = null;
    target.mIvFloatingEntry = null;
    target.ivGameHot = null;
    target.ivEarnHot = null;
    target.mTvHomeSearch = null;
    target.mMarqueeView = null;
    target.mAdContainer = null;
    target.mAdContainerFather = null;
    target.mIvLangHead = null;
    target.mIVCheckIn = null;
    target.mIvSearch = null;
    target.mLLLang = null;
    target.mCheckIn = null;
    target.mMsgNum = null;
    target.mllMessage = null;
    target.mIvGift = null;
    target.mIVInvite = null;
    target.rlCheckin = null;
    target.rlGift = null;
    target.rlInvite = null;
    target.splash_elseview = null;
  }
}
