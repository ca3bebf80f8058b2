package com.box.module_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_user.R;
import com.box.module_user.viewmodel.LoginViewModel;

/**
 * Phone login of the game login screen: sends a code to the number, asks for it, checks it and
 * returns the verified number ("OTP_PHONE_NUM", "+" and country code) with RESULT_OK; the caller
 * logs it in.
 */
@Route(path = "/user/activity/logingamephone")
public class LoginGamePhoneActivity extends BaseActivity {

    private String pinId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login_game_phone);
        LoginViewModel loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        EditText etPhone = findViewById(R.id.et_phone);
        EditText etCode = findViewById(R.id.et_code);
        // The server gets the bare country code 91 with no "+", as on the login for rewards.
        findViewById(R.id.tv_send).setOnClickListener(v -> loginViewModel.sendPhoneNumber("91" + etPhone.getText().toString()));
        findViewById(R.id.tv_login).setOnClickListener(v -> loginViewModel.sendVerifyCode(pinId, etCode.getText().toString()));
        loginViewModel.getmPhoneNumState().observe(this, otpBean -> {
            if (TextUtils.equals(otpBean.getSmsStatus(), "MESSAGE_SENT")) {
                pinId = otpBean.getPinId();
                etCode.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showShortBottom(this, otpBean.getMessage());
            }
        });
        loginViewModel.getmVerifyState().observe(this, otpBean -> {
            if (otpBean.isVerified()) {
                setResult(RESULT_OK, new Intent().putExtra("OTP_PHONE_NUM", "+" + otpBean.getMsisdn()));
                finish();
            } else {
                ToastUtils.showShortBottom(this, getString(R.string.verification_code_error_please_re_enter));
            }
        });
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
