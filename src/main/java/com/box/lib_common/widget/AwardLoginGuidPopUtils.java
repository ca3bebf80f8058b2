/*
 * Fetches a login-page hint from remote config and caches it, and shows the full-screen
 * task-result dialog with an icon button and a give-up button. fetchLoginPageHint runs its request
 * and its callback on the io scheduler and only writes a shared preference. showTaskResultPopup
 * formats the reward strings, logs an open event, and shows an AwardTaskNewGuideAlert with the
 * login guide layout. It then fills the alert's views and wires its buttons; each closing button
 * logs, finishes the activity when the popup data asks for it, and dismisses the dialog. The
 * setters must come after showWithLayoutSize, because the alert looks up its views only there.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.R;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ActionUtils;
import com.box.lib_common.utils.AwardGuidePopUtils;
import com.box.lib_common.utils.DensityUtils;
import rx.schedulers.Schedulers;

import java.util.Map;

public class AwardLoginGuidPopUtils {


    /**
     * Callback that receives a view group for an ad to be placed into.
     */
    public interface InShowAdListener {
        void showAd(ViewGroup viewParent);
    }

    /**
     * Asks the award service for the common config under the login page key. When the response
     * succeeds with a non-blank hint entry, it saves that hint under sp_login_page. An empty map,
     * a missing or blank hint, or a failed response leaves the stored value untouched.
     * Subscription and observation both use the io scheduler, so onResponse runs off the main
     * thread and touches no views.
     */
    public static void fetchLoginPageHint(final Context context) {
        ApiClient.getAwardService(context).getCommonConfig("key:login:page")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new DefaultSubscriber<BaseEntity<Map<String, String>>>() {
            @Override
            protected void onResponse(BaseEntity<Map<String, String>> tBaseEntity) {
                if (tBaseEntity.isSucc() && tBaseEntity.getData() != null) {
                    Map<String, String> map = tBaseEntity.getData();
                    if (!map.isEmpty()) {
                        if (StringUtils.isNotBlank(map.get("hint"))) {
                            SharedPrefUtil.saveString(context, "sp_login_page", map.get("hint"));
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Exception e) {
                // Failures are only logged; nothing is retried and nothing is stored.
                Log.e("roz_error", Log.getStackTraceString(e));
            }
        });
    }

    /**
     * 新人任务完成弹窗
     */
    public static void showTaskResultPopup(String iconUrl, String iconClickUrl, final Activity activity, TaskResultDTO data, String taskDes, final AwardGuidePopUtils.InShowAdListener inShowAdListener) {
        if (activity == null || data == null) return;

        // Award type 1 is shown as coins plus a rupee estimate, and type 2 as rupees directly; any
        // other type leaves both strings empty. For example, income 500 of type 1 gives "+500 "
        // followed by the coins string, and "≈ ₹ 2.0".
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

        // The next-task values come from the popup DTO. nextRs follows the same type rule, so a
        // type 1 next income of 125 becomes "+₹ 0.5". The url decides where the continue button
        // leads.
        TaskResultDTO.TaskPopupDTO taskPopupDTO = data.getTaskPopupDTO();
        int type = taskPopupDTO.getNextType();
        int nextIncome = taskPopupDTO.getNextIncome();
        final String url = taskPopupDTO.getNextTaskUrl();

        String nextRs = "";
        if (type == 1) {
            nextRs = "+₹ " + (nextIncome / 250.0f);
        } else if (type == 2) {
            nextRs = "+₹ " + nextIncome;
        }

        // Open event for this task with status "0"; the close handlers send "2" and the continue
        // handler sends "1" under the same key.
        new ReportClient.Builder().build(activity).sendUserOpenLog("new_task_dialog_" + data.getTaskId(), "0");

        final AwardTaskNewGuideAlert dialogAlert = new AwardTaskNewGuideAlert(activity);


        // The layout must be set before showing, and the alert resolves its views only inside
        // showWithLayoutSize. All setters and findDialogView calls below therefore depend on this
        // order. The size is the full screen in pixels.
        dialogAlert.setLayoutRes(R.layout.award_login_guide_alert);
        dialogAlert.showWithLayoutSize(DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity));

        dialogAlert.setAwardCount(awardCount);
        dialogAlert.setContinueText(taskPopupDTO.getNextTaskDesc() + " ");
        dialogAlert.setNextRs(nextRs);
        dialogAlert.setTaskDes(taskDes);
        // Back presses cannot dismiss the dialog, so only the handlers below close it.
        dialogAlert.setDialogCancelable(false);
        dialogAlert.setAwardRs(awardRs);


        // These ids are looked up directly in the dialog window; closeView may be absent from the
        // layout, hence the null check before it is wired.
        final View closeView = dialogAlert.findDialogView(R.id.iv_def_close);
        ImageView reward = (ImageView) dialogAlert.findDialogView(R.id.iv_reward);
        TextView giveUp = (TextView) dialogAlert.findDialogView(R.id.tv_give_up);

        // An empty icon url keeps whatever image the layout defines.
        if (!iconUrl.isEmpty()) {
            ImageLoadRequest.with(activity).load(iconUrl, reward);
        }
        giveUp.setOnClickListener(new ClickListenerWrapper(view -> {
            new ReportClient.Builder().build(activity).sendClickLog("popup_give_up");
            if (taskPopupDTO.isCloseActivity()) {
                activity.finish(); // 关闭当前 Activity
            }
            dialogAlert.dismissPopup();
        }));
        // Tapping the icon runs the click url as an action when one is set, then finishes the
        // activity if requested and dismisses, like give-up.
        reward.setOnClickListener(new ClickListenerWrapper(view -> {
            new ReportClient.Builder().build(activity).sendClickLog("popup_get");
            if (!iconClickUrl.isEmpty()) {
                ActionUtils.handleAction(activity, iconClickUrl);
            }
            if (taskPopupDTO.isCloseActivity()) {
                activity.finish(); // 关闭当前 Activity
            }
            dialogAlert.dismissPopup();
        }));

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

        // Continue dismisses first, logs status "1", then routes by the url part before the first
        // dash. "app" opens the invite code page for next task id 2 or profile editing for id 5.
        // "h5" opens the rest on the H5 host, so "h5-a/b-c" loads H5_HOST + "a/b-c". With an empty
        // url nothing is routed and the activity is not finished.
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
        // Taps on the full background only log; they do not dismiss.
        dialogAlert.setFullLayoutOnClickListener(new ClickListenerWrapper(view -> {
            new ReportClient.Builder().build(activity).sendUserOpenLog("popup_full_view_dialog_" + data.getTaskId(), "2");
        }));
    }
}
