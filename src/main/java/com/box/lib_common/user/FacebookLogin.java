/*
 * Drives a Facebook login from an Activity. login stores an optional source id, sends a start
 * report, asks the LoginManager for the public_profile read permission and registers a callback on
 * the caller's CallbackManager. On SDK success the callback makes an asynchronous Graph "me"
 * request with the new access token. It hands the profile JSON and response to the
 * FacebookSignListener, choosing success or failure by whether the response carries an error. SDK
 * errors also go to the listener, and failures that reach a listener are reported with status "2"
 * through the same reportLogin path as the start.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_common.report.ReportClient;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import org.json.JSONObject;

public class FacebookLogin implements ILoginManager {

    private Activity activity;

    /**
     * Set only by login when it gets an argument, and used as the report's fromid. It is never
     * cleared, so a later login without an argument still takes the detailed report branch with
     * the earlier value.
     */
    private String source;

    /**
     * Supplied by the caller, and the login callback is registered on it. The Facebook SDK
     * delivers results only when the hosting Activity forwards its activity results to this
     * manager, so onSuccess and onError depend on that.
     */
    private CallbackManager callbackManager;

    private FacebookSignListener signListener;

    public FacebookLogin(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    /**
     * Static, so other classes such as UserAccountManager can end the Facebook session without an
     * instance. It acts on the LoginManager singleton.
     */
    public static void logOut2() {
        LoginManager.getInstance().logOut();
    }

    public void registerCallback2(CallbackManager callbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The lambda runs after executeAsync finishes. object is the user's profile JSON,
                // passed on unchanged together with the response.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    if (response.getError() != null) {
                        if (signListener != null) {
                            signListener.facebookLoginFail(object,response);
                            reportLogin("2");
                        }
                    } else {
                        if (signListener != null) {
                            signListener.facebookLoginSuccess(object, response);
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                if (signListener != null) {
                    signListener.facebookLoginError(e);
                    reportLogin("2");
                }

            }
        });
    }

    /**
     * With a source set, sends a bean log with act "login", the Facebook login type, the source as
     * fromid and succ as status. Without one, it sends only a user-open log and succ is not used.
     * login passes "" for the start, and the failure paths pass "2".
     */
    public void reportLogin(String succ) {
        if (!TextUtils.isEmpty(source)) {
            ReportClient.Builder builder = new ReportClient.Builder();
            builder.setAct("login");
            builder.setServiceState(Constants.LOGIN_FB_TYPE);
            builder.setFromid(source);
            builder.setSuccStatus(succ);
            ReportClient reportClient = builder.build(activity);
            reportClient.sendBeanLog();
        } else {
            ReportClient reportClient = new ReportClient.Builder()
                    .build(activity);
            reportClient.sendUserOpenLog("login", Constants.LOGIN_FB_TYPE);
        }
    }


    public void setSignListener(FacebookSignListener signListener) {
        this.signListener = signListener;
    }

    @Override
    public void login(String... fromid) {
        if (fromid.length > 0) {
            source = fromid[0];
        }
        // The start report goes out before the login dialog opens, so it is sent even if the user
        // later cancels.
        reportLogin("");
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
        // A new callback is registered on every call to login; the result arrives later through
        // the CallbackManager.
        registerCallback2(callbackManager);
    }

    @Override
    public void loginMain() {

    }

    @Override
    public void loginWithPhone(String phone) {

    }

    public interface FacebookSignListener {
        void facebookLoginSuccess(JSONObject object, GraphResponse response);

        void facebookLoginFail(JSONObject object, GraphResponse response);

        void facebookLoginError(FacebookException e);
    }


}
