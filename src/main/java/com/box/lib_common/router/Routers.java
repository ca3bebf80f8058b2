/*
 * Builds and launches in-app navigation with ARouter. Most methods build a Postcard for a fixed
 * path, attach extras under fixed keys and call navigation, passing an Activity and request code
 * when a result is expected. Screens opened from a push, a share or the quick bar first go through
 * withTaskFlags, which picks task flags from the state of the current top task. The main screen's
 * route and activity class are both chosen by switching on Constants.APP_PACKAGENAME, so
 * getMainRoute and getMainActivityClass must cover the same package names. External URLs go
 * through openUri, which prefers the com.android.chrome package and otherwise falls back to
 * UrlOpenUtils.
 */
package com.box.lib_common.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.PgcNewsItem;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.camera.CameraMedia;
import com.box.lib_apidata.entities.camerabean.SelectImagesBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.AppUtils;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.browser.BrowserUtils;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.utils.DeviceUtils;
import com.box.lib_common.utils.PiccleUtils;
import com.box.lib_common.utils.UrlOpenUtils;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通过 ARouter 进行页面跳转的帮助类
 */
public class Routers {
    /**
     * typeTwo is sent as the loginType extra by toLoginAwardWithStatus. Both fields are non-final
     * statics, so reassigning one changes that extra for every later call.
     */
    public static int typeOne = 1;
    public static int typeTwo = 2;

