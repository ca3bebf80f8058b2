/*
 * Looks up fourteen views of an AwardWebFragment by id in the given root and stores them in the
 * fragment's fields. unbind drops the same fourteen references and detaches the binder, so it may
 * run only once. Construct it only after the root view exists, because every lookup is required.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.FrameLayout;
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
import com.box.lib_common.loading.CountDownView;
import com.box.lib_common.widget.MarqueeView;
import wendu.dsbridge.DWebView;

/**
 * Binds the earn tab's views from its root view (fragment_award_web); unbind clears them.
 */
public class AwardWebFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AwardWebFragment target;

  @UiThread
  public AwardWebFragment_ViewBinding(AwardWebFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named class;
    // the quoted string only labels that error. Field and id names differ here (webView from
    // earn_money_web_view, networkErrorll from networkerrorid), so rename ids here together with
    // the layout.
    target.webView = Utils.findRequiredViewAsType(source, R.id.earn_money_web_view, "field 'webView'", DWebView.class);
    target.mProgressH5 = Utils.findRequiredViewAsType(source, R.id.pb_h5, "field 'mProgressH5'", ProgressBar.class);
    target.mBtnCloseMar = Utils.findRequiredViewAsType(source, R.id.btn_close_mar, "field 'mBtnCloseMar'", ImageView.class);
    target.mRlMa = Utils.findRequiredViewAsType(source, R.id.rl_ma, "field 'mRlMa'", FrameLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.loading_countdown = Utils.findRequiredViewAsType(source, R.id.loading_countdown, "field 'loading_countdown'", CountDownView.class);
    target.networkErrorll = Utils.findRequiredViewAsType(source, R.id.networkerrorid, "field 'networkErrorll'", LinearLayout.class);
    target.sv_login = Utils.findRequiredViewAsType(source, R.id.sv_login, "field 'sv_login'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.mIvLearnMore = Utils.findRequiredViewAsType(source, R.id.iv_learn_more, "field 'mIvLearnMore'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    target.flUserBar = Utils.findRequiredViewAsType(source, R.id.fl_user_bar, "field 'flUserBar'", FrameLayout.class);
    target.adContainerFloat = Utils.findRequiredViewAsType(source, R.id.ad_container_float, "field 'adContainerFloat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardWebFragment target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a view added to one list must be added
    // to the other.
    target.webView = null;
    target.mProgressH5 = null;
    target.mBtnCloseMar = null;
    target.mRlMa = null;
    target.marqueeView = null;
    target.loading_countdown = null;
    target.networkErrorll = null;
    target.sv_login = null;
    target.iv_icon = null;
    target.mIvLearnMore = null;
    target.mTvUserName = null;
    target.ivUserHeader = null;
    target.flUserBar = null;
    target.adContainerFloat = null;
  }
}
