package com.box.lib_common.taskhelp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_common.R;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.widget.AwardTaskGuideAlert;

/**
 * The coin task of a quick-read notice. The notice opens a page with a parameter such as
 * {"atype":"9","tid":"123","afrom":"3"}; afrom 3 (Constants.PUSH_FROM_QUICK_READ) marks the task,
 * "tid" is its id. The page completes the task once (getTaskId gives the id while it is pending),
 * showTaskDone shows the coins and hands the popup's ad space to the page, and the ad's impression
 * ends it.
 */
public class QuickReadTaskRequest {
    private static final QuickReadTaskRequest INSTANCE = new QuickReadTaskRequest();

    private String pendingTaskId;
    private OnTaskReadyListener onTaskReadyListener;

    public interface OnTaskReadyListener {
        void readyToShowChange(ViewGroup sourceView);
    }

    private QuickReadTaskRequest() {
    }

    public static QuickReadTaskRequest getInstance() {
        return INSTANCE;
    }

    /**
     * True when the parameter carries a quick-read task, which becomes the pending one. A user
     * who is not logged in is sent to log in first; the task waits for that.
     */
    public synchronized boolean parseParameter(String qrParameter, Activity activity) {
        String taskId = quickReadTaskId(qrParameter);
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        pendingTaskId = taskId;
        if (activity != null && !UserAccountManager.getInstance().isLoggedIn(activity)) {
            Routers.toLoginAward(activity, 101, "QuickReadTask", Routers.typeTwo);
        }
        return true;
    }

    /**
     * The id of the parameter's quick-read task while it is still pending, else "".
     */
    public synchronized String getTaskId(String qrParameter) {
        String taskId = quickReadTaskId(qrParameter);
        return !TextUtils.isEmpty(taskId) && taskId.equals(pendingTaskId) ? taskId : "";
    }

    public synchronized void setOnTaskReadyListener(OnTaskReadyListener listener) {
        this.onTaskReadyListener = listener;
    }

    /**
     * Shows the coins the task brought and gives the popup's ad space to the listener. The task is
     * no longer pending afterwards. A null result shows nothing.
     */
    public synchronized void showTaskDone(TaskDone taskDone, AwardTaskGuideAlert alert) {
        if (taskDone == null || alert == null) {
            return;
        }
        pendingTaskId = null;
        alert.show();
        alert.setAwardCount("+" + taskDone.getIncome());
        alert.setTaskDes("Received " + taskDone.getIncome() + " coins");
        View adSpace = alert.findDialogView(R.id.fl_ad_container);
        if (adSpace instanceof ViewGroup && onTaskReadyListener != null) {
            onTaskReadyListener.readyToShowChange((ViewGroup) adSpace);
        }
    }

    /**
     * The reward ad was seen: the quick-read task is over.
     */
    public synchronized void onAdImpression() {
        pendingTaskId = null;
        onTaskReadyListener = null;
    }

    private static String quickReadTaskId(String qrParameter) {
        if (TextUtils.isEmpty(qrParameter)) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(qrParameter);
            if (json == null || !String.valueOf(Constants.PUSH_FROM_QUICK_READ).equals(json.getString("afrom"))) {
                return null;
            }
            return json.getString("tid");
        } catch (Exception e) {
            return null;
        }
    }
}
