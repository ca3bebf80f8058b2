/*
 * Shares an invite message to WhatsApp, with an optional image, video or APK attached. share
 * checks that WhatsApp is installed, shows a loading dialog and requests storage write permission.
 * prepareAndShare then runs prepareShareBean on an IO thread, which fills in the text and resolves
 * local file paths, and sendToWhatsapp on the main thread, which builds an ACTION_SEND_MULTIPLE
 * intent, reports an invite_share event and releases the subscription. Preparation edits the given
 * ShareBean in place and emits that same object, so the original and prepared beans in
 * sendToWhatsapp are one instance. A cache miss on the video may start a background download whose
 * callbacks here only log.
 */
package com.box.lib_social.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.AppInfo;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.listener.DownloadCallback;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.utils.CoinUtils;
import com.box.lib_common.utils.FileCacheUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.StatusGetApk;
import com.box.lib_common.utils.WebUrlUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_social.R;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

/**
 * Acts as its own download listener for videos fetched while a share is being prepared.
 */
public class WhatsAppShareHandler implements IShare, DownloadCallback {
    /**
     * Read into the prepared bean only when the current share asks for an APK, and cleared after
     * each send.
     */
    private File          apkFile;
    /**
     * Set by prepareAndShare and released by cancelSubscription after the send or on error.
     */
    Subscription          subscription;
    /**
     * Replaced on each download, so only the latest downloader is referenced.
     */
    private VideoDownloader videoDownloader;

    /**
     * Unsubscribes only when a subscription exists and is still active, so a second call, or a
     * call before any share, does nothing.
     */
    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Callback target for StatusGetApk: stores the APK file from the returned AppInfo in apkFile.
     */
    private void updateApkFile(AppInfo appInfo) {
        apkFile = appInfo.getApkFile();
    }

