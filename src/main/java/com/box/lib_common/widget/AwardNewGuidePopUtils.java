/*
 * Shows the full-screen dialog for a completed newcomer task, optionally with an ad slot. It
 * formats the reward strings with the same type rules as the login guide popup and logs an open
 * event. It picks the ad layout when an ad listener is given, then fills the alert's views and
 * wires its close, continue and background taps. The ad listener is called only after the dialog
 * is shown, because the ad container exists only once the layout is set.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_common.R;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.AwardGuidePopUtils;
import com.box.lib_common.utils.DensityUtils;

public class AwardNewGuidePopUtils {


    /**
     * Callback that receives the container view an ad should be placed into.
     */
    public interface InShowAdListener {
        void showAd(ViewGroup viewParent);
    }


    /**
     * 新人任务完成弹窗
     */
    public static void showNewGuidePopup(Activity activity, TaskResultDTO data, String taskDes, final AwardGuidePopUtils.InShowAdListener inShowAdListener) {
        if (activity == null || data == null) return;

        // Type 1 income is shown as coins plus a rupee estimate, and type 2 as rupees. For
        // example, type 2 income 10 gives "+₹ 10" and "≈ ₹ 10", while another type leaves both
        // strings empty.
        int income = data.getIncome();
        int awardType = data.getType();
        String awardCount = "";
        if (awardType == 1) {
            awardCount = "+" + income + " " + activity.getString(R.string.coins);
        } else if (awardType == 2) {
            awardCount = "+₹ " + income;
        }

        String awardRs = "";
        if (awardType == 1) {
            awardRs = "≈ ₹ " + (income / 250.0f);
        } else if (awardType == 2) {
            awardRs = "≈ ₹ " + income;
        }

        TaskResultDTO.TaskPopupDTO taskPopupDTO = data.getTaskPopupDTO();
        int type = taskPopupDTO.getNextType();
        int nextIncome = taskPopupDTO.getNextIncome();
        final String url = taskPopupDTO.getNextTaskUrl();

        String nextRs = "";
        // Type 1 next income is divided by 250 before display, so 250 becomes "+₹ 1.0"; a type
        // other than 1 or 2 shows an empty string.
        if (type == 1) {
            nextRs = "+₹ " + (nextIncome / 250.0f);
        } else if (type == 2) {
            nextRs = "+₹ " + nextIncome;
        }

        new ReportClient.Builder().build(activity).sendUserOpenLog("new_task_dialog_" + data.getTaskId(), "0");

        final AwardTaskNewGuideAlert dialogAlert = new AwardTaskNewGuideAlert(activity);

        // A non-null listener selects the layout with an ad container. Both branches show at
        // full-screen pixel size, which also resolves the alert's views used by the setters below.
        if (inShowAdListener != null) {
            dialogAlert.setLayoutRes(R.layout.award_ad_new_guide_alert);
            dialogAlert.showWithLayoutSize(DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity));
        } else {
            dialogAlert.setLayoutRes(R.layout.award_new_guide_alert);
            dialogAlert.showWithLayoutSize(DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity));
        }


        dialogAlert.setAwardCount(awardCount);
        dialogAlert.setContinueText(taskPopupDTO.getNextTaskDesc() + " ");
        dialogAlert.setNextRs(nextRs);
        dialogAlert.setTaskDes(taskDes);
        dialogAlert.setDialogCancelable(false);
        dialogAlert.setAwardRs(awardRs);

        // ad_container may be missing from the chosen layout; the listener is invoked only when
        // both it and the container exist.
        final ViewGroup viewParent = (ViewGroup) dialogAlert.findDialogView(R.id.ad_container);
        final View closeView = dialogAlert.findDialogView(R.id.iv_def_close);

        if (inShowAdListener != null && viewParent != null) {
            inShowAdListener.showAd(viewParent);
        }

        // Both close paths log status "2" under new_task_dialog_ plus the task id, finish the
        // activity when the popup data requests it, and dismiss.
        if (closeView != null) {
            closeView.setOnClickListener(new ClickListenerWrapper(view -> {
                new ReportClient.Builder().build(activity).sendUserOpenLog("popup_close_ad_dialog_" + data.getTaskId(), "2");
                new ReportClient.Builder().build(activity).sendUserOpenLog("new_task_dialog_" + data.getTaskId(), "2");
                if (taskPopupDTO.isCloseActivity()) {
                    activity.finish(); // 关闭当前 Activity
                }
                dialogAlert.dismissPopup();
            }));
        }

        dialogAlert.setCloseOnClickListener(new ClickListenerWrapper(view -> {
            new ReportClient.Builder().build(activity).sendUserOpenLog("popup_close_dialog_" + data.getTaskId(), "2");
            new ReportClient.Builder().build(activity).sendUserOpenLog("new_task_dialog_" + data.getTaskId(), "2");
            if (taskPopupDTO.isCloseActivity()) {
                activity.finish(); // 关闭当前 Activity
            }
            dialogAlert.dismissPopup();
        }));

        // The url is split at its first dash only. "app-..." routes by next task id: 2 goes to the
        // invite code page, 5 to profile editing, any other id to nothing. "h5-x" opens x on the
        // H5 host. The activity is finished only when a url was present.
        dialogAlert.setContinueOnClickListener(new ClickListenerWrapper(view -> {
            dialogAlert.dismissPopup();
            new ReportClient.Builder().build(activity).sendUserOpenLog("popup_open_new_dialog_" + data.getTaskId(), "2");
            new ReportClient.Builder().build(activity).sendUserOpenLog("new_task_dialog_" + data.getTaskId(), "1");
            if (!TextUtils.isEmpty(url)) {
                String[] split = url.split("-", 2);

                if (TextUtils.equals(split[0], "app")) {
                    if (taskPopupDTO.getNextTaskId() == 2) {
                        Routers.toAwardWebNoContext(Constants.MAIN_INVITECODE, "填写邀请码页面");
                    } else if (taskPopupDTO.getNextTaskId() == 5) {
                        Routers.toEditProfileNew(activity, 1);
                    }
                } else if (TextUtils.equals(split[0], "h5")) {
                    Routers.toAwardWebNoContext(Constants.H5_HOST + split[1], split[1]);
                }
                if (taskPopupDTO.isCloseActivity()) {
                    activity.finish(); // 关闭当前 Activity
                }
            }

        }));
        // Background taps are logged but leave the dialog open.
        dialogAlert.setFullLayoutOnClickListener(new ClickListenerWrapper(view -> {
            new ReportClient.Builder().build(activity).sendUserOpenLog("popup_full_view_dialog_" + data.getTaskId(), "2");
        }));
    }
}
