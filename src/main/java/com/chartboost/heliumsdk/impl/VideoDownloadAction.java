/*
 * Menu action that saves a feed item's video or first image to the download folder. download logs
 * the request and asks for storage permissions. Once they are granted, tryLocalCopy first reuses
 * an existing or local copy, and only when it returns false does startWatermarkDownload start a
 * network download with a progress dialog. The downloader then drives completed, error and the
 * progress callbacks, and cancelling the dialog drives onCancel. currentItem ties these together:
 * download sets it, and completed, error and onCancel read it to report to the server, so they
 * need download to have run first.
 */
package com.chartboost.heliumsdk.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_club_social.R;
import com.box.lib_club_social.more.IMenuAction;
import com.box.lib_club_social.util.DownloadDialog;
import com.box.lib_club_social.util.WatermarkDownloader;
import com.box.lib_common.listener.DownloadCallback;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ConfirmDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.ChartboostNetworkBridge;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

public class VideoDownloadAction implements IMenuAction,DownloadCallback, DownloadDialog.DownloadDialogCancel {

    private DownloadDialog downloadDialog;
    private Activity activity;
    private WatermarkDownloader downloader;
    private final RxPermissions permissions;
    private DownloadListener listener;
    private NewsFeedItem currentItem;
    /**
     * Passed unchanged into every DownloadEvent this action posts.
     */
    private int type;
    /**
     * Registers this object as the dialog's cancel listener, so cancelling the progress dialog
     * calls onCancel.
     */
    public VideoDownloadAction(Activity activity,int type) {
        this.activity = activity;
        downloadDialog = new DownloadDialog(activity);
        downloadDialog.setCancelListener(this);
        permissions = new RxPermissions(activity);
        this.type=type;
    }

    /**
     * Chooses the source URL the same way as tryLocalCopy. For atype 8 it takes the watermark URL,
     * falling back to the play URL; for any other atype it takes the first image's URL. Returns
     * silently when no usable URL exists.
     */
    private void startWatermarkDownload(NewsFeedItem item){
        String url="";
        if(item.getAtype()==8){
            url=item.getWatermarkUrl();
            if(TextUtils.isEmpty(url)){
                url=item.getPlayUrl();
            }
        }else{
            List<ImageItem> images=item.getImages();
            if(images==null || images.size()==0){
                return;
            }
            ImageItem image=images.get(0);
            String u=image.getUrl();
            if(TextUtils.isEmpty(u)){
                return;
            }
            url=u;
        }
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The downloader reports back through the DownloadCallback methods below, which update
        // this dialog and finally dismiss it.
        downloader = new WatermarkDownloader(url, this);
        downloader.start();
        downloadDialog.show();
    }

    /**
     * Returns true when the item was handled without a network download and false when the caller
     * must download it. A file already in the download folder counts as done. A source that is not
     * an http or https URL is treated as a local path and copied.
     */
    private boolean tryLocalCopy(NewsFeedItem item){
        currentItem=item;
        String url="";
        if(item.getAtype()==8){
            url=item.getWatermarkUrl();
            if(TextUtils.isEmpty(url)){
                url=item.getPlayUrl();
            }
        }else{
            List<ImageItem> images=item.getImages();
            if(images==null || images.size()==0){
                return false;
            }
            ImageItem image=images.get(0);
            String u=image.getUrl();
            if(TextUtils.isEmpty(u)){
                return false;
            }
            url=u;
        }
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // The saved file name is the text after the last slash: a URL ending in /clips/abc.mp4
        // gives abc.mp4, and a string with no slash is used whole because lastIndexOf returns -1.
        String name=url.substring(url.lastIndexOf("/")+1);
        String path= Constants.VIDEO_DOWNLOAD_PATH+name;
        File file=new File(path);
        if(file.exists()){
            EventDispatcher.getInstance().post(new DownloadEvent("vid_video_download",type,item));
            if(listener!=null){
                notifyListener(path,item);
            }else{
                ToastUtils.showShortBottom(activity,activity.getResources().getString(R.string.has_been_download));
            }
            return true;
        }else{
            // contains matches the scheme anywhere in the string, not only at its start.
            if(url.contains("http://")|| url.contains("https://")){
                return false;
            }else{
                // a local file path: copy it into the download folder
                File uFile=new File(url);
                if(uFile.exists()){
                    FileUtils.fileChannelCopy(uFile,file);
                    EventDispatcher.getInstance().post(new DownloadEvent("vid_video_download",type,item));
                    if(listener!=null){
                        notifyListener(path,item);
                    }else{
                        ToastUtils.showShortBottom(activity,activity.getResources().getString(R.string.has_been_download));
                    }
                }
                // Returns true even if the local source is missing and nothing was copied, so no
                // download starts for it.
                return true;
            }
        }
    }

    @Override
    public void action(NewsFeedItem item) {
        download(item);
    }

