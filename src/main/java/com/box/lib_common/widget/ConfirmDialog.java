package com.box.lib_common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.box.lib_common.R;

/**
 * A message dialog with a title and up to two buttons. It shows as soon as it is made; a button
 * appears once it is set, and a button click does not close the dialog by itself.
 */
public class ConfirmDialog {

    private final Activity activity;
    private final AlertDialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;

    /**
     * With noTitle the title stays hidden until a non-empty title is set.
     */
    public ConfirmDialog(Activity activity, boolean noTitle) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
        titleView = view.findViewById(R.id.tv_confirm_title);
        contentView = view.findViewById(R.id.tv_confirm_content);
        confirmView = view.findViewById(R.id.tv_confirm_ok);
        cancelView = view.findViewById(R.id.tv_confirm_cancel);
        titleView.setVisibility(noTitle ? View.GONE : View.VISIBLE);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleRes(int titleRes) {
        setTitleText(activity.getString(titleRes));
    }

    public void setContentText(String content) {
        contentView.setText(content);
    }

    public void setMessageRes(int messageRes) {
        setContentText(activity.getString(messageRes));
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setButton(confirmView, text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setButton(cancelView, text, listener);
    }

    private static void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
