/*
 * Wraps server calls for update checks, feedback, user and push settings, floating entries and the
 * global configuration. Each call returns an rx Observable built from an ApiClient service, and
 * most of them also send the content language code from LangUtils. Two calls attach side effects
 * with doOnNext. The update check refreshes the red-dot flags and an update-dialog flag in shared
 * preferences. The global-config query copies server values into shared preferences and into
 * static fields of Constants. These side effects run on each emitted item only once a caller
 * subscribes, on whatever thread the stream emits on.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.FastJsonUtil;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class SettingRepository extends BaseRepository {

    public SettingRepository(Context context) {
        super(context);
    }

    /**
     * Sends the current version name with the content language. handleUpdateCheck runs on each
     * response before subscribers receive it, so the red dots and stored flags change even if the
     * subscriber ignores the result.
     */
    public Observable<BaseEntity<UpdateResult>> checkUpdate(String versionName){
        return ApiClient.getService(mContext).checkUpdate(versionName, LangUtils.getContentLangCode(mContext)).doOnNext(entity ->  handleUpdateCheck(entity));

    }

    public Observable<Void> updateFeedback(String feedback, String phoneNumber) {
        return ApiClient.getService(mContext).updateFeedback(feedback, phoneNumber, LangUtils.getContentLangCode(mContext));
    }

    public Observable<Void> updateUserConfig(String config) {
        String lang = LangUtils.getContentLangCode(mContext);
        // The language code is passed as two separate arguments, followed by a fixed "0", the
        // config string and the network type from NetWorkChoice.
        return ApiClient.getService(mContext).updateUserConfig(lang, lang, "0", config, NetWorkChoice.getNet(mContext));
    }

    public Observable<BaseEntity<List<Feedback>>> queryFeedbackList() {
        // Unlike most calls here, this one sends no language code.
        return ApiClient.getService(mContext).getFeedBack();
    }


    public Observable<GlobalConfig> queryGlobalConfig(){
        // saveGlobalConfig runs on each emitted config before it reaches subscribers, so
        // preferences and Constants are already updated when downstream onNext runs.
        return ApiClient.getService(mContext).getGlobalConfig(LangUtils.getContentLangCode(mContext)).doOnNext(globalConfig -> saveGlobalConfig(globalConfig));
    }

    /**
     * 查询浮动信息
     */
    public Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry(){
        // Uses the ad service instead of the main service, and sends no language code.
        return ApiClient.getAdService(mContext).queryFloatingEntry();
    }

    public Observable<Void> pushSet(String json){
         return  ApiClient.getService(mContext).pushset(json, LangUtils.getContentLangCode(mContext));
    }

    /**
     * Keeps the red dots and the update-dialog flag in step with the latest update response. The
     * stored "update_id" holds the last seen id. A success response with no data clears both red
     * dots and the dialog flag. A null entity, or a non-success one without data, changes nothing.
     */
    private void handleUpdateCheck(BaseEntity<UpdateResult> entity) {

        if(entity != null&&entity.getData()!=null){
            int upgradeType = entity.getData().getUpgradeType();

            // Red dots are rewritten only for a newer id or while a dialog is still pending.
            // Example: with stored update_id 5, a new id 6 refreshes them; a new id 5 with
            // show_update_dialog false leaves them as they were.
            if(entity.getData().getId() > SharedPrefUtil.getInt(mContext, "update_id",0) ||
                    SharedPrefUtil.getBoolean(mContext, "show_update_dialog", false)   ){
                // Only upgradeType 1 turns the red dots on; any other type that reaches this point
                // turns them off.
                boolean state = false;
                if (upgradeType == 1){
                    state = true;
                }
                RedDotHelper.setRedDotState(mContext, "red_dot_state_", state, RedDotHelper.POSITION_TAB_ME);
                RedDotHelper.setRedDotState(mContext, "red_dot_state_", state, RedDotHelper.POSITION_SETTING);
            }

            // Types 3 and 4 keep the dialog flag set, which forces the red-dot refresh above on
            // the next check even if the id has not grown.
            if (upgradeType == 3 || upgradeType == 4){
                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", true);

            }else{
                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", false);
            }
            // Saved after the comparison above, so the next check compares against this id.
            SharedPrefUtil.saveInt(mContext, "update_id", entity.getData().getId());

        } else if (entity != null && entity.isSucc()) {

            SharedPrefUtil.saveBoolean(mContext,"show_update_dialog", false);
            RedDotHelper.setRedDotState(mContext, "red_dot_state_", false, RedDotHelper.POSITION_TAB_ME);
            RedDotHelper.setRedDotState(mContext, "red_dot_state_", false, RedDotHelper.POSITION_SETTING);
        }


    }

    /**
     * 保存全局配置
     */
    private void saveGlobalConfig(GlobalConfig globalConfig) {
        // Collects preference values in one map; a null config writes nothing. Many fields are put
        // only when the server sent a value, so an absent field keeps the previously stored value.
        // The on/off switches and innerPushTimes are written on every call.
        if(globalConfig != null){

            HashMap<String, Object> map = new HashMap<>();

            if (globalConfig.qrDTimes != null) {
                map.put("qr_refreshTimes", globalConfig.qrDTimes);
                // A qrDTimes of -1 turns the QR server switch off. Any other value, e.g. 3, stores
                // 3 as the refresh count and sets the switch to true.
                map.put("qr_server_switch", globalConfig.qrDTimes != -1);
            }

            // Only a status of exactly "1" enables liveswitch. A missing keepAliveInfo or status,
            // or any other value, stores false.
            if(globalConfig.keepAliveInfo != null && globalConfig.keepAliveInfo.getStatus() != null &&
                    TextUtils.equals(globalConfig.keepAliveInfo.getStatus(), "1")){
                map.put("liveswitch", true);

            }else{
                map.put("liveswitch", false);
            }

            if (1 == globalConfig.badgeSwitch){
                map.put("sp_badge_seitch",true);
            }else {
                map.put("sp_badge_seitch",false);
            }

            // Facebook sharing stays on for any value except 0, whereas badgeSwitch is on only for
            // 1.
            if (0 == globalConfig.shareFacebookSwitch){
                map.put("SP_FB_SHARE_SWITCH",false);
            }else {
                map.put("SP_FB_SHARE_SWITCH",true);
            }

            if(!TextUtils.isEmpty(globalConfig.shareApiUrl)){
                // Constants fields are changed in memory only and are not part of the saved map.
                // An empty URL keeps the current value.
                Constants.SHARE_URL = globalConfig.shareApiUrl;
            }

            if(!TextUtils.isEmpty(globalConfig.smsApiUrl)){
                Constants.SMS_URL = globalConfig.smsApiUrl;
            }

            // A cache size of 0 is accepted here, while the report count and the small and big
            // intervals below must be above 0 to be stored.
            if(globalConfig.videoCacheSize!=null&& globalConfig.videoCacheSize>=0){
                Constants.VIDEO_CACHE_SIZE = globalConfig.videoCacheSize;
            }

            if(globalConfig.dailyReportTimes!=null&&globalConfig.dailyReportTimes>0){
                map.put("daily_report_times",globalConfig.dailyReportTimes);
            }

            if(globalConfig.dailyReportInterval!=null){
                map.put("repa_report_interval",globalConfig.dailyReportInterval);
            }

            if(globalConfig.umIntervalSmall!=null&&globalConfig.umIntervalSmall>0){
                map.put("time_interval_for_second",globalConfig.umIntervalSmall);
            }

            // The medium interval and the fields after it are stored whenever they are non-null,
            // with no range check.
            if(globalConfig.umIntervalMedium!=null){
                map.put("time_interval_for_minute",globalConfig.umIntervalMedium);
            }

            if(globalConfig.umIntervalBig!=null&&globalConfig.umIntervalBig>0){
                map.put("time_interval_for_hour",globalConfig.umIntervalBig);
            }

            if(globalConfig.maxDailyHeartTimes!=null){
                map.put("all_report_times",globalConfig.maxDailyHeartTimes);
            }

            if(globalConfig.maxDailyReportTimes!=null){
                map.put("max_daily_report_times",globalConfig.maxDailyReportTimes);
            }

            if(globalConfig.smsChannelNo!=null){
                map.put("sms_method_channel", globalConfig.smsChannelNo);
            }

            if(globalConfig.smsTimes!=null){
                map.put("SP_SERVICE_LOGIN_TIMES", globalConfig.smsTimes);
            }

            if(globalConfig.sMaxTime!=null){
                map.put("shadow_max", globalConfig.sMaxTime);
            }

            if(globalConfig.sMaxCount!=null){
                map.put("shadow_max_count", globalConfig.sMaxCount);
            }

            if(globalConfig.sMaxDestroyCount!=null){
                map.put("shadow_max_destroy_count", globalConfig.sMaxDestroyCount);
            }

            if(globalConfig.sMinInterval!=null){
                map.put("shadow_interval", globalConfig.sMinInterval);
            }

            if (globalConfig.fullScreen != null) {
                // fullScreen is stored as a JSON string produced by FastJsonUtil, not as an
                // object.
                map.put("full_screen",FastJsonUtil.bean2Json(globalConfig.fullScreen));
            }

            if(globalConfig.mainTabsToHide!=null){
                map.put("sp_main_tabs_to_hide",globalConfig.mainTabsToHide);
            }

            // An empty tab order string is skipped, so the stored order is kept.
            if(globalConfig.mainTabsOrder!=null && !"".equals(globalConfig.mainTabsOrder)){
                map.put("sp_main_tabs_order",globalConfig.mainTabsOrder);
            }

            // A missing Google or Facebook login switch defaults to true, but a missing opt login
            // switch defaults to false. A value that is present counts as on only when it equals
            // 1.
            if(globalConfig.googleLoginSwitch!=null){
                map.put("sp_google_login_switch",globalConfig.googleLoginSwitch==1);
            }else{
                map.put("sp_google_login_switch",true);
            }

            if(globalConfig.optLoginSwitch!=null){
                map.put("sp_opt_login_switch",globalConfig.optLoginSwitch==1);
            }else{
                map.put("sp_opt_login_switch",false);
            }

            if(globalConfig.fbLoginSwitch!=null){
                map.put("sp_fb_login_switch",globalConfig.fbLoginSwitch==1);
            }else{
                map.put("sp_fb_login_switch",true);
            }

            if (globalConfig.splashShowTimesADay != null){
                // Written only when it differs from the stored value, which defaults to -1; a
                // missing value resets the preference to -1. Example: stored 2 and server 2 leaves
                // it out of the map, while server 3 stores 3.
                if(SharedPrefUtil.getInt(mContext, "sp_splash_showtimes_aday", -1) != globalConfig.splashShowTimesADay){
                    map.put("sp_splash_showtimes_aday",globalConfig.splashShowTimesADay);
                }
            }else{
                map.put("sp_splash_showtimes_aday",-1);
            }

            if (globalConfig.hotSplashTime != null){
                // Follows the same rule as the splash count, compared as a long against a stored
                // default of -1L.
                if(SharedPrefUtil.getLong(mContext, "sp_hot_splash_time", -1L) != globalConfig.hotSplashTime){
                    map.put("sp_hot_splash_time",globalConfig.hotSplashTime);
                }
            }else{
                map.put("sp_hot_splash_time",-1L);
            }

            if(globalConfig != null){
                // A defaultPage of null or "-1" leaves first_tab_position unchanged. A page name
                // not found in PageConfigUtil.pageReflector falls back to TAB_DEFAULT_POSITION.
                if(globalConfig.defaultPage != null && !"-1".equals(globalConfig.defaultPage)){
                    Integer integer = PageConfigUtil.pageReflector.get(globalConfig.defaultPage);
                    map.put("first_tab_position", integer != null?integer : PageConfigUtil.TAB_DEFAULT_POSITION);
                }
            }

            // Put on every call, whatever value switchMillion holds.
            map.put("innerPushTimes",globalConfig.switchMillion);

            // Nothing above reaches preferences until this single call writes the whole map.
            SharedPrefUtil.saveAll(mContext, map);
        }
    }
}
