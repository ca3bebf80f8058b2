/*
 * Central account service: a lazily created singleton that sends login, logout, deletion and guest
 * requests through UserDataRepository, on the RxJava io scheduler, with results delivered on the
 * Android main thread. Callbacks sit in WeakReference fields that each new call overwrites, so a
 * collected caller gets no answer and overlapping calls of one kind leave only the later caller
 * reachable. A successful login triggers analytics reports and an account list fetch. In award
 * mode it also fetches the award profile, which resets local task progress and may claim an
 * inviter code once per install. The current user is rebuilt from shared preferences.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.AccountBean;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.utils.ToastUtils;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.facebook.login.LoginManager;
import com.singular.sdk.a_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class UserAccountManager {

    /**
     * Built from the application context, not from any Activity passed to the methods.
     */
    private UserDataRepository repository = new UserDataRepository(BaseApplication.getApplication());
    /**
     * Each reference is replaced by the method that sets it, and responses read whatever the field
     * holds when they arrive, not what their own call stored.
     */
    private WeakReference<UserLoginCallback> loginCallbackRef;
    private WeakReference<UserRegisterCallback> registerCallbackRef;
    private WeakReference<AccountDeleteCallback> deleteCallbackRef;

    // 私有化构造方法
    private UserAccountManager() { }

    /**
     * 单例
     */
    public static UserAccountManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder defers creating the instance until getInstance first runs, and JVM class
     * initialization guarantees it is created once, even across threads.
     */
    private static class InstanceHolder {
        static final UserAccountManager instance = new UserAccountManager();
    }

    /**
     * No subscription or callback is returned, so the caller cannot observe the outcome.
     */
    public void sendDeviceInfo(DeviceAndUserBean bean) {
        repository.sendDeviceAndUserInfo(bean);
    }

    /* 登录相关 start */
    public Subscription login(Activity activity, String pid, String nickName, String avatar, String utype, String longitude, String latitude, UserLoginCallback callback, AwardUserLoginCallback awardUserLoginCallback) {
        loginCallbackRef = new WeakReference<>(callback);

        return repository.login(pid, nickName, avatar, utype, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {

                    @Override
                    protected void onResponse(BaseEntity<User> response) {
                        // Code 401 is checked first. It shows the limit-exceeded message, calls
                        // onFailure, and signs out the provider session matching utype: "1" ends
                        // the Facebook session, "5" the Google one, and other types sign out
                        // nothing.
                        if (response != null && response.getCode() == 401) {
                            ToastUtils.showShortBottom(activity, activity.getString(R.string.login_limit_is_exceeded));
                            if (loginCallbackRef != null && loginCallbackRef.get() != null) {
                                loginCallbackRef.get().onFailure();
                            }
                            switch (utype) {
                                case "1":
                                    FacebookLogin.logOut2();
                                    break;
                                case "5":
                                    (new GoogleLogin(activity)).signOut();
                                    break;
                            }

                        } else {
                            // On failure, 402 shows the server message or a frozen-account
                            // default, and 400 with message "notFound" goes to the award callback
                            // when one is given. Any other code shows its message. Each of these
                            // returns without the login callback, except 400 "notFound" with no
                            // award callback, which continues into the success steps below.
                            if (!response.isSucc()) {

                                if (response.getCode() == 402) {
                                    String msg = response.getMsg() == null ? "this accout have been frozen,please contact customer service if you have any question" : response.getMsg();
                                    ToastUtils.showShortBottom(activity, msg);
                                    return;
                                }

                                if (response.getCode() == 400 && "notFound".equals(response.getMsg())) {
                                    if (awardUserLoginCallback != null) {
                                        awardUserLoginCallback.onFailure();
                                        return;
                                    }
                                } else {
                                    ToastUtils.showShortBottom(activity, response.getMsg());
                                    return;
                                }
                            }

                            // New users get an extra sign_up event on both report channels, tagged
                            // with the login type, before the login report.
                            if (response != null && response.getData() != null && response.getData().isNewUser()) {
                                ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
                                reportBuilder.setEvent("sign_up");
                                reportBuilder.putParam("loginType", utype);
                                reportBuilder.report();


                                ReportClient reportClient = new ReportClient.Builder()
                                        .build(activity);
                                reportClient.sendTrailingDurationLog("sign_up", String.valueOf(utype), "");
                            }
                            // Every later step depends on the caller still being reachable. If the
                            // weak reference is cleared, the account list fetch, login report and
                            // award fetch are all skipped.
                            if (loginCallbackRef != null && loginCallbackRef.get() != null) {
                                loginCallbackRef.get().onSuccess(response.getData());
                                fetchAccountList();

                                ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
                                reportBuilder.setEvent("login");
                                reportBuilder.putParam("loginType", utype);
                                reportBuilder.report();


                                // In award mode both guide dialog flags are set to false before
                                // the award profile is requested.
                                if (Constants.AWARD_OP) {
                                    Constants.GUIDE_ME_DIALOG_SHOW = false;
                                    Constants.GUIDE_EARN_DIALOG_SHOW = false;
                                    fetchAwardUserInfo(awardUserLoginCallback);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Request failures show a generic message and call onFailure; unlike code
                        // 401, no provider session is signed out.
                        ToastUtils.showShortBottom(activity, activity.getString(R.string.login_failed));
                        if (loginCallbackRef != null && loginCallbackRef.get() != null) {
                            loginCallbackRef.get().onFailure();
                        }
                    }
                });
    }

    /**
     * On server success, the provider session is signed out based on the stored utype, the stored
     * phone number and gmail are blanked, a guest account is fetched and a "logout" event is
     * posted. The caller learns the outcome only through the guest fetch.
     */
    public void logout(UserRegisterCallback callback, Activity activity) {
        registerCallbackRef = new WeakReference<>(callback);

        repository.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<User>() {
                    @Override
                    protected void onResponse(User user) {
                        String utype = SharedPrefUtil.getString(BaseApplication.getApplication(), "utype", "0");
                        switch (utype) {
                            case "1":
                                LoginManager.getInstance().logOut();
                                a_2.b("fb logout success");
                                break;
                            case "5":
                                a_2.b("google logout success");
                                new GoogleLogin(activity).signOut();
                                break;
                        }
                        SharedPrefUtil.saveString(activity, "phoneNumber", "");
                        SharedPrefUtil.saveString(activity, "gmail", "");
                        // fetchGuestInfo stores this same callback again, so the caller's
                        // onSuccess or onFailure reflects the guest fetch, not the logout itself.
                        fetchGuestInfo(registerCallbackRef.get());
                        i0.a().b(new k0("logout"));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        a_2.c("logout onFailure", e.getMessage());
                        if (registerCallbackRef != null && registerCallbackRef.get() != null) {
                            registerCallbackRef.get().onFailure();
                        }
                    }
                });
    }

    /**
     * A null map or a "code" entry of "-1" counts as failure. On success, utype "5" signs out of
     * Google while "1" does nothing here. The local phone number and gmail are then blanked, a
     * guest account is refreshed and a "logout" event is posted.
     */
    public void deleteAccount(AccountDeleteCallback callback, Activity activity) {
        deleteCallbackRef = new WeakReference<>(callback);
        repository.deleteaccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Map<String, String>>() {
                    @Override
                    protected void onResponse(Map<String, String> stringStringMap) {
                        if (stringStringMap == null || "-1".equals(stringStringMap.get("code"))) {
                            if (deleteCallbackRef != null && deleteCallbackRef.get() != null) {
                                deleteCallbackRef.get().onFailure();
                            }
                        } else {
                            String utype = SharedPrefUtil.getString(BaseApplication.getApplication(), "utype", "0");
                            switch (utype) {
                                case "1":
                                    break;
                                case "5":
                                    a_2.b("google logout success");
                                    new GoogleLogin(activity).signOut();
                                    break;
                            }
                            SharedPrefUtil.saveString(activity, "phoneNumber", "");
                            SharedPrefUtil.saveString(activity, "gmail", "");
                            // refreshGuestAfterDelete calls onSuccess(null) whether or not the
                            // guest fetch works, so a deletion the server accepted always reports
                            // success to a live caller.
                            refreshGuestAfterDelete(deleteCallbackRef.get());
                            i0.a().b(new k0("logout"));
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (deleteCallbackRef != null && deleteCallbackRef.get() != null) {
                            deleteCallbackRef.get().onFailure();
                        }
                    }
                });
    }

    private void refreshGuestAfterDelete(AccountDeleteCallback deleteCallback) {
        deleteCallbackRef = new WeakReference<>(deleteCallback);

        repository.getGuestInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> response) {
                        if (deleteCallbackRef != null && deleteCallbackRef.get() != null) {
                            deleteCallbackRef.get().onSuccess(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (deleteCallbackRef != null && deleteCallbackRef.get() != null) {
                            deleteCallbackRef.get().onSuccess(null);
                        }
                    }
                });

    }


    /**
     * Passes response.getData() to onSuccess and request failures to onFailure; logout also relies
     * on this to finish its callback chain.
     */
    public void fetchGuestInfo(UserRegisterCallback callback) {
        registerCallbackRef = new WeakReference<>(callback);

        repository.getGuestInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> response) {
                        if (registerCallbackRef != null && registerCallbackRef.get() != null) {
                            registerCallbackRef.get().onSuccess(response.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (registerCallbackRef != null && registerCallbackRef.get() != null) {
                            registerCallbackRef.get().onFailure();
                        }
                    }
                });
    }


    /**
     * 获取账号列表
     */
    private Subscription fetchAccountList() {

        // Both handlers are empty, so login gets no result from this request and the returned
        // subscription is not kept.
        return repository.getAccountList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<AccountBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<AccountBean>> response) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });

    }

    /**
     * 获取奖励用户信息
     */
    private Subscription fetchAwardUserInfo(AwardUserLoginCallback awardUserLoginCallback) {
        return repository.getAwardUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> response) {
                        // Only status 200 proceeds; any other status, or a null response, drops
                        // out with neither onSuccess nor onFailure for the award callback. This
                        // checks getStatus, while login checks getCode.
                        if (response == null || response.getStatus() != 200) {
                        } else {
                            DebugUtils.Logd("box_push", "getAwardUserInfo success,awardUserLoginCallback is " + String.valueOf(awardUserLoginCallback));

                            if (awardUserLoginCallback != null) {
                                awardUserLoginCallback.onSuccess(response.getData());
                            }
                            // After the caller is notified, a login_success_award event carrying
                            // the user is posted, and the stored article task, guide step,
                            // progress and rotate-step values are reset to false or zero.
                            i0.a().b(new k0("login_success_award", 1, response.getData()));
                            SharedPrefUtil.saveBoolean(BaseApplication.getApplication(), "article_task_finish", false);
                            SharedPrefUtil.saveInt(BaseApplication.getApplication(), "read_article_guide_one", 0);
                            SharedPrefUtil.saveFloat(BaseApplication.getApplication(), "sp_stop_progress", 0f);
                            SharedPrefUtil.saveInt(BaseApplication.getApplication(), "localRotateStepTime", 0);

                            if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan")) {
                            }
                            // Runs after every successful award fetch, but the first-install flag
                            // it clears limits the invite request to one attempt.
                            handleInviterCode(BaseApplication.getApplication());

                        }

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("getAwardUserInfo", "onFailure: " + e.getMessage());
                        if (awardUserLoginCallback != null) {
                            awardUserLoginCallback.onFailure();
                        }
                    }
                });
    }


    /**
     * Only nickname, avatar and description are written; the description goes under key
     * "describe", which getCurrentUser reads back.
     */
    public void saveUserInfo(User user) {
        HashMap<String, Object> spMap = new HashMap<>();
        spMap.put("nickname", user.getNickname());
        spMap.put("avatar", user.getAvatar());
        spMap.put("describe", user.getDescription());
        SharedPrefUtil.saveAll(BaseApplication.getApplication(), spMap);
    }


    /**
     * Builds a new User from preferences on each call. With nothing stored, it yields utype "0",
     * uid Constants.DEFAULT_UID, pid "-1" and empty strings elsewhere, the same state isLoggedIn
     * treats as logged out.
     */
    public User getCurrentUser() {
        User currentUser = new User();
        currentUser.setUtype(SharedPrefUtil.getString(BaseApplication.getApplication(), "utype", "0"));
        currentUser.setUid(SharedPrefUtil.getString(BaseApplication.getApplication(), "uid", Constants.DEFAULT_UID));
        currentUser.setPid(SharedPrefUtil.getString(BaseApplication.getApplication(), "pid", "-1"));
        currentUser.setNickname(SharedPrefUtil.getString(BaseApplication.getApplication(), "nickname", ""));
        currentUser.setAvatar(SharedPrefUtil.getString(BaseApplication.getApplication(), "avatar", ""));
        currentUser.setDescription(SharedPrefUtil.getString(BaseApplication.getApplication(), "describe", ""));
        currentUser.setInviteCode(SharedPrefUtil.getString(BaseApplication.getApplication(), "inviteCode", ""));

        currentUser.setPhoneAcc(SharedPrefUtil.getString(BaseApplication.getApplication(), "phoneNumber", ""));

        return currentUser;
    }


    public boolean isCurrentUser(User user) {
        String localPid = SharedPrefUtil.getString(BaseApplication.getApplication(), "pid", "-1");
        // A user with an empty or null pid never matches, even though the local default is "-1".
        return (!TextUtils.isEmpty(user.getPid())) && TextUtils.equals(user.getPid(), localPid);
    }

    /**
     * 判断是否登录
     */
    public boolean isLoggedIn(Context context) {

        //获取登录类型。
        String utype = SharedPrefUtil.getString(context.getApplicationContext(), "utype", "0");
        // Only an empty utype or "0" means logged out; any other stored value, not just "1" or
        // "5", counts as logged in.
        return !(TextUtils.isEmpty(utype) || TextUtils.equals(utype, "0"));
    }


    /**
     * Splash ads start one day after the first launch (BaseApplication stores "firstopentime"), so
     * a new user's first day has none; before that time is stored there are none either.
     */
    public boolean canShowSplashAd(Context context) {
        long firstOpen = SharedPrefUtil.getLong(context.getApplicationContext(), "firstopentime", 0L);
        // Example: with firstopentime stored 23 hours ago, the difference is below 86,400,000 ms
        // and the result is false; at 24 hours or more it is true.
        return firstOpen > 0 && System.currentTimeMillis() - firstOpen >= 24L * 60 * 60 * 1000;
    }


    public interface UserLoginCallback {
        void onSuccess(User user);

        void onFailure();
    }

    public interface UserRegisterCallback {
        void onSuccess(User user);

        void onFailure();
    }

    /**
     * Within this class, onSuccess is called only from refreshGuestAfterDelete, which always
     * passes null.
     */
    public interface AccountDeleteCallback {
        void onSuccess(Map<String, String> stringStringMap);

        void onFailure();
    }


    /**
     * beInvited is sent only when an inviter code is stored and the first-install flag is still
     * true. The flag is then set to false whether or not a request was sent or succeeded, so the
     * invitation is attempted at most once per install.
     */
    private void handleInviterCode(Context context) {
        String inviterCode = SharedPrefUtil.getString(context, "sp_inviter_code", null);
        boolean firstInstall = SharedPrefUtil.getBoolean(context, "sp_inviter_first_install", true);
        if (DebugUtils.is111()) {
            FileUtils.writeLog("invite", "inviterCode is " + inviterCode);
            FileUtils.writeLog("invite", "firstInstall is " + firstInstall);

        }
        if (firstInstall && (inviterCode != null)) {
            // The award service's reply is ignored in both handlers.
            ApiClient.getAwardService(context)
                    .beInvited(inviterCode, "0", 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseEntity<TaskResultDTO>>() {
                        @Override
                        protected void onResponse(BaseEntity<TaskResultDTO> response) {

                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
        }
        SharedPrefUtil.saveBoolean(context, "sp_inviter_first_install", false);

    }

}
