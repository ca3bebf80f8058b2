/*
 * Runs a login screen offering phone-number OTP, Facebook and Google sign-in, and each of these
 * hands its data to loginViewModel.syncWithServer. Route extras are injected first, and loginType
 * picks a pop-up or full layout. The phone flow runs from checkPhoneNum to sendPhoneAction, then
 * to the phone-state observer, which stores pinId and swaps in the code layout. From there,
 * sendVerifyCode is fed from typed input or an SMS event, the verify-state observer follows, and
 * the user-data observer finishes with RESULT_OK. mPhoneNumber, pinId and globalLoading are shared
 * across these callbacks. Unless opened from a login guide, the screen registers itself as the
 * LOGIN_POPUP pop-up and unregisters in finish.
 */
package com.box.module_user.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.otp.OtpBean2;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.popup.IPopUp;
import com.box.lib_common.popup.PopUpRegistry;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.AwardUserLoginCallback;
import com.box.lib_common.user.FacebookLogin;
import com.box.lib_common.user.GoogleLogin;
import com.box.lib_common.user.GoogleUserInfo;
import com.box.lib_common.user.OTPLogin;
import com.box.lib_common.utils.ActivityUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.FacebookBindAlert;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.module_mkit_login.view.NumberInputView;
import com.box.module_mkit_login.view.LoadingDialog;
import com.box.module_user.R;
import com.box.module_user.R2;
import com.box.module_user.viewmodel.LoginViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.OtpStore;
import com.chartboost.heliumsdk.impl.OtpRequestLimiter;
import com.chartboost.heliumsdk.impl.r1;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * User login page
 */
@Route(path = "/user/activity/rozdhan/loginaward")
public class RozDhanNewLoginAwardActivity extends BaseActivity implements View.OnClickListener, IPopUp {

    private static final String TAG = "NewLoginAwardActivity";
    /**
     * Request code for the phone-number hint picker opened in getUserPhoneNumber and matched in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 1811;
    @BindView(R2.id.iv_close)
    ImageView mBack;
    @BindView(R2.id.txt_fb_login)
    TextView mTvFacebookLogin;
    @BindView(R2.id.txt_fb_bind)
    TextView mTvFacebookBind;
    @BindView(R2.id.txt_google_login)
    TextView mTvGoogleLogin;
    @BindView(R2.id.rl_root)
    FrameLayout mRlRoot;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.edit_phone)
    EditText mEditPhone;
    @BindView(R2.id.iv_phone_login)
    ImageView mTvPhoneNumLogin;
    @BindView(R2.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R2.id.tv_show_phone)
    TextView mTvShowPhone;
    @BindView(R2.id.rl_login_other)
    RelativeLayout mRlLoginOther;
    @BindView(R2.id.verify_code_edit_text)
    NumberInputView mVerifyCodeView;
    /**
     * Injected from the route; sent with report events, passed to the Facebook and Google login
     * calls, and used by handlePopUp to decide whether this screen registers as a pop-up.
     */
    @Autowired
    public String location;
    /**
     * Stays null when the extra is absent or no serialization service exists. The
     * user_guide_result branches check it for null, while the success branches pass it on as it
     * is.
     */
    @Autowired
    public LoginStatus loginStatus;
    @Autowired
    public int loginType;     //login activity type: pop or big
    private LoginViewModel loginViewModel;
    private FacebookLogin mFacebookLogin;
    private GoogleLogin mGoogleLogin;
    private OTPLogin mOTPLogin;
    /**
     * Holds the phone field text as last read by checkPhoneNum, or the hint-picker number without
     * +91; onClick validates it and showVerifyLayout displays it.
     */
    private String mPhoneNumber;
    /**
     * Identifies the OTP session: restored from OtpStore in initView, replaced when an OTP is
     * sent, and passed with every code to sendVerifyCode.
     */
    private String pinId;
    private CallbackManager callbackManager;
    private String loginHint;
    /**
     * Created only in sendPhoneAction, so until the first phone submission it is null and every
     * show/dismiss guard on it does nothing.
     */
    private LoadingDialog globalLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before setContentView because loginType, filled here from the
        // intent, chooses the layout.
        ARouter.getInstance().inject(this);
        if(loginType == Routers.typeOne) {
            setContentView(R.layout.rozdhan_user_activity_new_login_award_pop);
        } else {
            setContentView(R.layout.rozdhan_user_activity_new_login_award_big);
            // Only the big layout is used with v_ad_container, and the cast expects that view to
            // be a LinearLayout.
            MkitAdManager.loadAdView((LinearLayout) findViewById(R.id.v_ad_container), this, 58, 0);
        }
        // Binds the @BindView fields from whichever layout was chosen, so both layouts need every
        // bound id for binding to succeed.
        ButterKnife.bind(this);

