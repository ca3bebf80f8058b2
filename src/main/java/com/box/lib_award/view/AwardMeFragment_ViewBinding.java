/*
 * Looks up each view on the me tab by id in the given root and writes it to the fragment's fields;
 * unbind nulls them again. The constructor must run on the UI thread with the inflated
 * fragment_award_me layout, and any missing id or wrong view type throws there. unbind may be
 * called only once per binding.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.operate.widget.OperateView;

/**
 * Binds the me tab's views from its root view (fragment_award_me); unbind clears them.
 */
public class AwardMeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null afterwards.
   */
  private AwardMeFragment target;

  /**
   * Each lookup checks both presence and type, so a layout change that drops or retypes a view
   * fails here at bind time.
   */
  @UiThread
  public AwardMeFragment_ViewBinding(AwardMeFragment target, View source) {
    this.target = target;

    target.mImgMeHead = Utils.findRequiredViewAsType(source, R.id.img_me_head, "field 'mImgMeHead'", ImageView.class);
    target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
    target.mTvMeCode = Utils.findRequiredViewAsType(source, R.id.tv_me_code, "field 'mTvMeCode'", TextView.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvCoinsBalance = Utils.findRequiredViewAsType(source, R.id.tv_coins_balance, "field 'mTvCoinsBalance'", TextView.class);
    target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    target.mTvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_today_coins, "field 'mTvTodayCoins'", TextView.class);
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", TextView.class);
    target.mTvIncomeHistory = Utils.findRequiredViewAsType(source, R.id.tv_income_history, "field 'mTvIncomeHistory'", TextView.class);
    // mTvInvite holds a LinearLayout, not a TextView, as the class argument shows.
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'", LinearLayout.class);
    target.mTvMeFaq = Utils.findRequiredViewAsType(source, R.id.tv_me_faq, "field 'mTvMeFaq'", TextView.class);
    target.mTvMeFeedbackUs = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_us, "field 'mTvMeFeedbackUs'", TextView.class);
    target.mTvMeLang = Utils.findRequiredViewAsType(source, R.id.tv_me_lang, "field 'mTvMeLang'", TextView.class);
    target.mTvMeSetting = Utils.findRequiredViewAsType(source, R.id.tv_me_setting, "field 'mTvMeSetting'", TextView.class);
    target.mTvMeCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_me_check_update, "field 'mTvMeCheckUpdate'", TextView.class);
    target.mImgInviteFriend = Utils.findRequiredViewAsType(source, R.id.img_invite_friend, "field 'mImgInviteFriend'", ImageView.class);
    // The view with id tv_copy is bound to mTvCodeCopy.
    target.mTvCodeCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCodeCopy'", TextView.class);
    // mRlCoinsHistory is a LinearLayout, while mRlMessage below is a RelativeLayout.
    target.mRlCoinsHistory = Utils.findRequiredViewAsType(source, R.id.rl_coins_history, "field 'mRlCoinsHistory'", LinearLayout.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mProgressLevel = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'mProgressLevel'", ProgressBar.class);
    target.mLlRupees = Utils.findRequiredViewAsType(source, R.id.ll_rupees, "field 'mLlRupees'", LinearLayout.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    // The id ad_container fills adContainerBottom, and ad_container_float fills adContainerFloat.
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainerBottom'", LinearLayout.class);
    target.adContainerFloat = Utils.findRequiredViewAsType(source, R.id.ad_container_float, "field 'adContainerFloat'", LinearLayout.class);
    // The operate widget comes from the com.box.operate module and is bound by its type like the
    // others.
    target.operateView = Utils.findRequiredViewAsType(source, R.id.operateView, "field 'operateView'", OperateView.class);
    // mIvMessageDot is bound as a TextView from iv_msg_tab_dot, while mIvRedDots is an ImageView.
    target.mIvMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_msg_tab_dot, "field 'mIvMessageDot'", TextView.class);
    target.mIvRedDots = Utils.findRequiredViewAsType(source, R.id.img_red_dots, "field 'mIvRedDots'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardMeFragment target = this.target;
    // Fails on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a failing unbind cannot be repeated.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no view references
    // after unbind.
    target.mImgMeHead = null;
    target.mTvMeName = null;
    target.mTvMeCode = null;
    target.mTvUserLevel = null;
    target.mTvRank = null;
    target.mTvBalance = null;
    target.mTvCoinsBalance = null;
    target.mTvWithdraw = null;
    target.mTvTodayCoins = null;
    target.mTvTotalIncome = null;
    target.mTvIncomeHistory = null;
    target.mTvInvite = null;
    target.mTvMeFaq = null;
    target.mTvMeFeedbackUs = null;
    target.mTvMeLang = null;
    target.mTvMeSetting = null;
    target.mTvMeCheckUpdate = null;
    target.mImgInviteFriend = null;
    target.mTvCodeCopy = null;
    target.mRlCoinsHistory = null;
    target.mTvRecord = null;
    target.mProgressLevel = null;
    target.mLlRupees = null;
    target.mRlMessage = null;
    target.adContainerBottom = null;
    target.adContainerFloat = null;
    target.operateView = null;
    target.mIvMessageDot = null;
    target.mIvRedDots = null;
  }
}
