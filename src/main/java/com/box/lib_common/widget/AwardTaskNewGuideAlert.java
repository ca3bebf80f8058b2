/*
 * Full-screen new-guide dialog used by the award popup helpers, with no registry or auto-dismiss
 * handling. A caller sets a layout and calls showWithLayoutSize, and only then fills in texts and
 * listeners; before that, every setter does nothing. showWithLayoutSize resolves the view fields,
 * including the reward estimate, next reward, background layout and continue container.
 * dismissPopup closes the dialog and stops any timer.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.lib_common.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import rx.Subscription;

public class AwardTaskNewGuideAlert {


    public interface InDelayExeCallBack {
        void delayExeCallBack(Long tick);
    }

    /**
     * Weak reference, so the dialog does not keep the activity alive; showWithLayoutSize refuses
     * to show once the activity is gone or finishing.
     */
    private WeakReference<Activity> activityRef;

    private AlertDialog dialog;
    /**
     * -1 means unset: showWithLayoutSize then shows the bare dialog and resolves no views.
     */
    private int layoutRes = -1;
    private TextView taskDesView;

    private Subscription timerSubscription;
    private ImageView iconView;
    private TextView continueView;
    private TextView nextRsView;
    private TextView awardRsView;
    private RelativeLayout fullLayout;
    private RelativeLayout continueLayout;
    private View closeView;
    private TextView awardCountView;

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setCloseOnClickListener(View.OnClickListener listener) {
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * The listener goes on the rl_continue container, not the tv_continue text, so the whole
     * container responds to taps.
     */
    public void setContinueOnClickListener(View.OnClickListener listener) {
        if (continueLayout != null) {
            continueLayout.setOnClickListener(listener);
        }
    }

    /**
     * The dialog is created once here on the given activity and reused by later shows.
     */
    public AwardTaskNewGuideAlert(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialog = new AlertDialog.Builder(activityRef.get()).create();
        Handler handlerRef = new Handler(Looper.getMainLooper());
        SoftReference<Handler> handlerRef1 = new SoftReference<>(handlerRef);
    }


    /**
     * Width and height are pixels, and width 0 keeps the default size. Views are found only after
     * show() and setContentView. A field stays null when the layout lacks its id, and the matching
     * setter then silently does nothing.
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
                nextRsView = window.findViewById(R.id.tv_next_rs);
                awardRsView = window.findViewById(R.id.tv_award_rs);
                fullLayout = window.findViewById(R.id.rl_full_layout);
                continueLayout = window.findViewById(R.id.rl_continue);
            }
        }
    }

    public void setDialogCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * Searches the dialog window, so layout ids are found only after showWithLayoutSize has set
     * the content.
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


    public void setFullLayoutOnClickListener(View.OnClickListener listener) {
        if (fullLayout != null) {
            fullLayout.setOnClickListener(listener);
        }
    }


    public void setNextRs(String nextRs) {
        if (nextRsView != null) {
            nextRsView.setText(nextRs);
        }
    }

    public void setContinueText(String continueText) {
        if (continueView != null) {
            continueView.setText(continueText);
        }
    }

    public void setAwardRs(String awardRs) {
        if (awardRsView != null) {
            awardRsView.setText(awardRs);
        }
    }

    public void cancelTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }


    /**
     * Dismisses without checking the activity state, then stops the timer if one is running.
     */
    public void dismissPopup() {
        if (dialog != null) {
            dialog.dismiss();
        }
        cancelTimer();
    }
}
