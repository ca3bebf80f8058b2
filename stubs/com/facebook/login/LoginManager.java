/*
 * Stand-in for Facebook's com.facebook.login.LoginManager (sign-in is a service).
 * Written from its callers FacebookLogin and UserAccountManager: getInstance(),
 * logInWithReadPermissions(activity, permissions), registerCallback(callbackManager, callback) and
 * logOut(). logIn starts the stand-in LoginActivity for a result under LOGIN_REQUEST_CODE; when the
 * activity passes that result to the registered CallbackManager, the callback gets onSuccess with
 * the test account's token (RESULT_OK), onCancel (RESULT_CANCELED) or onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    /** The request code of the login screen's result (the one Facebook's SDK uses). */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && data != null
                        && data.getStringExtra(LoginActivity.EXTRA_USER_ID) != null) {
                    AccessToken token = new AccessToken(data.getStringExtra(LoginActivity.EXTRA_TOKEN),
                            data.getStringExtra(LoginActivity.EXTRA_USER_ID));
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onError(new FacebookException("Facebook login failed"));
                }
                return true;
            }
        });
    }

    public void logOut() {
        Log.d("LoginManager", "stand-in: logged out");
    }
}
