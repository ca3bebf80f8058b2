/*
 * Shows a login screen that offers Google, Facebook, a default-account login and an Indian phone
 * number confirmed by an SMS one-time code. Saved preference switches decide which of these
 * options are visible. Each login path ends in loginViewModel.syncWithServer. Three LiveData
 * observers set up in subscribeToModel handle the number-send, code-verify and user results, and
 * the screen closes once a user with a non-empty pid arrives. The phone path switches between an
 * entry layout and a code layout, and pinId plus the shared globalLoading dialog carry state from
 * sending a number to verifying its code. A code reaches verification either by typing in the
 * NumberInputView or through onRxEvent after the SMS retriever has been started.
 */
package com.box.module_user.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.AwardUserLoginCallback;
import com.box.lib_common.user.FacebookLogin;
import com.box.lib_common.user.GoogleLogin;
import com.box.lib_common.user.GoogleUserInfo;
import com.box.lib_common.utils.ActivityUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ReadMoreSpan;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@Route(path = "/user/activity/happybox/LoginAwardActivtiy")
public class HappyBoxLoginAwardActivtiy extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NewLoginAwardActivity";
    @BindView(R2.id.tv_login)
    TextView tvLogin;

    @BindView(R2.id.rl_root)
    FrameLayout mRlRoot;

    @BindView(R2.id.iv_close)
    ImageView mBack;

    @BindView(R2.id.rl_facebook)
    RelativeLayout mRlFacebookLogin;

    @BindView(R2.id.rl_google)
    RelativeLayout mRlGoogleLogin;

    @BindView(R2.id.txt_old_facebook)
    TextView mTvLoginOldUser;

    @BindView(R2.id.rl_phone_login)
    RelativeLayout mRlPhone;

    @BindView(R2.id.iv_phone_login)
    ImageView mTvPhoneNumLogin;

    @BindView(R2.id.tv_show_phone)
    TextView mTvShowPhone;

    @BindView(R2.id.et_input_phone)
    EditText mEditPhone;

    @BindView(R2.id.txt_default_login)
    RelativeLayout mRlLoginOther;

    @BindView(R2.id.verify_code_edit_text)
    NumberInputView mVerifyCodeView;

    @BindView(R2.id.tv_privacy)
    TextView mTvPrivacy;

    @BindView(R2.id.ll_login_phone)
    LinearLayout ll_login_phone;

    @BindView(R2.id.txt_login_phone)
    TextView mTvLoginPhone;

    @Autowired
    public String location;

    @Autowired
    public LoginStatus loginStatus;

    @Autowired
    public int loginType;

    private LoginViewModel loginViewModel;

    public static final String FACEBOOK_DEFAULT_HEAD = "http://img.cdn.example/avatar/avatarphone.webp";

    private FacebookLogin mFacebookLogin;
    private CallbackManager callbackManager;
    private GoogleLogin mGoogleLogin;

    /**
     * Set by checkPhoneNum on every edit and by the phone hint result. It stays null until one of
     * those runs, which is why the next-button click checks it for null first.
     */
    private String mPhoneNumber;

    /**
     * Created only in sendPhoneAction. Before the first number is sent it is null, so every show
     * or dismiss call elsewhere is skipped.
     */
    private LoadingDialog globalLoading;

    /**
     * Request code for the phone-number hint picker started in getUserPhoneNumber and matched in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 1811;

    /**
     * Loaded from OtpStore at startup and replaced when a send returns MESSAGE_SENT. Every code
     * submission sends it along with the code.
     */
    private String pinId;

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Responds to two b() values. For "NEW_OTP_CODE_RECEIVER" the a() value is submitted as the
     * code, but only while the code layout is visible; otherwise it is ignored.
     * "login_success_award" simply closes the screen.
     */
    @Override
    protected void onRxEvent(k0 event) {
        if (TextUtils.equals(event.b(), "NEW_OTP_CODE_RECEIVER")) {
            if (mVerifyCodeView != null && mVerifyCodeView.getVisibility() == View.VISIBLE) {
                if (globalLoading != null && !globalLoading.isShowing()) {
                    globalLoading.show();
                }
                loginViewModel.sendVerifyCode(pinId,event.a());
                // Writes the received code into the input view so the user sees what was
                // submitted.
                mVerifyCodeView.setCurrentNumber(event.a());
                ActivityUtils.hideKeyboard(mContext, mVerifyCodeView);
            }
        } else if (TextUtils.equals(event.b(), "login_success_award")) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loginType is read below and before initView. Otherwise location,
        // loginStatus and loginType still hold their field defaults of null and 0.
        ARouter.getInstance().inject(this);

        // Both branches set the same layout. Only a loginType other than typeOne also loads an ad
        // into v_ad_container.
        if (loginType == Routers.typeOne) {
            setContentView(R.layout.activity_happybox_login_award_activtiy);

        } else {
            setContentView(R.layout.activity_happybox_login_award_activtiy);
            MkitAdManager.loadAdView( (LinearLayout) findViewById(R.id.v_ad_container) , this, 58, 0);
        }

        // Binding has to come before initView, because initView and the listener setup read the
        // bound views.
        ButterKnife.bind(this);
        initView();
        initFacebookLogin();
        initGoogleLogin();
        new ReportClient.Builder()
                .setAct("lg_in")
                .build(mContext)
                .sendBeanLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportChecks.onPageResume(this, "\u767b\u5f55\u9875\u9762\uff08ME\u9875\u9762\uff09", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBack != null) {
            ActivityUtils.hideKeyboard(this, mBack);
        }
        ReportChecks.onPagePause(this, "\u767b\u5f55\u9875\u9762\uff08ME\u9875\u9762\uff09", true);
    }

    /**
     * Sets the title from the "sp_login_page" preference. A title containing % is formatted with
     * Constants.SHOW_NAME; for example, "Join %s" becomes "Join " followed by SHOW_NAME. A
     * malformed pattern such as "50% off" throws IllegalFormatException and falls back to the raw
     * text. A blank or missing preference gives the fixed English title.
     */
    private void initView() {
        // The phone entry row starts hidden and only appears through showEnterPhoneLayout.
        mRlPhone.setVisibility(View.GONE);
        String titleText = SharedPrefUtil.getString(mContext, "sp_login_page", null);
        if (StringUtils.isNotBlank(titleText)) {
            if (titleText.contains("%")) {
                try {
                    tvLogin.setText(String.format(titleText, Constants.SHOW_NAME));
                } catch (java.util.IllegalFormatException e) {
                    tvLogin.setText(titleText);
                }
            } else {
                tvLogin.setText(titleText);
            }
        } else {
            tvLogin.setText("Login to Earn Money");
        }

        // The Google switch defaults to shown and the Facebook switch defaults to hidden. The
        // old-Facebook-user link is visible exactly when the Facebook button is hidden.
        boolean isGoogleOpen = SharedPrefUtil.getBoolean(mContext, "sp_google_login_switch", true);
        mRlGoogleLogin.setVisibility(isGoogleOpen ? View.VISIBLE : View.GONE);
        boolean isFBOpen = SharedPrefUtil.getBoolean(mContext, "sp_fb_login_switch", false);
        mRlFacebookLogin.setVisibility(isFBOpen ? View.VISIBLE : View.GONE);
        if (isFBOpen) {
            mTvLoginOldUser.setVisibility(View.GONE);
        } else {
            mTvLoginOldUser.setVisibility(View.VISIBLE);
        }
        // The phone-login section is toggled only for typeTwo. Other types keep whatever
        // visibility the layout gives ll_login_phone.
        if(loginType == Routers.typeTwo) {
            boolean isOtpOpen = SharedPrefUtil.getBoolean(getApplicationContext(), "sp_opt_login_switch", false);
            ll_login_phone.setVisibility( isOtpOpen ? View.VISIBLE:View.GONE);
        }


        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Restoring the last pinId lets a code entered after reopening the screen still verify
        // against the earlier send.
        pinId = OtpStore.lastPinId(mContext);
        // Observers are attached here, after the view model exists and before any request can be
        // sent from the listeners below.
        subscribeToModel();
        initListener();
        initHintSize();
        startSMSListener();

        mEditPhone.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs validation, so mPhoneNumber and the next-button image
                // always match the field.
                checkPhoneNum();
            }
        });
        mTvShowPhone.setOnClickListener(this);
        mVerifyCodeView.setInputListener(new NumberInputView.NumberInputListener() {
            @Override
            public void notCompleteVerifyCodeInput() {

            }

            @Override
            public void completeVerifyCodeInput(String number) {
                if (globalLoading != null && !globalLoading.isShowing()) {
                    globalLoading.show();
                }
                loginViewModel.sendVerifyCode(pinId, number);
                ActivityUtils.hideKeyboard(mContext, mVerifyCodeView);
            }
        });
    }

    /**
     * Creates a new loading dialog on every call. It then either reopens the code layout for the
     * same pending request or sends a fresh SMS request. Every early return that skips the send
     * also dismisses the dialog, either in showVerifyLayout or in the branches below.
     */
    private void sendPhoneAction() {
        globalLoading = new LoadingDialog(mContext);
        globalLoading.show();
        String phoneNum = mEditPhone.getText().toString();
        // The request is skipped only when the number equals OtpStore.lastPhone(mContext). Then
        // the earlier code screen is reopened instead of sending a new SMS.
        if (TextUtils.equals(phoneNum, OtpStore.lastPhone(mContext))) {
            // With nothing saved the value is 0, so the difference is negative and the code falls
            // through to the expiry check. A saved time still in the future reopens the code
            // layout straight away.
            long sp_mills = SharedPrefUtil.getLong(mContext, "SP_OTP_SHORT_TIME", 0);
            long currentMills = System.currentTimeMillis();
            if ((sp_mills - currentMills) > 0) {
                showVerifyLayout();
                return;
            } else {
                //判断otp的过期时间
                if (!TextUtils.isEmpty(OtpStore.lastRequestTime(mContext))) {
                    // This check runs only when OtpStore.lastRequestTime returns text. A false
                    // result reuses the pending code rather than requesting another.
                    boolean otp = OtpStore.isExpired(mContext, System.currentTimeMillis());
                    if (!otp) {
                        showVerifyLayout();
                        return;
                    }
                }
            }
        }

        // When countRequest() returns exactly MAX_REQUESTS, nothing is sent and a
        // too-many-requests toast is shown.
        if (OtpRequestLimiter.countRequest() == OtpRequestLimiter.MAX_REQUESTS) {
            if (globalLoading != null && globalLoading.isShowing()) {
                globalLoading.dismiss();
            }
            ToastUtils.showShortBottom(this, getString(R.string.request_too_many));
            return;
        }
        if (NetWorkChoice.isNetworkAvailable(this)) {
            // The request is recorded before the network call, so the expiry check above sees it
            // on the next attempt even if the call fails.
            OtpStore.markRequested(mContext);
            // The country code is prepended without a plus sign; for example, 9876543210 is sent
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
     * All these views share one ClickListenerWrapper around this activity, so their clicks end up
     * in onClick. tv_show_phone is registered directly in initView instead.
     */
    private void initListener() {
        ClickListenerWrapper clickListenerWrapper = new ClickListenerWrapper(this);
        mBack.setOnClickListener(clickListenerWrapper);
        mRlFacebookLogin.setOnClickListener(clickListenerWrapper);
        mRlGoogleLogin.setOnClickListener(clickListenerWrapper);
        mTvPhoneNumLogin.setOnClickListener(clickListenerWrapper);
        mRlRoot.setOnClickListener(clickListenerWrapper);
        mTvPrivacy.setOnClickListener(clickListenerWrapper);


        mTvLoginPhone.setText(getHereSpan());
        mTvLoginPhone.setOnClickListener(clickListenerWrapper);

        mTvLoginOldUser.setText(getfacebookOldUser());
        mTvLoginOldUser.setOnClickListener(clickListenerWrapper);
    }

    /**
     * Joins the login-with-phone text and the "here" text, then colours only the "here" part. With
     * lengths 10 and 4 the span covers indexes 10 to 14.
     */
    private SpannableString getHereSpan() {
        String loginphone = mContext.getString(R.string.login_with_phone);
        String here = mContext.getString(R.string.here);
        SpannableString spannableString = new SpannableString(loginphone + here);
        spannableString.setSpan(new ReadMoreSpan(mContext, R.color.blue), loginphone.length(), loginphone.length() + here.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.e("spaninfo:", spannableString.toString());
        return spannableString;
    }

    /**
     * Same construction as getHereSpan, but built on the old-Facebook-user text.
     */
    private SpannableString getfacebookOldUser() {
        String loginphone = mContext.getString(R.string.old_facebook_user);
        String here = mContext.getString(R.string.here);
        SpannableString spannableString = new SpannableString(loginphone + here);
        spannableString.setSpan(new ReadMoreSpan(mContext, R.color.blue), loginphone.length(), loginphone.length() + here.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.e("spaninfo:", spannableString.toString());
        return spannableString;
    }


    /**
     * Sets the hint to 16 dip no matter what text size the field uses; the true argument makes the
     * size dip instead of pixels.
     */
    private void initHintSize() {
        SpannableString hint = new SpannableString(getString(R.string.phone_number));
        hint.setSpan(new AbsoluteSizeSpan(16, true), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditPhone.setHint(new SpannedString(hint));
    }

    /**
     * A Google success sends name, avatar, id and type to the server and stores the id as
     * related_id. When loginStatus is set, a "user_guide_result" object is posted right away in
     * the same call, without waiting for the server. Only the server callback's onSuccess posts
     * "login_success_award2".
     */
    private void initGoogleLogin() {
        mGoogleLogin = new GoogleLogin(this);
        mGoogleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleUserInfo googleUserInfo) {
                syncWithServer(googleUserInfo.getName(), googleUserInfo.getAvatar(), googleUserInfo.getId(), googleUserInfo.getType(), new AwardUserLoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Log.d("RozdhanNewLogin", "initGoogleLogin");
                        k0 event = new k0("login_success_award2");
                        event.f(loginStatus);
                        com.singular.sdk.a_2.b("server Login success");
                        i0.a().b(event);
                    }

                    @Override
                    public void onFailure() {
                        com.singular.sdk.a_2.b("server Login onFailure");
                    }
                });

                SharedPrefUtil.saveString(mContext, "related_id", googleUserInfo.getId());
                if (loginStatus != null) {
                    k0 event = new k0("user_guide_result");
                    event.f(loginStatus);
                    i0.a().b(event);
                }
            }

            @Override
            public void googleLoginFail(GoogleUserInfo googleUserInfo) {
                com.singular.sdk.a_2.b("googleLoginFail");
                ToastUtils.showShortBottom(HappyBoxLoginAwardActivtiy.this, HappyBoxLoginAwardActivtiy.this.getString(R.string.login_failed));
            }
        });
    }

    /**
     * The CallbackManager created here is the one fed in onActivityResult, so this must run before
     * any Facebook login result can return.
     */
    private void initFacebookLogin() {
        DebugUtils.Logd("login", "【TappyLoginAwardActivity】->initFacebookLogin");
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLogin(this, callbackManager);
        mFacebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject me, GraphResponse response) {
                // optString returns an empty string for a missing key. Note that name holds the
                // "id" field and id holds the "name" field, and they are passed on in that form.
                String name = me.optString("id");
                String id = me.optString("name");
                DebugUtils.Loge("head", me.toString());
                // related_id is saved from the value in name before the server call starts.
                SharedPrefUtil.saveString(mContext, "related_id", name);
                syncWithServer(id, FACEBOOK_DEFAULT_HEAD, name, Constants.LOGIN_FB_TYPE, new AwardUserLoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Log.d("RozdhanNewLogin", "facebookLoginSuccess");
                        k0 event = new k0("login_success_award2");
                        event.f(loginStatus);
                        i0.a().b(event);
                        com.singular.sdk.a_2.b("server Login success");
                    }

                    @Override
                    public void onFailure() {
                        com.singular.sdk.a_2.b("server Login onFailure");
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
                // The failure is reported to the log service only when both me and response are
                // present. The logcat line and the toast below always run.
                if (me != null && response != null) {
                    new ReportClient.Builder().build(mContext).sendTrailingDurationLog("login_failed", "facebook", "me is " + JSON.toJSONString(me)
                            + ",response is " + response.toString());

                }
                Log.e("login", "【TappyLoginAwardActivity】-> initFacebookLogin -> facebookLoginFail: me is " + JSON.toJSONString(me) + "response is " + JSON.toJSONString(response));
                com.singular.sdk.a_2.b("facebookLoginFail");
                ToastUtils.showShortBottom(HappyBoxLoginAwardActivtiy.this, HappyBoxLoginAwardActivtiy.this.getString(R.string.login_failed));
            }

            @Override
            public void facebookLoginError(FacebookException error) {
                new ReportClient.Builder().build(mContext).sendTrailingDurationLog("login_failed", "facebook", "exception is " + JSON.toJSONString(error));
                Log.e("login", "【TappyLoginAwardActivity】-> initFacebookLogin -> facebookLoginError: " + Log.getStackTraceString(error));
                com.singular.sdk.a_2.b("facebookLoginError");
                ToastUtils.showShortBottom(HappyBoxLoginAwardActivtiy.this, HappyBoxLoginAwardActivtiy.this.getString(R.string.login_failed));
            }
        });
    }


    /**
     * Shows the shared loading dialog if one exists, then forwards to the view model with country
     * and operator set to null.
     */
    private void syncWithServer(final String nickname, final String headUrl, final String id, final String type, AwardUserLoginCallback callback) {
        if (globalLoading != null && !globalLoading.isShowing()) {
            globalLoading.show();
        }
        loginViewModel.syncWithServer(HappyBoxLoginAwardActivtiy.this, nickname, headUrl, id, type, null, null, callback);
    }


    /**
     * Same as syncWithServer, but passes the caller's country and operator through.
     */
    private void syncWithServer2(final String nickname, final String headUrl, final String id, final String type, String cntry, String operator, AwardUserLoginCallback callback) {
        if (globalLoading != null && !globalLoading.isShowing()) {
            globalLoading.show();
        }
        loginViewModel.syncWithServer(HappyBoxLoginAwardActivtiy.this, nickname, headUrl, id, type, cntry, operator, callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result returns before anything else, so even the Facebook callback manager
        // receives nothing in that case.
        if (data == null) return;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // 101 is handled as a Google sign-in result and handed to GoogleLogin. REQUEST_CODE is the
        // phone hint picker.
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (mGoogleLogin != null) {
                mGoogleLogin.handleSignInResult(this, task);
            }
        } else if (requestCode == REQUEST_CODE) {
            Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (cred != null) {
                //从机器回去到电话
                mPhoneNumber = verificationPhone(cred.getId());
                mEditPhone.setText(mPhoneNumber);
                checkPhoneNum();
            } else {
                //手动输入电话
                if (mEditPhone != null) {
                    // The 200 ms delay opens the keyboard only after the picker has closed, so the
                    // user can type the number manually.
                    mEditPhone.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.showKeyboard(HappyBoxLoginAwardActivtiy.this, mEditPhone);
                        }
                    }, 200);
                }

            }
        }


    }

    /**
     * Strips a leading "+91" and returns the remaining digits. Any other input, including a bare
     * 10-digit number, returns an empty string.
     */
    private String verificationPhone(String number) {
        if (number.startsWith("+91")) {
            return number.substring(3);
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            // While the code layout is showing, the close icon goes back to number entry instead
            // of closing the screen.
            if (mVerifyCodeView.getVisibility() == View.VISIBLE) {
                showEnterPhoneLayout();
            } else {
                ActivityUtils.hideKeyboard(mContext, mBack);
                finish();
            }
        } else if (i == R.id.rl_facebook) {
            mFacebookLogin.login(location);
            loginReport(Constants.LOGIN_FB_TYPE);
        } else if (i == R.id.txt_fb_login) {
            mFacebookLogin.login(location);
            loginReport(Constants.LOGIN_FB_TYPE);
        } else if (i == R.id.txt_google_login) {
            mGoogleLogin.login(location);
            loginReport(Constants.LOGIN_GP_TYPE);
        } else if (i == R.id.rl_google) {
            mGoogleLogin.login(location);
            loginReport(Constants.LOGIN_GP_TYPE);
        } else if (i == R.id.iv_phone_login) {
            // A send needs exactly 10 characters that also pass checkValidation. The null check
            // comes first because mPhoneNumber is unset until the field is edited or filled from a
            // hint.
            if (mPhoneNumber != null && mPhoneNumber.length() == 10 && checkValidation()) {
                sendPhoneAction();
            } else {
                ToastUtils.showShortBottom(this, getString(R.string.not_a_valid_mobile_number));
            }
        } else if (i == R.id.rl_root) {
            // Tapping outside is ignored during code entry; otherwise it closes the screen.
            if (mVerifyCodeView.getVisibility() == View.VISIBLE) {
                return;
            }
            ActivityUtils.hideKeyboard(mContext, mBack);
            finish();
        } else if (i == R.id.tv_show_phone) {
            mTvShowPhone.setVisibility(View.GONE);
            // The show-phone link hides itself before the hint picker opens and is not shown again
            // if the picker fails.
            getUserPhoneNumber();
        } else if (i == R.id.tv_privacy) {
            ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1").navigation(mContext);
        } else if (i == R.id.txt_login_phone) {
            new ReportClient.Builder().build(mContext).sendSimpleLog("new_phone_login_click");
            // Opens another login route and passes on the same location, loginStatus and loginType
            // this screen received.
            ARouter.getInstance().build("/user/activity/rozdhan/loginaward")
                    .withString("location", location)
                    .withObject("loginStatus", loginStatus)
                    .withInt("loginType", loginType)
                    .navigation(this);
        } else if (i == R.id.txt_old_facebook) {
            // Clears related_id, then syncs with the fixed id "default", a null nickname and the
            // default avatar. As with the other paths, "user_guide_result" is posted without
            // waiting for the server.
            SharedPrefUtil.saveString(mContext, "related_id", null);
            syncWithServer2(null, FACEBOOK_DEFAULT_HEAD, "default", Constants.LOGIN_FB_TYPE, null, null, new AwardUserLoginCallback() {
                @Override
                public void onSuccess(User user) {
                    new ReportClient.Builder().build(mContext).sendSimpleLog("gaid_login_succes");
                    k0 event = new k0("login_success_award2");
                    event.f(loginStatus);
                    i0.a().b(event);
                }

                @Override
                public void onFailure() {
                    new ReportClient.Builder().build(mContext).sendSimpleLog("gaid_login_fail");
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
     * Sends a "login" event with the entry location and the login type, such as
     * Constants.LOGIN_FB_TYPE or LOGIN_GP_TYPE.
     */
    private void loginReport(String logType) {
        ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
        reportBuilder.setEvent("login");
        reportBuilder.put("location", location);
        reportBuilder.put("login_way", logType);
        reportBuilder.send();
    }


    /**
     * Copies the field into mPhoneNumber, then shows the enabled next image only for a valid
     * 10-digit number.
     */
    public void checkPhoneNum() {
        mPhoneNumber = mEditPhone.getText().toString();
        if (mPhoneNumber.length() == 10 && checkValidation()) {
            mTvPhoneNumLogin.setImageResource(R.mipmap.ic_login_phone_next_true);
        } else {
            mTvPhoneNumLogin.setImageResource(R.mipmap.ic_login_phone_next_false);
        }
    }

    /**
     * Accepts exactly ten digits with the first one from 6 to 9: 9876543210 matches, 5876543210
     * does not. mPhoneNumber must be non-null, because Pattern.matcher throws on null.
     */
    public boolean checkValidation() {
        Pattern ps = Pattern.compile("^[6789]\\d{9}$");
        Matcher ms = ps.matcher(mPhoneNumber);
        return ms.matches();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close icon: during code entry it returns to the number layout.
        if (mVerifyCodeView != null && mVerifyCodeView.getVisibility() == View.VISIBLE) {
            showEnterPhoneLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * INVISIBLE keeps the code view's space in the layout, so switching between layouts does not
     * shift the rows.
     */
    private void showEnterPhoneLayout() {
        tvLogin.setText(String.format(getString(R.string.rozdhan_25), getString(R.string.app_name)));
        mBack.setImageResource(R.mipmap.ic_login_close);
        mVerifyCodeView.setVisibility(View.INVISIBLE);
        mRlPhone.setVisibility(View.VISIBLE);
        mRlLoginOther.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses any loading dialog, then shows "+91" and mPhoneNumber in the title. Earlier input
     * is cleared so an old code is not resubmitted. The back icon replaces the close icon so
     * onClick can route it back to entry.
     */
    private void showVerifyLayout() {
        if (globalLoading != null && globalLoading.isShowing()) {
            globalLoading.dismiss();
        }
        tvLogin.setText(getString(R.string.verification_code)
                + "\n" + "+91" + mPhoneNumber);
        mVerifyCodeView.clearInput();
        mBack.setImageResource(R.mipmap.ic_back);
        mVerifyCodeView.setVisibility(View.VISIBLE);
        mRlPhone.setVisibility(View.INVISIBLE);
        mRlLoginOther.setVisibility(View.INVISIBLE);

    }

    /**
     * Runs for an error or an unverified code. The input is emptied for another try while the same
     * pinId stays in use.
     */
    private void clearOtpNum() {
        mVerifyCodeView.clearInput();
        ToastUtils.showShortBottom(this, getString(R.string.verification_code_error_please_re_enter));
        ActivityUtils.toggleSoftInput(mContext);
        if (globalLoading != null && globalLoading.isShowing()) {
            globalLoading.dismiss();
        }
    }

    /**
     * Connects the view model's three result streams to the screen. A user result closes the
     * screen, a send result opens code entry, and a verify result starts the phone-number server
     * sync.
     */
    private void subscribeToModel() {
        loginViewModel.getUserData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onError(Exception e) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }
            }

            @Override
            protected void onDataChanged(@Nullable User user) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }

                // A missing user or an empty pid ends here silently, after the dialog is
                // dismissed, so the screen stays open.
                if (user == null || TextUtils.isEmpty(user.getPid())) {
                    return;
                }
                new ReportClient.Builder()
                        .setAct("login")
                        .setServiceState(user.getUtype())
                        .setFromid(location)
                        .setSuccStatus("1")
                        .build(mContext)
                        .sendBeanLog();
                Log.d("RozdhanNewLogin", "PhoneLogin");
                r1.a(HappyBoxLoginAwardActivtiy.this);
                // RESULT_OK tells the calling screen that login finished before this one closes.
                setResult(RESULT_OK);
                finish();
            }
        });


        loginViewModel.getmPhoneNumState().observe(this, new LifecycleObserver<OtpBean2>() {
            @Override
            protected void onError(Exception e) {
                if (globalLoading != null && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }
                ToastUtils.showShortBottom(HappyBoxLoginAwardActivtiy.this, HappyBoxLoginAwardActivtiy.this.getString(R.string.not_a_valid_mobile_number));
            }

            @Override
            protected void onDataChanged(@Nullable OtpBean2 otpBean) {
                if (otpBean == null) return;

                // Only "MESSAGE_SENT" counts as success. The saved phone comes from the edit field
                // without the 91 prefix, so it compares equal in sendPhoneAction on the next
                // attempt.
                if (TextUtils.equals(otpBean.getSmsStatus(), "MESSAGE_SENT")) {
                    OtpStore.savePhone(mContext, mEditPhone.getText().toString());
                    pinId = otpBean.getPinId();
                    OtpStore.savePinId(mContext, pinId);
                    new ReportClient.Builder()
                            .setAct("otp_send")
                            .setTempid(pinId)
                            .setServiceState("0")
                            .setDuration(System.currentTimeMillis())
                            .build(mContext)
                            .sendBeanLog();
                    showVerifyLayout();
                } else {
                    if (globalLoading != null && globalLoading.isShowing()) {
                        globalLoading.dismiss();
                    }
                    ToastUtils.showShortBottom(HappyBoxLoginAwardActivtiy.this, otpBean.getMessage());
                }
            }
        });


        //提交验证码的回调
        loginViewModel.getmVerifyState().observe(this, new LifecycleObserver<OtpBean2>() {
            // An error from verification is treated the same as a wrong code.
            @Override
            protected void onError(Exception e) {
                clearOtpNum();
            }

            @Override
            protected void onDataChanged(@Nullable OtpBean2 otpBean) {
                if (otpBean != null && otpBean.isVerified()) {
                    if (globalLoading != null && globalLoading.isShowing()) {
                        globalLoading.dismiss();
                    }
                    String phoneNum = "+" + otpBean.getMsisdn();//msisdn不带+，所以要添加+
                    // Passing a null callback means no event is posted here. The screen closes
                    // only through the user observer above, once the returned user has a pid.
                    syncWithServer(phoneNum, "", phoneNum, Constants.LOGIN_PN_TYPE, null);
                } else {
                    clearOtpNum();
                }
            }
        });
    }


    /**
     * Opens the Credentials API hint picker for phone numbers; its result arrives in
     * onActivityResult under REQUEST_CODE. Any exception is only printed, so the screen stays on
     * manual entry.
     */
    private void getUserPhoneNumber() {
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();
            GoogleApiClient apiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, null)
                    .addApi(Auth.CREDENTIALS_API).build();
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
            startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE, null, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the SMS retriever and logs whether it started. A failure does not change the screen,
     * and codes can still be typed by hand.
     */
    private void startSMSListener() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(mContext);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener((OnSuccessListener<Void>) aVoid ->
                Log.i("MySMSBroadcastReceiver", "onSuccess:Waiting for the OTP"));
        // Listen for transmission failure events
        mTask.addOnFailureListener(e ->
                Log.e("MySMSBroadcastReceiver", "Error"));
    }
}
