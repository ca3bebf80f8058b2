/*
 * Downloads the video described by a g2 object once storage permission is granted, then adds the
 * finished file to the device's video collection. Each download event goes to a caller-supplied
 * DownloadCallback, and the outcome is logged to the server. The constructor prepares
 * FileDownloader and RxPermissions. requestStoragePermission is the public entry point and the
 * only path to the private startDownload. Listener callbacks forward events only while the held
 * Activity is non-null and not finishing, and they drop that reference once it is finishing. A
 * denial with no rationale leads to a dialog whose confirm button opens this app's settings
 * screen.
 */
package com.box.lib_social.download;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.threadpool.BackgroundHandler;
import com.box.lib_common.listener.DownloadCallback;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ConfirmDialog;
import com.box.lib_social.R;
import com.chartboost.heliumsdk.impl.g2;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

public class VideoDownloadHelper {

    /**
     * 本类的context对象
     */
    private Context context;

    /**
     * Held apart from context because the download listener sets it to null once the Activity is
     * finishing. context keeps the same object and is used for toasts, the content resolver and
     * network logging.
     */
    private Activity activity;

    /**
     * 下载结果的回调接口
     */
    private DownloadCallback callback;

    //文件名
    private String fileName;

    /**
     * 被分享内容的背景图片、标题等信息
     */
    private g2 taskInfo;

    private RxPermissions permissions;
    /**
     * 构造函数
     *
     * @param activity Activity对象，
     * @param info    被分享内容信息对象
     */
    public VideoDownloadHelper(Activity activity, g2 info,
                               DownloadCallback callback) {
        this.callback = callback;
        this.activity = activity;
        context = activity;
        taskInfo = info;
        // FileDownloader is set up here so that getImpl() in startDownload works for any download
        // this helper starts.
        FileDownloader.setup(activity);
        permissions = new RxPermissions(activity);
    }

    /**
     * 开始下载视频文件
     *
     */
    private void startDownload() {

        String fileUrl = taskInfo.e;

        // The name is the part after the last '/', so "media/v/42.mp4" gives "42.mp4". Two URLs
        // ending in the same segment therefore target the same path under the download folder.
        fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);

