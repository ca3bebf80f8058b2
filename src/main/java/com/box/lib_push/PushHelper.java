/*
 * Turns one push's string map into PushData and drives everything that follows from it. enqueue
 * stores the context and posts one message. PushHandlerCallback then, on the helper's thread,
 * applies defaults and may refresh topic subscriptions when the push language differs from the
 * app's. When the required fields are present and pushes are enabled, it updates the badge,
 * reports receipt and calls handlePush. handlePush asks PushHistoryCache about the push id and,
 * through recordPush, shows the notification and writes history. The static refreshTopics computes
 * and saves the topic list that FcmTopicManager subscribes to.
 */
package com.box.lib_push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushData;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.PushRecord;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.BadgeUtils;
import com.box.lib_common.utils.SmsUtils;
import com.box.lib_push.receiver.NotificationReceiver;
import com.chartboost.heliumsdk.impl.e2;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Processes one received push on its own HandlerThread: builds PushData, reports it, shows the
 * notification and stores history. The thread is started in the constructor and quits once the
 * push is handled.
 */
public class PushHelper {
    /**
     * Started in the constructor and quit after the first message, so an instance serves a single
     * enqueue call.
     */
    private final HandlerThread handlerThread;
    private final Handler handler;
    private int pushFrom;
    private Map<String, String> dataMap;
    /**
     * Set by enqueue before the message is posted and read by the handler callback; it is null
     * until then.
     */
    private Context context;

    /**
     * The request code comes from the push order and defaults to 1 when the order is empty; for
     * example, order "12" gives 12. The order must parse as an integer. Pushes with the same order
     * share a request code, so FLAG_UPDATE_CURRENT rewrites the earlier intent's extras.
     */
    private PendingIntent createPendingIntent(Context context) {
        Intent intent = createIntent(context);
        String order = buildPushData().getOrder();
        return buildPendingIntent(context, Integer.valueOf(TextUtils.isEmpty(order) ? "1" : order), intent);
    }

