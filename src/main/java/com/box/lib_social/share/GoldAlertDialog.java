/*
 * Wraps a platform AlertDialog that, once shown, fills itself with a custom layout and a text
 * giving the reward amounts for sharing, read from shared preferences. The views are only looked
 * up inside show(), so show() has to run before setCloseListener or setShareListener; calls made
 * earlier find null views and are silently ignored.
 */
package com.box.lib_social.share;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_social.R;

public class GoldAlertDialog {

    private AlertDialog dialog;
    private Context context;

    public GoldAlertDialog(Context context) {
        this.context = context;
        // The dialog is created here, so dismiss() and show() never see a null dialog.
        dialog = new AlertDialog.Builder(context).create();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setCancelable(boolean isCloseEnabled){
        if(dialog !=null){
            dialog.setCancelable(isCloseEnabled);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        if(closeButton !=null){
            closeButton.setOnClickListener(listener);
        }
    }

    ImageView closeButton;

    public void setShareListener(View.OnClickListener listener) {
        if(shareButton !=null){
            shareButton.setOnClickListener(listener);
        }
    }

    TextView shareButton;

    TextView descriptionView;

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent_00_ff);
            // The content view is set on the window after show(), replacing the AlertDialog's own
            // layout, so the lookups below find the custom layout's views.
            window.setContentView(R.layout.social_gold_alert_activity);
            window.setGravity(Gravity.CENTER);

            closeButton = window.findViewById(R.id.iv_close);
            shareButton = window.findViewById(R.id.tv_share);
            descriptionView = window.findViewById(R.id.tv_des);

            // Missing preference values fall back to 20, 80 and 5; they fill the three format
            // arguments of share_earn_coins in that order.
            shareScore = SharedPrefUtil.getInt(context,"award_shareScore", 20);
            clickTotalScore = SharedPrefUtil.getInt(context,"award_clickTotalScore", 80);
            clickLinkScore = SharedPrefUtil.getInt(context,"award_clickLinkScore", 5);

            descriptionView.setText(String.format(context.getString(R.string.share_earn_coins),shareScore,clickTotalScore,clickLinkScore));
        }
    }
    int shareScore;
    int clickTotalScore;
    int clickLinkScore;
}