        // setCallbackProgressTimes(20) asks FileDownloader for about 20 progress callbacks over
        // the whole download, not one per received chunk.
        FileDownloader.getImpl().create(taskInfo.e)
                .setPath(Constants.VIDEO_DOWNLOAD_PATH + fileName)
                .setCallbackProgressTimes(20)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {


                        // Every listener method follows this pattern: forward to callback while
                        // the Activity is usable, or clear the reference if it is finishing so
                        // later events skip the callback.
                        if ((activity != null) && (!activity.isFinishing())) {
                            callback.pending(task, soFarBytes, totalBytes);
                            // Code 0 maps to an empty tag, so the server call is still made, but
                            // with an empty tag.
                            logDownloadFeedback(0);
                        } else if ((activity != null) && (activity.isFinishing())) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        if ((activity != null) && (!activity.isFinishing())) {
                            callback.progress(task, soFarBytes, totalBytes);
                        } else if ((activity != null) && (activity.isFinishing())) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {

                        if ((activity != null) && (!activity.isFinishing())) {
                            callback.completed(task);

                            //保存文件到系统相册
                            BackgroundHandler.postForIoTasks(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the I/O background handler, so the MediaStore
                                    // insert and the scan don't block the listener's thread. Any
                                    // exception from them is caught here and goes no further.
                                    try {
                                        File file = new File(task.getPath());
                                        ContentResolver localContentResolver = context.getContentResolver();
                                        // Passes the current time in milliseconds, which
                                        // buildMediaValues writes to all three date columns.
                                        ContentValues localContentValues = buildMediaValues(context, file, System.currentTimeMillis());
                                        localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            // Logged right after the gallery work is posted, so it does not wait
                            // for the insert to finish.
                            logDownloadFeedback(1);

                        } else if ((activity != null) && (activity.isFinishing())) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        if ((activity != null) && (!activity.isFinishing())) {

                            callback.paused(task, soFarBytes, totalBytes);
                        } else if ((activity != null) && (activity.isFinishing())) {
                            activity = null;
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                        if ((activity != null) && (!activity.isFinishing())) {
                            callback.error(task, e);
                            logDownloadFeedback(2);
                        } else if ((activity != null) && (activity.isFinishing())) {
                            activity = null;
                        } else {
                            // Reached once activity is null, for example after an earlier event
                            // saw it finishing. The toast uses context, which nothing in this
                            // class clears.
                            ToastUtils.showShortCenter(context, context.getResources().getString(R.string.download_failed));
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        if ((activity != null) && (!activity.isFinishing())) {
                            callback.warn(task);
                            logDownloadFeedback(3);
                        } else if ((activity != null) && (activity.isFinishing())) {
                            activity = null;
                        } else {
                            // Same fallback as in error, but with the cancel message.
                            ToastUtils.showShortCenter(context, context.getResources().getString(R.string.download_cancel));
                        }
                    }
                }).start();
    }

    //记录下载反馈
    private void logDownloadFeedback(int resCode) {

        String tag = "";

        // Maps the event code to a server tag: 1 is success, 2 is failure and 3 is cancel. Code 0
        // and any other value send an empty tag.
        switch (resCode) {
            case 0:
                //开始下载
                break;
            case 1:
                //下载成功
                tag = "feedback/succ";
                break;
            case 2:
                //下载失败
                tag = "feedback/fail";
                break;
            case 3:
                //下载取消
                tag = "feedback/cancel";
                break;

            default:
                break;
        }

        // Sends the tag plus five taskInfo fields (c converted to a string) on the io scheduler.
        // The response and failure handlers here do nothing, so the result never reaches the
        // download flow.
        ApiClient.getService(context).logDownload(tag,
                taskInfo.g,
                taskInfo.a,
                taskInfo.f,
                taskInfo.c + "",
                taskInfo.d)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void res) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * 打开当前应用的设置界面。
     *
     * @param context
     */
    private static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Gingerbread on, the app-details settings screen is opened for this package through
        // a package URI. Older releases target the legacy InstalledAppDetails activity and pass
        // the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    public static ContentValues buildMediaValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "video/*");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong));
        localContentValues.put("date_added", Long.valueOf(paramLong));
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;
    }

    /**
     * Clears stored data for all FileDownloader tasks, not only the ones this helper started.
     */
    public void clearTaskData() {
        FileDownloader.getImpl().clearAllTaskData();
    }
    /**
     * A download starts only from the granted branch below. A denial that still allows a rationale
     * does nothing.
     */
    public void requestStoragePermission() {
        permissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            // After the grant starts the download, the RxPermissions reference is
                            // released.
                            startDownload();
                            permissions = null;
                        } else if (!permission.shouldShowRequestPermissionRationale && context != null) {
                            // Reached when the permission is denied and
                            // shouldShowRequestPermissionRationale is false, so the system will
                            // not prompt again. The dialog's confirm button leads to the settings
                            // screen.
                            ConfirmDialog mConfirmDialog = new ConfirmDialog(activity, true);
                            mConfirmDialog.setTitleRes(R.string.dialogtitle);
                            mConfirmDialog.setMessageRes(R.string.permission_denied_storage);
                            // A final copy so the cancel listener can dismiss this dialog.
                            final ConfirmDialog confirmDialog = mConfirmDialog;
                            mConfirmDialog.setConfirmButton(context.getString(R.string.setting), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openAppSettings(context);
                                }
                            });
                            mConfirmDialog.setCancelButton(context.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    confirmDialog.dismissDialog();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Logs a fixed message through Logger, then starts the intent from the given context. A null
     * intent returns after the log without starting anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
