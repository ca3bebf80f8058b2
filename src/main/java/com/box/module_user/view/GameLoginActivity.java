/*
 * Hosts a login screen that offers Facebook, Google and phone sign-in, and turns each successful
 * sign-in into one server sync through LoginViewModel. The Facebook and Google helpers report back
 * through listeners, while phone sign-in returns through onActivityResult with request code 1090.
 * All three paths call syncWithServer with a name, avatar, id and login type. syncWithServer shows
 * the shared loading dialog, and the observer set up in subscribeToModel hides it again; when the
 * returned User has a non-empty pid, that observer reports success, opens the main screen and
 * finishes with RESULT_OK. onCreate must run route injection and view binding before the init
 * methods, because those methods depend on them.
 */
package com.box.module_user.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.FacebookLogin;
import com.box.lib_common.user.GoogleLogin;
import com.box.lib_common.user.GoogleUserInfo;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_mkit_login.view.LoadingDialog;
import com.box.module_user.R;
import com.box.module_user.R2;
import com.box.module_user.viewmodel.LoginViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.OtpStore;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

@Route(path = "/user/activity/logingame")
public class GameLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = GameLoginActivity.class.getSimpleName();
    private final int REQUEST_CODE = 1811;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_login)
    TextView mTvLogin;
    @BindView(R2.id.iv_fb_login)
    ImageView mIvFbLogin;
    @BindView(R2.id.view_center)
    View mViewCenter;
    @BindView(R2.id.iv_google_login)
    ImageView mIvGoogleLogin;
    @BindView(R2.id.iv_phone_login)
    ImageView mIvPhoneLogin;
    @BindView(R2.id.rl_login_other)
    RelativeLayout mRlLoginOther;

    /**
     * Filled from the route's extras by the ARouter inject call in onCreate. The click handlers,
     * the reports and the success observer read location, and the login listeners check
     * loginStatus against null.
     */
    @Autowired
    public String location;
    @Autowired
    public LoginStatus loginStatus;
    private String mPhoneNumber;
    private String pinId;
    private LoginViewModel loginViewModel;

    //fb
    private CallbackManager callbackManager;
    private FacebookLogin mFacebookLogin;

    //google
    private GoogleLogin mGoogleLogin;


    /**
     * Shared by every sign-in path: syncWithServer shows it and the view model observer dismisses
     * it on data or error. The isShowing checks keep repeated calls from showing or dismissing it
     * twice.
     */
    private LoadingDialog globalLoading;


    /**
     * Turns on SDK auto-init and forces full initialization when either is off. onCreate calls it
     * before initFacebookLogin builds the callback manager and login helper.
     */
    @SuppressLint("RestrictedApi")
    private void initFaceBook() {
        if (!FacebookSdk.getAutoInitEnabled()) {
            FacebookSdk.setAutoInitEnabled(true);
        }
        if (!FacebookSdk.isFullyInitialized()) {
            FacebookSdk.fullyInitialize();
        }
    }

    /**
     * Creates the CallbackManager that onActivityResult forwards results to, and wires the
     * Facebook helper's outcome either into syncWithServer or into a failure toast.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLogin(this, callbackManager);
        mFacebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject object, GraphResponse response) {
                String id = object.optString("id");
                String name = object.optString("name");

                // The avatar is a Graph API picture URL built from the user id and the current
                // access token; for id 123 and token abc it ends in
                // /123/picture?type=large&access_token=abc.
                String profile = "https://graph.facebook.com/v8.0/" + id + "/picture?type=large&access_token=" + response.getRequest().getAccessToken().getToken();
                Log.d("head", "profile picture for id : " + id);
                SharedPrefUtil.saveString(mContext, "related_id", id); //暂存

                // The Facebook user id becomes relatedId for the server sync, sent with the
                // Facebook login type constant.
                syncWithServer(name, profile, id, Constants.LOGIN_FB_TYPE);

                //上报 popup 登录结果
                if (loginStatus != null) {
                    k0 event = new k0("user_guide_result");
                    event.f(loginStatus);
                    i0.a().b(event);
                }
            }

            @Override
            public void facebookLoginFail(JSONObject object, GraphResponse response) {
                ToastUtils.showShortBottom(GameLoginActivity.this, getString(R.string.login_failed));
            }

            @Override
            public void facebookLoginError(FacebookException exception) {
                Log.e(TAG, String.valueOf(exception.getMessage()));
                ToastUtils.showShortBottom(GameLoginActivity.this, getString(R.string.login_failed));
            }
        });
    }

    private void initGoogleLogin() {
        mGoogleLogin = new GoogleLogin(this);
        mGoogleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleUserInfo googleUserInfo) {
                // Unlike the Facebook path, the type comes from the GoogleUserInfo itself rather
                // than from a constant, and the sync starts before related_id is saved.
                syncWithServer(googleUserInfo.getName(), googleUserInfo.getAvatar(), googleUserInfo.getId(), googleUserInfo.getType());
                SharedPrefUtil.saveString(mContext, "related_id", googleUserInfo.getId()); //暂存
                //上报 popup 登录结果
                if (loginStatus != null) {
                    k0 event = new k0("user_guide_result");
                    event.f(loginStatus);
                    i0.a().b(event);
                }
            }

            @Override
            public void googleLoginFail(GoogleUserInfo googleUserInfo) {
                ToastUtils.showShortBottom(GameLoginActivity.this, getString(R.string.login_failed));
            }
        });
    }

    private void initListener() {
        // All three icons share one wrapper around this activity, so each tap passes through the
        // wrapper before it reaches onClick.
        ClickListenerWrapper clickListener = new ClickListenerWrapper(this);
        mIvFbLogin.setOnClickListener(clickListener);
        mIvGoogleLogin.setOnClickListener(clickListener);
        mIvPhoneLogin.setOnClickListener(clickListener);
    }

    /**
     * Must run after ButterKnife.bind, because initListener uses the bound views. It must also run
     * before any sign-in callback, because it creates the loading dialog and the view model that
     * syncWithServer uses.
     */
    private void initView() {
        globalLoading = new LoadingDialog(mContext);

        // ViewModelProviders scopes the model to this activity, so subscribeToModel observes the
        // same instance that syncWithServer calls.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        pinId = OtpStore.lastPinId(mContext);
        subscribeToModel();

        initListener();
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(k0 event) { }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent returns early, so neither the Facebook callback manager nor the
        // Google or phone branches see that result.
        if (data == null) {
            return;
        }

        // Each non-null result goes to Facebook first, whatever its request code; the manager is
        // null only if initFacebookLogin has not run.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Results with request code 101 are parsed as a Google sign-in and handed to the Google
        // helper, whose listener then gets googleLoginSuccess or googleLoginFail.
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (mGoogleLogin != null)
                mGoogleLogin.handleSignInResult(GameLoginActivity.this, task);
        } else if (requestCode == 1090) {
            String phoneNum = data.getStringExtra("OTP_PHONE_NUM");
            syncWithServer("", "", phoneNum, Constants.LOGIN_PN_TYPE);
        }
    }


    /**
     * Reports the chosen login way together with the location the login was started from.
     *
     * @param type the login way
     */
    private void loginReport(String type) {
        ReportManager.ReportBuilder builder = ReportManager.builder();
        builder.setAct("login");
        builder.addParam("location", location);
        builder.addParam("login_way", type);
        builder.report();
    }

    /**
     * Facebook and Google taps start the helper's login and log the chosen way. The phone tap only
     * opens the phone screen and sends no loginReport.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fb_login) {
            mFacebookLogin.login(location);
            loginReport(Constants.LOGIN_FB_TYPE);
        } else if (v.getId() == R.id.iv_google_login) {
            mGoogleLogin.login(location);
            loginReport(Constants.LOGIN_GP_TYPE);
        } else if (v.getId() == R.id.iv_phone_login) {
            // The phone screen is opened for a result with code 1090 and this class's name; its
            // answer is handled in onActivityResult.
            Routers.toLoginGamePhone(this, 1090, this.getClass().getName());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the init calls, because the login listeners and reports read the
        // injected fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.user_activity_new_login_game);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binds the @BindView fields, which initView relies on below.
        ButterKnife.bind(this);

        // Order matters here: the SDK is initialized before the Facebook helper is built, and
        // initView creates the view model before either sign-in listener can reach syncWithServer.
        initFaceBook();
        initView();
        initFacebookLogin();
        initGoogleLogin();

        // Logs one lg_in event each time the screen is created.
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setAct("lg_in");
        builder.build(mContext)
                .sendBeanLog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportChecks.checkStringEmpty(this, "\u767b\u5f55\u9875\u9762\uff08ME\u9875\u9762\uff09", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportChecks.checkStringEmptyQuiet(this, "\u767b\u5f55\u9875\u9762\uff08ME\u9875\u9762\uff09", true);
    }

    /**
     * The replies to every syncWithServer call arrive here, and both outcomes hide the loading
     * dialog first, so it does not stay up after a reply.
     */
    private void subscribeToModel() {
        loginViewModel.getUserData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User data) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }

                // A User counts as logged in only with a non-empty pid. A null user or an empty
                // pid leaves the screen open with the dialog hidden, and sends no report or toast.
                if (data != null && !TextUtils.isEmpty(data.getPid())) {
                    ReportClient.Builder builder = new ReportClient.Builder();
                    builder.setAct("login");
                    builder.setServiceState(data.getUtype());
                    builder.setFromid(location);
                    builder.setSuccStatus("1");
                    builder.build(mContext).sendBeanLog();

                    Routers.toMainActivitytask(GameLoginActivity.this, false);
                    // RESULT_OK tells a caller that started this screen for a result that login
                    // succeeded; finish then closes this screen once the main screen has been
                    // opened.
                    setResult(RESULT_OK);
                    finish();
                }

            }

            // Errors only hide the dialog, so the user stays on this screen and can pick a way
            // again.
            @Override
            protected void onError(Exception e) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }
            }
        });
    }

    /**
     * Shared end point of all three sign-in paths: relatedId is the provider id or the phone
     * number, and type is the login type. The reply is not returned here but delivered to the
     * observer set up in subscribeToModel.
     */
    private void syncWithServer(String nickName, String avatar, String relatedId, String type) {
        if (globalLoading != null && !globalLoading.isShowing()) {
            globalLoading.show();
        }

        // Every path here passes null for the last three arguments.
        loginViewModel.syncWithServer(this, nickName, avatar, relatedId, type,
                null, null, null);
    }
}
