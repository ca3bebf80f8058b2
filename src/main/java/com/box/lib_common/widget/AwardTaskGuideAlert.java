/*
 * Task guide dialog that takes part in the popup registry, so showing it can close certain login
 * popups. A caller sets a layout, shows it with showSized, showWithAutoDismiss or
 * showWithLayoutSize, and then fills in text, icons and listeners. The view fields are resolved
 * only during a show, so setters called earlier do nothing. showSized registers the dialog under
 * its tag and can dismiss it after three seconds, while showWithLayoutSize only shows it. An
 * optional RxJava countdown reports ticks to a callback and is cancelled in dismissPopup, which
 * also unregisters the tag.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.L;
import com.box.lib_common.R;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.popup.IPopUp;
import com.box.lib_common.popup.PopUpRegistry;
import com.box.lib_common.utils.DensityUtils;
import rx.android.schedulers.AndroidSchedulers;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class AwardTaskGuideAlert implements IPopUp {


    /**
     * Receives each countdown tick, counted from 0.
     */
    public interface InDelayExeCallBack {
        void delayExeCallBack(Long tick);
    }

    private InDelayExeCallBack delayCallback;

    public void setDelayCallback(InDelayExeCallBack delayCallback) {
        this.delayCallback = delayCallback;
    }

    /**
     * Weak reference, so the dialog object does not keep the activity alive; the show methods
     * check that the activity is still present and not finishing.
     */
    private WeakReference<Activity> activityRef;
    private AlertDialog dialog;
    /**
     * -1 means no layout was chosen: showSized falls back to award_task_alert, while
     * showWithLayoutSize stops right after showing.
     */
    private int layoutRes = -1;
    private TextView taskDesView;
    /**
     * Soft reference to a main-thread handler; showSized re-creates the handler if the reference
     * was cleared.
     */
    private SoftReference<Handler> handlerRef;
    private Subscription timerSubscription;
    private ImageView iconView;
    private TextView continueView;
    private View closeView;
    private TextView awardCountView;
    /**
     * Registry key; when it is null, handlePopUp neither closes other popups nor registers this
     * one.
     */
    private String popupTag;

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setCloseOnClickListener(View.OnClickListener listener) {
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    public void setContinueOnClickListener(View.OnClickListener listener) {
        if(continueView!=null){
            continueView.setOnClickListener(listener);
        }
    }

    /**
     * The AlertDialog is created once here and reused for every show; the handler is bound to the
     * main looper so the delayed dismiss runs on the UI thread.
     */
    public AwardTaskGuideAlert(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialog = new AlertDialog.Builder(activityRef.get()).create();
        Handler handler = new Handler(Looper.getMainLooper());
        handlerRef = new SoftReference<>(handler);
    }

    public AwardTaskGuideAlert(Activity activity, String popupTag) {
        this(activity);
        this.popupTag = popupTag;
    }

    public void show() {
        showWithAutoDismiss(false);
    }

    /**
     * Used for the delayed dismiss. It skips dismissal when the activity is gone or finishing, and
     * swallows any exception that dismiss throws.
     */
    private void dismissSafely() {
        try {
            if (dialog != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Width and height are pixels; width 0 keeps the dialog's default size and padding. Content
     * and view lookups happen after show(), once the window exists. With layoutRes -1 it returns
     * right after showing, leaving all view fields null. Unlike showSized, it neither registers
     * with the popup registry nor schedules a dismiss.
     */
    public void showWithLayoutSize(int width, int height) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                if (width != 0) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    window.setLayout(width, height);
                }

                if (layoutRes == -1) return;
                window.setBackgroundDrawableResource(R.color.transparent_00_ff);
                window.setContentView(layoutRes);

                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);

                taskDesView = window.findViewById(R.id.tv_task_des);
                awardCountView = window.findViewById(R.id.tv_award_count);
                closeView = window.findViewById(R.id.iv_close);
                iconView = window.findViewById(R.id.iv);

                continueView = window.findViewById(R.id.tv_continue);
            }
        }
    }

    /**
     * Sizes are in dp, converted with the application's density; for example, 312 dp at density
     * 2.0 is 624 px, and w 0 skips sizing. handlePopUp runs before show, so conflicting login
     * popups close first and this dialog is registered.
     */
    public void showSized(boolean dismissAfterDelay, int w, int h) {
        if (activityRef.get() == null || activityRef.get().isFinishing() || dialog == null) {
            return;
        }

        handlePopUp();

        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            if (w != 0)
                window.setLayout(DensityUtils.dp2px(BaseApplication.getApplication(), w), DensityUtils.dp2px(BaseApplication.getApplication(), h));
            if (layoutRes == -1) {
                layoutRes = R.layout.award_task_alert;
            }
            window.setBackgroundDrawableResource(R.color.transparent_00_ff);
            window.setContentView(layoutRes);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);

            taskDesView = window.findViewById(R.id.tv_task_des);
            awardCountView = window.findViewById(R.id.tv_award_count);
            closeView = window.findViewById(R.id.iv_close);
            iconView = window.findViewById(R.id.iv);

            continueView = window.findViewById(R.id.tv_continue);

            // Only the build with this package name recolors the continue text.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
                if (continueView != null) {
                    continueView.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.black_21));
                }
            }
        }

        // Schedules dismissSafely to run 3000 ms later on the main-thread handler.
        if (dismissAfterDelay) {
            if (handlerRef == null || handlerRef.get() == null) {
                Handler h1 = new Handler(Looper.getMainLooper());
                handlerRef = new SoftReference<>(h1);
            }
            handlerRef.get().postDelayed(this::dismissSafely, 3000);
        }
    }

    /**
     * Uses a fixed size of 312 by 312 dp.
     */
    public void showWithAutoDismiss(boolean dismissAfterDelay) {
        showSized(dismissAfterDelay, 312, 312);
    }

    public void setDialogCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * Ignored when the activity is gone or finishing.
     */
    public void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * Searches the dialog window, so layout ids are found only after a show has set its content.
     */
    public View findDialogView(int id) {
        if (dialog == null) {
            return null;
        }
        return dialog.getWindow().findViewById(id);
    }

    public void setTaskDes(String taskDes) {
        if (taskDesView != null) {
            taskDesView.setText(taskDes);
        }
    }

    public void setAwardCount(String awardCount) {
        if (awardCountView != null) {
            awardCountView.setText(awardCount);
        }
    }

    public void setIconOnClickListener(View.OnClickListener listener) {
        if (iconView != null) {
            iconView.setOnClickListener(listener);
        }
    }

    public void setContinueVisibility(int visible) {
        if (continueView != null) {
            continueView.setVisibility(visible);
        }
    }

    public void setCloseVisibility(int visible) {
        if (closeView != null) {
            closeView.setVisibility(visible);
        }
    }

    /**
     * An Application context is rejected with a log and nothing loads; otherwise the image loads
     * into iv with the shape_radius_bg_white placeholder.
     */
    public void loadIconWithPlaceholder(Context context, Object url) {
        if (iconView != null) {
            if (context instanceof Application) {
                Log.e(AwardTaskGuideAlert.class.getSimpleName(), "context can't application ");
                return;
            }
            ImageLoadRequest.with(context).loadWithPlaceholder(url, iconView, R.drawable.shape_radius_bg_white);
        }
    }

    public void loadIcon(Context context, Object url) {
        if (iconView != null) {
            if (context instanceof Application) {
                Log.e(AwardTaskGuideAlert.class.getSimpleName(), "context can't application ");
                return;
            }
            ImageLoadRequest.with(context).load(url, iconView);
        }
    }

    public void setContinueText(String continueText) {
        if (continueView != null) {
            continueView.setText(continueText);
        }
    }

    /**
     * Observable.interval waits start units, then emits 0, 1, 2, ... every start units on the main
     * thread. The callback sees each tick, and the countdown cancels once a tick reaches
     * totalTime. For example, start 1 with SECONDS and totalTime 5 delivers ticks 0 through 5: six
     * calls over about six seconds.
     */
    public void startCountdown(long start, TimeUnit timeUnit, long totalTime) {
        timerSubscription = Observable.interval(start, timeUnit).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Long>() {
            @Override
            protected void onResponse(Long aLong) {
                if (delayCallback != null) {
                    delayCallback.delayExeCallBack(aLong);
                }
                if (aLong >= totalTime) {
                    cancelCountdown();
                }
                L.d("tag", "--------------------->>倒计时--》" + aLong);
            }

            @Override
            protected void onFailure(Exception e) {
                L.d("tag", "--------------------->>倒计时--》" + e.getMessage());
            }
        });
    }

    public void cancelCountdown() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Does nothing for an untagged dialog. Otherwise it closes every LOGIN_POPUP entry, and a
     * LOGIN_GUIDE entry only when this dialog's tag is PUSH_COINS_LOGIN_GUIDE. It then registers
     * this dialog under its tag.
     */
    @Override
    public void handlePopUp() {
        if (popupTag == null) return;

        // Over a copy: close() unregisters, which the live map's iterator would not survive.
        for (Map.Entry<String, IPopUp> entry : new HashMap<>(PopUpRegistry.getPopUps()).entrySet()) {
            String key = entry.getKey();
            IPopUp popUp = entry.getValue();
            if (key.equals("LOGIN_GUIDE")) {
                if ("PUSH_COINS_LOGIN_GUIDE".equals(popupTag)) {
                    popUp.close();
                }
            } else if (key.equals("LOGIN_POPUP")) {
                popUp.close();
            }
        }
        PopUpRegistry.register(popupTag, this);
    }

    /**
     * Dismisses the dialog, stops the countdown and removes the tag from the registry, so close()
     * called from another popup's handlePopUp tears this one down fully.
     */
    public void dismissPopup() {
        if (dialog != null) {
            dialog.dismiss();
        }
        cancelCountdown();
        PopUpRegistry.unregister(popupTag);
    }

    @Override
    public void close() {
        dismissPopup();
    }
}
