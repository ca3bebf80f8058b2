/*
 * Handles invite-code binding and the dispatch of in-app scheme links. addInviteCodeSync and
 * addInviteCodeAsync send the same bind request through AwardRepository, one blocking the calling
 * thread and one on the io scheduler with the result observed on the main thread, and both apply
 * the same handling: report the outcome through ReportClient, then pass a success to the listener
 * or show a toast and open the success page, or show an error toast chosen by response code.
 * handleSchemeLink splits a link at its first colon and routes by that prefix. Links whose prefix
 * is the lower-cased app name go to dispatchAuthority, which switches on the URI authority to open
 * screens through Routers, pass k0 values to i0, hand the URI to MkitAdManager or start a share.
 */
package com.box.lib_award.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ShareBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.BatteryUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.IOException;
import java.util.Objects;

public class AwardHelper {
    /**
     * Receives the bind result on success when a caller supplies one; in the sync variant it runs
     * on the calling thread, in the async one on the main thread.
     */
    public interface AwardClickListener {
        public void addInvitedCodeCallBack(TaskResultDTO rewardH5DTO) ;
    }
    /**
     * execute() blocks the calling thread until the response arrives; an IOException is only
     * printed, leaves baseEntity null, and the method then does nothing further.
     */
    public static void addInviteCodeSync(final Context context, final String invitedCode, final String openFrom, final String source, int channel, AwardClickListener awardClickListener) {
        BaseEntity<TaskResultDTO> baseEntity = null;
        try {
            baseEntity = new AwardRepository(context).bindInvitedSync(invitedCode, openFrom,channel).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        TaskResultDTO taskResultDTO = null;
        if (baseEntity != null){
            taskResultDTO = baseEntity.getData();
            // With openFrom "1" there is no report, toast, listener call or navigation; the bind
            // request has still been sent.
            if (TextUtils.equals(openFrom, "1")){
                return;
            }
            // Success needs both isSucc and code 0; a response with isSucc true but another code
            // falls into the failure branch, where its code picks the toast.
            if (baseEntity.isSucc()&&baseEntity.getCode()==0){
                new ReportClient.Builder().setAct("add_invite_code").setFromid(source).setSuccStatus("1").build(context).sendBeanLog();
                TaskResultDTO taskResultDTO1 = baseEntity.getData();
                // The listener is used only when it is present and the build's package name is not
                // play.games.arena; otherwise a success toast is shown and the success page opens,
                // so that package always takes the toast path even with a listener.
                if (awardClickListener!=null&&!TextUtils.equals(Constants.APP_PACKAGENAME,"play.games.arena")) {
                    awardClickListener.addInvitedCodeCallBack(taskResultDTO1);
                }else{
                    ToastUtils.showShortBottom(context,context.getString(R.string.toast_sub_success));
                    Routers.toAwardWebNoContext(Constants.ADD_CODE_SUCCESS,"填写邀请码成功页面");
                }
            }else {
                new ReportClient.Builder().setAct("add_invite_code").setFromid(source).setSuccStatus("0").build(context).sendBeanLog();
                // Codes 21 to 26 each pick their own message resource; any other code shows the
                // same message as 21.
                switch (baseEntity.getCode()) {
                    case 21:
                        ToastUtils.showShortBottom(context, context.getString(R.string.invalid_invitation_code));
                        break;
                    case 22:
                        ToastUtils.showShortBottom(context, context.getString(R.string.account_al));
                        break;
                    case 23:
                        ToastUtils.showShortBottom(context, context.getString(R.string.device_al));
                        break;
                    case 24:
                        ToastUtils.showShortBottom(context, context.getString(R.string.do_not_use_already));
                        break;
                    case 25:
                        ToastUtils.showShortBottom(context, context.getString(R.string.do_not_than_you));
                        break;
                    case 26:
                        ToastUtils.showShortBottom(context, context.getString(R.string.do_not_enter_your_own_code));
                        break;
                    default:
                        ToastUtils.showShortBottom(context, context.getString(R.string.invalid_invitation_code));
                        break;
                }
            }
        }
    }

    /**
     * Same handling as addInviteCodeSync, but the request runs on the io scheduler and onResponse
     * runs on the main thread, so this method returns before any result exists.
     */
    public static void addInviteCodeAsync(final Context context, final String invitedCode, final String openFrom, final String source, int channel, AwardClickListener awardClickListener) {
        new AwardRepository(context).bindInvited(invitedCode, openFrom,channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskResultDTO>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskResultDTO> taskResultDTO) {
                        if (TextUtils.equals(openFrom, "1")){
                            return;
                        }
                        if (taskResultDTO.isSucc()&&taskResultDTO.getCode()==0){
                            new ReportClient.Builder().setAct("add_invite_code").setFromid(source).setSuccStatus("1").build(context).sendBeanLog();
                            TaskResultDTO taskResultDTO1 = taskResultDTO.getData();
                            if (awardClickListener!=null&&!TextUtils.equals(Constants.APP_PACKAGENAME,"play.games.arena")) {
                                awardClickListener.addInvitedCodeCallBack(taskResultDTO1);
                            }else{
                                ToastUtils.showShortBottom(context,context.getString(R.string.toast_sub_success));
                                Routers.toAwardWebNoContext(Constants.ADD_CODE_SUCCESS,"填写邀请码成功页面");
                            }
                        }else {
                            new ReportClient.Builder().setAct("add_invite_code").setFromid(source).setSuccStatus("0").build(context).sendBeanLog();
                            switch (taskResultDTO.getCode()) {
                                case 21:
                                    ToastUtils.showShortBottom(context, context.getString(R.string.invalid_invitation_code));
                                    break;
                                case 22:
                                    ToastUtils.showShortBottom(context, context.getString(R.string.account_al));
                                    break;
                                case 23:
                                    ToastUtils.showShortBottom(context, context.getString(R.string.device_al));
                                    break;
                                case 24:
                                    ToastUtils.showShortBottom(context, context.getString(R.string.do_not_use_already));
                                    break;
                                case 25:
                                    ToastUtils.showShortBottom(context, context.getString(R.string.do_not_than_you));
                                    break;
                                case 26:
                                    ToastUtils.showShortBottom(context, context.getString(R.string.do_not_enter_your_own_code));
                                    break;
                                default:
                                    ToastUtils.showShortBottom(context, context.getString(R.string.invalid_invitation_code));
                                    break;
                            }
                        }
                    }

                    // Transport failures end here with no report and no toast.
                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    public static void handleSchemeLink(Activity activity, String linkPath) {
        int index = linkPath.indexOf(":");
        String first = linkPath.substring(0, index);
        String second = linkPath.substring(index + 1);
        if (TextUtils.equals(first, Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(linkPath)) {
            dispatchAuthority(activity, Uri.parse(linkPath));
        } else if (TextUtils.equals(first, "web") && !TextUtils.isEmpty(second)) {//web://
            Routers.openUrlFromActivity(activity, second.trim());
        } else if (TextUtils.equals(first, "h5") && !TextUtils.isEmpty(second)) {//h5://
            Routers.toAwardWebNoContext(second, second.trim());
        }
    }



    /**
     * The authority is the part after the scheme, e.g. for <app name>://gotoLogin?linkPath=p it is
     * gotoLogin; a URI without one stops at requireNonNull with NullPointerException, and an
     * authority no case names falls through the switch with no effect.
     */
    private static void dispatchAuthority(Activity activity, Uri uri) {
        String authority = uri.getAuthority();
        Objects.requireNonNull(authority);
        switch (authority) {
            case "gotoGame": //首页游戏中心
                // Like several cases below, this only builds a k0 from a fixed string and passes
                // it to i0.a().b instead of calling Routers.
                i0.a().b(new k0("RX_TO_GAME_CENTER"));
                break;
            case "gotoLogin": //带跳转方式跳转到登录页面
                // Opens login with request code 101 and forwards the nested linkPath query value
                // unchanged.
                Routers.toLoginAward(activity, 101, uri.getQueryParameter("linkPath"), Routers.typeOne);
                break;
            case "gotoMainHome": //首页Home页
                // isGuide=1 also stores guide_main as false and passes a second k0 before the home
                // screen opens on tab 0.
                if (TextUtils.equals(uri.getQueryParameter("isGuide"), "1")) {
                    SharedPrefUtil.saveBoolean(activity, "guide_main", false);
                    i0.a().b(new k0("RX_TO_SHOW_NEW_WELFARE"));
                }
                Routers.toMainHome(activity, 0);
                break;
            case "gotoStep": //跳转到走路页面
                // The walk.money.earn build passes a k0 to i0 here instead of opening the step
                // screen.
                if (Constants.APP_PACKAGENAME.equals("walk.money.earn")) {
                    i0.a().b(new k0("RX_TO_EARN_MONEY"));
                } else {
                    Routers.toStep("");
                }
                break;
            case "gotoMainAward": //首页 激励tab
                Routers.toMainHome(activity, 1);
                break;
            case "gotoForTimer": //跳转到限时任务
                // Two k0 values are passed, in this order.
                i0.a().b(new k0("RX_TO_MAIN_HOME_FOR_TIMER"));
                i0.a().b(new k0("RX_TO_MAIN_HOME"));
                break;
            case "withdrawSuccess":
                Routers.toMainActivitytask(activity, true);
                break;
            case "gotoBattery": //跳转 Battery保护页
                // When the battery page is not available, the link's text parameter is shown as a
                // toast instead.
                if (BatteryUtils.isBatteryPageAvailable()) {
                    BatteryUtils.openBatteryPage();
                } else {
                    ToastUtils.showShortBottom(activity, uri.getQueryParameter("text"));
                }
                break;
            case "navigation.push":
                String url = uri.getQueryParameter("url");
                String navType = uri.getQueryParameter("type");
                String id = uri.getQueryParameter("id");
                String pageName = uri.getQueryParameter("pageName");
                String jumpType = uri.getQueryParameter("jumpType");
                // The type parameter picks the target: playGame opens the game browser with url,
                // id and jumpType; external opens url through openUrlFromActivity; any other or
                // missing type opens url in the award web page named by pageName.
                if (TextUtils.equals(navType, "playGame")) {
                    Routers.toGameBrowser(activity, url, id, jumpType);
                } else if (TextUtils.equals(navType, "external")) {
                    Routers.openUrlFromActivity(activity, url);
                } else {
                    Routers.toAwardWebNoContext(url, pageName);
                }
                break;
            case "articleList":
                Routers.toAwardShareTask();
                break;
            case "inviteCode":
                Routers.toAwardWebNoContext(Constants.MAIN_INVITECODE,"填写邀请码页面");
                break;
            case "profile":
                Routers.toEditProfileNew(activity,1);
                break;
            case "share":
                String shareType = uri.getQueryParameter("shareType");
                String ddl = uri.getQueryParameter("linkPath");
                // shareType 3 opens contacts with the linkPath value; otherwise the numeric
                // parameters go through Integer.parseInt with missing or empty ones set to 0, e.g.
                // shareType=2&apk=1 gives type 2, apk 1 and picSelect 0, while a non-numeric value
                // throws NumberFormatException.
                if (TextUtils.equals(shareType, "3")) {
                    Routers.toAwardContacts(ddl);
                } else {
                    String apk = uri.getQueryParameter("apk");
                    String content = uri.getQueryParameter("content");
                    String pic = uri.getQueryParameter("pic");
                    String img = uri.getQueryParameter("img");
                    ShareBean shareBean = new ShareBean();
                    shareBean.setType(TextUtils.isEmpty(shareType) ? 0 : Integer.parseInt(shareType));
                    shareBean.setContent(content);
                    shareBean.setApk(TextUtils.isEmpty(apk) ? 0 : Integer.parseInt(apk));
                    shareBean.setPicSelect(TextUtils.isEmpty(pic) ? 0 : Integer.parseInt(pic));
                    shareBean.setImg(img);
                    ShareUtilsNewHelper.shareBean(activity, shareBean);
                }
                break;

            case "showFullScreenAD":
                // The whole link string is passed along with the k0.
                i0.a().b(new k0("showFullScreenAD",uri.toString()));
                break;
            case "ad": // 展示广告
                MkitAdManager.handleRewardScheme(activity,uri);
                break;
            case "fyber":
                i0.a().b(new k0("fyber_offerwall"));
                break;
            case "yuno":
                Routers.toYunoSurvey(uri.getQueryParameter("rate"));
                break;
            case "NewUserSurvey":
                Routers.toFinStart(uri.getQueryParameter("qualified"), uri.getQueryParameter("url"));
                break;
            case "ayetstudio":
                String ayteName = uri.getQueryParameter("adslotname");
                i0.a().b(new k0("ayte_studio",ayteName));
                break;
            case "closeAdWithSDK":
                i0.a().b(new k0("RX_AD_CLOSE_NEW"));
                break;
            case "horoscope": //算命
                // A missing or empty sp_horoscope_date entry opens the date screen first; any
                // stored value goes straight to the horoscope screen.
                if (SharedPrefUtil.getString(activity, "sp_horoscope_date", "").isEmpty()) {
                    Routers.toHoroscopeDate();
                } else {
                    Routers.toHoroscope();
                }
                break;
        }
    }
}
