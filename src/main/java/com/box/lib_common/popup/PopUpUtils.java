/*
 * Decides when to show server-configured pop-ups and a login guide, keeping daily and per-process
 * show counts. fetchPopUpConfig downloads the pop-up list, keeps one pop-up per page and caches it
 * as JSON through SharedPrefUtil. tryShowPopUps fetches when nothing is loaded yet, then
 * showPopUpsAtPosition filters the cached list by page, age and daily count. showUniversalPopUp
 * raises the stored daily count for a pop-up's id before routing to an image or text pop-up, and
 * showContentPopUp reuses it for ad-hoc text. The loaded flag and shown-ids map last only for the
 * process, while daily counts persist until a day change clears them.
 */
package com.box.lib_common.popup;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.listener.OnLoadListener;
import com.box.lib_common.report.LogConstant;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.utils.DateUtils2;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopUpUtils {

    /**
     * Pop-up ids already shown since the process started; no method here removes entries, so a
     * pop-up without displayRule 1 is shown at most once per process even when its daily limit
     * allows more.
     */
    public static Map<Integer, Boolean> shownPopUps = new HashMap<>();
    /**
     * Set only after a successful fetch and never reset here; while it is false, each
     * tryShowPopUps call starts a new fetch, so a failed request is retried on the next call.
     */
    public static boolean popUpConfigLoaded=false;
    /**
     * Clears the stored per-id daily counts when DateUtils2 reports a day change under its own
     * date key; otherwise the stored map is left as it was read.
     */
    public static void resetDailyCounts(Activity activity){
        String timesTodayJson=SharedPrefUtil.getString(activity,"UniversalPopupTimesToday_",JSON.toJSONString(new HashMap<Integer, Integer>()));
        boolean isDayChange=DateUtils2.checkDayChanged(activity,"UniversalPopupDate_");
        Map<Integer, Integer> timesMap=JSON.parseObject(timesTodayJson,Map.class);
        if(isDayChange){
            timesMap.clear();
            SharedPrefUtil.saveString(activity,"UniversalPopupTimesToday_",JSON.toJSONString(timesMap));
        }
    }
    /**
     * Records one more showing of this id in today's stored counts, then routes to an image pop-up
     * when imgUrl is non-blank and to a text pop-up otherwise. Example: stored counts of 2 for id
     * 5 become 3 and are saved before the route call.
     */
    private static void showUniversalPopUp(Activity activity, PopUp popUp) {
        DebugUtils.Logd("popup","doShowUniversalPopUp:"+JSON.toJSONString(popUp));
        String timesTodayJson=SharedPrefUtil.getString(activity,"UniversalPopupTimesToday_",JSON.toJSONString(new HashMap<Integer, Integer>()));
        Map<Integer, Integer> timesMap=JSON.parseObject(timesTodayJson,Map.class);
        Integer count=timesMap.get(popUp.getId());
        // The first showing of an id today starts its count at 1.
        count=count!=null?count+1:1;
        timesMap.put(popUp.getId(),count);
        SharedPrefUtil.putString(activity,"UniversalPopupTimesToday_",JSON.toJSONString(timesMap));
        //有图片则显示图片弹窗，否则显示文本弹窗
        if(StringUtils.isNotBlank(popUp.getImgUrl())){
            new ReportClient.Builder().build(activity).logEvent(LogConstant.ACT_UNIVERSAL_POPUP_SHOW,String.valueOf(popUp.getId()),"");
            ReportManager.ReportBuilder event=ReportManager.builder();
            event.setEventName(LogConstant.ACT_UNIVERSAL_POPUP_SHOW);
            event.addParam("id", popUp.getId());
            event.commit();
            Routers.toUniversalPopUp(activity,popUp.getImgUrl(),popUp.getJumpUrl(),popUp.getId());
        }else{
            DebugUtils.Logd("box_push", "【PopUpUtils】-> doShowUniversalPopUp -> popUp is " + JSON.toJSONString(popUp));
            // The text pop-up has its own ReportClient event, but the ReportManager event below
            // keeps the image event name, so both kinds land in one ReportManager event.
            new ReportClient.Builder().build(activity).logEvent(LogConstant.ACT_UNIVERSAL_TXT_POPUP_SHOW,""+popUp.getId(),"");
            ReportManager.ReportBuilder event=ReportManager.builder();
            event.setEventName(LogConstant.ACT_UNIVERSAL_POPUP_SHOW);
            event.addParam("id", popUp.getId());
            event.commit();
            Routers.toUniversalTxtPopUp(activity,popUp.getContent(),popUp.getJumpUrl(),"14","",-1,popUp.getBgColor(),popUp.getId());
        }
    }
    /**
     * Fetches the pop-up list, keeps the first entry for each display page, stores the result as
     * JSON under pup_up_config, then marks the config loaded and calls callback if given. The
     * request runs on the io scheduler and the response is handled on the main thread.
     */
    private static void fetchPopUpConfig(Activity activity,OnLoadListener callback){
        resetDailyCounts(activity);
        // The cache is emptied before the request, so until a response arrives, or after a
        // failure, showPopUpsAtPosition sees an empty list rather than the previous one.
        SharedPrefUtil.saveString(activity,"pup_up_config", JSON.toJSONString(new ArrayList<PopUp>(0)));
        ApiClient.getService(activity).getPopUpConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<PopUp>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<PopUp>> response) {

                        List<PopUp> popUpList=response.getData();
                        List<PopUp> result=new ArrayList<>();
                        DebugUtils.Logd("popup","before filter "+JSON.toJSONString(popUpList));

                        Set<Integer> displayPages = new HashSet<>();
                        for(PopUp popUp:popUpList){
                            // A display page of -1 is replaced by the stored first_tab_position,
                            // default 0, before the page is used for deduplication.
                            if (popUp.getDisplayPage() == -1){
                                popUp.setDisplayPage(SharedPrefUtil.getInt(activity,"first_tab_position",0));
                            }
                            // With no defaultPage, or a defaultPage of "-1", the displayPage set
                            // so far is used unchanged.
                            if(popUp==null||(TextUtils.isEmpty(popUp.getDefaultPage()) || "-1".equals(popUp.getDefaultPage()))){
                                // 检查displayPages中是否已存在相同的displayPage
                                if (!displayPages.contains(popUp.getDisplayPage())) {
                                    // 如果不存在，则将该页面加入displayPages集合，并添加到result列表中
                                    displayPages.add(popUp.getDisplayPage());
                                    // Only the first pop-up per page in server order is kept.
                                    // Example: A and B both on page 2 leave only A in result.
                                    result.add(popUp);
                                }
                                continue;
                            }
                            // A named defaultPage overrides displayPage: it is looked up in
                            // PageConfigUtil.pageReflector, with TAB_DEFAULT_POSITION when the
                            // name is unknown, and the same first-per-page rule then applies.
                            Integer index=PageConfigUtil.pageReflector.get(popUp.getDefaultPage());
                            popUp.setDisplayPage(index!=null?index:PageConfigUtil.TAB_DEFAULT_POSITION);
                            // 检查displayPages中是否已存在相同的displayPage
                            if (!displayPages.contains(popUp.getDisplayPage())) {
                                // 如果不存在，则将该页面加入displayPages集合，并添加到result列表中
                                displayPages.add(popUp.getDisplayPage());
                                result.add(popUp);
                            }
                        }
                        DebugUtils.Logd("popup","after filter "+JSON.toJSONString(result));
                        SharedPrefUtil.saveString(activity,"pup_up_config",JSON.toJSONString(result));
                        // Reached only on success; onFailure just logs, leaving the flag false and
                        // the emptied cache in place.
                        popUpConfigLoaded=true;
                        if(callback!=null){
                            callback.onLoad();
                        }
                    }

                    @Override
                    protected void onFailure(Exception ex) {
                        DebugUtils.Logd("popup",ex.getMessage());
                    }
                });
    }

    /**
     * Shows the pop-up configured for page position, only for a logged-in user, fetching the
     * config first when none has loaded this process. Calls made before the first successful
     * response each start their own request.
     */
    public static void tryShowPopUps(Activity activity,int position){
        if (!UserAccountManager.getInstance().isLoggedIn(activity)){
            DebugUtils.Logd("popup","not login,do not show universal popup");
            return;
        }
        if(!popUpConfigLoaded){
            fetchPopUpConfig(activity, new OnLoadListener() {
                @Override
                public void onLoad() {
                    showPopUpsAtPosition(activity,position);
                }
            });
        }else{
            showPopUpsAtPosition(activity,position);
        }
    }
    /**
     * Refreshes the cached config without showing anything; as with any fetch, the cache stays
     * empty until the response is stored.
     */
    public static void loadPopUpConfig(Activity activity){
        fetchPopUpConfig(activity, null);
    }

    /**
     * 显示登录引导框
     * @param activity 当前页面上下文
     */
    private static void showLoginGuide(Activity activity) {
        // The guide is only for logged-out users, while tryShowPopUps needs a login, so when
        // showLoginGuideAndPopUps runs, at most one of the two goes on for the current login
        // state.
        if (UserAccountManager.getInstance().isLoggedIn(activity)){
            DebugUtils.Logd("popup_login_guide","is login,do not showLoginGuide");
            return;
        }
        boolean needBindRelationship=SharedPrefUtil.getBoolean(activity, "sp_bind_invite_relationship",false);
        // A pending invite-binding flag suppresses the guide once and is cleared, so the next call
        // goes on to the config check.
        if (needBindRelationship){
            DebugUtils.Logd("popup","【PopUpUtils】->showLoginGuide->needBindRelationship");
            SharedPrefUtil.saveBoolean(activity, "sp_bind_invite_relationship",false);
            return;
        }
        String key = "key:popup:login";
        ApiClient.getAwardService(activity).getCommonConfig(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Map<String, String>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Map<String, String>> response) {
                        if (response.isSucc()&&response.getData()!=null) {
                            Map<String, String> data = response.getData();
                            // timesInDay and totalDays must be present and numeric, since
                            // Integer.valueOf throws on a missing or non-numeric value.
                            int timesInDay = Integer.valueOf(data.get("timesInDay"));
                            int totalDays = Integer.valueOf(data.get("totalDays"));
                            String img = data.get("img");
                            String confirmText = data.get("confirmText");
                            String cancelText = data.get("cancelText");
                            // days starts at 1 and grows by one each time this check sees a day
                            // change, so it counts the day changes seen here, not calendar days.
                            int days=SharedPrefUtil.getInt(activity,"LoginGuideDays",1);
                            int showTimesToday=SharedPrefUtil.getInt(activity,"LoginGuideShowTimesToday",0);
                            if (DateUtils2.checkDayChanged(activity, "LoginGuideDate")) {
                                days+=1;
                                SharedPrefUtil.saveInt(activity,"LoginGuideDays",days);
                                // The reset to 0 is local and reaches storage only when the guide
                                // is shown below.
                                showTimesToday=0;
                            }
                            // Example: timesInDay 2 and totalDays 3 allow two showings on each of
                            // the first three counted days; on the fourth, days is 4 and nothing
                            // shows.
                            if (showTimesToday<timesInDay&&days<=totalDays){
                                ReportClient.Builder builder = new ReportClient.Builder();
                                builder.setAction(LogConstant.ACT_LOGIN_GUIDE_SHOW);
                                builder.build(activity).send();
                                SharedPrefUtil.saveInt(activity,"LoginGuideShowTimesToday",++showTimesToday);
                                DebugUtils.Logd("popup_login_guide","show");
                                Routers.toNewLoginAlert(activity,img,confirmText,cancelText);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception ex) {

                    }
                });
    }

    /**
     * 仅当主页面位于栈顶时显示登录引导框和通用弹窗
     * @param activity
     */
    public static void showLoginGuideAndPopUps(Activity activity, Integer position){
        DebugUtils.Logd("popup","show login guide and universal popup");
        // Both the guide and the pop-ups are skipped unless AppUtils reports the main activity on
        // top.
        if (!AppUtils.isMainActivityOnTop(activity)){
            DebugUtils.Logd("popup","top activity is not main");
            return;
        }
        showLoginGuide(activity);
        // position is unboxed to int here, so a null position throws NullPointerException.
        tryShowPopUps(activity,position);
    }

    // 只有action为1且内容不为空时才显示文本弹窗
    public static boolean showContentPopUp(Activity activity, int action, String content, String targetUrl) {
        // Action 1 with blank content falls through to the case 3 and default branch and returns
        // false. The ad-hoc pop-up gets id -1 and no image, so it takes the text route and its
        // showings are counted under id -1.
        switch (action) {
            case -1:
                return false;
            case 1:
                if (StringUtils.isNotBlank(content)) {
                    PopUp popUp = new PopUp();
                    popUp.setContent(content);
                    popUp.setJumpUrl(targetUrl);
                    popUp.setId(-1);
                    showUniversalPopUp(activity, popUp);
                    return true;
                }
            case 3:
            default:
                return false;
        }
    }
    /**
     * Shows cached pop-ups whose page equals position, whose userAge is not below the stored user
     * age and whose daily limit is not reached, each once per process unless displayRule is 1. A
     * cache written by fetchPopUpConfig holds at most one pop-up per page, so such a call shows at
     * most one.
     */
    private static void showPopUpsAtPosition(Activity activity,int position){
        DebugUtils.Logd("popup","showUniversalPopUp,position is "+position);
        String popUpConfig=SharedPrefUtil.getString(activity,"pup_up_config",null);
        DebugUtils.Logd("popup","POP_UP_CONFIG"+popUpConfig);
        // Without a stored age this is Integer.MAX_VALUE, which passes only pop-ups whose userAge
        // is not below Integer.MAX_VALUE.
        int userAge=SharedPrefUtil.getInt(activity,"userAge", Integer.MAX_VALUE);
        DebugUtils.Logd("popup","userAge is "+userAge);
        // Null means no fetch has stored a config yet.
        if(popUpConfig!=null){
            List<PopUp> list=JSON.parseArray(popUpConfig,PopUp.class);
            String timesTodayJson=SharedPrefUtil.getString(activity,"UniversalPopupTimesToday_",JSON.toJSONString(new HashMap<Integer, Integer>()));
            DebugUtils.Logd("popup","timesToday is:"+timesTodayJson);
            Map<Integer, Integer> timesMap=JSON.parseObject(timesTodayJson,Map.class);
            for(PopUp popUp:list){
                //先筛选掉页面，年龄，次数，后面只对需要弹出的弹窗进行后续判断
                if(popUp.getDisplayPage()!=position||userAge>popUp.getUserAge()||!(popUp.getTimesPerDay()==-1||timesMap.get(popUp.getId())==null||timesMap.get(popUp.getId())<popUp.getTimesPerDay())){
                    continue;
                }
                Boolean shown=shownPopUps.get(popUp.getId());
                // Always true here, because the filter above already required displayPage to equal
                // position.
                if(position==popUp.getDisplayPage()){
                    //当前位置的页面需要弹出
                    if(shown==null||!shown){
                        //未展示
                        DebugUtils.Logd("popup",String.format("popup id :%s,position is %s,display page is %s",popUp.getId(),position,popUp.getDisplayPage()));
                        showUniversalPopUp(activity,popUp);
                        shownPopUps.put(popUp.getId(),true);
                    }else{
                        //已展示，规则为1时仍然再次展示
                        if(popUp.getDisplayRule()==1){
                            showUniversalPopUp(activity,popUp);
                            shownPopUps.put(popUp.getId(),true);
                        }else{
                            //其他规则下已经展示过,则跳过
                            DebugUtils.Logd("popup",String.format("popup id :%s,is showed ",popUp.getId()));
                            continue;
                        }
                    }
                }
            }
        }
    }
}