    /**
     * Runs after a successful download. It dismisses the dialog, increments the stored download
     * count for the item, posts the download and count events, and notifies the listener with the
     * saved path. It then logs success to the server and asks the media scanner to index the file.
     */
    @Override
    public void completed(BaseDownloadTask task) {
        downloadDialog.dismiss();

        ArticleStateBean stateBean = VidcastDbUtils.queryArticleState(activity,
                currentItem.getUuid());
        stateBean.downCount++;
        VidcastDbUtils.saveArticleStateWithState(activity, stateBean);

        EventDispatcher.getInstance().post(new DownloadEvent("vid_video_download",type,currentItem));
        EventDispatcher.getInstance().post(new DownloadEvent("vid_video_download_count",type,currentItem));

        String url=task.getUrl();
        String name=url.substring(url.lastIndexOf("/")+1);
        notifyListener(Constants.VIDEO_DOWNLOAD_PATH+name,currentItem);

        String cid=currentItem.getCid();
        // An empty cid is sent as 900; otherwise it is parsed, so "12" becomes 12 and a
        // non-numeric cid throws NumberFormatException. error and onCancel use the same mapping.
        Integer cidReq=TextUtils.isEmpty(cid)?900:Integer.valueOf(cid);
        Call<Void> result = ApiClient.getService(activity).logDownloadSuccess(cidReq, currentItem.getUuid(),
                currentItem.getStrategyId(), String.valueOf(currentItem.getAtype()),
                currentItem.getSourceId());
        ChartboostNetworkBridge.retrofitCall_enqueue(result,new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

        // MediaScannerConnection.scanFile adds the new file to the media store so gallery apps can
        // see it.
        MediaScannerConnection.scanFile(activity, new String[]{new File(task.getPath()).toString()},
                null, null);
    }

    /**
     * Opens this app's system settings page so the user can grant the denied storage permissions.
     */
    public void openAppSettings() {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // API 9 and later use the application details settings action with a package: URI. Older
        // versions target the settings app's InstalledAppDetails screen by class name.
        if (Build.VERSION.SDK_INT >= 9) {
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            mIntent.putExtra("com.android.settings.ApplicationPkgName",
                    activity.getPackageName());
        }
        startActivityWithAdCheck(activity, mIntent);
    }
    public void download(final NewsFeedItem item) {
        if(item==null){
            return;
        }
        currentItem=item;
        // Unlike the int 900 used by the other log calls, this one takes the cid as a string,
        // defaulting to "900".
        String cid=(item==null || TextUtils.isEmpty(item.getCid()))?"900":item.getCid();
        // Logs the download attempt on the io scheduler; its response and failure are ignored and
        // do not hold up the permission request below.
        ApiClient.getService(activity).logDownload("",cid, item.getUuid(), item.getStrategyId(), String.valueOf(item.getAtype()), item.getSourceId()).subscribeOn(WorkSchedulers.io()).observeOn(UiSchedulers.mainThread()).subscribe(new DefaultSubscriber<Void>() {
            @Override
            protected void onResponse(Void data) {
            }
            @Override
            protected void onFailure(Exception error) {
            }
        });

        // RxPermissions emits true only when both storage permissions are granted.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    if(!tryLocalCopy(item)){
                        startWatermarkDownload(item);
                    }
                } else {
                    // On denial, the confirm button opens app settings and the cancel button
                    // closes the dialog.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(activity,true);
                    confirmDialog.setDialogTitle(R.string.dialogtitle);
                    confirmDialog.setDialogMessage(R.string.allowgallery);
                    confirmDialog.setConfirmButton(activity.getString(R.string.setting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAppSettings();
                        }
                    });
                    confirmDialog.setCancelButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.close();
                        }
                    });
                }
            }
        });

    }

    /**
     * Prints the stack trace and reports the failure to the server for currentItem.
     */
    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        e.printStackTrace();
        String cid=currentItem.getCid();
        Integer cidReq=TextUtils.isEmpty(cid)?900:Integer.valueOf(cid);
        Call<Void> result = ApiClient.getService(activity).logDownloadFailed(cidReq, currentItem.getUuid(),
                currentItem.getStrategyId(), String.valueOf(currentItem.getAtype()),
                currentItem.getSourceId());
        ChartboostNetworkBridge.retrofitCall_enqueue(result, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    /**
     * Progress is shown as a percentage, so the maximum is 100.
     */
    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        downloadDialog.setMaxProgress(100L);

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Multiplies by 100L so large byte counts do not overflow int before dividing. For
        // example, 512 of 1024 bytes gives 50, and the dialog receives 55 because of the +5
        // offset. A totalBytes of 0 throws ArithmeticException.
        int value = (int) Math.abs(soFarBytes * 100L / totalBytes);
        downloadDialog.updateProgress(value + 5);
    }

    @Override
    public void warn(BaseDownloadTask task) {
        Log.e("DownVideoAction", "warn");
    }

    /**
     * Does nothing for a null intent; otherwise passes the intent to
     * BrandSafetyUtils.detectAdClick with the "com.chartboost" tag before starting it from
     * activity.
     */
    public static void startActivityWithAdCheck(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.chartboost");
        activity.startActivity(intent);
    }

    interface DownloadListener{
        void onVideoDownloaded(String videoPath,NewsFeedItem item);
    }

    /**
     * Does nothing when no listener is set, so callers may invoke it unconditionally.
     */
    protected void notifyListener(String videoPath,NewsFeedItem item){
        if(listener!=null){
            listener.onVideoDownloaded(videoPath,item);
        }
    }

    /**
     * Reports the cancel for currentItem, stops the downloader if a network download was started,
     * and closes the dialog.
     */
    @Override
    public void onCancel() {
        String cid=currentItem.getCid();
        Integer cidReq=TextUtils.isEmpty(cid)?900:Integer.valueOf(cid);
        Call<Void> result = ApiClient.getService(activity).logDownloadCancel(cidReq, currentItem.getUuid(),
                currentItem.getStrategyId(), String.valueOf(currentItem.getAtype()),
                currentItem.getSourceId());
        ChartboostNetworkBridge.retrofitCall_enqueue(result, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
        if(downloader!=null){
            downloader.cancel();
        }
        downloadDialog.dismiss();
    }
}
