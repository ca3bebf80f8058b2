/*
 * Handles phone-number login by opening the app's login screen under request code 1090 and
 * reporting the attempt. The number obtained there comes back later through
 * dispatchPhoneNumResult. That method tells the PhoneNumSignListener, fixed at construction,
 * whether a usable number arrived.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.router.Routers;

public class OTPLogin implements ILoginManager {

    /**
     * Holds login's first argument and serves as the report's fromid; it is kept across calls
     * until a new argument replaces it.
     */
    private String phoneNumber;

    private Activity activity;


    private PhoneNumSignListener signListener;

    public OTPLogin(Activity activity, PhoneNumSignListener signListener) {
        this.activity = activity;
        this.signListener = signListener;
    }

    /**
     * A null or empty number counts as failure and is reported with status "2"; with no listener
     * set, nothing happens and nothing is reported.
     */
    public void dispatchPhoneNumResult(String phoneNum) {
        if (signListener != null) {
            if (TextUtils.isEmpty(phoneNum)) {
                signListener.phoneNumLoginFail(phoneNum);
                reportLogin("2");
            } else {
                signListener.phoneNumLoginSuccess(phoneNum);
            }
        }
    }

    public void reportLogin(String succ) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            ReportClient.Builder builder = new ReportClient.Builder();
            builder.setAct("login");
            builder.setServiceState(Constants.LOGIN_PN_TYPE);
            builder.setFromid(phoneNumber);
            builder.setSuccStatus(succ);
            ReportClient reportClient = builder.build(activity);
            reportClient.sendBeanLog();
        } else {
            ReportClient reportClient = new ReportClient.Builder()
                    .build(activity);
            reportClient.sendUserOpenLog("login", Constants.LOGIN_PN_TYPE);
        }
    }

    @Override
    public void login(String... fromid) {
        // The screen opens first, but the argument is stored before reportLogin runs, so the start
        // report already uses this call's value.
        Routers.toLoginView(activity, 1090);
        if (fromid.length > 0) {
            phoneNumber = fromid[0];
        }
        reportLogin("");
    }

    @Override
    public void loginMain() {
        // Opens the same screen with the same request code but sends no report.
        Routers.toLoginView(activity, 1090);
    }

    @Override
    public void loginWithPhone(String phone) {
    }

    public interface PhoneNumSignListener {
        void phoneNumLoginSuccess(String phone);

        void phoneNumLoginFail(String phone);
    }
}
