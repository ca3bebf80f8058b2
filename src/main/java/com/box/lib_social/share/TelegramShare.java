/*
 * Shares a text payload directly to Telegram. When the app is not installed it shows a guide alert
 * whose continue button opens the store listing and whose close button closes the alert, and the
 * share is abandoned; otherwise, unless the activity is finishing, it sends the text through an
 * ACTION_SEND intent limited to the Telegram package and logs an invite_share report.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.utils.WebUrlUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_social.R;

public class TelegramShare implements IShare {
    @Override
    public void share(Activity mActivity, ShareBean result, String message) {
        if (!CheckUtils.isAppInstalled(mActivity, PackageConsts.packageTelegram)) {
            AwardTaskGuideAlert alert = new AwardTaskGuideAlert(mActivity);
            alert.setLayoutRes(R.layout.share_error_alert);
            alert.showSized(false, 312, 350);
            alert.setAwardCount("1"+": sorry! you have no app of personal "+"Telegram.");

            alert.setContinueOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUrlUtils.openMarket(mActivity,"market://details?id=org.telegram.messenger");
                }
            }));
            alert.setCloseOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing is skipped once the activity is finishing or destroyed.
                    if (alert != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        alert.close();
                    }
                }
            }));
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }
        shareViaTelegram(mActivity, result, message);
    }
    private void shareViaTelegram(final Activity mActivity, ShareBean result, String message) {

        // With no message the bean's content is sent, or a built-in fallback text when that
        // content is empty too; with a message the text is message, newline, bean id, blank line,
        // content, the same shape as ClipboardShare.
        String content = TextUtils.isEmpty(message)? TextUtils.isEmpty(result.getContent())?"Coin Rush: India's best money earning app.\n" +
                "\uD83D\uDC9E Login now to get \u20B980. New user upto 5x rewards!!!1\uFE0F\u20E3 No need to pay. Totally free, 100% legit\uD83D\uDCAF\n" +
                "2\uFE0F\u20E3 Variety of tasks and games\n" +
                "3\u20E3 Earn \u20B9 2332 Weekly\n" +
                "\n" +
                "Install CoinRush to get +\u20B980 instantly,now!\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n" +
                "https://link.example/invite":result.getContent():message+"\n"+result.getId()+"\n\n"+ result.getContent();

        Intent intent = new Intent();
        intent.setPackage(PackageConsts.packageTelegram);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        // The intent is only started when some activity resolves it, with request code 257;
        // otherwise the share silently does nothing.
        if(mActivity != null && intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, 257);

        }

        // The report is sent whether or not the intent was started.
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setAct("invite_share");
        builder.setServiceState(CheckUtils.getPID(mActivity.getApplicationContext()));
        builder.setFromid(Constants.INVITE_LINKPATH);
        builder.build(mActivity.getApplicationContext()).sendBeanLog();
    }
}
