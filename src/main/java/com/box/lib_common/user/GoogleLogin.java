/*
 * Runs a Google sign-in through a Play services sign-in client built in the constructor, asking
 * for email, id and profile. login and loginMain launch the client's sign-in intent for a result,
 * under request codes 101 and 1001. handleSignInResult takes the task from that result. It turns
 * the account into a GoogleUserInfo for the GoogleSignListener or reports a failure. Along the way
 * it saves the email under the "gmail" preference, which UserAccountManager clears on logout and
 * deletion.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.ReportClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;

public class GoogleLogin implements ILoginManager {

    private Activity activity;

    private String source;

    /**
     * Created once per instance and used by signOut and both login methods; UserAccountManager
     * builds a fresh instance just to sign out.
     */
    private GoogleSignInClient signInClient;

    private GoogleSignListener signListener;

    public interface GoogleSignListener {

        void googleLoginSuccess(GoogleUserInfo userInfo);

        void googleLoginFail(GoogleUserInfo userInfo);
    }

    public GoogleLogin(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        signInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * A null task returns with no callback. getResult throws ApiException when sign-in failed,
     * which leads to the catch block. A null account without an exception produces no callback at
     * all.
     */
    public void handleSignInResult(Activity activity, Task<GoogleSignInAccount> task) {
        if (null == task) {
            return;
        }
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);

            if (account != null) {
                // The email is stored before the listener runs, so listeners can read it from
                // preferences.
                SharedPrefUtil.saveString(activity, "gmail", account.getEmail());

                String temp = "";
                if (account.getPhotoUrl() != null && account.getPhotoUrl().toString().startsWith("http")) {
                    temp = account.getPhotoUrl().toString();
                }
                GoogleUserInfo userInfo = new GoogleUserInfo();
                userInfo.setId(account.getId());
                userInfo.setName(account.getDisplayName());
                userInfo.setAvatar(temp);
                userInfo.setType(Constants.LOGIN_GP_TYPE);

                if (signListener != null) {
                    signListener.googleLoginSuccess(userInfo);
                }
            }
        } catch (ApiException e) {
            if (signListener != null) {
                // Failure passes null rather than a GoogleUserInfo, so listeners must accept a
                // null argument. The "2" report is sent only when a listener is set.
                signListener.googleLoginFail(null);
                reportLogin("2");
            }
        }
    }

    /**
     * The completion listener is bound to the activity and only logs. addOnCompleteListener fires
     * whether sign-out succeeded or failed.
     */
    public void signOut() {
        if (signInClient != null) {
            signInClient.signOut().addOnCompleteListener(activity,
                    task -> Log.d("GoogleLogin", "success"));
        }

    }

    /**
     * Same two branches as the Facebook version, but tagged with the Google login type: a detailed
     * bean log when a source is set, otherwise a user-open log.
     */
    public void reportLogin(String succ) {
        if (!TextUtils.isEmpty(source)) {
            ReportClient.Builder builder = new ReportClient.Builder();
            builder.setAct("login");
            builder.setServiceState(Constants.LOGIN_GP_TYPE);
            builder.setFromid(source);
            builder.setSuccStatus(succ);
            ReportClient reportClient = builder.build(activity);
            reportClient.sendBeanLog();
        } else {
            ReportClient reportClient = new ReportClient.Builder()
                    .build(activity);
            reportClient.sendUserOpenLog("login", Constants.LOGIN_GP_TYPE);
        }
    }

    public void setSignListener(GoogleSignListener signListener) {
        this.signListener = signListener;
    }

    @Override
    public void login(String... fromid) {
        if (fromid.length > 0) {
            source = fromid[0];
        }
        // The start report carries an empty status and is sent before the sign-in screen appears.
        reportLogin("");
        Intent signInIntent = signInClient.getSignInIntent();
        // The Activity receives 101 as the request code in its result callback, which tells this
        // path apart from loginMain's 1001.
        startActivityForResult(activity, signInIntent, 101);
    }

    @Override
    public void loginMain() {
        // Always sends a user-open log with type "1" and no source, and never sets source, then
        // launches the same intent under request code 1001.
        ReportClient reportClient = new ReportClient.Builder()
                .build(activity);
        reportClient.sendUserOpenLog("login", "1");
        Intent signInIntent = signInClient.getSignInIntent();
        startActivityForResult(activity, signInIntent, 1001);
    }

    // Starts the activity only when an intent is present
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void loginWithPhone(String phone) {}
}
