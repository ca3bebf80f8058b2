/*
 * Drives a one-second skip countdown on a text label and reports its end through one static
 * listener. The timer cancels itself when the label leaves the window. The finish callback goes to
 * whichever listener was set last, so callers must set it before starting the countdown.
 */
package com.box.lib_mkit_advertise.splashAd;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.box.lib_mkit_advertise.R;

public class RxUtils {
    public static void startCountDown(final TextView view, long millisInFuture, long countDownInterval, final String title, final Context context) {
        final CountDownTimer timer = new CountDownTimer(millisInFuture, countDownInterval){
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, so 4999 ms left is shown as 4.
                view.setText(context.getResources().getString(R.string.Skip) + " " + millisUntilFinished/1000 + " S");
            }

            @Override
            public void onFinish() {
                if (null != countDownListener) {
                    countDownListener.countDownFinish();
                }
            }
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling here keeps a detached label from later firing the finish listener.
                // The attach listener then removes itself so it runs only once.
                timer.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });
        timer.start();
    }

    public interface CountDownListener {
        void countDownFinish();
    }

    public interface DelayListener {
        void doSomething();
    }

    static CountDownListener countDownListener;

    public static void setCountDownListener(CountDownListener listener) {
        countDownListener = listener;
    }

}
