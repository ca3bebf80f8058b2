/*
 * Posts award reminder notifications, but only for a logged-in user. fetchAndShowNotifications
 * loads a message list from AwardRepository. scheduleNotification then posts one message per
 * 7-second tick, picking each message through a rotation index kept in shared preferences.
 * showDefaultNotification posts a single built-in message instead. Every posted notification is
 * reported through ReportClient and ReportManager, and its message id is kept in the static
 * notifiedIds so that cancelNotifications can remove it later under the AWARD_TAG tag. Message ids
 * must be integer text, because each one also serves as the notification id and the PendingIntent
 * request code.
 */
package com.box.lib_award.helper;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.AwardNotificationBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.user.UserAccountManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class AwardNotifier {
    /**
     * Message ids of posted notifications, stored as strings with no duplicates. It is static, so
     * it lasts for the whole process. It is locked on itself wherever it is read or changed.
     */
    private static List<String> notifiedIds = new ArrayList<>();
    /**
     * Time in milliseconds of the last fetch that was let through. Starting at 0 means the first
     * call always passes.
     */
    private static long lastFetchTime = 0;

    /**
     * Cancels each recorded notification by tag and parsed id, then empties the list, so a later
     * call cancels only notifications posted after this one.
     */
    public static void cancelNotifications(Context context) {
        NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            synchronized (notifiedIds) {
                for (String id : notifiedIds) {
                    // The tag must match the one passed to notify in showNotification, or the
                    // cancel finds nothing.
                    notificationManager.cancel("AWARD_TAG", Integer.parseInt(id));
                }
                notifiedIds.clear();
            }
        }
    }

    /**
     * Builds one message whose title is the app name and whose URL is the invite-friend page. It
     * passes flag 1, so showNotification takes item 0 and leaves the stored rotation index
     * untouched.
     */
    public static void showDefaultNotification(Context context) {
        if(!UserAccountManager.getInstance().isLoggedIn(context)) return;
        AwardNotificationBean bean=new AwardNotificationBean();
        bean.setTitle(context.getString(R.string.app_name));
        bean.setContent(context.getResources().getString(R.string.earn_more_money));
        // Parsed to 100 and used as the notification id, so a repeat call replaces the earlier
        // notification rather than adding a second one.
        bean.setMsgId("100");
        bean.setUrl(Constants.ME_INVITEFRIEND);
        List<AwardNotificationBean> list=new ArrayList<>();
        list.add(bean);
        showNotification(context, list, 1);
    }

    public static void fetchAndShowNotifications(Context context) {
        if(!UserAccountManager.getInstance().isLoggedIn(context)) return;
        long currentTime = System.currentTimeMillis();
        // Example: a call at 10000 ms stores 10000. A call at 11500 ms gives 1500, which is under
        // 2000, so it returns. A call at 12000 ms passes.
        if (currentTime - lastFetchTime < 2000) {
            return; // 防抖：2秒内不重复执行
        }
        lastFetchTime = currentTime;
        AwardRepository awardRepository = new AwardRepository(context.getApplicationContext());
        awardRepository.getNotificationMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<AwardNotificationBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<AwardNotificationBean>> response) {
                        // An unsuccessful response or null data shows nothing, and onFailure is
                        // empty, so network errors also end silently.
                        if (!response.isSucc() || response.getData() == null) return;
                        List<AwardNotificationBean> list = response.getData();
                        scheduleNotification(context, list);
                    }
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Flag 0 rotates through the list. Any other flag takes the first item. The list must be
     * non-empty, since list.get throws on an empty list.
     */
    private static void showNotification(Context context, List<AwardNotificationBean> list, int flag) {
        AwardNotificationBean bean;
        if(flag == 0){
            // Rotate through the list, remembering the position between calls
            int index = SharedPrefUtil.getInt(context, "AwardNotification", 0);
            // Rotation example with 3 items: a stored 5 is reset to 0. A stored 0 shows item 0 and
            // saves 1. A stored 2, the last index, shows item 2 and saves 0, so the next call
            // starts over.
            if (index >= list.size()) {
                index = 0;
            }
            if (index == list.size() - 1){
                SharedPrefUtil.saveInt(context, "AwardNotification", 0);
            } else {
                SharedPrefUtil.saveInt(context, "AwardNotification", index + 1);
            }
           bean = list.get(index);
        } else {
            bean = list.get(0);
        }
        // Each display is logged twice: a user-open log carrying the message id, and a category
        // event.
        ReportClient.Builder builder = new ReportClient.Builder();
        ReportClient client = builder.build(context);
        client.sendUserOpenLog("show_award_notify", bean.getMsgId());
        ReportManager.ReportBuilder builders = ReportManager.builder();
        builders.setCategory("awardnotify");
        builders.addParam("show_award_notify", "show_award_notify");
        builders.report();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        // The channel id must equal the one of the channel created below on Android O and later.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context.getApplicationContext(), "PUSH_NOTIFY_ID")
                .setSmallIcon(R.mipmap.ic_push_small)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getContent());
        notification.setTicker(context.getString(R.string.app_name));
        notification.setLargeIcon(bitmap);
        // A tap removes the notification, but its id stays in notifiedIds until
        // cancelNotifications runs.
        notification.setAutoCancel(true);
        Intent intent = new Intent(context.getApplicationContext(), AwardWebActivity.class);
        // Pick launch flags from the number of activities in the top task
        try {
            // Zero activities in the top task gives NEW_TASK|CLEAR_TASK, and one activity gives
            // NEW_TASK|CLEAR_TOP. Two or more sets no flags. An empty task list or any exception
            // falls back to NEW_TASK|CLEAR_TASK.
            ActivityManager myActivityManager = (ActivityManager) BaseApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = myActivityManager.getRunningTasks(1);
            if (runningTaskInfoList.size() > 0) {
                if (runningTaskInfoList.get(0).numActivities == 0) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (runningTaskInfoList.get(0).numActivities == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The page URL and message id go to AwardWebActivity under these extra keys.
        intent.putExtra("mAwardUrl", bean.getUrl());
        intent.putExtra("flagForm", bean.getMsgId());
        PendingIntent pendingIntent;
        // From Android 12 a mutability flag is required, so FLAG_IMMUTABLE is combined with
        // ONE_SHOT. Earlier versions use FLAG_UPDATE_CURRENT, so that a reused request code picks
        // up the new extras. Using the message id as request code keeps distinct messages from
        // sharing one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), Integer.parseInt(bean.getMsgId()),intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), Integer.parseInt(bean.getMsgId()),intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notification.setContentIntent(pendingIntent);
        NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on each call. Creating a channel that already exists does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "PUSH_NOTIFY_ID",
                    "PUSH_NOTIFY_NAME",
                    NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Posting with an existing tag and id pair replaces that notification.
        notificationManager.notify("AWARD_TAG", Integer.parseInt(bean.getMsgId()), notification.build());
        // The id is added only once, so repeated displays of one message leave a single entry.
        synchronized (notifiedIds) {
            if (!notifiedIds.contains(bean.getMsgId())) {
                notifiedIds.add(bean.getMsgId());
            }
        }
    }

    /**
     * interval first fires after 7000 ms, and take stops it after list.size() ticks. With 3 items,
     * notifications appear at 7, 14 and 21 s. Each tick uses flag 0, so the order starts from the
     * stored rotation index, not necessarily item 0. The error handler swallows failures, so an
     * exception thrown by one tick ends the sequence quietly.
     */
    private static void scheduleNotification(Context context,List<AwardNotificationBean> list) {
        Observable.interval(7000, TimeUnit.MILLISECONDS)
                .take(list.size())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showNotification(context, list, 0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