    /**
     * Opens the main screen for the current package and selects tab pos. If the main activity
     * class cannot be resolved, the postcard only gets flags from withTaskFlags. Otherwise pos 0
     * to 3 picks the k0 tag to send. From an Activity, the main screen is reused with CLEAR_TOP
     * and SINGLE_TOP. From any other context, the method returns when the app status is 1, or else
     * starts a cleared new task. Example: pos 2 from a service while the app status is not 1 saves
     * tab 2, sends RX_TO_GAME_CENTER and navigates with NEW_TASK and CLEAR_TASK. Every exception
     * is caught and only logged.
     */
    @SuppressLint("WrongConstant")
    public static void toMainActivity(Context mContext, int pos, String uuid) {
        try {
            String pkg = Constants.APP_PACKAGENAME;
            // A null route means the package is not listed in getMainRoute, so nothing is sent or
            // opened.
            String mainActivityPath = getMainRoute(pkg);
            if (TextUtils.isEmpty(mainActivityPath)) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build(mainActivityPath);
            // The qrParameter extra is only added for a non-empty uuid. toMainHome passes "", so
            // it never adds one.
            if (!TextUtils.isEmpty(uuid)) {
                postcard.withString("qrParameter", uuid);
            }
            Intent intent = new Intent();
            intent.setClassName(pkg, getMainActivityClass());
            // A null result means the class name from getMainActivityClass is not a resolvable
            // activity in pkg. In that case no tab is selected and no i0 call is made; only
            // withTaskFlags decides how the screen opens.
            if (BaseApplication.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
                DebugUtils.Logd("box_push", "【Routers】-> toMainActivity -> getPushPostcard");
                withTaskFlags(postcard);
            } else {
                DebugUtils.Logd("box_push", "【Routers】-> toMainActivity -> RxBus.getDefault().post");
                // A pos outside 0 to 3 sends no k0 but still reaches the flag logic and navigation
                // below.
                if (pos == 1) {
                    i0.a().b(new k0("RX_TO_EARN_MONEY", uuid));
                } else if (pos == 0) {
                    // Only tabs 0 and 2 persist first_tab_position, and they do it before the k0
                    // is sent. Tabs 1 and 3 leave the saved value unchanged.
                    SharedPrefUtil.saveInt(mContext, "first_tab_position", 0);
                    i0.a().b(new k0("RX_TO_MAIN_HOME"));
                } else if (pos == 2) {
                    SharedPrefUtil.saveInt(mContext, "first_tab_position", 2);
                    i0.a().b(new k0("RX_TO_GAME_CENTER", uuid));
                } else if (pos == 3) {
                    i0.a().b(new k0("RX_TO_ME_HOME", uuid));
                }
                if (mContext instanceof Activity) {
                    postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    // With status 1 the method returns before navigation, so the i0 call above is
                    // the only effect.
                    if (AppUtils.getAppStatus(mContext, pkg) == 1) {//前台进程
                        DebugUtils.Logd("box_push", "【Routers】-> AppUtils.isForeground");
                        return;
                    }
                    DebugUtils.Logd("box_push", "【Routers】->  postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)");
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
            // When a resolved main screen exists this call starts it with the flags chosen above.
            // After the unresolved branch it uses the flags from withTaskFlags.
            postcard.navigation(mContext);
        } catch (Exception e) {
            Log.e("Routers", "to main error");
        }
    }

    /**
     * Process-wide record of URLs seen by openUrlOnce. Nothing in this class removes entries, so
     * once a URL is added it blocks every later call with that URL for the life of the process.
     */
    public static Set<String> shownUrls = new HashSet<>();

    // 限制显示次数为一次
    public static void openUrlOnce(Activity activity, boolean newTask, String url) {
        // The URL only serves as the dedupe key; toMainActivitytask receives only the activity and
        // newTask. A null url is also accepted by the HashSet, so it can be blocked like any other
        // value.
        if (shownUrls.contains(url)) {
            // 这个 URL 已经被显示过了，不再显示
            return;
        }

        // 更新集合，记录这个 URL 已经被显示过了
        shownUrls.add(url);
        // The URL is recorded before navigation starts, so a second call with the same URL returns
        // even if this navigation fails inside its try block.
        toMainActivitytask(activity, newTask);
    }


    /**
     * Opens the main screen unless the caller already is one. With newTask it navigates without a
     * context, using NEW_TASK and CLEAR_TASK, so a null mContext is accepted. Without newTask it
     * needs a non-null mContext and uses CLEAR_TOP and SINGLE_TOP to reuse an existing instance.
     * Exceptions are only logged.
     */
    @SuppressLint("WrongConstant")
    public static void toMainActivitytask(Context mContext, boolean newTask) {
        String pkg = Constants.APP_PACKAGENAME;
        try {
            // This is a substring test on the class name, so any Activity whose name contains
            // "MainActivity" stops the call, not just the main screen for this package.
            if (mContext instanceof Activity && mContext.getClass().getName().contains("MainActivity")) {
                return;
            }
            String routes = getMainRoute(pkg);
            if (TextUtils.isEmpty(routes)) {
                return;
            }
            // When newTask is false and mContext is null, neither branch runs and the call does
            // nothing.
            if (newTask) {
                ARouter.getInstance().build(routes).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            } else if (mContext != null) {
                ARouter.getInstance().build(routes).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(mContext);
            }
        } catch (Exception e) {
            Log.e("Routers", "to main error");
        }
    }

    /**
     * Opens the main screen from a splash Activity and reuses an existing instance with CLEAR_TOP
     * and SINGLE_TOP. The ad extras are attached only when both adkey and splashAd are non-null.
     * If either one is null, the main screen opens without ad extras.
     */
    @SuppressLint("WrongConstant")
    public static void toMainWithAd(Activity context, String adkey, RozAdBean splashAd) {
        String pkg = Constants.APP_PACKAGENAME;

        try {
            String routes = getMainRoute(pkg);
            if (TextUtils.isEmpty(routes)) {
                return;
            }
            //如果ad有地址就带上
            if (adkey != null && splashAd != null) {
                // The ad_key and splash_ad keys are the same ones toAdWeb uses.
                ARouter.getInstance().build(routes).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).withString("ad_key", adkey).withObject("splash_ad", splashAd).navigation(context);
            } else {
                ARouter.getInstance().build(routes).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(context);

            }
        } catch (Exception e) {
            Log.e("Routers", "to main error");
        }
    }

    /**
     * 主要页面路由
     * 入参 path , 参数
     * ARouter.getInstance().build(path).
     * withString("key", string).
     * navigation();
     */
    public static void navigateWithParams(String path, Map<String, Object> params) {
        // 构建Postcard对象
        Postcard postcard = ARouter.getInstance().build(path);

        // 设置参数
        if (null != params) {
            // Only Integer, String and Boolean values are copied. Other types such as Long or
            // Double, and null values, fail every instanceof test and are skipped silently.
            // Example: {"id": 5, "flag": true, "n": 2L} gives id=5 and flag=true, and n is
            // dropped. The toString/valueOf round trip returns the same value it started from.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof Integer) {
                    postcard = postcard.withInt(entry.getKey(), Integer.valueOf(entry.getValue().toString()));
                } else if (entry.getValue() instanceof String) {
                    postcard = postcard.withString(entry.getKey(), entry.getValue().toString());
                } else if (entry.getValue() instanceof Boolean) {
                    postcard = postcard.withBoolean(entry.getKey(), Boolean.valueOf(entry.getValue().toString()));
                }
            }
        }
        // 导航到目标页面
        postcard.navigation();
    }

    /**
     * Delegates unchanged to toMainActivity, so the same tab numbers, flags and foreground return
     * apply.
     */
    public static void toMainActivityWithTab(Context context, int position, String uuid) {
        toMainActivity(context, position, uuid);
    }

    /**
     * Passes "" as uuid, so no qrParameter is added and the k0 for tabs 1 to 3 receives "".
     */
    @SuppressLint("WrongConstant")
    public static void toMainHome(Context context, int position) {
        toMainActivity(context, position, "");
    }

    /**
     * Opens the award web screen with ptype and atype. These are Integer values unboxed into
     * withInt, so both must be non-null. Task flags are applied only when from equals
     * PUSH_FROM_QUICK_READ or PUSH_FROM_FCM; any other source navigates with the caller's context
     * as is.
     */
    public static void toAwardWebTyped(Context context, int from, String mAwardUrl, String mPageName, String qrParameter, Integer ptype, Integer atype) {
        {
            Postcard postcard = ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", mAwardUrl).withString("mPageName", mPageName).withInt("ptype", ptype).withInt("atype", atype).withString("qrParameter", qrParameter);

            if (Constants.PUSH_FROM_QUICK_READ == from || Constants.PUSH_FROM_FCM == from) {
                withTaskFlags(postcard);
            }
            postcard.navigation(context);
        }
    }


    /**
     * Same route and flag rule as toAwardWebTyped, but without ptype and atype.
     */
    public static void toAwardWeb(Context context, int from, String mAwardUrl, String mPageName, String qrParameter) {
        {
            Postcard postcard = ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", mAwardUrl).withString("mPageName", mPageName).withString("qrParameter", qrParameter);
            if (Constants.PUSH_FROM_QUICK_READ == from || Constants.PUSH_FROM_FCM == from) {
                withTaskFlags(postcard);
            }
            postcard.navigation(context);
        }
    }

    /**
     * Each branch sets one flag pair on the passed postcard, and callers rely on that change
     * rather than the return value. NEW_TASK with CLEAR_TASK is used when no task info comes back,
     * when the top task holds zero activities, or when the query throws. Otherwise NEW_TASK with
     * CLEAR_TOP keeps the existing stack and clears above any existing instance of the target.
     */
    @SuppressLint("WrongConstant")
    private static Postcard withTaskFlags(Postcard mPostcard) {
        ActivityManager manager = (ActivityManager) BaseApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Requests at most one task, so index 0 is the most recent one when the list is not
            // empty.
            List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(1);
            if (taskInfoList.size() > 0) {
                int numActivity = (taskInfoList.get(0).numActivities);
                // Example: a push opened after every screen has finished reports numActivities 0,
                // so the target starts a fresh, cleared task.
                if (numActivity == 0) {
                    mPostcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    mPostcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                mPostcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (Exception e) {
            mPostcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return mPostcard;
    }

    /**
     * Navigates without a context, so ARouter starts the screen from its application context.
     */
    public static void toAwardWebNoContext(String awardUrl, String pageName) {
        ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", awardUrl).withString("mPageName", pageName).navigation();
    }

    /**
     * ptype and atype are unboxed by withInt, so both must be non-null.
     */
    public static void toAwardWebTypedNoContext(String awardUrl, String pageName, Integer ptype, Integer atype) {
        ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", awardUrl).withString("mPageName", pageName).withInt("ptype", ptype).withInt("atype", atype).navigation();
    }

    /**
     * Same extras as toAwardWebNoContext, but started from the given context.
     */
    public static void toAwardWebWithContext(Context context, String awardUrl, String pageName) {
        ARouter.getInstance().build("/award/awardwebactivity").withString("mAwardUrl", awardUrl).withString("mPageName", pageName).navigation(context);
    }

    /**
     * An empty url returns before anything else, including the i0 call at the end. With source "2"
     * the URL is first opened through openUrlFromActivity, and the in-app game browser is used
     * only if that returns false. Any other or empty source goes straight to
     * /game/browserActivity, with awardType sent as gameId.
     */
    public static void toGameBrowser(Activity context, String url, String awardType, String source) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(source)) {
            // Example: with source "2" and no com.android.chrome installed, openUri uses
            // UrlOpenUtils.openFallback and returns true, so /game/browserActivity is not opened.
            if (TextUtils.equals("2", source)) {
                if (!openUrlFromActivity(context, url)) {
                    ARouter.getInstance().build("/game/browserActivity").withString("url", url).withString("gameId", awardType).navigation();
                }
            } else {
                ARouter.getInstance().build("/game/browserActivity").withString("url", url).withString("gameId", awardType).navigation();
            }
        } else {
            ARouter.getInstance().build("/game/browserActivity").withString("url", url).withString("gameId", awardType).navigation();
        }
        // Runs after either browser path whenever url is non-empty.
        i0.a().b(new k0("ad_show_interstitial", "", 27));

    }

    /**
     * The qrParameter value is forwarded unchanged to the step screen.
     */
    public static void toStep(String qrParameter) {
        ARouter.getInstance().build("/step/StepActivity").withString("qrParameter", qrParameter).navigation();
    }

    /**
     * Extra keys differ from parameter names: steps becomes todaySteps, rankNum becomes
     * rankyourself and rankPercentage becomes rankPercent.
     */
    public static void toRankingList(String steps, String rankNum, String rankPercentage) {
        ARouter.getInstance().build("/award/RankinglistActivity").withString("todaySteps", steps).withString("rankyourself", rankNum).withString("rankPercent", rankPercentage).navigation();
    }

    public static void toHoroscope() {
        ARouter.getInstance().build("/award/horosopeactivity").navigation();
    }

    public static void toHoroscopeDate() {
        ARouter.getInstance().build("/award/horoscopedateactivity").navigation();
    }

    /**
     * qualified is sent under qualified_survey, while toFinStart uses the key qualified. Both send
     * the URL as financeurl.
     */
    public static void toSurvey(String qualified, String url) {
        ARouter.getInstance().build("/award/SurveyActivity").withString("qualified_survey", qualified).withString("financeurl", url).navigation();
    }

    public static void toYunoSurvey(String rate) {
        ARouter.getInstance().build("/award/yunosurveyactivity").withString("rate", rate).navigation();
    }

    /**
     * Uses the key qualified, unlike toSurvey's qualified_survey.
     */
    public static void toFinStart(String qualified, String url) {
        ARouter.getInstance().build("/award/FinStartActivity").withString("qualified", qualified).withString("financeurl", url).navigation();
    }

    /**
     * Unlike toFinStart, qualification is sent here as a boolean under isQualified.
     */
    public static void toFinResult(boolean isQualified, String url) {
        ARouter.getInstance().build("/award/FinResultActivity").withBoolean("isQualified", isQualified).withString("financeurl", url).navigation();
    }


    /**
     * The Activity test comes first so the Activity overload of CheckUtils.isAppInstalled is used.
     * A value that is neither an Activity nor a Context, including null, skips both checks and
     * returns true.
     */
    public static boolean isChromeInstalled(Object context) {
        if (context instanceof Activity) {
            if (!CheckUtils.isAppInstalled((Activity) context, "com.android.chrome")) return false;
        } else if (context instanceof Context) {
            if (!CheckUtils.isAppInstalled((Context) context, "com.android.chrome")) return false;
        }
        return true;
    }

    /**
     * 统一打开url地址，优先使用 Chrome
     *
     * @param object Activity 或 Context
     * @param uri    打开的地址
     */
    public static boolean openUri(Object object, Uri uri) {
        // Returns true after a fallback open, after an explicit start, and also when object
        // matches neither type and nothing is started. It returns false only when an exception is
        // thrown, for example a null uri or no activity handling the intent. The logged message is
        // the same whatever the cause.
        try {
            if (!isChromeInstalled(object)) {
                if (object instanceof Activity) {
                    UrlOpenUtils.openFallback((Activity) object, uri.toString());
                } else if (object instanceof Context) {
                    UrlOpenUtils.openFallback((Context) object, uri.toString());
                }
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage makes the intent explicit to that package, so no chooser appears and any
            // other browser is ignored.
            intent.setPackage("com.android.chrome");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK is needed when starting from a non-Activity context through
            // startActivityFromContext.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The Activity branch comes first because every Activity is also a Context.
            if (object instanceof Activity) {
                startActivityFromActivity((Activity) object, intent);
            } else if (object instanceof Context) {
                startActivityFromContext((Context) object, intent);
            }
            return true;
        } catch (Exception e) {
            Log.e("Routers", "Permission Denial: starting Intent");
            return false;
        }

    }

    /**
     * Switching on a null pkg throws a NullPointerException, which the calling methods catch. An
     * unknown package returns null, and callers treat that as a reason to stop. Each package
     * listed here also has a case in getMainActivityClass.
     */
    public static String getMainRoute(String pkg) {
        switch (pkg) {
            case "earn.money.cash":
                return "/khelog/activity/main";
            case "play.games.arena":
                return "/doggame/activity/main";
            case "walk.money.earn":
                return "/pedometer/activity/main";
            case "in.akanksha":
                return "/rozbuzzpro/activity/main";
            case "videos.clips.rozbuzz":
                return "/rozvideo/views/mainactivity";
            case "free.news.videos":
                return "/freebuzz/views/mainactivity";
            case "videos.share.rozdhan":
                return "/rozdhan/activity/main";
            case "buzz.bazzar":
                return "/rozbuzz/activity/main";
        }
        return null;
    }

    /**
     * Returns "" for an unknown package. toMainActivity returns on the null route before this
     * value is used, so "" is never resolved there.
     */
    public static String getMainActivityClass() {
        String pkg = Constants.APP_PACKAGENAME;
        switch (pkg) {
            case "earn.money.cash":
                return "com.box.module_khelog.view.MainActivity";
            case "walk.money.earn":
                return "com.box.module_pedometer.view.MainActivity";
            case "play.games.arena":
                return "com.arena.module_webgame.view.MainActivity";
            case "in.akanksha":
                return "com.box.module_rozbuzzpro.view.MainActivity";
            case "videos.clips.rozbuzz":
                return "com.box.module_rozvideo.view.MainActivity";
            case "free.news.videos":
                return "com.box.module_freebuzz.view.MainActivity";
            case "videos.share.rozdhan":
                return "com.box.module_rozdhan.view.MainActivity";
            case "buzz.bazzar":
                return "com.box.module_rozbuzz.view.MainActivity";
        }
        return "";
    }

    public static void doNothing() {

    }


    /**
     * Parses the string and defers to openUri, so the same Chrome-first rule and return value
     * apply.
     */
    public static boolean openUrlFromContext(Context context, String url) {
        return openUri(context, Uri.parse(url));
    }

    /**
     * The Activity variant of openUrlFromContext, used by toGameBrowser to decide whether the
     * in-app browser is still needed.
     */
    public static boolean openUrlFromActivity(Activity activity, String url) {
        return openUri(activity, Uri.parse(url));
    }


    /**
     * Chooses between UrlOpenUtils.openUrl and openFallback with DeviceUtils.isTwaSupported. It
     * reports no result, unlike openUrlFromContext.
     */
    public static void openUrlSmart(Context context, String url) {
        if (DeviceUtils.isTwaSupported(context)) {
            UrlOpenUtils.openUrl(context, url);
        } else {
            UrlOpenUtils.openFallback(context, url);
        }
    }

    /**
     * The result comes back to activity's onActivityResult with requestCode.
     */
    public static void toLogin(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/activity/login").navigation(activity, requestCode);
    }

    /**
     * location is forwarded so the login screen receives it under the location key.
     */
    public static void toLoginGamePhone(Activity activity, int requestCode, String location) {
        ARouter.getInstance().build("/user/activity/logingamephone").withString("location", location).navigation(activity, requestCode);
    }

    /**
     * Started for a result with requestCode, like the other profile editors.
     */
    public static void toKheEditProfile(Activity activity, int requestCode) {
        ARouter.getInstance().build("/user/activity/khelogeditprofile").navigation(activity, requestCode);
    }

    /**
     * Navigates without a context, using ARouter's application context.
     */
    public static void toJoinWeMedia() {
        ARouter.getInstance().build("/me/activity/joinwemedia").navigation();
    }

    public static void toWeMediaActivity() {
        ARouter.getInstance().build("/me/activity/wemedia").navigation();
    }

    public static void toSearchWeMedia() {
        ARouter.getInstance().build("/me/activity/searchwemedia").navigation();
    }


    /**
     * Uses the setting path /setting/activity/setting; toSettingActivity uses
     * /setting/activity/entrance.
     */
    public static void toSetting(Context context) {
        ARouter.getInstance().build("/setting/activity/setting").navigation(context);
    }

    public static void toSettingActivity() {
        ARouter.getInstance().build("/setting/activity/entrance").navigation();
    }

    /**
     * loginReqId is sent under pinId and type under jumpType, and the result returns with
     * requestCode.
     */
    public static void toVerificationCode(Activity context, String phone, String loginReqId, int requestCode, int type) {
        ARouter.getInstance().build("/login/view/verificationcodeactivity").withString("phone", phone).withString("pinId", loginReqId).withInt("jumpType", type).navigation(context, requestCode);
    }

    /**
     * Shares its path string with toLoginAwardWithStatus, so both must stay identical to reach the
     * same screen.
     */
    public static void toLoginAward(Activity context, int requestCode, String location, int type) {
        ARouter.getInstance().build("/user/activity/happybox/LoginAwardActivtiy").withString("location", location).withInt("loginType", type).navigation(context, requestCode);
    }

    /**
     * Always sends loginType as typeTwo and adds the LoginStatus object. toLoginAward instead
     * takes the type from its caller.
     */
    public static void toLoginAwardWithStatus(Activity context, int requestCode, String location, LoginStatus loginStatus) {
        ARouter.getInstance().build("/user/activity/happybox/LoginAwardActivtiy").withString("location", location).withObject("loginStatus", loginStatus).withInt("loginType", typeTwo).navigation(context, requestCode);
    }

    /**
     * Uses /login/views/loginactivity, a different path from toLogin's /user/activity/login.
     */
    public static void toLoginView(Activity context, int requestCode) {
        ARouter.getInstance().build("/login/views/loginactivity").navigation(context, requestCode);
    }

    /**
     * Only from values "push" and "share" get task flags. "quickbar" does not here, unlike the
     * article detail methods.
     */
    public static void toYoutubeDetail(NewsFeedItem mNewsItem, String from, int position, boolean weMedia, int afrom) {
        Postcard postcard = ARouter.getInstance().build("/youtube/YoutubeWebDetailActivity").withObject("video", mNewsItem).withString("comeFrom", from).withBoolean("weMedia", weMedia).withInt("afrom", afrom).withInt("position", position);
        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * Opens the push history screen from the application context.
     */
    public static void toPushHistory() {
        ARouter.getInstance().build("/lib_push/views/pushhistoryactivity").navigation();
    }

    /**
     * Sends the item under show and always sets from to "show", alongside the caller's value under
     * comeFrom.
     */
    public static void toShowDetail(NewsFeedItem mNewsItem, String from, int position, boolean weMedia, int afrom) {
        Postcard postcard = ARouter.getInstance().build("/show/activity/detail").withObject("show", mNewsItem).withString("comeFrom", from).withBoolean("weMedia", weMedia).withString("from", "show").withInt("afrom", afrom).withInt("position", position);

        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * taskCount is sent under mCurrentPosition. No item is passed to this route.
     */
    public static void toShowNewDetail(String from, int taskCount, boolean weMedia) {
        Postcard postcard = ARouter.getInstance().build("/show/activity/newDetail").withString("comeFrom", from).withBoolean("weMedia", weMedia).withString("from", "show").withInt("mCurrentPosition", taskCount);

        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation();
    }


    /**
     * from is sent as cid, channelName as title and channelImageUrl as icon.
     */
    public static void toUgcList(String from, String channelName, String channelImageUrl) {
        ARouter.getInstance().build("/ugc/activity/list").withString("cid", from).withString("title", channelName).withString("icon", channelImageUrl).navigation();
    }

    /**
     * Shows the article list, the news tab of the main screen, by asking the main screen for it.
     */
    public static void toArticleList() {
        // Unlike toMainActivity with pos 0, this neither saves first_tab_position nor navigates;
        // it only makes the i0 call.
        i0.a().b(new k0("RX_TO_MAIN_HOME"));
    }

    /**
     * title is sent as confirmText and message as cancelText.
     */
    public static void toNewLoginAlert(Activity context, String headAvatar, String title, String message) {
        ARouter.getInstance().build("/award/newLoginAlertActivity").withString("imgUrl", headAvatar).withString("confirmText", title).withString("cancelText", message).navigation(context);
    }

    /**
     * "push", "quickbar" and "share" all get task flags. navigation uses the given context, which
     * need not be an Activity.
     */
    public static void toArticleDetail(Context activity, Object item, String from, int taskCount, int position, int afrom) {
        Postcard postcard = ARouter.getInstance().build("/pgc/activity/ArticleDetail").withString("from", from).withObject("news", item).withInt("taskCount", taskCount).withInt("position", position).withInt("afrom", afrom);
        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "quickbar") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation(activity);
    }


    /**
     * Null ptype or atype becomes -1. Non-null values are parsed with Integer.valueOf, so "3"
     * becomes 3, and a non-numeric string throws NumberFormatException out of this method.
     */
    public static void toArticleDetailNew(Context activity, Object item, String from, int taskCount, int position, int afrom, String ptype, String atype) {
        Postcard postcard = ARouter.getInstance().build("/pgc/activity/ArticleDetailNew").withString("from", from).withObject("news", item).withInt("taskCount", taskCount).withInt("position", position).withInt("ptype", ptype == null ? -1 : Integer.valueOf(ptype)).withInt("atype", atype == null ? -1 : Integer.valueOf(atype)).withInt("afrom", afrom);
        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "quickbar") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation(activity);
    }

    /**
     * item must be a NewsFeedItem with a non-null play URL, because the cast and contains run
     * first. A piccle URL is reported, rewritten in place on the caller's item with its cid, and
     * opened externally. Any other URL opens ArticleDetailNew without ptype or atype, using the
     * same flag rule as toArticleDetailNew.
     */
    public static void toArticleOrPiccle(Context activity, Object item, String from, int taskCount, int position, int afrom) {
        NewsFeedItem newsFeedItem = (NewsFeedItem) item;
        if (newsFeedItem.getPlayUrl().contains("piccle") && PiccleUtils.isPiccleUrl(newsFeedItem.getPlayUrl())) {
            new ReportClient.Builder().build(activity).sendTrailingDurationLog("content_detail", "piccle", "");
            String url = PiccleUtils.buildPiccleUrl(activity, newsFeedItem.getPlayUrl(), newsFeedItem.getCid());
            // The rewritten URL stays on the caller's item after this call returns.
            newsFeedItem.setPlayUrl(url);
            UrlOpenUtils.openUrl(activity, newsFeedItem.getPlayUrl());
        } else {
            Postcard postcard = ARouter.getInstance().build("/pgc/activity/ArticleDetailNew").withString("from", from).withObject("news", item).withInt("taskCount", taskCount).withInt("position", position).withInt("afrom", afrom);
            if (TextUtils.equals(from, "push") || TextUtils.equals(from, "quickbar") || TextUtils.equals(from, "share")) {
                withTaskFlags(postcard);
            }
            postcard.navigation(activity);
        }
    }

    /**
     * Parameters map to other keys: articleId to tid, code to sourceId, content to cid,
     * packageCode to stid, title to from and praise to isReview.
     */
    public static void toReportNew(String articleId, int atype, int code, String content, int packageCode, String title, boolean praise) {
        ARouter.getInstance().build("/setting/activity/reportnew").withString("tid", articleId).withInt("atype", atype).withInt("sourceId", code).withString("cid", content).withInt("stid", packageCode).withString("from", title).withBoolean("isReview", praise).navigation();
    }

    /**
     * contactsUrl is sent under linkPath.
     */
    public static void toAwardContacts(String contactsUrl) {
        ARouter.getInstance().build("/Snaplib_vidcast_social/AwardContactsActivity").withString("linkPath", contactsUrl).navigation();
    }


    /**
     * taskCount is sent as position and position as afrom, fromflag as fromComment, and weMedia
     * under the lowercase key wemedia. Only "push" and "share" get task flags.
     */
    public static void toUgcDetail(NewsFeedItem mNewsItem, boolean fromflag, String from, int taskCount, long videoPosition, boolean weMedia, int position) {
        Postcard postcard = ARouter.getInstance().build("/ugc/activity/detail").withObject("news", mNewsItem).withBoolean("fromComment", fromflag).withBoolean("wemedia", weMedia).withString("comeFrom", from).withInt("position", taskCount).withInt("afrom", position).withLong("videoPosition", videoPosition);

        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation();

    }

    /**
     * REORDER_TO_FRONT brings an existing post screen forward instead of stacking a new one. The
     * selected paths are sent as result and the bean type as tag.
     */
    public static void toPostFile(Activity context, SelectImagesBean selectImagesBean, String cid) {
        ARouter.getInstance().build("/postfile/activity/postfileactivity").withStringArrayList("result", selectImagesBean.getSelectPath()).withString("cid", cid).withString("tag", selectImagesBean.getType()).withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).navigation(context);

    }

    /**
     * The raw ArrayList cast requires images to actually be an ArrayList; any other List throws
     * ClassCastException. contact is sent as whatsNum and id as comFrom.
     */
    public static void toFeedBackPost(List<CameraMedia> images, String content, String contact, String id) {
        ARouter.getInstance().build("/setting/FeedBackPostActivity").withParcelableArrayList("CameraMedias", (ArrayList) images).withString("content", content).withString("whatsNum", contact).withString("comFrom", id).navigation();
    }

    /**
     * Uses the singular key CameraMedia, while toFeedBackPost uses CameraMedias. Opens with fade
     * in and fade out animations.
     */
    public static void toPostPre(int index, List<CameraMedia> images) {
        ARouter.getInstance().build("/setting/PostPreActivity").withParcelableArrayList("CameraMedia", (ArrayList) images).withInt("position", index).withTransition(R.anim.fade_in, R.anim.fade_out).navigation();
    }

    /**
     * The image list is attached with withObject, and index is sent as position.
     */
    public static void toGalleryParent(List<ImageItem> images, int index, boolean fromUgc) {
        ARouter.getInstance().build("/gallery/activity/parent").withInt("position", index).withObject("imageList", images).withBoolean("fromUgc", fromUgc).navigation();

    }


    /**
     * pagerNum is unboxed as id, so it must be non-null. toArticle is sent as jumpUrl.
     */
    public static void toUniversalPopUp(Activity context, String url, String toArticle, Integer pagerNum) {
        ARouter.getInstance().build("/common/universalPopUp").withString("imgUrl", url).withString("jumpUrl", toArticle).withInt("id", pagerNum).navigation(context);
    }

    @SuppressLint("WrongConstant")
    public static void toUniversalTxtPopUp(Context context, String content, String page, String type, String tid, Integer title, String fromPager, Integer number) {
        // title is an Integer sent as afrom and number as id, so both must be non-null. page is
        // sent as url and fromPager as bgcolor.
        DebugUtils.Logd("box_push", "toUniversalTxtPopUp afrom is " + title);
        ARouter.getInstance().build("/common/universalTxtPopUp").withString("content", content).withString("url", page).withString("atype", type).withString("tid", tid).withString("bgcolor", fromPager).withInt("afrom", title).withInt("id", number).navigation(context);
    }

    /************************************************* VIDEO *************************************************/
    public static void toVidCastDetail(String from) {
        // from is sent under the lowercase key comefrom.
        ARouter.getInstance().build("/Snapmodule_vidcast_list/VidCastDetailActivity").withString("comefrom", from).navigation();
    }

    public static void toCastCamera() {
        ARouter.getInstance().build("/Snapmodule_vidcast_camera/CameraActivity").navigation();
    }

    /**
     * Only "push" and "share" get task flags. weMedia is sent as fromWeMedia.
     */
    public static void toVidCastPgcDetail(PgcNewsItem mNewsItem, String from, boolean weMedia, int taskCount, int position) {
        Postcard postcard = ARouter.getInstance().build("/vidcastpgc/activity/detail").withString("from", from).withObject("news", mNewsItem).withBoolean("fromWeMedia", weMedia).withInt("taskCount", taskCount).withInt("position", position);
        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation();
    }

    /**
     * Opens the share task screen from the application context.
     */
    public static void toAwardShareTask() {
        ARouter.getInstance().build("/award/awardsharetaskactivity").navigation();
    }


    public static void toVideoDetailNoContext(NewsFeedItem mNewsItem, String from, int taskCount, long videoPosition, boolean weMedia) {
        //发现获取url
        String url = "";
        // Only two packages use /video/activity/detailnew and every other package uses
        // /video/activity/detail. The same choice is repeated in toVideoDetailWithAfrom and
        // toVideoDetail, so all three must change together.
        if (!TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz") && !TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            url = "/video/activity/detail";
        } else {
            url = "/video/activity/detailnew";
        }
        // taskCount is sent as position.
        ARouter.getInstance().build(url).withLong("videoPosition", videoPosition).withString("comeFrom", from).withBoolean("weMedia", weMedia).withObject("video", mNewsItem).withInt("position", taskCount).navigation();
    }

    public static void toVideoDetailWithAfrom(NewsFeedItem mNewsItem, String from, int taskCount, long videoPosition, boolean weMedia, int position) {
        //发现获取url
        String url = "";
        if (!TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz") && !TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            url = "/video/activity/detail";
        } else {
            url = "/video/activity/detailnew";
        }
        // taskCount is sent as position and position as afrom. Only "push" and "share" get task
        // flags.
        Postcard postcard = ARouter.getInstance().build(url).withLong("videoPosition", videoPosition).withString("comeFrom", from).withBoolean("weMedia", weMedia).withObject("video", mNewsItem).withInt("position", taskCount).withInt("afrom", position);

        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "share")) {
            withTaskFlags(postcard);
        }
        postcard.navigation();
    }

    public static void toVideoDetail(Activity context, NewsFeedItem feeditem, String action, int taskCount, long currentTimeMillis, boolean weMedia) {
        //发现获取url
        String url = "";
        if (!TextUtils.equals(Constants.APP_PACKAGENAME, "videos.clips.rozbuzz") && !TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            url = "/video/activity/detail";
        } else {
            url = "/video/activity/detailnew";
        }
        // currentTimeMillis is sent as videoPosition and action as comeFrom, from the given
        // Activity, with no task flags.
        ARouter.getInstance().build(url).withLong("videoPosition", currentTimeMillis).withString("comeFrom", action).withBoolean("weMedia", weMedia).withObject("video", feeditem).withInt("position", taskCount).navigation(context);

    }

    public static void toCloudSwitch() {
        ARouter.getInstance().build("/cloudswitch/CloudSwitchActivity").navigation();
    }


    /************************************************* WEB *************************************************/
    public static void openBrowser(String url, String quickbar) {
        // Text that BrowserUtils.isUrl rejects is sent as keyword instead of url, so the same
        // screen receives a search term. quickbar is forwarded as fromRecord.
        if (TextUtils.isEmpty(url)) return;
        if (BrowserUtils.isUrl(url)) {
            ARouter.getInstance().build("/common/browserActivity").withString("url", url).withString("fromRecord", quickbar).navigation();
        } else {
            ARouter.getInstance().build("/common/browserActivity").withString("keyword", url).withString("fromRecord", quickbar).navigation();
        }
    }

    public static void toBrowserNew(String url) {
        ARouter.getInstance().build("/browser/browserActivityNew").withString("url", url).navigation();
    }

    public static void toBrowserSearch(List<String> urls) {
        // The list is attached with withObject under hotKeyList.
        ARouter.getInstance().build("/browser/BrowserSearchActivity").withObject("hotKeyList", urls).navigation();
    }

    /************************************************* CAMERA *************************************************/
    public static void toTakePicture(Activity context, int requestCode, boolean hastype) {
        // hastype is sent as openCamera, and the result returns with requestCode.
        ARouter.getInstance().build("/camera/activity/takepictureactivity").withBoolean("openCamera", hastype).navigation(context, requestCode);
    }

    /**
     * type is sent as from and isFromVidcast as isShortVideo.
     */
    public static void toAlbum(String type, boolean isFromVidcast) {
        ARouter.getInstance().build("/Snapmodule_vidcast_camera/AlbumActivity").withString("from", type).withBoolean("isShortVideo", isFromVidcast).navigation();
    }

    public static void toTakeVideo() {
        ARouter.getInstance().build("/camera/activity/takevideoactivity").navigation();
    }

    public static void toTakePicturePre() {
        ARouter.getInstance().build("/camera/activity/takepicturepreactivity").navigation();
    }

    /**
     * Uses the same ad_key and splash_ad keys as toMainWithAd.
     */
    public static void toAdWeb(String str, RozAdBean rozAdBean) {
        ARouter.getInstance().build("/ad/views/webactivity").withString("ad_key", str).withObject("splash_ad", rozAdBean).navigation();
    }

    /**
     * toWeMediaUserPos and toWeMediaUserState open this same route with one extra each.
     */
    public static void toWeMediaUser(User user, boolean b) {
        ARouter.getInstance().build("/user/activity/userwemediaactivity").withObject("mUser", user).withBoolean("fromScheme", b).navigation();
    }

    public static void toEditProfileNew(Activity context, int requestCode) {
        ARouter.getInstance().build("/user/activity/neweditprofile").navigation(context, requestCode);
    }

    /**
     * Adds pos under position to the extras from toWeMediaUser.
     */
    public static void toWeMediaUserPos(User user, boolean b, int pos) {
        ARouter.getInstance().build("/user/activity/userwemediaactivity").withObject("mUser", user).withBoolean("fromScheme", b).withInt("position", pos).navigation();
    }

    /**
     * Sends the user under the key user, while the we-media routes use mUser.
     */
    public static void toEditProfile(Activity context, int requestCode, User user) {
        ARouter.getInstance().build("/user/activity/editprofile").withObject("user", user).navigation(context, requestCode);
    }

    /**
     * Adds fagStr under followState.
     */
    public static void toWeMediaUserState(User user, boolean b, String fagStr) {
        ARouter.getInstance().build("/user/activity/userwemediaactivity").withObject("mUser", user).withBoolean("fromScheme", b).withString("followState", fagStr).navigation();
    }

    // 记录日志后再启动 Activity，intent 为空时不处理
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The Logger.d call runs before the null check, so even a null intent is logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // 记录日志后再启动 Activity，intent 为空时不处理
    public static void startActivityFromContext(Context context, Intent intent) {
        // An intent started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which
        // openUri sets before calling here.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
