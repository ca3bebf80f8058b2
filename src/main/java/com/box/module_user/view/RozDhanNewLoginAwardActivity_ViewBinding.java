/*
 * Looks up twelve views by id in the given root and writes them into
 * RozDhanNewLoginAwardActivity's fields. They are the close icon, the facebook login and bind
 * texts, the google text, the root frame, the login text, the phone input, icon and rows, the
 * shown number and the code input. It keeps the activity so unbind can null the same twelve.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_mkit_login.view.NumberInputView;
import com.box.module_user.R;

/**
 * Binds RozDhanNewLoginAwardActivity's view fields from either of its layouts (the pop and the big
 * one carry the same ids); unbind clears them again.
 */
public class RozDhanNewLoginAwardActivity_ViewBinding implements Unbinder {
  private RozDhanNewLoginAwardActivity target;

  @UiThread
  public RozDhanNewLoginAwardActivity_ViewBinding(RozDhanNewLoginAwardActivity target, View source) {
    this.target = target;

    // Any missing id or wrong type throws at once, so every layout this binding is used with must
    // carry all twelve ids with these types.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    target.mTvFacebookLogin = Utils.findRequiredViewAsType(source, R.id.txt_fb_login, "field 'mTvFacebookLogin'", TextView.class);
    target.mTvFacebookBind = Utils.findRequiredViewAsType(source, R.id.txt_fb_bind, "field 'mTvFacebookBind'", TextView.class);
    target.mTvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.txt_google_login, "field 'mTvGoogleLogin'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", FrameLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // This binding reads the phone from edit_phone, while the HappyBox reward binding uses
    // et_input_phone.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    // The view at iv_phone_login must be an ImageView, whatever the field's name suggests.
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.iv_phone_login, "field 'mTvPhoneNumLogin'", ImageView.class);
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    target.mTvShowPhone = Utils.findRequiredViewAsType(source, R.id.tv_show_phone, "field 'mTvShowPhone'", TextView.class);
    // The view at rl_login_other must be a RelativeLayout.
    target.mRlLoginOther = Utils.findRequiredViewAsType(source, R.id.rl_login_other, "field 'mRlLoginOther'", RelativeLayout.class);
    // The view at verify_code_edit_text must be a NumberInputView or a subclass of it.
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'mVerifyCodeView'", NumberInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RozDhanNewLoginAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind throws instead of clearing again.
    this.target = null;

    target.mBack = null;
    target.mTvFacebookLogin = null;
    target.mTvFacebookBind = null;
    target.mTvGoogleLogin = null;
    target.mRlRoot = null;
    target.tvLogin = null;
    target.mEditPhone = null;
    target.mTvPhoneNumLogin = null;
    target.mRlPhone = null;
    target.mTvShowPhone = null;
    target.mRlLoginOther = null;
    target.mVerifyCodeView = null;
  }
}
