/*
 * Looks up seven views by id in the given root view and writes them into GameLoginActivity's
 * fields: the close icon, the login text, three login icons, the center view and the other-login
 * row. It keeps the activity so unbind can null the same seven fields.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_user.R;

/**
 * Binds GameLoginActivity's view fields from user_activity_new_login_game; unbind clears them
 * again. mViewCenter is bound as a plain View, without a type check.
 */
public class GameLoginActivity_ViewBinding implements Unbinder {
  private GameLoginActivity target;

  @UiThread
  public GameLoginActivity_ViewBinding(GameLoginActivity target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing or mistyped view throws. Fields set before it
    // stay set and those after it stay unset.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mIvFbLogin = Utils.findRequiredViewAsType(source, R.id.iv_fb_login, "field 'mIvFbLogin'", ImageView.class);
    // A missing view_center still throws; only the type goes unchecked.
    target.mViewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'mViewCenter'");
    target.mIvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.iv_google_login, "field 'mIvGoogleLogin'", ImageView.class);
    target.mIvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.iv_phone_login, "field 'mIvPhoneLogin'", ImageView.class);
    target.mRlLoginOther = Utils.findRequiredViewAsType(source, R.id.rl_login_other, "field 'mRlLoginOther'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLoginActivity target = this.target;
    // The first unbind drops the target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvLogin = null;
    target.mIvFbLogin = null;
    target.mViewCenter = null;
    target.mIvGoogleLogin = null;
    target.mIvPhoneLogin = null;
    target.mRlLoginOther = null;
  }
}
