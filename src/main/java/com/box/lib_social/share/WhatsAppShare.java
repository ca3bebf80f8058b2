/*
 * Fetches a share card for the current user's invite code and opens WhatsApp with its text, plus
 * an image when an image URL is given. A loading dialog covers the request and is dismissed on
 * both outcomes; a failed request gives the user no message.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CoinUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class WhatsAppShare {

    public static void shareCardToWhatsApp(final Activity mActivity, final String imgUrl) {
        Dialog dialog = CoinUtils.createLoadingDialog(mActivity);
        CoinUtils.showDialog(dialog);

        User currentUser = UserAccountManager.getInstance().getCurrentUser();
        ApiClient.getShareService(mActivity).shareCard(currentUser.getInviteCode(),"share_walk","12")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultSubscriber<ShareBean>() {
            @Override
            protected void onResponse(ShareBean result) {
                // The click report is sent before the dialog is dismissed and WhatsApp is opened,
                // and only when the card request succeeds.
                ReportClient.Builder builder = new ReportClient.Builder();
                builder.setAct("nviteFriends_click_share_btn_whatsapp");
                builder.build(mActivity).sendBeanLog();
                CoinUtils.dismissDialog(dialog);
                Intent intent = new Intent();
                intent.setPackage(PackageConsts.packageWhatsapp);
                // SEND_MULTIPLE is used even for text only, with the stream extra always set,
                // empty when imgUrl is null or empty.
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putExtra("android.intent.extra.TEXT", result.getContent());
                intent.putExtra("skip_preview", true);
                intent.setType("text/plain");
                ArrayList<Uri> uris = new ArrayList<>();
                if(!TextUtils.isEmpty(imgUrl)){
                    intent.setType("image/*");
                    uris.add(Uri.parse(imgUrl));
                }
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                // The result comes back to the activity with request code 256.
                mActivity.startActivityForResult(intent, 256);
            }

            @Override
            protected void onFailure(Exception e) {
                CoinUtils.dismissDialog(dialog);
            }
        });
    }

}
