/*
 * Shows an AlertDialog whose window content is a layout containing phone and email fields, and
 * registers it in PopUpRegistry under popupTag. showWithSize checks that the activity is alive,
 * closes conflicting popups through handlePopUp, shows the dialog, and then sizes the window,
 * fills it and looks up its views. Because those views are found only at that point, the
 * click-listener setters take effect only after a show call. dismiss and close tear down the
 * dialog, the Rx subscription and the registry entry; the timeout path uses dismissSafely, which
 * only hides the dialog.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.popup.IPopUp;
import com.box.lib_common.popup.PopUpRegistry;
import com.box.lib_common.utils.DensityUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 绑定手机号/邮箱弹窗
 */
public class FacebookBindAlert implements IPopUp {
    private EditText phoneEditText;
    private EditText emailEditText;
    private View closeView;
    private ImageView imageView;
    /**
     * -1 means no custom layout; showWithSize then substitutes R.layout.award_task_alert.
     */
    private int layoutRes = -1;
    private AlertDialog dialog;
    /**
     * The activity is held weakly, and showWithSize checks it before showing.
     */
    private WeakReference<Activity> activityRef;
    private TextView continueButton;
    /**
     * A soft reference can be cleared under memory pressure, so showWithSize creates a new
     * main-looper Handler when it finds it empty.
     */
    private SoftReference<Handler> handlerRef;
    private Subscription subscription;
    private String popupTag;

    public FacebookBindAlert(Activity context) {
        activityRef = new WeakReference<>(context);
        dialog = new AlertDialog.Builder(activityRef.get()).create();
        handlerRef = new SoftReference<>(new Handler(Looper.getMainLooper()));
    }

    public interface InDelayExeCallBack {
        void delayExeCallBack(Long value);
    }

    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        unsubscribe();
        // Removes this popup's entry so later handlePopUp calls no longer see it.
        PopUpRegistry.unregister(popupTag);//关闭时取消注册
    }

    private void dismissSafely() {
        try {
            // Hides the dialog only while the activity exists and is not finishing; any exception
            // is swallowed, and the registry entry and subscription are left as they are.
            if (dialog != null && activityRef.get() != null && !activityRef.get().isFinishing()){
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void setLayoutRes(int layoutId) {
        this.layoutRes = layoutId;
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (closeView != null) {
            // Before a show call, closeView is null and the listener is silently dropped.
            closeView.setOnClickListener(listener);
        }
    }

    @Override
    public void handlePopUp() {
        // 检查是否传入了 popupTag，如果没有则直接返回，不执行后续逻辑
        if (popupTag == null) {
            // Without a tag, no other popup is closed and this one is not registered.
            return;
        }

        // 遍历已注册的所有弹窗
        // A copy: close() unregisters, which the live map's iterator would not survive.
        Map<String, IPopUp> map = new HashMap<>(PopUpRegistry.getPopUps());
        for (Map.Entry<String, IPopUp> entry : map.entrySet()) {
            String type = entry.getKey();
            IPopUp popUp = entry.getValue();

            // 判断弹窗类型
            if (type.equals("LOGIN_GUIDE")) {
                // 仅当当前弹窗类型为 PUSH_COINS_LOGIN_GUIDE 时，关闭已存在的类似弹窗
                if ("PUSH_COINS_LOGIN_GUIDE".equals(popupTag)) {
                    popUp.close();
                }
            } else if (type.equals("LOGIN_POPUP")) {
                // 如果检测到已有的 LOGIN_POPUP，直接关闭
                popUp.close();
            }
        }

        // 将当前弹窗注册到 PopUpRegistry 中
        PopUpRegistry.register(popupTag, this);
    }


    public void setContinueClickListener(View.OnClickListener listener) {
        if (continueButton != null) {
            continueButton.setOnClickListener(listener);
        }
    }

    public void show(boolean shouldTimeout) {
        // The default window size is 312 x 312 dp.
        showWithSize(shouldTimeout, 312, 312);
    }

    public void showWithSize(boolean shouldTimeout, int widthDp, int heightDp) {
        // An AlertDialog whose view contains an EditText can receive the soft keyboard;
        // setContentView below replaces this placeholder.
        dialog.setView(new EditText(activityRef.get()));
        if (activityRef.get() != null && !activityRef.get().isFinishing() && dialog != null) {
            // Runs before dialog.show() so conflicting popups close and this one is registered
            // first.
            handlePopUp();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // A widthDp of 0 keeps the default window size; heightDp is applied only together
                // with a nonzero width.
                if (widthDp != 0) {
                    window.setLayout(DensityUtils.dp2px(BaseApplication.getApplication(), widthDp),
                            DensityUtils.dp2px(BaseApplication.getApplication(), heightDp));
                }
                if (layoutRes == -1) {
                    layoutRes = R.layout.award_task_alert;
                }
                window.setBackgroundDrawableResource(R.color.transparent_00_ff);
                // Called after show(), so the chosen layout replaces the dialog's content.
                window.setContentView(layoutRes);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);

                // 初始化 EditText
                phoneEditText = window.findViewById(R.id.et_bind_telphone);
                emailEditText = window.findViewById(R.id.et_bind_email);

                // 其他控件初始化
                closeView = window.findViewById(R.id.iv_close);
                imageView = window.findViewById(R.id.iv);
                continueButton = window.findViewById(R.id.tv_continue);

                if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
                    if (continueButton != null) {
                        continueButton.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.black_21));
                    }
                }

                // 设置输入框的焦点变化监听器
                phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focusAndShowKeyboard(phoneEditText);
                        }
                    }
                });

                emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focusAndShowKeyboard(emailEditText);
                        }
                    }
                });
            }

            // 停留 3 秒，自动关闭
            if (shouldTimeout) {
                if (handlerRef == null || handlerRef.get() == null) {
                    handlerRef = new SoftReference<>(new Handler(Looper.getMainLooper()));
                }
                // After 3000 ms only dismissSafely runs, so the registry entry and subscription
                // stay until dismiss or close is called.
                handlerRef.get().postDelayed(() -> dismissSafely(), 3000);
            }
        }
    }

    public void focusAndShowKeyboard(EditText editText) {
        if (editText != null) {
            // Forces the field to be focusable before requesting focus, then asks the input method
            // to show the keyboard with no flags.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }
}
