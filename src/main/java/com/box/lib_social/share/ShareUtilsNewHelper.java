/*
 * Static helpers that start the app's share flows: most request a share payload from the backend
 * on an IO thread, take the result on the main thread, and hand it to the IShare that ShareFactory
 * returns for the payload's type, with a loading dialog shown and dismissed around the request.
 * Side calls report the share through ShareRepository.markShare and an analytics event.
 * startShareFlow records its arguments in static fields so that submitPendingShare can report that
 * share later; these fields are shared by all callers and hold only the most recent flow.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.ShareRepository;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ContactsUtils;
import com.box.lib_common.utils.CoinUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.SmsUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class ShareUtilsNewHelper {
    /**
     * Fetches the invite text for the stored uid and invite code and sends it by SMS: a single
     * contact gets a direct message to that phone, two or more go through sendSmsToList, and a
     * null or empty list leaves the fetched text unused. No loading dialog is shown; a failed
     * request only toasts check_net.
     */
    public static void shareInviteCodeToContacts(List<ContactsUtils.Contact> contactList, Activity mActivity, String shareShowSelect) {
        String uid = SharedPrefUtil.getString(mActivity, "uid", "");
        String seniorPid = SharedPrefUtil.getString(mActivity, "inviteCode", "");
        String lang = LangUtils.getContentLangCode(mActivity);

        ApiClient.getShareService(mActivity).shareInvitedCode(Constants.APP_NAME, lang, Constants.APP_VER, Constants.PUB_CHANEL, uid, seniorPid, shareShowSelect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareBean -> {
                    String content = shareBean.getContent();
                    if (contactList != null && contactList.size() > 0){
                        if (contactList.size() == 1){
                            SmsUtils.sendSms(mActivity, contactList.get(0).getPhone(), content);
                        } else {
                            SmsUtils.sendSmsToList(mActivity, contactList, content);
                        }
                    }
                }, error -> {
                    ToastUtils.showShortBottom(mActivity, mActivity.getString(R.string.check_net));
                });
    }

    /**
     * Starts a plain-text ACTION_SEND directly, without a chooser wrapper or a check that any app
     * can handle it.
     */
    public static void shareText(Activity mActivity, String message) {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, message);
        textIntent.setType("text/plain");
        mActivity.startActivity(textIntent);
    }

    /**
     * Requests the share link for the given name and flag, passing the stored invite code as the
     * token, and forwards the result to a share channel.
     */
    private static void shareLinkAndReport(final Activity mActivity, ShareRepository shareRepository, String shareContent, int shareFlag, String shareName,
                                           Dialog dialog, boolean isMark, String shareLocation, String videoId) {
        String shareToken = SharedPrefUtil.getString(mActivity, "inviteCode", "");
        shareRepository.getShareLink(shareName, shareFlag, isMark, shareToken, videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ShareBean>() {
                    @Override
                    protected void onResponse(ShareBean result) {
                        // The server result's type is overwritten with shareFlag, so the channel
                        // ShareFactory returns follows the caller's choice, not the server's.
                        result.setType(shareFlag);
                        ShareFactory.getShare(result.getType()).share(mActivity, result, shareContent);
                        // The dialog is dismissed only after the share call returns, and the
                        // content_share event is sent only on success; a failure just dismisses
                        // the dialog with no message.
                        CoinUtils.dismissDialog(dialog);
                        ReportManager.ReportBuilder builder = ReportManager.builder();
                        builder.setEventName("content_share");
                        builder.put("share_way", shareFlag);
                        builder.put("share_location", shareLocation);
                        builder.put("share_type", shareName);
                        builder.send();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        CoinUtils.dismissDialog(dialog);
                    }

                });
    }

    /**
     * Shows a full-screen popup with share options; each option calls shareToChannel with a fixed
     * flag (1 for popwindow_facebook, 2 for the WhatsApp row, 0 for the clipboard row) and then
     * dismisses the popup. The popup is anchored at the bottom-start of parent with no offset.
     */
    public static void showSharePopup(final Activity activity, View parent, String type, String shareContent, int category, int pos, String clipboard, String shareLocation) {

        Context applicationContext = activity.getApplicationContext();

        View inflate = LayoutInflater.from(applicationContext).inflate(R.layout.social_layout_operator, null);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llPopupWindow = inflate.findViewById(R.id.ll_popupwindow);
        //点击事件失效  解决方案
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.START, 0,0);
        // The root view covers the whole screen, so touches outside the panel land here.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = inflate.findViewById(R.id.ll_popupwindow).getTop();
                int y = (int) event.getY();
                // A tap above the panel closes the popup
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The panel's top is read on every event; e.g. with the panel starting at
                    // y=900, a release at y=400 dismisses while a release at y=1000 does not.
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including those that do not
                // dismiss.
                return true;
            }
        });
        llPopupWindow.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only a back-key press closes the popup; since the listener returns true for all
                // keys, every other key event reaching the panel is consumed too.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        TextView popwindow_facebook = (TextView) inflate.findViewById(R.id.popwindow_facebook);
        popwindow_facebook.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ShareUtilsNewHelper.shareToChannel(activity, type, shareContent, category, pos, 1,shareLocation);
                popupWindow.dismiss();
            }
        }));
        RelativeLayout rlWhatsapp = (RelativeLayout) inflate.findViewById(R.id.rl_whatsapp);
        // When WhatsApp is not installed the row keeps the visibility from the layout and gets no
        // click listener.
        if (CheckUtils.isAppInstalled(applicationContext, PackageConsts.packageWhatsapp)) {
            rlWhatsapp.setVisibility(View.VISIBLE);
            rlWhatsapp.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtilsNewHelper.shareToChannel(activity, type, shareContent, category, pos, 2,shareLocation);
                    popupWindow.dismiss();
                }
            }));
        }
        RelativeLayout rlClipboard = (RelativeLayout) inflate.findViewById(R.id.rl_clipboard);

        // The clipboard row is hidden when clipboard is null or empty; its click listener is
        // attached either way.
        if (TextUtils.isEmpty(clipboard)){
            rlClipboard.setVisibility(View.GONE);
        } else {
            rlClipboard.setVisibility(View.VISIBLE);
        }

        rlClipboard.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtilsNewHelper.shareToChannel(activity, type, shareContent, category, pos, 0,shareLocation);
                popupWindow.dismiss();
            }
        }));
    }

    /**
     * Marks the share on the server, labelled "copylink" for flag 0 and "share" for any other
     * flag, and on success makes an i0 call carrying type and from. The second i0 call below runs
     * at once, whether markShare later succeeds or fails, since it sits outside the subscriber.
     */
    private static void reportShare(ShareRepository mShareRepository, int shareFlag, String type, int category, int pos, int from) {
        ShareRepository shareRepository = mShareRepository;
        shareRepository.markShare(shareFlag == 0 ? "copylink" : "share", type, shareFlag, category, pos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {
                        i0.a().b(new k0("award_share_article", type, from));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        i0.a().b(new k0("vid_video_share_whatsapp_link"));
    }

    // Last share started by startShareFlow, reported later by submitPendingShare
    private static String shareName;
    /**
     * shareType holds the last shareFlag, while shareCount and shareLimit hold the category and
     * pos that startShareFlow received.
     */
    private static int shareType;
    private static int shareCount;
    private static int shareLimit;

    /**
     * Does nothing until a startShareFlow has stored a non-empty type. The fields are not cleared
     * afterwards, so each further call reports the same share again with the given from.
     */
    public static void submitPendingShare(Context context, int from) {
        if(TextUtils.isEmpty(shareName)){
            return;
        }
        ShareRepository shareRepository = new ShareRepository(context);
        reportShare(shareRepository, shareType, shareName, shareCount, shareLimit, from);
    }

    /**
     * Shows a loading dialog, then starts the link request (not marked, no video id) and the
     * markShare report side by side; neither waits for the other, and the pending-share fields are
     * left untouched.
     */
    public static void shareToChannel(final Activity mActivity, String type, String shareContent, int category, int pos, int shareFlag, String shareLocation) {
        Dialog dialog = CoinUtils.createLoadingDialog(mActivity);
        CoinUtils.showDialog(dialog);
        ShareRepository shareRepository = new ShareRepository(mActivity);
        shareLinkAndReport(mActivity, shareRepository, shareContent, shareFlag,type,dialog,false,shareLocation,"");
        reportShare(shareRepository, shareFlag, type, category, pos,0);
    }

    /**
     * Shares an already loaded bean through the channel of its own type, with an empty message,
     * without any network call or dialog.
     */
    public static void shareBean(final Activity mActivity, ShareBean result) {
        ShareFactory.getShare(result.getType()).share(mActivity, result, "");
    }
    /**
     * Like shareInviteCodeToContacts, but the fetched bean gets shareType as its type and goes to
     * that channel with an empty message, so a channel that prefixes a message, such as
     * ClipboardShare, sends the content alone. The loading dialog is dismissed on both success and
     * failure.
     */
    public static void shareInviteCode(final Activity mActivity, int shareType, String shareShowSelect) {
        Dialog dialog = CoinUtils.createLoadingDialog(mActivity);
        CoinUtils.showDialog(dialog);

        String uid = SharedPrefUtil.getString(mActivity, "uid", "");
        String seniorPid = SharedPrefUtil.getString(mActivity, "inviteCode", "");
        String lang = LangUtils.getContentLangCode(mActivity);

        ApiClient.getShareService(mActivity).shareInvitedCode(Constants.APP_NAME, lang, Constants.APP_VER, Constants.PUB_CHANEL, uid, seniorPid, shareShowSelect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareBean -> {
                    shareBean.setType(shareType);
                    ShareFactory.getShare(shareBean.getType()).share(mActivity, shareBean, "");
                    CoinUtils.dismissDialog(dialog);
                }, error -> {
                    CoinUtils.dismissDialog(dialog);
                    ToastUtils.showShortBottom(mActivity, mActivity.getString(R.string.check_net));
                });
    }
    /**
     * Runs only after WRITE_EXTERNAL_STORAGE is granted; if it is refused nothing happens and no
     * dialog is shown. A type of "1" picks the weekly ranking request, any other value the monthly
     * one.
     */
    public static void shareRankingCard(final BaseActivity mActivity, String type, String title, String description) {
        PermissionUtils.requestPermission(mActivity, isGranted -> {
            if (isGranted) {

                Dialog dialog = CoinUtils.createLoadingDialog(mActivity);
                CoinUtils.showDialog(dialog);

                String uid = SharedPrefUtil.getString(mActivity, "uid", "");
                String pid = SharedPrefUtil.getString(mActivity, "pid", "");
                String lang = LangUtils.getContentLangCode(mActivity);

                (TextUtils.equals("1",type)
                        ? ApiClient.getShareService(mActivity).shareRankofWeek(Constants.APP_NAME, lang, Constants.APP_VER, Constants.PUB_CHANEL, uid, pid)
                        : ApiClient.getShareService(mActivity).shareRankofMonth(Constants.APP_NAME, lang, Constants.APP_VER, Constants.PUB_CHANEL, uid, pid))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(shareBean -> {
                            CoinUtils.dismissDialog(dialog);

                            // The text is title, bean id, description and download link, each
                            // separated by a blank line; the link is DOWNLOAD_APK_URL followed by
                            // the stored invite code, which may be empty.
                            String downloadUrl = Constants.DOWNLOAD_APK_URL + SharedPrefUtil.getString(mActivity, "inviteCode", "");
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(title)
                                    .append("\n\n")
                                    .append(shareBean.getId())
                                    .append("\n\n")
                                    .append(description)
                                    .append("\n\n")
                                    .append(downloadUrl);

                            Intent textIntent = new Intent();
                            textIntent.setAction(Intent.ACTION_SEND);
                            textIntent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
                            textIntent.setType("text/plain");
                            mActivity.startActivity(textIntent);
                        }, error -> {
                            CoinUtils.dismissDialog(dialog);
                            ToastUtils.showShortBottom(mActivity, mActivity.getString(R.string.check_net));
                        });
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Fetches the game-center payload and always routes it to the channel of type 4, dismissing
     * the dialog before sharing, whereas shareLinkAndReport dismisses after.
     */
    public static void shareGameCenter2(final Activity mActivity) {
        Dialog dialog = CoinUtils.createLoadingDialog(mActivity);
        CoinUtils.showDialog(dialog);
        ApiClient.getShareService(mActivity).shareGameCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ShareBean>() {
                    @Override
                    protected void onResponse(ShareBean result) {
                        CoinUtils.dismissDialog(dialog);
                        result.setType(4);
                        ShareFactory.getShare(result.getType()).share(mActivity, result, "");
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        CoinUtils.dismissDialog(dialog);
                    }
                });
    }
    /**
     * reportShare is skipped when startShareFlow returns early to the login screen.
     */
    public static void shareWithReward(Activity mActivity, String type, String shareContent, int category, int pos, int shareFlag, String shareLocation) {
        // shareWithoutExtra goes through startShareFlow, which both stores the pending-share
        // fields and, for a logged-out user on the builds needsLogin checks, opens the login
        // screen instead.
        shareWithoutExtra(mActivity, type, shareContent, category, pos, shareFlag,shareLocation);
        if (needsLogin(mActivity)) {
            return;
        }
        // Here the share is reported at once with from 0, on top of the values startShareFlow
        // stored for submitPendingShare.
        ShareRepository shareRepository = new ShareRepository(mActivity);
        reportShare(shareRepository, shareFlag, type, category, pos,0);

    }
    /**
     * Same as shareWithReward but passes videoId through to the share-link request.
     */
    public static void shareWithExtras(Activity mActivity, String type, String shareContent, int category, int pos, int shareFlag, String shareLocation, String videoId) {
        startShareFlow(mActivity, type, shareContent, category, pos, shareFlag,shareLocation,videoId);
        if (needsLogin(mActivity)) {
            return;
        }
        ShareRepository shareRepository = new ShareRepository(mActivity);
        reportShare(shareRepository, shareFlag, type, category, pos,0);
    }
    public static void shareWithoutExtra(Activity mActivity, String type, String shareContent, int category, int pos, int shareFlag, String shareLocation) {
        startShareFlow(mActivity, type, shareContent, category, pos, shareFlag,shareLocation,"");
    }
    // These builds require a logged-in user before sharing
    private static boolean needsLogin(Activity mActivity) {
        // False for every other package name, so those builds share without login.
        return (TextUtils.equals(Constants.APP_PACKAGENAME,"videos.share.rozdhan") || TextUtils.equals(Constants.APP_PACKAGENAME,"earn.money.cash")) && !UserAccountManager.getInstance().isLoggedIn(mActivity);
    }

    public static void startShareFlow(Activity mActivity, String type, String shareContent, int category, int pos, int shareFlag, String shareLocation, String videoId) {
        if (needsLogin(mActivity)){
            // The login screen is opened with request code 101 and the share location, and nothing
            // is stored or requested.
            Routers.toLoginAward(mActivity, 101, shareLocation, Routers.typeTwo);
            return;
        }
        // The pending-share fields are set before the network call, so submitPendingShare can
        // report this share even if the link request fails.
        ShareUtilsNewHelper.shareType = shareFlag;
        ShareUtilsNewHelper.shareName = type;
        ShareUtilsNewHelper.shareCount = category;
        ShareUtilsNewHelper.shareLimit = pos;
        Dialog dialog = CoinUtils.createLoadingDialog(mActivity);
        CoinUtils.showDialog(dialog);
        ShareRepository shareRepository = new ShareRepository(mActivity);
        // isMark is true here, unlike in shareToChannel.
        shareLinkAndReport(mActivity, shareRepository, shareContent, shareFlag, type,dialog,true,shareLocation,videoId);
    }
    public interface OnClickListener {
        void onClick(int type);
    }
}
