package com.box.module_mkit_login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.box.module_mkit_login.R;

/**
 * The login screens' "Loading…" dialog, shown while a sign-in or an OTP request runs. It can't be
 * cancelled by a touch outside.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent_00_ff);
        }
    }
}
