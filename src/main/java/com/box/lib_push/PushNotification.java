/*
 * Builds and posts the notification for one push, using a custom RemoteViews layout with the push
 * title and, in showNotification, an image downloaded from the push's img URL. On API 26 and
 * above, both show methods create a high-importance channel named after the app. They build
 * through NotificationCompat on API 22 and above and fall back to a hand-built Notification below
 * that. The notification id is the push order parsed as an integer, so the two methods, and any
 * later push with the same order, replace one another. Posting holds the MyGcmListenerService
 * class lock, so instances on different helper threads post one at a time.
 */
package com.box.lib_push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.PushData;

import java.io.InputStream;
import java.net.URL;

public class PushNotification {


    private PushData pushData;
    /**
     * Fired when the user taps the notification; PushHelper builds it from the push order.
     */
    private PendingIntent contentIntent;

    public PushNotification(PushData data, PendingIntent pendingIntent) {
        this.pushData = data;
        this.contentIntent = pendingIntent;
    }

    /**
     * create NotificationCompat Builder
     */
    private NotificationCompat.Builder createBuilder(Context context) {
        // On API 26 and above, this channel id must match the channel the show methods create from
        // Constants.APP_NAME.
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new NotificationCompat.Builder(context, Constants.APP_NAME);//需要android 8.0以上
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * create RemoteViews by simple mode
     */
    private RemoteViews createRemoteViews(Context context, String title, String imgUrl, boolean isSimple, boolean isOpenWeb) {
        // When imgUrl is non-empty, the bundled ic_push image is the fallback, and the URL is read
        // on the calling thread; any error keeps the fallback. An empty imgUrl leaves the layout's
        // image unchanged.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_noti);
        if (!TextUtils.isEmpty(imgUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_push);
            try {
                URL url = new URL(imgUrl);
                try (InputStream inputStream = url.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            remoteViews.setImageViewBitmap(R.id.image, bitmap);
        }

        // When isSimple is true or the push is localized, imageVideo keeps its layout visibility.
        // Otherwise it is shown only for atype 5, 6, 8 or 9.
        if (isSimple || TextUtils.equals(pushData.getPtype(), "1")) {

        } else {
            if (TextUtils.equals(pushData.getAtype(), "5")
                    || TextUtils.equals(pushData.getAtype(), "6")
                    || TextUtils.equals(pushData.getAtype(), "8")
                    || TextUtils.equals(pushData.getAtype(), "9")) {
                remoteViews.setViewVisibility(R.id.imageVideo, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.imageVideo, View.GONE);
            }
        }

        remoteViews.setTextViewText(R.id.title, title);
        return remoteViews;
    }

    /**
     * Used below API 22; it passes an empty image URL, so no download happens.
     */
    private Notification createLegacyNotification(Context context, boolean isOpenWeb) {
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.mipmap.ic_push;
        notification.contentView = createRemoteViews(context, pushData.getTitle(), "", true, isOpenWeb);
        if (Build.VERSION.SDK_INT >= 16) {

            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentIntent = contentIntent;
        return notification;
    }

    /**
     * show push notification msg
     */
    public void showNotification(Context context, boolean isOpenWeb) {
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating the channel on each call does not duplicate it, because a channel with an
            // existing id is updated, not added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(Constants.APP_NAME, Constants.APP_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = createBuilder(context);
                // Passes isSimple as true with the image URL, so this variant downloads the image
                // and leaves imageVideo alone; showSimpleNotification does the reverse.
                RemoteViews remoteViews = createRemoteViews(context, pushData.getTitle(), pushData.getImg(), true, isOpenWeb);
                builder.setCustomContentView(remoteViews);
                builder.setContentIntent(contentIntent);
                builder.setSmallIcon(R.mipmap.ic_push_small);
                builder.setContentTitle(context.getString(R.string.app_name));
                builder.setTicker(context.getString(R.string.app_name));
                Notification notification = builder.build();
                // The order must parse as an integer; showSimpleNotification uses the same id, so
                // whichever runs last is the one shown.
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), notification);
            } else {
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), createLegacyNotification(context, isOpenWeb));
            }
        }
    }

    /**
     * Same steps as showNotification, except the layout gets no downloaded image and imageVideo
     * visibility is set from atype.
     */
    public void showSimpleNotification(Context context, boolean isOpenWeb) {
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(Constants.APP_NAME, Constants.APP_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = createBuilder(context);
                RemoteViews remoteViews = createRemoteViews(context, pushData.getTitle(), "", false, isOpenWeb);
                builder.setCustomContentView(remoteViews);
                builder.setContentIntent(contentIntent);
                builder.setSmallIcon(R.mipmap.ic_push_small);
                builder.setContentTitle(context.getString(R.string.app_name));
                builder.setTicker(context.getString(R.string.app_name));
                Notification notification = builder.build();
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), notification);
            } else {
                notificationManager.notify(Integer.valueOf(pushData.getOrder()), createLegacyNotification(context, isOpenWeb));
            }
        }
    }

}