    private static PendingIntent buildPendingIntent(Context context, Integer order, Intent intent) {
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent;
        // The PendingIntent kind must match what createIntent builds. On API 31 and above the
        // intent targets the main activity, so an activity PendingIntent is used. Below that it
        // targets NotificationReceiver and is sent as a broadcast.
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            pendingIntent = PendingIntent.getActivity(context, order, intent, flag);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, order, intent, flag);
        }
        return pendingIntent;
    }

    public PushHelper(int pushFrom, Map<String, String> data) {
        this.pushFrom = pushFrom;
        this.dataMap = data;
        handlerThread = new HandlerThread("pushhelper");
        handlerThread.start();
        // The callback runs on the new thread's looper, so all push work happens off the caller's
        // thread.
        handler = new Handler(handlerThread.getLooper(),
                new PushHandlerCallback());
    }

    /**
     * Builds a new PushData from dataMap on every call; keys missing from the map stay null.
     * Because each call makes a fresh object, defaults set on one returned object are not seen by
     * other methods that call this again.
     */
    private PushData buildPushData() {
        PushData pushData = new PushData();
        String title = dataMap.get("title");
        String content = dataMap.get("content");
        String order = dataMap.get("order");
        String tid = dataMap.get("tids");
        String img = dataMap.get("img");
        String ptype = dataMap.get("ptype");
        String atype = dataMap.get("atype");
        String sroute = dataMap.get("sroute");
        String sourceId = dataMap.get("sourceId");
        String lang = dataMap.get("lang");
        String url = dataMap.get("url");
        // When ptype is "1", content holds JSON with one title per language, and the content
        // language code picks the field. For example, code "3" selects tamil, while any code not
        // listed, such as "4", falls back to english. The map's own title is then ignored.
        if (!TextUtils.isEmpty(ptype) && TextUtils.equals("1", ptype) && !TextUtils.isEmpty(content)) {  //国际化
            PushData.Content language = com.alibaba.fastjson.JSON.parseObject(content, PushData.Content.class);
            switch (LangUtils.getContentLangCode(BaseApplication.getApplication())) {
                case "1":
                    title = language.hindi;
                    break;
                case "2":
                    title = language.marathi;
                    break;
                case "3":
                    title = language.tamil;
                    break;
                case "5":
                    title = language.telugu;
                    break;
                case "6":
                    title = language.kannada;
                    break;
                case "7":
                    title = language.gujarati;
                    break;
                case "8":
                    title = language.punjabi;
                    break;
                case "10":
                    title = language.malayalam;
                    break;
                default:
                    title = language.english;
                    break;
            }
        }

        pushData.setTitle(title);
        pushData.setOrder(order);
        pushData.setTids(tid);
        pushData.setImg(img);
        pushData.setPtype(ptype);
        pushData.setAtype(atype);
        pushData.setSroute(sroute);
        pushData.setSourceId(sourceId);
        pushData.setLang(lang);
        pushData.setUrl(url);
        return pushData;
    }

    /**
     * Computes the subscription topics for the skin language. Example: language "ta", FCM source,
     * one of the two package names gives APP_NAME+"_II_n_3", then the AWARD, GAME, STEPS and
     * INVITE topics with "_n_3", then the package, channel and version topic. For FCM that list is
     * saved under "gcm" for saveToken and subscribed at once when e2.a(context) returns true.
     */
    public static void refreshTopics(Context context, int pushFrom) {
        String lang = LangUtils.getSkinLang(context);
        String topic = Constants.APP_NAME;
        List<String> topicList = new ArrayList<>();
        boolean needOtherPush = false;
        if (pushFrom == Constants.PUSH_FROM_FCM) {
            if (TextUtils.equals("videos.share.rozdhan", Constants.APP_PACKAGENAME) || TextUtils.equals("earn.money.cash", Constants.APP_PACKAGENAME)) {
                needOtherPush = true;
            }
        }
        if (needOtherPush) {
            topic += "_II";
        }
        String topicName;
        // Languages without a case here, such as "gu" or "pa", fall into the "_n_0" topic.
        switch (lang) {
            case "hi":
                topicName = "_n_1";
                break;
            case "mr":
                topicName = "_n_2";
                break;
            case "ta":
                topicName = "_n_3";
                break;
            case "te":
                topicName = "_n_5";
                break;
            case "kn":
                topicName = "_n_6";
                break;
            case "ml":
                topicName = "_n_10";
                break;
            default:
                topicName = "_n_0";
                break;
        }
        topicList.add(topic + topicName);
        if (needOtherPush) {
            topicList.add(Constants.AWARD_TOPIC + topicName);
            topicList.add(Constants.GAME_TOPIC + topicName);
            topicList.add(Constants.STEPS_TOPIC + topicName);
            topicList.add(Constants.INVITE_TOPIC + topicName);
        }
        // For the MI source, when the SmsUtils device check passes, only the first topic is
        // computed, prefixed for "111" versions and logged. No subscription is made in this
        // branch.
        if (pushFrom == Constants.PUSH_FROM_MI && SmsUtils.isXiaomi()) {
            String onlyTopic = topicList.get(0);
            if (Constants.APP_VER.endsWith("111")) {
                onlyTopic = "test_" + onlyTopic;
            }
            L.d("push-------->>", onlyTopic);
        } else if (pushFrom == Constants.PUSH_FROM_FCM) {
            String pname = Constants.APP_PACKAGENAME;
            topicList.add(pname + "_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER);
            SharedPrefStrListUtil.putStrListValue(context, "gcm", topicList);
            if (e2.a(context)) {
                try {
                    FcmTopicManager.subscribeTopics(context, topicList);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the single posted message. The steps run in order inside one try block, so an
     * exception skips the remaining steps, but the thread is still quit afterwards.
     */
    class PushHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                PushData pushData = buildPushData();
                Log.e("testanr", "1");
                sendKeepLiveBroadcast(context);

                Log.e("testanr", "2");
                if (pushData != null) {
                    boolean pushSwitch = SharedPrefUtil.getBoolean(context, "pushswitch", true);
                    // These defaults live only on this local object. handlePush and createIntent
                    // rebuild from the map and do not see them; handlePush reapplies only the
                    // atype default.
                    if (TextUtils.isEmpty(pushData.getAtype())) {
                        pushData.setAtype("0");
                    }
                    if (!pushSwitch) {
                        pushData.setApushon("0");
                    }
                    if (TextUtils.isEmpty(pushData.getLang())) {
                        pushData.setLang("0");
                    }
                    if (TextUtils.isEmpty(pushData.getOrder())) {
                        pushData.setOrder("1");
                    }
                    // Topics are refreshed for both sources when a non-localized push carries a
                    // language code other than the app's. For example, a missing lang becomes "0",
                    // which differs from a skin code of "1".
                    if (!TextUtils.equals("1", pushData.getPtype()) && !TextUtils.equals(pushData.getLang(), LangUtils.getSkinLangCode(context))) {
                        refreshTopics(context, Constants.PUSH_FROM_FCM);
                        refreshTopics(context, Constants.PUSH_FROM_MI);
                    }
                    Log.e("testanr", "3");
                    // A push goes on only when title, order and img are non-null, tids is
                    // non-empty and the push switch is on. The badge, the receipt report and the
                    // notification all sit behind this check.
                    if (pushData.getTitle() != null && pushData.getOrder() != null && !TextUtils.isEmpty(pushData.getTids()) && pushData.getImg() != null && pushSwitch) {
                        updateBadge(context);
                        Log.e("testanr", "5");

                        if (pushFrom == Constants.PUSH_FROM_FCM) {
                            Log.e("testanr", "7");
                            reportPushReceived(context);
                        }
                        if (pushFrom == Constants.PUSH_FROM_MI) {
                            Log.e("testanr", "8");
                            sendPushIntent(context);
                        }
                        Log.e("testanr", "9");
                        handlePush(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Quitting after one message frees the thread; a later message to this handler is not
            // delivered.
            handlerThread.quitSafely();
            return false;
        }
    }

    /**
     * Does its work only when the history lookup passes false for valid. It then stores a receipt
     * record for the tids, shows the notification for FCM pushes and may write a history row.
     */
    private void recordPush(PushData pushData, PushHistoryCache pushHistoryCache, Context context, boolean valid) {
        if (!valid) {
            PushRecord pushRecord = new PushRecord(pushData.getTids(), System.currentTimeMillis());
            pushHistoryCache.savePushRecord(pushRecord);
            //1、显示通知栏
            if (pushFrom == Constants.PUSH_FROM_FCM) {
                PushNotification pushNotification = new PushNotification(pushData, createPendingIntent(context));
                boolean isOpenWeb = false;
                String url = pushData.getUrl();
                // Only URLs starting with http: or https: count as web targets; a relative URL or
                // one with another scheme gives false.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {
                    isOpenWeb = true;
                }
                pushNotification.showSimpleNotification(context, isOpenWeb);
                // Both calls post under the same id, taken from the order, so the second
                // notification replaces the first.
                pushNotification.showNotification(context, isOpenWeb);
            }

            //2、存入数据库
            if (TextUtils.equals(pushData.getAtype(), "0")) {
                if (!TextUtils.isEmpty(pushData.getTids()) && !TextUtils.equals(pushData.getTids(), "0")) {
                    Long currentTime = new Date().getTime();
                    PushHistory pushHistory = new PushHistory(pushData.getTids(), currentTime, pushData.getAtype(), pushData.getPushon(),
                            pushData.getTitle(), pushData.getImg(), pushData.getApushon(), pushData.getSroute(),
                            pushData.getSourceId(), pushData.getLang(), false, false);
                    pushHistoryCache.savePushHistoryData(pushHistory);
                    i0.a().b(new k0("update_push_number"));
                }
            }
        }
    }

    /**
     * Sends pushFrom 6 in the broadcast, and only when the "liveswitch" preference is on.
     */
    private void sendKeepLiveBroadcast(Context context) {
        if (SharedPrefUtil.getBoolean(context, "liveswitch", false)) {
            Intent intent = new Intent("keepLive.push.Action");
            intent.putExtra("pushFrom", 6);
            context.sendBroadcast(intent);
        }
    }

    /**
     * The badge count persists across pushes: a stored 4 becomes 5 and is passed to BadgeUtils
     * with the app icon. Nothing changes while the badge preference is off.
     */
    private void updateBadge(Context context) {
        boolean isBadgeOpen = SharedPrefUtil.getBoolean(context, "sp_badge_seitch", false);
        if (isBadgeOpen) {
            int badgeCount = SharedPrefUtil.getInt(context, "sp_badge_count", 0);
            badgeCount += 1;
            SharedPrefUtil.saveInt(context, "sp_badge_count", badgeCount);
            BadgeUtils.setBadgeCount(context, badgeCount, R.mipmap.icon);
        }
    }

    /**
     * Sends the same intent a notification tap would carry, but directly as a broadcast.
     */
    private void sendPushIntent(Context context) {
        Intent intent = createIntent(context);
        context.sendBroadcast(intent);
    }

    /**
     * Returns null on any failure, for example when the main activity class named by Routers
     * cannot be loaded. On API 31 and above the whole PushData goes as one JSON extra. Below that
     * each field is a separate extra, with tids under "tid" and the source under "pushFrom" rather
     * than "push_From".
     */
    public Intent createIntent(Context context) {
        try {
            Intent intentNew = null;
            PushData pushData = buildPushData();
            pushData.setPushType(pushFrom);
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                Class mainClass = Class.forName(Routers.getMainActivityClass());
                intentNew = new Intent(context, mainClass);
                intentNew.putExtra("push_From", pushFrom);
                intentNew.putExtra("push_data", com.alibaba.fastjson.JSON.toJSONString(pushData));
            } else {
                intentNew = new Intent(context, NotificationReceiver.class);
                intentNew.putExtra("atype", pushData.getAtype());
                intentNew.putExtra("title", pushData.getTitle());
                intentNew.putExtra("order", pushData.getOrder());
                intentNew.putExtra("img", pushData.getImg());
                intentNew.putExtra("ptype", pushData.getPtype());
                intentNew.putExtra("sroute", pushData.getSroute());
                intentNew.putExtra("sourceId", pushData.getSourceId());
                intentNew.putExtra("tid", pushData.getTids());
                intentNew.putExtra("url", pushData.getUrl());

                intentNew.putExtra("pushFrom", pushFrom);
            }
            DebugUtils.Logd("box_push", "pushData is " + com.alibaba.fastjson.JSON.toJSON(pushData));
            DebugUtils.Logd("box_push", "pushType  is " + pushFrom);
            return intentNew;
        } catch (Exception e) {
            Log.e("getpushintent", String.valueOf(e.getMessage()));
        }
        return null;
    }

    /**
     * The lookup by tids answers through a callback, and recordPush runs from that callback with
     * this locally adjusted PushData.
     */
    public void handlePush(Context context) {
        PushHistoryCache pushHistoryCache = new PushHistoryCache(context);
        PushData pushData = buildPushData();
        if (TextUtils.isEmpty(pushData.getAtype())) {
            pushData.setAtype("0");
        }
        pushHistoryCache.getPushRecord(pushData.getTids(), valid -> recordPush(pushData, pushHistoryCache, context, valid));
    }

    /**
     * Sets pushon from whether the user allows notifications. The MI source reports through the
     * push API. Other sources log a "push_rec~<tids>" event through ReportClient, for example
     * "push_rec~null" when there is no id. Pushes with ptype "1" use the variant that omits pushon
     * and sourceId.
     */
    public void reportPushReceived(Context context) {
        PushData pushData = buildPushData();
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            pushData.setPushon("0");
        } else {
            pushData.setPushon("1");
        }
        Observable<Void> observable = null;
        if (pushFrom == Constants.PUSH_FROM_MI) {
            observable = ApiClient.getPushService(context).miPushRec(pushData.getTids(), pushData.getPushon(), pushData.getAtype(), pushData.getSourceId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            if (TextUtils.equals(pushData.getPtype(), "1")) {
                new ReportClient.Builder().build(context).sendPushLog("push_rec" + "~" + (pushData.getTids() != null ? pushData.getTids() : "null"), pushData.getAtype(), pushData.getTids());
            } else {
                new ReportClient.Builder().build(context).sendPushLogWithToast("push_rec" + "~" + (pushData.getTids() != null ? pushData.getTids() : "null"), pushData.getAtype(), pushData.getTids(), pushData.getPushon(), pushData.getSourceId());
            }
        }
        // Only the MI branch creates an observable; the other branches have already sent their log
        // and return here. The subscriber ignores both response and failure.
        if (observable == null) {
            return;
        }
        observable.subscribe(new DefaultSubscriber<Void>() {
            @Override
            protected void onResponse(Void aVoid) {

            }

            @Override
            protected void onFailure(Exception error) {

            }
        });
    }

    /**
     * Call this once per instance. Storing the context before posting makes it visible to the
     * callback, which runs on the helper's own thread.
     */
    public void enqueue(Context context) {
        this.context = context;
        handler.sendMessage(Message.obtain());
    }
}
