package com.box.lib_keeplive.quickread;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.PushHistoryDao;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_keeplive.R;

/**
 * The quick-read notice: a notification showing the newest pushed article (push history) that
 * has not been opened from it. A tap opens the main screen with "push_From" PUSH_FROM_QUICK_READ and
 * the item as "push_data"; the main screen routes it and calls updateQuickRead, which marks the
 * item opened and shows the next one. With no item left the notice is removed.
 * <p>
 * Shown only while the server switch "qr_server_switch" (set from the config's qrDTimes) and the
 * user's "qr_switch" are on. A notice swiped away comes back until it has been swiped away
 * "qr_refreshTimes" times; the main screen sets the count "qr_delete_count" back to 0 at start.
 */
public class QuickReadManager {
    static final int NOTICE_ID = 20001;
    private static final String CHANNEL_ID = "quick_read";
    private static final String MAIN_ACTIVITY = "com.box.module_rozdhan.view.MainActivity";
    /**
     * The tid of the item in the notice, marked opened by updateQuickRead.
     */
    private static final String SP_SHOWN_TID = "qr_shown_tid";

    private static boolean sShowing;

    /**
     * Shows the notice with the newest unopened item, or removes it when quick read is off or no
     * item is left.
     */
    public static void initNotice(Context context) {
        Context appContext = context.getApplicationContext();
        PushHistory item = isOpen(appContext) ? queryNext(appContext) : null;
        if (item == null) {
            NotificationManagerCompat.from(appContext).cancel(NOTICE_ID);
            sShowing = false;
            return;
        }
        // Texts come from context, so an activity context after a language change gives the
        // new language.
        show(context, appContext, item);
    }

    /**
     * Called after the item in the notice was opened: marks it and shows the next one.
     */
    public static void updateQuickRead(Context context) {
        Context appContext = context.getApplicationContext();
        String tid = SharedPrefUtil.getString(appContext, SP_SHOWN_TID, null);
        if (tid != null) {
            PushHistoryDao dao = DBHelper.getDaoSession(appContext).getPushHistoryDao();
            PushHistory history = dao.load(tid);
            if (history != null) {
                history.setClicked(true);
                dao.update(history);
            }
        }
        initNotice(context);
    }

    /**
     * Posts a notice that is showing again, with the texts of the new language.
     */
    public static void changLanguage(Context context) {
        if (sShowing) {
            initNotice(context);
        }
    }

    /**
     * The notice was swiped away: counted, and shown again while the count is below the
     * server's number of times.
     */
    static void onNoticeDeleted(Context context) {
        sShowing = false;
        int count = SharedPrefUtil.getInt(context, "qr_delete_count", 0) + 1;
        SharedPrefUtil.saveInt(context, "qr_delete_count", count);
        if (count < SharedPrefUtil.getInt(context, "qr_refreshTimes", 0)) {
            initNotice(context);
        }
    }

    static boolean isOpen(Context context) {
        return SharedPrefUtil.getBoolean(context, "qr_server_switch", false)
                && SharedPrefUtil.getBoolean(context, "qr_switch", true);
    }

    private static PushHistory queryNext(Context context) {
        return DBHelper.getDaoSession(context).getPushHistoryDao().queryBuilder()
                .where(PushHistoryDao.Properties.Clicked.eq(false))
                .orderDesc(PushHistoryDao.Properties.Time)
                .limit(1)
                .unique();
    }

    private static void show(Context context, Context appContext, PushHistory item) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.quick_read_channel), NotificationManager.IMPORTANCE_LOW));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        Intent open = new Intent();
        open.setClassName(appContext, MAIN_ACTIVITY);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("push_From", Constants.PUSH_FROM_QUICK_READ);
        open.putExtra("push_data", toPushData(item));
        Intent delete = new Intent(appContext, QuickReadReceiver.class);
        delete.setAction(QuickReadReceiver.ACTION_DELETE);

        int icon = appContext.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.quick_read_title))
                .setContentText(item.getTitle())
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(appContext, NOTICE_ID, open, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(appContext, NOTICE_ID, delete, flags));
        SharedPrefUtil.saveString(appContext, SP_SHOWN_TID, item.getTid());
        NotificationManagerCompat.from(appContext).notify(NOTICE_ID, builder.build());
        sShowing = true;
    }

    /**
     * The item as the push JSON the main screen reads: an article push (ptype "0") by its tid.
     */
    private static String toPushData(PushHistory item) {
        JSONObject json = new JSONObject();
        json.put("tids", item.getTid());
        json.put("title", item.getTitle());
        json.put("img", item.getImg());
        json.put("atype", item.getAtype());
        json.put("ptype", "0");
        json.put("order", "1");
        json.put("sroute", item.getSroute());
        json.put("sourceId", item.getSourceId());
        json.put("url", "");
        return json.toJSONString();
    }
}