    /**
     * 准备要发送的数据对象
     */
    private void prepareShareBean(Activity activity, String context, ShareBean shareBean, Subscriber<? super ShareBean> e) {
        // Runs on the IO thread. Picks the message text, resolves the video, image and APK to
        // local paths, writes them back onto shareBean and emits it once with onNext; it never
        // calls onCompleted.
        final int    wifiState = NetWorkChoice.getWifiState(activity);
        String       msg;
        String       imgFile   = null;
        DebugUtils.Logd("tag_share", "wifi state is " + wifiState);

        //内容
        if (TextUtils.isEmpty(context)) {
            // With no context and no bean content, a fixed invite message ending in a link is
            // used; otherwise the bean's content is kept.
            if (TextUtils.isEmpty(shareBean.getContent())) {
                msg = "Coin Grove: India's best money earning app.\n" +
                        "\uD83D\uDC9E Login now to get \u20b980. New user upto 5x rewards!!!" +
                        "1\uFE0F\u20E3 No need to pay. Totally free, 100% legit\uD83D\uDCAF\n" +
                        "2\uFE0F\u20E3 Variety of tasks and games\n" +
                        "3\u20E3 Earn \u20b9 2332 Weekly\n" +
                        "\n" +
                        "Install CoinGrove to get +\u20b980 instantly,now!\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n" +
                        "https://share.example/invite";
            } else {
                msg = shareBean.getContent();
            }
        }else{
            // With a context the text becomes the context, the bean id, a blank line, then the
            // content; e.g. context "Hi", id 7 and content "Join" give "Hi\n7\n\nJoin".
            msg = context + "\n" + shareBean.getId() + "\n\n" + shareBean.getContent();
        }

        // Read before the bean is changed; 1 asks for an APK attachment and any other value
        // attaches none.
        final int    isApk = shareBean.getApk();
        if (StringUtils.isNotBlank(shareBean.getVideo())) {
            // A cached copy of the video URL replaces the URL with a local path.
            String videoCachePath = FileCacheUtils.getVideoCachePath(shareBean.getVideo());
            DebugUtils.Logd("tag_share", "videoCachePath is " + videoCachePath);
            if (videoCachePath != null) {
                shareBean.setVideo(videoCachePath);
            } else if (NetWorkChoice.getWifiState(activity) != 3) {
                // An uncached video with a Wi-Fi state other than 3 is dropped, so the share goes
                // on with an image instead.
                shareBean.setVideo(null);
            } else {
                // start download video
                downloadVideo(shareBean.getVideo());
                // Even when a download is started the video is cleared, so this share is sent
                // without it.
                shareBean.setVideo(null);
            }
        }
        // Image handling runs only when no local video remains; with a video, imgFile stays null
        // and the bean's image is set to null.
        if (StringUtils.isEmpty(shareBean.getVideo())) {
            //图片
            if (!TextUtils.isEmpty(shareBean.getImg())) {
                // Looks up the image loader's cached file for the URL; with no cached file,
                // imgFile stays null and the default share image path is used below.
                String img = ImageLoadRequest.getInstance(activity).getCachedFilePath(shareBean.getImg());
                if (!TextUtils.isEmpty(img)) {
                    try {

                        String imgPath = FileCacheUtils.getImageCacheDir(activity);
                        // The copy is named after the cache file's last path segment, with every
                        // ".0" turned into ".png"; e.g. "/cache/ab12.0" becomes "ab12.png".
                        String imgName = img.substring(img.lastIndexOf("/") + 1).replace(".0", ".png");
                        imgFile = imgPath + imgName;

                        File file = new File(imgFile);
                        // A copy left by an earlier share is reused instead of being copied again.
                        if (file.exists()) {
                            imgFile = file.getAbsolutePath();
                        } else {
                            imgFile = FileCacheUtils.copyFile(img, imgFile, false);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A failed copy falls through to the default share image path below.
                        imgFile = null;
                    }
                }
            }

            if (imgFile == null) {
                imgFile = FileCacheUtils.getShareImagePath(activity, "img_share.png");
            }
        }

        if (isApk == 1) {
            // 获取apk的名称
            String apkName = TextUtils.isEmpty(shareBean.getApkName()) ?
                    activity.getString(R.string.app_name) :
                    shareBean.getApkName();
            // The path is the APK directory plus the app's version name as a folder; e.g. version
            // name 2.1 and APK name Coin give <apkDir>2.1/Coin.apk.
            String apkPath = FileCacheUtils.getApkDir(activity) + DeviceUtil.getVersionName(activity)
                    + "/" + apkName + ".apk";
            apkFile = FileUtils.getFile(apkPath);
            if (apkFile == null) {
                // When the file isn't there, StatusGetApk is given a callback that stores the
                // found APK in apkFile through updateApkFile.
                new StatusGetApk(activity, apkName, appInfo -> updateApkFile(appInfo));
            }
        }

        // Beans that don't ask for an APK never carry one, even if apkFile holds a file left over
        // from earlier.
        shareBean.setApkFile(isApk == 1 ? apkFile : null);
        shareBean.setImg(imgFile);
        shareBean.setContent(msg);
        // Emits the same mutated shareBean instance, which the subscriber receives as
        // preparedShareBean.
        e.onNext(shareBean);

    }

    /**
     * 发送到WhatsApp界面
     */
    private void sendToWhatsapp(Dialog dialog, ShareBean shareBean, Activity activity, ShareBean preparedShareBean) {
        // Runs on the main thread. Closes the loading dialog, sends the prepared content to the
        // WhatsApp package, reports the event and releases per-share state.
        CoinUtils.dismissDialog(dialog);
        DebugUtils.Logd("tag_share", "sharebean is " + JSON.toJSONString(shareBean));
        Intent intent = new Intent();
        intent.setPackage(PackageConsts.packageWhatsapp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, preparedShareBean.getContent());

        intent.putExtra("skip_preview",true);

        intent.setType("text/plain");
        ArrayList<Uri> files = new ArrayList<>();
        if (!TextUtils.isEmpty(preparedShareBean.getImg())) {
            intent.setType("image/*");
            Uri uri;
            // From Android Q on, a content URI from the app's FileProvider authority is passed;
            // older versions pass a raw file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, new File(preparedShareBean.getImg()));
            } else {
                uri = Uri.fromFile(new File(preparedShareBean.getImg()));
            }
            files.add(uri);
        }
        if (!TextUtils.isEmpty(preparedShareBean.getVideo())) {
            intent.setType("video/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                files.add(FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, new File(preparedShareBean.getVideo())));
            } else {
                files.add(Uri.fromFile(new File(preparedShareBean.getVideo())));
            }
        }
        // shareBean and preparedShareBean are the same object, so this checks the APK set during
        // preparation.
        if (shareBean.getApkFile() != null) {
            intent.setType("*/*");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, preparedShareBean.getApkFile());
            } else {
                uri = Uri.fromFile(preparedShareBean.getApkFile());
            }
            files.add(uri);
        }
        // All attachments go in one EXTRA_STREAM list, which is empty when nothing was attached.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // Started for a result with request code 256; the wrapper does nothing with a null intent.
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(activity, intent, 0x100);

        //statistics
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setEventName("invite_share");
        builder.setPid(CheckUtils.getPID(activity.getApplicationContext()));
        builder.setLinkPath(Constants.INVITE_LINKPATH);
        builder.build(activity.getApplicationContext()).send();

        apkFile = null;

        // The single emission has been handled, so the subscription is released here.
        cancelSubscription();
    }

    /**
     * 准备或者发送失败
     */
    private void onShareError(Dialog dialog, Activity activity, Throwable throwable) {
        // Errors from preparation or sending end here: the dialog closes, a network-error toast is
        // shown and the subscription is released.
        CoinUtils.dismissDialog(dialog);
        ToastUtils.showShortBottom(activity, activity.getString(R.string.net_error));
        cancelSubscription();
    }

    /**
     * 准备分享内容，然后调用分享
     */
    private void prepareAndShare(final Activity activity, final String context, final ShareBean shareBean, Dialog shareProcess, boolean aBoolean) {
        // aBoolean is the flag passed by the permission request callback in share; false only
        // closes the loading dialog, and nothing is shared.
        if (aBoolean) {
            // Preparation runs on Schedulers.io() because it checks caches and copies files; the
            // result is delivered on the Android main thread, where the activity is started.
            subscription = Observable
                    .<ShareBean>create(e -> prepareShareBean(activity, context, shareBean, e))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((preparedShareBean) -> this.sendToWhatsapp(shareProcess, shareBean, activity, preparedShareBean), throwable -> onShareError(shareProcess, activity, throwable));
        } else {
            CoinUtils.dismissDialog(shareProcess);
        }
    }

    @Override
    public void share(final Activity activity, final ShareBean shareBean, final String context) {
        // If WhatsApp is not installed, a guide alert links to its store page, and the method
        // returns before any dialog or permission request.
        if (!CheckUtils.isAppInstalled(activity, PackageConsts.packageWhatsapp)) {
            AwardTaskGuideAlert alert = new AwardTaskGuideAlert(activity);
            alert.setLayoutRes(R.layout.share_error_alert);
            alert.showSized(false, 312, 380);

            alert.setAwardCount("1: Sorry! you have no app of personal " + "WhatApp.");
            alert.setContinueOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store listing for the WhatsApp package.
                    WebUrlUtils.openMarket(activity, "market://details?id=com.whatsapp");
                }
            }));
            alert.setCloseOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the alert only while the activity is still alive, so a tap after it
                    // finishes leaves the window alone.
                    if (alert != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        alert.close();
                    }
                }
            }));
            return;
        }

        // A finishing activity gets no dialog and no share.
        if (activity.isFinishing()) {
            return;
        }
        DebugUtils.Logd("tag_share", "sharebean is " + JSON.toJSONString(shareBean));
        // The loading dialog stays up until sendToWhatsapp or onShareError closes it, or until
        // prepareAndShare closes it because the callback flag is false.
        final Dialog shareProcess = CoinUtils.createLoadingDialog(activity);
        CoinUtils.showDialog(shareProcess);


        // The cast requires the activity to be a BaseActivity; the callback's flag decides whether
        // prepareAndShare starts preparation.
        PermissionUtils.requestPermission(((BaseActivity) activity), aBoolean -> this.prepareAndShare(activity, context, shareBean, shareProcess, aBoolean), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void downloadVideo(String url) {
        // Empty URLs are ignored; otherwise a new VideoDownloader with this handler as listener
        // replaces the previous one.
        if (TextUtils.isEmpty(url)) return;
        videoDownloader = new VideoDownloader(url, this);
        videoDownloader.startDownload();
    }


    @Override
    public void completed(BaseDownloadTask task) {
        // The download callbacks only log under tag_share; a finished download does not restart or
        // update any share.
        DebugUtils.Logd("tag_share", "completed ");
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        DebugUtils.Logd("tag_share", "error " + Log.getStackTraceString(e));
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DebugUtils.Logd("tag_share", "paused ");
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DebugUtils.Logd("tag_share", "pending " + totalBytes + " " + soFarBytes);
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DebugUtils.Logd("tag_share", "progress " + totalBytes + " " + soFarBytes);
    }

    @Override
    public void warn(BaseDownloadTask task) {
        DebugUtils.Logd("tag_share", "warn ");
    }
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int requestCode) {
        // Logs a fixed marker line, ignores a null intent, then calls startActivityForResult with
        // the given request code.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