        // mOTPLogin is built first since the Facebook-bind failure path and the request-1090
        // branch of onActivityResult call into it.
        initOTPPhone();
        initView();
        initFacebookLogin();
        initGoogleLogin();

        // Sends an lg_in record every time the screen is created, including after a configuration
        // change.
        ReportClient.Builder builder = new ReportClient.Builder();
        builder.setAct("lg_in");
        ReportClient reportClient = builder.build(mContext);
        reportClient.sendBeanLog();
    }

    /**
     * Wraps OTPLogin so a verified phone number continues into loginFacebookByPhone, while a
     * failure only shows a toast.
     */
    private void initOTPPhone() {
        mOTPLogin = new OTPLogin(this, new OTPLogin.PhoneNumSignListener() {

            @Override
            public void phoneNumLoginFail(String result) {
                ToastUtils.showShortBottom(getApplicationContext(), "phone number verify failed");
            }

            @Override
            public void phoneNumLoginSuccess(String phoneNum) {
                loginFacebookByPhone(phoneNum);
            }
        });
    }

    private void initView() {
        // A hint saved under sp_login_page overrides the string resource; formatLoginHint then
        // inserts app_name where the hint has a format slot.
        String text = SharedPrefUtil.getString(mContext, "sp_login_page", null);
        if (StringUtils.isNotBlank(text)) {
            loginHint = text;
        } else {
            loginHint = getString(R.string.rozdhan_25);
        }
        tvLogin.setText(formatLoginHint());

        // For one specific package name, the formatted hint is replaced by a fixed label.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "play.games.arena")) {
            tvLogin.setText("Login With");
        }

        //reset
        mTvGoogleLogin.setVisibility(View.GONE);
        // All three social entries start hidden, and this class never sets them visible again, so
        // the phone flow is what the user sees.
        mTvFacebookLogin.setVisibility(View.GONE);
        mTvFacebookBind.setVisibility(View.GONE);
        //initial ViewModels for MVVM
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Restores the pinId of the last OTP sent, so a code for a reused OTP session from
        // sendPhoneAction can still be verified.
        pinId = OtpStore.lastPinId(mContext);
        // Observers are attached before the listeners below are set, so no request can be fired
        // before its result is observed.
        subscribeToModel();
        initListener();

        initHintSize();
        //Starting auto otp obtains the listener
        startSMSListener();
        //Listening for input changes in the cell phone
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the next-button image on every keystroke, which also refreshes
                // mPhoneNumber.
                checkPhoneNum();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvShowPhone.setOnClickListener(this);
        //verification code input
        mVerifyCodeView.setInputListener(new NumberInputView.NumberInputListener() {
            @Override
            public void notCompleteVerifyCodeInput() {
            }

            @Override
            public void completeVerifyCodeInput(String verifyCode) {
                //Verify Code
                if (globalLoading != null && !globalLoading.isShowing()) {
                    globalLoading.show();
                }
                // The result comes back through the getmVerifyState observer, which clears the
                // boxes on a wrong code.
                loginViewModel.sendVerifyCode(pinId, verifyCode);
                ActivityUtils.hideKeyboard(mContext, mVerifyCodeView);
            }
        });

        // Runs after all setup; it may call finish at once if a guide pop-up is already
        // registered.
        handlePopUp();
    }

    private void initHintSize() {
        SpannableString hint = new SpannableString(getString(R.string.phone_number));
        // The true flag makes 16 a dp size, so only the hint is resized and typed text keeps the
        // layout's size.
        hint.setSpan(new AbsoluteSizeSpan(16, true), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditPhone.setHint(new SpannedString(hint));
    }

    private void clearOtpNum() {
        // Shared by the wrong-code and verify-error paths: it empties the boxes, shows the error,
        // and removes the spinner so another code can be typed.
        mVerifyCodeView.clear();
        ToastUtils.showShortBottom(RozDhanNewLoginAwardActivity.this, getString(R.string.verification_code_error_please_re_enter));

        ActivityUtils.hideKeyboard(mContext);

        if (globalLoading != null && globalLoading.isShowing()) {
            globalLoading.dismiss();
        }
    }

    private void loginFacebookByPhone(String phoneNum) {
        // Stops with a toast when no phone number came back from OTPLogin.
        if (TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(null)) {
            ToastUtils.showShortBottom(getApplicationContext(), "phone number verify failed");
            return;
        }
        // related_id is cleared because this login carries no social account id, unlike the
        // Facebook and Google paths, which store theirs.
        SharedPrefUtil.saveString(mContext, "related_id", null);

        // A Facebook-type sync with the fixed id default and the verified phone number as the
        // phone argument.
        syncWithServer(null, "http://img.app.example/avatar/avatarphone.webp", "default", Constants.LOGIN_FB_TYPE, phoneNum, null, new AwardUserLoginCallback() {
            @Override
            public void onFailure() {
                ToastUtils.showShortBottom(getApplicationContext(), "bind failed,appeal to platform");
            }

            @Override
            public void onSuccess(User user) {
                Log.d("RozdhanNewLogin", "facebookLoginSuccess");
                k0 finishAwardEvent = new k0("login_success_award2");
                finishAwardEvent.f(loginStatus);
                i0.a().b(finishAwardEvent);
            }
        });
        // Sent right after the sync is requested, without waiting for its result, and only when
        // the route supplied a loginStatus.
        if (loginStatus != null) {
            k0 event = new k0("user_guide_result");
            event.f(loginStatus);
            i0.a().b(event);
        }
    }

    private void initFacebookLogin() {
        DebugUtils.Logd("login", "\u3010RozDhanNewLoginAwardActivity\u3011->initFacebookLogin");
        // Shared with onActivityResult, which forwards every non-null result to it so the Facebook
        // SDK can deliver its login outcome.
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLogin(this, callbackManager);
        mFacebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject me, GraphResponse response) {
                // optString returns an empty string for a missing key, so userId and userName are
                // never null here.
                String userId = me.optString("id");
                String userName = me.optString("name");
                //Save the related id
                SharedPrefUtil.saveString(mContext, "related_id", userId);
                syncWithServer(userName, "http://img.app.example/avatar/avatarphone.webp", userId, Constants.LOGIN_FB_TYPE, null, null, new AwardUserLoginCallback() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(User user) {
                        Log.d("RozdhanNewLogin", "facebookLoginSuccess");
                        k0 finishAwardEvent = new k0("login_success_award2");
                        finishAwardEvent.f(loginStatus);
                        i0.a().b(finishAwardEvent);
                    }

                });
                if (loginStatus != null) {
                    k0 event = new k0("user_guide_result");
                    event.f(loginStatus);
                    i0.a().b(event);
                }
            }

            @Override
            public void facebookLoginFail(JSONObject me, GraphResponse response) {
                // The typed failure report needs both objects; the local log and toast happen in
                // every case.
                if (me != null && response != null) {
                    ReportClient reportClient = new ReportClient.Builder().build(mContext);
                    reportClient.sendTypedLog("login_failed", "facebook", "me is " + JSON.toJSONString(me) + "," + "response is " + response.toString());
                }
                Log.e("login", "\u3010RozDhanNewLoginAwardActivity\u3011-> initFacebookLogin -> facebookLoginFail: me is " + JSON.toJSONString(me) + "response is " + JSON.toJSONString(response));
                ToastUtils.showShortBottom(RozDhanNewLoginAwardActivity.this, getString(R.string.login_failed));
            }

            @Override
            public void facebookLoginError(FacebookException error) {
                ReportClient reportClient = new ReportClient.Builder().build(mContext);
                reportClient.sendTypedLog("login_failed", "facebook", "exception is " + JSON.toJSONString(error));

                Log.e("login", "\u3010RozDhanNewLoginAwardActivity\u3011-> initFacebookLogin -> facebookLoginError: " + Log.getStackTraceString(error));
                ToastUtils.showShortBottom(RozDhanNewLoginAwardActivity.this, getString(R.string.login_failed));
            }
        });
    }

    private void initGoogleLogin() {
        // The sign-in result returns through onActivityResult with request code 101 and is handed
        // to mGoogleLogin.handleSignInResult.
        mGoogleLogin = new GoogleLogin(this);
        mGoogleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleUserInfo googleUserInfo) {
                syncWithServer(googleUserInfo.getName(), googleUserInfo.getAvatar(), googleUserInfo.getId(), googleUserInfo.getType(), null, null, new AwardUserLoginCallback() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(User user) {
                        Log.d("RozdhanNewLogin", "initGoogleLogin");
                        k0 finishAwardEvent = new k0("login_success_award2");
                        finishAwardEvent.f(loginStatus);
                        i0.a().b(finishAwardEvent);
                    }
                });
                // Save the related id
                SharedPrefUtil.saveString(mContext, "related_id", googleUserInfo.getId());
                if (loginStatus != null) {
                    k0 event = new k0("user_guide_result");
                    event.f(loginStatus);
                    i0.a().b(event);
                }
            }

            @Override
            public void googleLoginFail(GoogleUserInfo googleUserInfo) {
                ToastUtils.showShortBottom(RozDhanNewLoginAwardActivity.this, getString(R.string.login_failed));
            }
        });
    }

    private void initListener() {
        // The wrapper routes these taps to this activity's onClick; mTvShowPhone is wired directly
        // in initView instead.
        ClickListenerWrapper onClickListener = new ClickListenerWrapper(this);
        mBack.setOnClickListener(onClickListener);
        mTvFacebookLogin.setOnClickListener(onClickListener);
        mTvFacebookBind.setOnClickListener(onClickListener);
        mTvGoogleLogin.setOnClickListener(onClickListener);

        mTvPhoneNumLogin.setOnClickListener(onClickListener);

        // Root taps close the screen unless the code layout is showing (see onClick).
        mRlRoot.setOnClickListener(onClickListener);
    }

    private void sendPhoneAction() {
        // A new dialog replaces the field on each submission, so the observers always dismiss the
        // most recent one.
        globalLoading = new LoadingDialog(mContext);
        globalLoading.show();
        String phoneNum = mEditPhone.getText().toString();

        // Compares the typed number with the phone saved when the last OTP was sent.
        boolean isSame = TextUtils.equals(phoneNum, OtpStore.lastPhone(mContext));
        //Remaining waiting time of the last OTP
        long lessTime = SharedPrefUtil.getLong(mContext, "SP_OTP_SHORT_TIME", 0L) - System.currentTimeMillis();
        // Example: a stored time 60 s after now gives lessTime 60000 > 0, so the same number goes
        // straight to code entry with no new SMS. A missing key reads as 0, which gives a negative
        // value.
        boolean isHaveOTPDirectLogin = lessTime > 0L;
        if (isSame && isHaveOTPDirectLogin) {
            showVerifyLayout();
            return;
        }

        // Second reuse rule: the same number with a recorded request time that OtpStore does not
        // treat as expired also skips sending.
        if (isSame && (!TextUtils.isEmpty(OtpStore.lastRequestTime(mContext)) && !OtpStore.isExpired(mContext, System.currentTimeMillis()))) {
            showVerifyLayout();
            return;
        }

        // When OtpRequestLimiter.countRequest() equals MAX_REQUESTS, the request is refused with a
        // too-many-requests toast.
        if (OtpRequestLimiter.countRequest() == OtpRequestLimiter.MAX_REQUESTS) {
            if (globalLoading != null && globalLoading.isShowing()) {
                globalLoading.dismiss();
            }
            ToastUtils.showShortBottom(this, getString(R.string.request_too_many));
            return;
        }

        // markRequested runs only when a request actually goes out, so an offline attempt leaves
        // the stored request time unchanged.
        if (NetWorkChoice.isNetworkAvailable(this)) {
            OtpStore.markRequested(mContext);
            // The field holds the 10 local digits and 91 is prefixed here, so 9876543210 is sent
            // as 919876543210.
            loginViewModel.sendPhoneNumber("91" + phoneNum);
        } else {
            if (globalLoading != null && globalLoading.isShowing()) {
                globalLoading.dismiss();
            }
            ToastUtils.showShortBottom(this, getString(R.string.network_error));
        }
    }

    /**
     * Number Verification Related Observers
     */
    private void subscribeToModel() {
        // A User with a non-empty pid counts as a completed login: it is reported with location
        // and success status 1, and the screen closes with RESULT_OK. A null user or empty pid
        // only hides the spinner.
        loginViewModel.getUserData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User user) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }
                if (user != null && !TextUtils.isEmpty(user.getPid())) {
                    ReportClient.Builder builder = new ReportClient.Builder();
                    builder.setAct("login");
                    builder.setServiceState(user.getUtype());
                    builder.setFromid(location);
                    builder.setSuccStatus("1");
                    ReportClient reportClient = builder.build(mContext);
                    reportClient.sendBeanLog();
                    Log.d("RozdhanNewLogin", "PhoneLogin");
                    r1.a(RozDhanNewLoginAwardActivity.this);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void onError(Exception e) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }
            }
        });

        /*
              Return the otp response results from the cell phone number
         */
        loginViewModel.getmPhoneNumState().observe(this, new LifecycleObserver<OtpBean2>() {
            @Override
            protected void onDataChanged(@Nullable OtpBean2 otpBean) {
                if (otpBean != null) {
                    // Only the status MESSAGE_SENT counts as sent; any other status shows the
                    // server's message and keeps the phone layout.
                    if (TextUtils.equals(otpBean.getSmsStatus(), "MESSAGE_SENT")) {
                        // Phone and pinId are stored together so a later sendPhoneAction, or a new
                        // instance through initView, can reuse this OTP session.
                        OtpStore.savePhone(mContext, mEditPhone.getText().toString());
                        pinId = otpBean.getPinId();
                        OtpStore.savePinId(mContext, pinId);

                        ReportClient.Builder builder = new ReportClient.Builder();
                        builder.setAct("otp_send");
                        builder.setTempid(pinId);
                        builder.setServiceState("0");
                        // The duration field carries the current timestamp here, not an elapsed
                        // time.
                        builder.setDuration(System.currentTimeMillis());
                        ReportClient reportClient = builder.build(mContext);
                        reportClient.sendBeanLog();

                        showVerifyLayout();
                    } else {
                        if (globalLoading != null && globalLoading.isShowing()) {
                            globalLoading.dismiss();
                        }
                        ToastUtils.showShortBottom(RozDhanNewLoginAwardActivity.this, otpBean.getMessage());
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }
                // Any error from the phone request is shown to the user as an invalid number.
                ToastUtils.showShortBottom(RozDhanNewLoginAwardActivity.this, getString(R.string.not_a_valid_mobile_number));
            }
        });
        //Verifying Code Related to Monitors
        loginViewModel.getmVerifyState().observe(this, new LifecycleObserver<OtpBean2>() {
            @Override
            protected void onDataChanged(@Nullable OtpBean2 otpBean) {
                // A null result or one that is not verified is handled like an error: the boxes
                // are cleared for a new try.
                if ((otpBean != null) && (otpBean.isVerified())) {
                    if (globalLoading != null && globalLoading.isShowing()) {
                        globalLoading.dismiss();
                    }
                    // Login and register the server
                    String msisdn = "+" + otpBean.getMsisdn();
                    // The server msisdn gets a leading plus, and that value serves as both name
                    // and id for the phone login type; no callback is passed here, unlike the
                    // social paths.
                    syncWithServer(msisdn, "", msisdn, Constants.LOGIN_PN_TYPE, null, null, null);
                } else {
                    clearOtpNum();
                }
            }

            @Override
            protected void onError(Exception e) {
                clearOtpNum();
            }
        });
    }

    /**
     * Starts the SMS Retriever from Google Play services and only logs its outcome, so if it
     * fails, typing the code remains the way in. An auto-read code is handled in onRxEvent when a
     * NEW_OTP_CODE_RECEIVER event arrives.
     */
    private void startSMSListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(mContext);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(aVoid -> {
            Log.i("MySMSBroadcastReceiver", "onSuccess:Waiting for the OTP");
        });

        task.addOnFailureListener(e -> {
            Log.e("MySMSBroadcastReceiver", "Error");
        });
    }

    @Override
    protected void onRxEvent(k0 downloadEvent) {
        // A received code is acted on only while the code view is visible; otherwise the event is
        // ignored.
        if (TextUtils.equals(downloadEvent.b(), "NEW_OTP_CODE_RECEIVER")) {
            if (mVerifyCodeView != null && mVerifyCodeView.getVisibility() == View.VISIBLE) {
                if (globalLoading != null && !globalLoading.isShowing()) {
                    globalLoading.show();
                }
                loginViewModel.sendVerifyCode(pinId, downloadEvent.a());
                // The boxes are filled after the request is sent, so they show the code that was
                // submitted.
                mVerifyCodeView.setCurrentNumber(downloadEvent.a());
                ActivityUtils.hideKeyboard(mContext, mVerifyCodeView);
            }
        } else if (TextUtils.equals(downloadEvent.b(), "login_success_award")) {
            // A login_success_award event closes this screen.
            finish();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Passes the login data to the view model
     */
    private void syncWithServer(String userName, String avatar, String id, String type, String phone, String awardId, AwardUserLoginCallback callback) {
        // Shows the spinner only if a phone submission already created it; social logins started
        // before that run without one.
        if (globalLoading != null && !globalLoading.isShowing()) {
            globalLoading.show();
        }
        // Arguments are passed through unchanged, and callback may be null, as in the phone-verify
        // path.
        loginViewModel.syncWithServer(RozDhanNewLoginAwardActivity.this, userName, avatar, id, type, phone, awardId, callback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBack != null) {
            // Hides the keyboard whenever the screen leaves the foreground, using mBack as the
            // anchor view.
            ActivityUtils.hideKeyboard(this, mBack);
        }
        // Runs a report check with a fixed page label on pause; onResume uses the quiet variant
        // with the same label.
        ReportChecks.checkStringEmpty(this, "登录页面（ME页面）", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportChecks.checkStringEmptyQuiet(this, "登录页面（ME页面）", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning early on null data also skips the Facebook callback manager for that result.
        if (data == null) return;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Data under request code 101 is read as a Google sign-in result.
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (mGoogleLogin != null) {
                mGoogleLogin.handleSignInResult(this, task);
            }
        } else if (requestCode == REQUEST_CODE) {
            // Result of the hint picker opened in getUserPhoneNumber.
            Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (credential != null) {
                // Example: +919876543210 becomes 9876543210; a number with any other prefix
                // becomes an empty string, which then fails checkPhoneNum.
                mPhoneNumber = verificationPhone(credential.getId());
                mEditPhone.setText(mPhoneNumber);
                checkPhoneNum();
            } else {
                if (mEditPhone != null) {
                    // With no credential, for example when the picker is dismissed, the keyboard
                    // opens after 200 ms so the user can type the number.
                    mEditPhone.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.showKeyboard(RozDhanNewLoginAwardActivity.this, mEditPhone);
                        }
                    }, 200);
                }
            }
        } else if (requestCode == 1090 && data != null) {
            // The phone number returned under request 1090 is handed to mOTPLogin to finish that
            // flow.
            String otpPhoneNum = data.getStringExtra("OTP_PHONE_NUM");
            if (mOTPLogin != null) {
                mOTPLogin.dispatchPhoneNumResult(otpPhoneNum);
            }
        }
    }

    private String verificationPhone(String id) {
        if (id.startsWith("+91")) {
            return id.substring(3); // "+91" is removed by method call substring
        }
        return "";
    }

    /**
     * Reads the field into mPhoneNumber and swaps the next-button image; the click handler repeats
     * the same check before sending.
     */
    public void checkPhoneNum() {
        mPhoneNumber = mEditPhone.getText().toString();
        if (mPhoneNumber.length() == 10 && checkValidation()) {
            mTvPhoneNumLogin.setImageResource(R.mipmap.ic_login_phone_next_true);
        } else {
            mTvPhoneNumLogin.setImageResource(R.mipmap.ic_login_phone_next_false);
        }
    }

    public boolean checkValidation() {
        // Ten digits with the first in 6 to 9, so 9876543210 passes, while 5876543210 or a
        // nine-digit entry fails.
        String regex = "^[6789]\\d{9}$";
        return Pattern.compile(regex).matcher(mPhoneNumber).matches();
    }

    @Override
    public void onBackPressed() {
        // Back from the code layout returns to phone entry instead of closing the screen.
        if (mVerifyCodeView != null && mVerifyCodeView.getVisibility() == View.VISIBLE) {
            showEnterPhoneLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {//back
            if(mVerifyCodeView.getVisibility() == View.VISIBLE) {
                showEnterPhoneLayout();
            } else {
                ActivityUtils.hideKeyboard(mContext, mBack);
                finish();
            }
        } else if (i == R.id.txt_fb_login) {//facebook
            // The login starts and the report is sent straight away, before any result is known.
            mFacebookLogin.login(location);
            loginReport(Constants.LOGIN_FB_TYPE);

        } else if (i == R.id.txt_google_login) {//google
            mGoogleLogin.login(location);
            loginReport(Constants.LOGIN_GP_TYPE);

        } else if (i == R.id.iv_phone_login) {//send phone number
            // mPhoneNumber is null before the first keystroke or picker result; the same 10-digit
            // rule as checkPhoneNum then applies.
            if (mPhoneNumber != null && mPhoneNumber.length() == 10 && checkValidation()) {
                sendPhoneAction();
            } else {
                ToastUtils.showShortBottom(RozDhanNewLoginAwardActivity.this, getString(R.string.not_a_valid_mobile_number));
            }

        } else if (i == R.id.rl_root) {//root view
            // Outside taps do nothing while the code view is visible; otherwise they close the
            // screen like the close button.
            if(mVerifyCodeView.getVisibility() == View.VISIBLE) {
                return;
            }

            ActivityUtils.hideKeyboard(mContext, mBack);
            finish();
        } else if (i == R.id.tv_show_phone) {//use number you recorded before.
            // The button hides once used, and this class never shows it again.
            mTvShowPhone.setVisibility(View.GONE);
            getUserPhoneNumber();

        } else if (i == R.id.txt_fb_bind) {//facebook bind

            // Tries a Facebook-type sync with id default and no phone. On failure it reports
            // bind_facebook_login and starts OTPLogin, whose listener from initOTPPhone continues
            // into loginFacebookByPhone on success.
            SharedPrefUtil.saveString(mContext, "related_id", null);

            syncWithServer(null, "http://img.app.example/avatar/avatarphone.webp", "default", Constants.LOGIN_FB_TYPE, null, null, new AwardUserLoginCallback() {
                @Override
                public void onFailure() {
                    ReportManager.ReportBuilder builder = ReportManager.builder();
                    builder.setEvent("bind_facebook_login");
                    builder.send();
                    mOTPLogin.login();
                }

                @Override
                public void onSuccess(User user) {
                    Log.d("RozdhanNewLogin", "facebookLoginSuccess");
                    k0 finishAwardEvent = new k0("login_success_award2");
                    finishAwardEvent.f(loginStatus);
                    i0.a().b(finishAwardEvent);
                }
            });
            if (loginStatus != null) {
                k0 event = new k0("user_guide_result");
                event.f(loginStatus);
                i0.a().b(event);
            }


        }
    }

    /**
     * Opens the phone-number hint picker through a GoogleApiClient auto-managed by this activity;
     * the chosen number returns in onActivityResult under REQUEST_CODE. Any exception is only
     * printed, and the field stays open for manual entry.
     */
    private void getUserPhoneNumber() {
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();

            GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, null)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();

            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    apiClient, hintRequest);
            startIntentSenderForResult(intent.getIntentSender(),
                    REQUEST_CODE, null, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showbindview() {
        FacebookBindAlert facebookBindAlert = new FacebookBindAlert(this);
        facebookBindAlert.setLayoutRes(R.layout.facebook_bind_alert);
        facebookBindAlert.show(false);
        facebookBindAlert.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookBindAlert.dismiss();
            }
        });
        facebookBindAlert.setContinueClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sends a login event tagged with location and the chosen way; it is called on tap, not on
     * success.
     */
    private void loginReport(String login_way) {
        ReportManager.ReportBuilder builder = ReportManager.builder();
        builder.setEvent("login");
        builder.addParam("location", location);
        builder.addParam("login_way", login_way);
        builder.send();
    }

    // A hint with a stray "%" (e.g. "100% cash") is shown as it is.
    private String formatLoginHint() {
        try {
            // app_name fills the hint's first format slot, so a hint such as Login to %s ends with
            // the app name.
            return String.format(loginHint, getString(R.string.app_name));
        } catch (java.util.IllegalFormatException e) {
            return loginHint;
        }
    }

    private void showEnterPhoneLayout(){
        // Undoes what showVerifyLayout changes: the title, the close icon and which of the three
        // areas is visible.
        tvLogin.setText(formatLoginHint());
        mBack.setImageResource(R.mipmap.ic_login_close);

        // INVISIBLE rather than GONE keeps each area's space, so the card keeps its size when
        // switching layouts.
        mVerifyCodeView.setVisibility(View.INVISIBLE);
        mRlPhone.setVisibility(View.VISIBLE);
        mRlLoginOther.setVisibility(View.VISIBLE);
    }

    private void showVerifyLayout(){
        if (globalLoading != null && globalLoading.isShowing()) {
            globalLoading.dismiss();
        }
        // The second line shows the number with its country code, for example +919876543210.
        tvLogin.setText(getString(R.string.verification_code) + "\n+91" + mPhoneNumber);
        // Clearing here means a reused OTP session also starts with empty boxes.
        mVerifyCodeView.clear();
        mBack.setImageResource(R.mipmap.ic_back);

        mVerifyCodeView.setVisibility(View.VISIBLE);
        mRlPhone.setVisibility(View.INVISIBLE);
        mRlLoginOther.setVisibility(View.INVISIBLE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish call in this class, including close and the one in handlePopUp, also
        // unregisters LOGIN_POPUP.
        PopUpRegistry.unregister("LOGIN_POPUP");
    }

    @Override
    public void handlePopUp() {
        // When opened from either guide location, reportLoc is null and the screen does not
        // register; from any other location it registers as LOGIN_POPUP.
        String reportLoc = "PUSH_COINS_LOGIN_GUIDE".equals(location) || "LOGIN_GUIDE".equals(location) ? null : "LOGIN_POPUP";
        if (reportLoc == null) return;

        for (Map.Entry<String, IPopUp> entry : PopUpRegistry.getPopUps().entrySet()) {
            String otherLoc = entry.getKey();
            IPopUp otherPopUp = entry.getValue();
            // If a guide pop-up is already registered, this screen closes at once instead of
            // showing alongside it.
            if (otherLoc.equals("PUSH_COINS_LOGIN_GUIDE") || otherLoc.equals("LOGIN_GUIDE")) {
                finish();
                return;
            }
        }
        PopUpRegistry.register(reportLoc, this);
    }
}
