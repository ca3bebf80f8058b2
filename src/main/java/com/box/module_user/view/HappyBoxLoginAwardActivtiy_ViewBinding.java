/*
 * Looks up fifteen views by id in the given root and writes them into HappyBoxLoginAwardActivtiy's
 * fields. Among them are the facebook, google and phone login rows, the phone input, the
 * NumberInputView for the code and the privacy text. It keeps the activity so unbind can null the
 * same fifteen fields.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_mkit_login.view.NumberInputView;
import com.box.module_user.R;

/**
 * Binds HappyBoxLoginAwardActivtiy's view fields from activity_happybox_login_award_activtiy; unbind
 * clears them again. A missing id or a view of another type throws, naming the field.
 */
public class HappyBoxLoginAwardActivtiy_ViewBinding implements Unbinder {
  private HappyBoxLoginAwardActivtiy target;

  @UiThread
  public HappyBoxLoginAwardActivtiy_ViewBinding(HappyBoxLoginAwardActivtiy target, View source) {
    this.target = target;

    // Lookups run top to bottom, so after a failing lookup the fields above it are set and those
    // below it are not.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // The view at rl_root must be a FrameLayout, whatever its id prefix suggests.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", FrameLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    target.mRlFacebookLogin = Utils.findRequiredViewAsType(source, R.id.rl_facebook, "field 'mRlFacebookLogin'", RelativeLayout.class);
    target.mRlGoogleLogin = Utils.findRequiredViewAsType(source, R.id.rl_google, "field 'mRlGoogleLogin'", RelativeLayout.class);
    // The view at txt_old_facebook must be a TextView.
    target.mTvLoginOldUser = Utils.findRequiredViewAsType(source, R.id.txt_old_facebook, "field 'mTvLoginOldUser'", TextView.class);
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone_login, "field 'mRlPhone'", RelativeLayout.class);
    // The view at iv_phone_login must be an ImageView, whatever the field's name suggests.
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.iv_phone_login, "field 'mTvPhoneNumLogin'", ImageView.class);
    target.mTvShowPhone = Utils.findRequiredViewAsType(source, R.id.tv_show_phone, "field 'mTvShowPhone'", TextView.class);
    // This binding reads the phone from et_input_phone, while the other reward login binding uses
    // edit_phone.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'mEditPhone'", EditText.class);
    // The view at txt_default_login must be a RelativeLayout, whatever its id prefix suggests.
    target.mRlLoginOther = Utils.findRequiredViewAsType(source, R.id.txt_default_login, "field 'mRlLoginOther'", RelativeLayout.class);
    // The view at verify_code_edit_text must be module_mkit_login's NumberInputView or a subclass
    // of it; a plain EditText there would throw.
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_edit_text, "field 'mVerifyCodeView'", NumberInputView.class);
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    target.ll_login_phone = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'll_login_phone'", LinearLayout.class);
    target.mTvLoginPhone = Utils.findRequiredViewAsType(source, R.id.txt_login_phone, "field 'mTvLoginPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyBoxLoginAwardActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind throws instead of
    // clearing again.
    this.target = null;

    target.tvLogin = null;
    target.mRlRoot = null;
    target.mBack = null;
    target.mRlFacebookLogin = null;
    target.mRlGoogleLogin = null;
    target.mTvLoginOldUser = null;
    target.mRlPhone = null;
    target.mTvPhoneNumLogin = null;
    target.mTvShowPhone = null;
    target.mEditPhone = null;
    target.mRlLoginOther = null;
    target.mVerifyCodeView = null;
    target.mTvPrivacy = null;
    target.ll_login_phone = null;
    target.mTvLoginPhone = null;
  }
}
