/*
 * Handles account calls (login, guest login, logout, account deletion, profile reads and updates,
 * and binding a phone, Facebook or Google account) and stores the resulting user in shared
 * preferences. Login, guest and logout calls pick the login service or the main service by whether
 * Constants.APP_VER ends in ".111". Login and guest calls attach doOnNext handlers that stamp a
 * user type and pass the user to saveUserData. saveUserData writes the profile fields, then
 * sendDeviceAndUserInfo compares the new DeviceAndUserBean with one cached under the uid. It calls
 * setDeviceAndUserInfo only when something changed or nothing is cached. setDeviceAndUserInfo
 * subscribes to its own request, so the device report is sent without any caller subscribing.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.AccountBean;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.UserSettingInfoBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.entities.ugcbean.UserInfoResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.APPPathUtils;
import com.box.lib_apidata.utils.BASE64Utils;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.L;
import com.box.lib_apidata.utils.SharedPrefUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class UserDataRepository extends BaseRepository {
    /**
     * Default path, replaced in the constructor by APPPathUtils.getAppPath(); many requests below
     * send it as their first argument.
     */
    private String appPath = "roz";


    public UserDataRepository(Context context) {
        super(context);
        appPath = APPPathUtils.getAppPath();
    }

    /**
     * 保存登录手机号
     */
    private void saveAccountPhone(BaseEntity<List<AccountBean>> entity) {
        // Only accounts of acctype 3, the type that bindPhone sends, are saved as the phone
        // number; if there are several, the last one wins. The entity must be non-null, since
        // getData is called on it directly.
        if(entity.getData()!=null&&entity.getStatus()==200){
            for(AccountBean accountBean : entity.getData()){
                if(accountBean.getAcctype()==3){
                    SharedPrefUtil.saveString(mContext, "phoneNumber",accountBean.getAccount() );
                }

            }
        }
    }

    private void handleAwardUserInfo(BaseEntity<User> entity) {
        if(entity.getData()!=null&&entity.getStatus()==200){
            SharedPrefUtil.saveString(mContext, "inviteCode", entity.getData().getInviteCode());
            if(entity.getData().getAddTime()!=null){
                // Account age in whole days, truncated: an addTime 36 hours ago gives 1.
                // Subtracting from currentTimeMillis treats addTime as epoch milliseconds.
                long time = System.currentTimeMillis()-entity.getData().getAddTime();
                int day = (int)(time/(24 * 60 * 60 * 1000));
                SharedPrefUtil.saveInt(mContext,"userAge",day);
                DebugUtils.Logd("popup","userAge is "+day);
            }
        }
    }

    private void saveGuestUserFromLogin(BaseEntity<User> entity) {
        // Guest users are saved with utype "0". Only status 200 with data counts, whereas the
        // login handlers below check for a non-empty uid instead of a status.
        if (entity.getData() != null && entity.getStatus() == 200) {
            entity.getData().setUtype("0");
            saveUserData(entity.getData());
        }

    }

    private void saveGuestUserFromApi(BaseEntity<User> entity) {
        // Same rule as saveGuestUserFromLogin, applied to the main-service response.
        if(entity.getData()!=null&&entity.getStatus()==200){
            entity.getData().setUtype("0");
            saveUserData(entity.getData());
        }

    }

    private void saveLoginResultFromLogin(String type, BaseEntity<User> entity) {
        // The login type passed to login becomes the stored utype. A response without a uid is
        // ignored, whatever its status.
        if(entity != null && entity.getData() != null && !TextUtils.isEmpty(entity.getData().getUid())){
            entity.getData().setUtype(type);
            saveUserData(entity.getData());
        }
    }

    private void saveLoginResult(String type, BaseEntity<User> entity) {
        // Same rule as saveLoginResultFromLogin, applied to the main-service response.
        if(entity != null && entity.getData() != null && !TextUtils.isEmpty(entity.getData().getUid())){
            entity.getData().setUtype(type);
            saveUserData(entity.getData());
        }
    }

    //登录
    public Observable<BaseEntity<User>> login(String name, String pwd, String pid, String ctype, String did, String gcmToken) {
            DebugUtils.Logd("loginss",Constants.APP_VER);
            // Versions ending in ".111" use the login service, which is not sent the device id
            // did; other versions use the main service and send did.
            if(Constants.APP_VER.endsWith(".111")){
                return ApiClient.getLoginService(mContext).login(appPath,name,pwd,pid,ctype,gcmToken).doOnNext(user -> saveLoginResultFromLogin(ctype,user));
            }else{
                return ApiClient.getService(mContext).login(appPath,name,pwd,pid,ctype,did,gcmToken).doOnNext(user -> saveLoginResult(ctype,user));
            }
    }

    //注销账号
    public Observable<Map<String, String>> deleteaccount() {
        // Sends the stored related_id (empty if none was saved) and the user type from CheckUtils.
        return ApiClient.getAccountService(mContext).deleteaccount(SharedPrefUtil.getString(mContext, "related_id", ""), CheckUtils.getUType(mContext));
    }

    //获取游客信息
    public Observable<BaseEntity<User>> getGuestInfo() {
        if(Constants.APP_VER.endsWith(".111")){
            // The guest is looked up by the device id from CheckUtils and, on a 200 response with
            // data, saved with utype "0".
            return ApiClient.getLoginService(mContext).getGuestInfo(appPath,CheckUtils.getDID(mContext)).doOnNext(user->saveGuestUserFromLogin(user));
        }else {
            return ApiClient.getService(mContext).getGuestInfo(appPath,CheckUtils.getDID(mContext)).doOnNext(user->saveGuestUserFromApi(user));
        }
    }

    //退出登录
    public Observable<User> logout() {
        if(Constants.APP_VER.endsWith(".111")){
            // Sends the stored uid and user_token, or empty strings when they are absent. This
            // method leaves the stored user data as it is.
            return ApiClient.getLoginService(mContext).quit(SharedPrefUtil.getString(mContext, "uid",""),
                    SharedPrefUtil.getString(mContext,"user_token",""));
        }else {
            return ApiClient.getService(mContext).quit(SharedPrefUtil.getString(mContext, "uid",""),
                    SharedPrefUtil.getString(mContext,"user_token",""));
        }
    }

    /**
     * 获取登录用户信息
     */
    public Observable<BaseEntity<UserSettingInfoBean>> getLoginUserInfo(){
        return ApiClient.getService(mContext).getSettingUserInfo(appPath);
    }

    //更新用户信息(小灰盒)
    public Observable<BaseEntity<TaskResultDTO>> updateUserInfo(String nickname, String avatar, long birthday, int gender, int education, String description) {
        // Builds a JSON body with Gson from the six profile fields; birthday, gender and education
        // are sent as numbers.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("education", education);
        params.put("description", description);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        return ApiClient.getService(mContext).updateUserInfo(appPath,body);
    }

    //更新用户信息(小灰盒)
    public Observable<BaseEntity<TaskResultDTO>> updateAwardUserInfo(String nickname, String avatar, long birthday, int gender, int education, String description) {
        // Same body as updateUserInfo above, but sent to the award service, which takes no app
        // path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("education", education);
        params.put("description", description);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        return ApiClient.getAwardService(mContext).updateUserInfo(body);
    }

    //获取用户信息(小灰盒)
    public Observable<BaseEntity<User>> getAwardUserInfo() {
        // handleAwardUserInfo stores the invite code and the account age in days before
        // subscribers receive the user.
        return ApiClient.getAwardService(mContext).getAwardUserInfo().doOnNext(user -> handleAwardUserInfo(user));
    }

    //更新用户信息
    public Observable<BaseEntity> updateUserInfo(String picPath, String avatar, String nickname) {
        // The avatar string is Base64-encoded by BASE64Utils before sending, and picPath is passed
        // where other calls pass the app path.
        return ApiClient.getService(mContext).updateUserInfo(picPath, BASE64Utils.StrToBASE64(avatar), nickname);
    }

    //保存用户数据
    public void saveUserData(User loginUser) {
        // A missing description is stored as "" and a missing utype as "0", so a user without a
        // type is saved as a guest.
        String describe = loginUser.getDescription() == null ? "" : loginUser.getDescription();
        String utype = loginUser.getUtype() == null ? "0" : loginUser.getUtype();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", loginUser.getUid());
        map.put("pid", loginUser.getPid());
        map.put("utype", utype);
        map.put("nickname", loginUser.getNickname());
        map.put("avatar", loginUser.getAvatar());
        map.put("describe", describe);
        map.put("inviteCode", loginUser.getInviteCode());
        // Profile fields are written in one saveAll before the device report starts.
        SharedPrefUtil.saveAll(mContext, map);

        // An existing cache entry for this uid is passed on as it is. Otherwise a new bean holding
        // only the uid and the stored gmail is sent, and sendDeviceAndUserInfo caches it under
        // that uid.
        DeviceAndUserBean deviceAndUserBean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext,loginUser.getUid());
        if (deviceAndUserBean != null){
            sendDeviceAndUserInfo(deviceAndUserBean);
        }else {
            DeviceAndUserBean bean = new DeviceAndUserBean();
            bean.setUid(loginUser.getUid());
            bean.setGmail(SharedPrefUtil.getString(mContext, "gmail", ""));
            sendDeviceAndUserInfo(bean);
        }
    }

    //设置用户与设备信息
    public void sendDeviceAndUserInfo(DeviceAndUserBean bean){
        DeviceAndUserBean tempBean = (DeviceAndUserBean) SharedPrefUtil.getObject(mContext,bean.getUid());
        String token = SharedPrefUtil.getString(mContext, "gcmtoken", "");
        // A bean without an FCM token takes the stored gcmtoken, which may be empty, before the
        // comparison.
        if (TextUtils.isEmpty(bean.getFcmToken())){
            bean.setFcmToken(token);
        }
        if (tempBean != null){
            // Only sdcid, gmail, FCM token and carrier are compared, so a change in apps alone
            // does not resend. Example: the same gmail and token with a new carrier value triggers
            // a send.
            if (!TextUtils.equals(bean.getSdcid(), tempBean.getSdcid()) ||
                    !TextUtils.equals(bean.getGmail(), tempBean.getGmail()) ||
                    !TextUtils.equals(bean.getFcmToken(), tempBean.getFcmToken()) ||
                    !TextUtils.equals(bean.getCarrier(), tempBean.getCarrier())){
                // The bean is cached before the request is sent; a failed request drops it again,
                // so the next call sends it.
                SharedPrefUtil.saveObject(mContext, bean.getUid(), bean);
                setDeviceAndUserInfo(bean);
            }
        }else {
            // With no cached bean for this uid, the bean is always cached and sent.
            SharedPrefUtil.saveObject(mContext, bean.getUid(), bean);
            setDeviceAndUserInfo(bean);
        }
    }

    //设置用户与设备信息
    public void setDeviceAndUserInfo(DeviceAndUserBean bean){
        // Screen size and carrier come from DeviceUtil at send time, not from the bean. The apps
        // list is round-tripped through fastjson into a JSONArray and left out when it is null or
        // empty.
        HashMap<String, Object> phone = new HashMap<>();
        phone.put("screenH", DeviceUtil.getHeight(mContext));
        phone.put("screenW", DeviceUtil.getWidth(mContext));
        phone.put("carrier", DeviceUtil.getVendor(mContext));
        if (bean.getApps() != null && bean.getApps().size() > 0){
            phone.put("apps", JSON.parseArray(JSON.toJSONString(bean.getApps())));
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The gmail and fcmToken keys appear only when their values are non-empty.
        if (!TextUtils.isEmpty(bean.getGmail())){
            params.put("gmail", bean.getGmail());
        }
        if (!TextUtils.isEmpty(bean.getFcmToken())){
            params.put("fcmToken", bean.getFcmToken());
        }

        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        L.d("setDeviceAndUserInfo", "setDeviceAndUserInfo body: " + jsonStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        // Subscribed here on io with results on the main thread, so callers get no result. It
        // reads APPPathUtils.getAppPath() directly instead of using the appPath field.
        ApiClient.getService(mContext).setInfo(APPPathUtils.getAppPath(), body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity baseEntity) {
                        L.d("setDeviceAndUserInfo", "setDeviceAndUserInfo: " + baseEntity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        L.d("setDeviceAndUserInfo", "setDeviceAndUserInfo: " + e.getMessage());
                        SharedPrefUtil.putString(mContext, bean.getUid(), null);

                    }
                });
    }

    //个人中心获取用户信息
    public Observable<BaseEntity<UserInfoResult>> getUserHomePageInfo(String uid) {

        return ApiClient.getService(mContext).getUserHomePageInfo(appPath, uid);
    }

    //得到绑定的手机号
    public Observable<BaseEntity<List<AccountBean>>> getAccountList() {
        // saveAccountPhone stores any acctype 3 account as phoneNumber before subscribers see the
        // list.
        return ApiClient.getService(mContext).getAccountList(appPath).doOnNext(k->saveAccountPhone(k));
    }

    //绑定手机号
    public Observable<BaseEntity> bindPhone(String pid) {
        // All three bind calls share the bindPhone endpoint and differ only in account type: 3 for
        // phone, 1 for Facebook, 5 for Google.
        return ApiClient.getService(mContext).bindPhone(appPath,pid,3);
    }

    //绑定FaceBook
    public Observable<BaseEntity> bindFaceBook(String pid) {
        return ApiClient.getService(mContext).bindPhone(appPath,pid,1);
    }

    //绑定Google
    public Observable<BaseEntity> bindGoogle(String pid) {
        return ApiClient.getService(mContext).bindPhone(appPath,pid,5);
    }



}
