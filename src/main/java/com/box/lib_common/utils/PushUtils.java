/*
 * Turns push notifications into coin rewards and navigation. checkPush asks AwardViewModel for the
 * task config and, once the observed data reports an awardable task, either shows a login guide or
 * calls addPushCoins. checkNonPopUpPush makes the same request and the completion call directly
 * through ApiClient, with no UI. handlePushRoute reports a read event and opens a screen chosen by
 * the route's URI scheme and, for app routes, by category and login state. A task counts as
 * awardable only when both isAward and income are above zero.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PushUtils {
    private static final String TAG = "box_push";

    /**
     * A task id or config id of -1 means the push carries no reward task, so nothing is requested.
     * The request is sent before the observer is attached. The observer is bound to pActivity, so
     * its callbacks follow that activity's lifecycle. A null config is ignored, and errors are
     * dropped without action.
     */
    public static void checkPush(BaseActivity pActivity, AwardViewModel pAwardViewModel, int pRoute, int pTaskId, int pConfTaskId) {
        if (pTaskId == -1 || pConfTaskId == -1) {
            DebugUtils.Logd(TAG, "no push route,no need to add coins");
            return;
        }
        pAwardViewModel.taskConfig("", pRoute, -1, pTaskId, pConfTaskId);
        DebugUtils.Logd(TAG, "【PushUtils】-> checkPush");
        pAwardViewModel.getTaskConfig().observe(pActivity, new LifecycleObserver<TaskConfig>() {
            @Override
            protected void onDataChanged(@Nullable TaskConfig pData) {
                if (pData == null) {
                    return;
                }
                //是否可以奖励
                if (pData.getIsAward() > 0 && pData.getIncome() > 0) {
                    //如果还未登录弹出登录引导
                    if (!UserAccountManager.getInstance().isLoggedIn(pActivity)) {
                        showLoginGuide(pActivity, pData);
                        return;
                    }

                    DebugUtils.Logd(TAG, "【PushUtils】-> checkPush-> addPushCoins");
                    addPushCoins(pActivity, pAwardViewModel, pData);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    /**
     * Requires a logged-in user and returns at once otherwise. The config request runs on the io
     * scheduler and delivers results on the main thread. The completion call then runs on new
     * threads and only logs its outcome, so no reward popup appears.
     */
    public static void checkNonPopUpPush(final Context pContext, int pTaskId, int pConfTaskId) {
        if (!UserAccountManager.getInstance().isLoggedIn(pContext)) {
            DebugUtils.Logd(TAG, "no login, no coins");
            return;
        }
        DebugUtils.Logd(TAG, "【PushUtils】-> checkNonPopUpPush -> taskConf ");
        ApiClient.getAwardService(pContext).taskConf("", Constants.PUSH_NON_POPUP, -1, pTaskId, pConfTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<TaskConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskConfig> pData) {
                        if (pData == null || !pData.isSucc()) {
                            return;
                        }
                        final TaskConfig data = pData.getData();
                        DebugUtils.Logd(TAG, "【PushUtils】-> taskDone -> data is " + JSON.toJSONString(data));
                        if (data.getIsAward() > 0 && data.getIncome() > 0) {
                            // Completes the task using the id from the returned config, not the
                            // caller's pTaskId.
                            ApiClient.getAwardService(pContext).taskDone(String.valueOf(data.getTaskId()), "", -1)
                                    .observeOn(Schedulers.newThread())
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(new MkitSubscriber<BaseEntity<TaskDone>>() {
                                        @Override
                                        protected void onResponse(BaseEntity<TaskDone> pTaskDone) {
                                            DebugUtils.Logd(TAG, "【PushUtils】-> taskDone -> onResponse " + JSON.toJSONString(pTaskDone));
                                            if (pTaskDone != null && pTaskDone.isSucc()) {
                                                DebugUtils.Logd(TAG, "has add coid for task:" + data.getTaskId());
                                            }
                                        }

                                        @Override
                                        protected void onFailure(Exception e) {
                                            DebugUtils.Logd(TAG, "【PushUtils】-> taskDone -> onFailure " + Log.getStackTraceString(e));
                                            DebugUtils.Loge(TAG, e.getMessage());
                                        }

                                    });
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        DebugUtils.Loge(TAG, e.getMessage());
                    }
                });
    }

    /**
     * Fires the completion request through the view model, then observes getmTaskDone on
     * pActivity's lifecycle. It shows the coin reward with the income carried by the returned
     * TaskDone. A null result or an error shows nothing.
     */
    public static void addPushCoins(final BaseActivity pActivity, AwardViewModel pViewModel, final TaskConfig pConfig) {
        DebugUtils.Logd(TAG, "【PushUtils】-> addPushCoins");
        pViewModel.getTaskDone(String.valueOf(pConfig.getTaskId()), "", -1);
        pViewModel.getmTaskDone().observe(pActivity, new LifecycleObserver<TaskDone>() {

            @Override
            protected void onDataChanged(@Nullable TaskDone pData) {
                if (pData != null) {
                    DebugUtils.Logd(TAG, "【PushUtils】-> addPushCoins -> onDataChanged -> task id is " + pConfig.getTaskId() + ",coin is " + pData.getIncome());
                    CoinUtils.showCoinReward(pActivity, pData.getIncome());
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * Shows a guide dialog that is not cancelable and has auto-dismiss turned off, so it stays
     * until a button is pressed. Close only dismisses it. Continue wraps pConfig in a LoginStatus
     * and routes to login with 401 and the same guide tag, so the config travels with the login
     * flow, and then dismisses the dialog.
     */
    public static void showLoginGuide(Activity pActivity, TaskConfig pConfig) {
        AwardTaskGuideAlert reward = new AwardTaskGuideAlert(pActivity, "PUSH_COINS_LOGIN_GUIDE");
        reward.showWithAutoDismiss(false);
        reward.setContinueText(pActivity.getString(R.string.award_login_text));
        reward.setDialogCancelable(false);
        reward.setTaskDes(pActivity.getString(R.string.award_coins_content2));
        reward.setCloseOnClickListener(new ClickListenerWrapper(view -> {
            reward.dismissPopup();
        }));
        reward.setContinueOnClickListener(new ClickListenerWrapper(view -> {
            LoginStatus loginStatus = new LoginStatus();
            loginStatus.setData(pConfig);
            Routers.toLoginAwardWithStatus(pActivity, 401, "PUSH_COINS_LOGIN_GUIDE", loginStatus);
            reward.dismissPopup();
        }));
    }

    /**
     * The push_read report is sent before the route is parsed, so it goes out even when the scheme
     * is empty and nothing opens. The category, task id and origin are placed in a map that only
     * app routes pass on, serialized as JSON. Schemes not listed here are ignored.
     */
    public static void handlePushRoute(Context pContext, String pCategory, String pTaskId, String pRoute, int pFrom) {
        new ReportClient.Builder().build(pContext).sendPushLog("push_read", pCategory, pTaskId);

        Uri uri = Uri.parse(pRoute);

        /*HashMap need parameter */
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) return;
        Map<String, Object> nMap = new HashMap<>();
        nMap.put("atype", pCategory);
        nMap.put("tid", pTaskId);
        nMap.put("afrom", String.valueOf(pFrom));

        switch (scheme) {
            case "http":
            case "https":
                Routers.toAwardWebNoContext(pRoute, "push 广告");
                break;
            case "browser":
                // Removes every "browser:" occurrence and trims the rest, leaving the address to
                // open.
                Routers.openBrowser(pRoute.replace("browser:", "").trim(), "push");
                break;
            case "app":
                //执行router跳转
                if (UserAccountManager.getInstance().isLoggedIn(pContext)) {
                    // For a logged-in user, "3" opens the home tab, "9" opens tab 2, "17" opens
                    // the step screen, and "11" or "16" open the invite-friends page. Any other
                    // category sets earn_money_push and opens tab 1.
                    switch (pCategory) {
                        case "3":
                            Routers.toMainHome(pContext, 0);
                            break;
                        case "9":
                            Routers.toMainActivityWithTab(pContext, 2, JSON.toJSONString(nMap));
                            break;
                        case "17":
                            Routers.toStep(JSON.toJSONString(nMap));
                            break;
                        case "11":
                        case "16":
                            Routers.toAwardWeb(pContext, pFrom, Constants.ME_INVITEFRIEND + "?nav=2", "邀请好友页面", JSON.toJSONString(nMap));
                            break;
                        default:
                            SharedPrefUtil.saveBoolean(pContext, "earn_money_push", true);
                            Routers.toMainActivityWithTab(pContext, 1, JSON.toJSONString(nMap));
                            break;
                    }
                } else {
                    // Without login, only category "9" keeps its own tab; every other category
                    // goes to tab 1 with earn_money_push set.
                    if ("9".equals(pCategory)) {
                        Routers.toMainActivityWithTab(pContext, 2, JSON.toJSONString(nMap));
                    } else {
                        //赚钱
                        SharedPrefUtil.saveBoolean(pContext, "earn_money_push", true);
                        Routers.toMainActivityWithTab(pContext, 1, JSON.toJSONString(nMap));
                    }
                }
                break;
            case "web":
                // Uses only the URI host, appended to Constants.H5_HOST; the path and query are
                // dropped.
                Routers.toAwardWebNoContext(Constants.H5_HOST + uri.getHost(), uri.getHost());
                break;
        }
    }
}
