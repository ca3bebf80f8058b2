/*
 * Runs the settings screen. onCreate binds the view fields with ButterKnife, then initView loads
 * each switch and label and points every row at the single onClick, which dispatches by view id.
 * Switch rows flip their ToggleButton and store the new state. Logout and account deletion ask for
 * confirmation first and then refresh the account rows. Version checks go through
 * SettingViewModel, whose update LiveData drives onUpdateResult. A language change returns through
 * onActivityResult, and login or logout bus events also refresh the account rows.
 */
package com.box.module_setting.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CacheUtils;
import com.box.lib_common.utils.CalendarReminderUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ConfirmDialog;
import com.box.lib_keeplive.quickread.QuickReadManager;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.module_setting.R;
import com.box.module_setting.viewmodel.SettingViewModel;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.Locale;
import java.util.Map;

/**
 * 设置页面: push, quick read and calendar switches, cache, cloud switch, version check, language,
 * privacy policy, logout and account deletion.
 */
@Route(path = "/setting/activity/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the language page. onActivityResult matches it before acting on RESULT_OK.
     */
    static final int REQUEST_LANG = 100;

    /**
     * These view fields are assigned during ButterKnife.bind(this) in onCreate. initView and
     * onClick read them, so they are used only after that call.
     */
    ImageView mBack;
    TextView mTitle;
    RelativeLayout settingPush;
    RelativeLayout settingQuickRead;
    RelativeLayout clearCache;
    RelativeLayout setting_cloud_swtch;
    RelativeLayout checkVersion;
    TextView tvLang;
    RelativeLayout settingLang;
    RelativeLayout setting_calendar;
    ToggleButton tbCalendar;
    ToggleButton tbPush;
    ToggleButton tbQuickRead;
    TextView tvPushHint;
    TextView tvQuickReadHint;
    TextView tvCache;
    TextView tvVersion;
    TextView tvLogout;
    View mUpdateDot;
    TextView tvPrivacy;
    ToggleButton tbScreenPush;
    RelativeLayout settingScreenPush;
    TextView tvScreenPushHint;
    LinearLayout layoutAdContainer;
    TextView delAccount;
    RelativeLayout mrlSetting;

    /**
     * Kept so the bindings can be cleared in onDestroy.
     */
    private Unbinder unbinder;
    private SettingViewModel mSettingViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_setting);
        // Must come before initView, which dereferences every bound field.
        unbinder = ButterKnife.bind(this);
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        // Each value the update LiveData emits after a check is passed to onUpdateResult.
        mSettingViewModel.getUpdateStatus().observe(this, this::onUpdateResult);

        initView();
        MkitAdManager.loadAdView(layoutAdContainer, this, 57, 0);
    }

    private void initView() {
        mTitle.setText(R.string.setting_title);
        mBack.setOnClickListener(this);
        settingPush.setOnClickListener(this);
        settingQuickRead.setOnClickListener(this);
        setting_calendar.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        setting_cloud_swtch.setOnClickListener(this);
        checkVersion.setOnClickListener(this);
        settingLang.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        delAccount.setOnClickListener(this);

        // Push defaults to on when it has never been stored.
        tbPush.setChecked(SharedPrefUtil.getBoolean(mContext, "pushswitch", true));
        // The quick-read row is offered only while the server switch is on.
        settingQuickRead.setVisibility(SharedPrefUtil.getBoolean(mContext, "qr_server_switch", false) ? View.VISIBLE : View.GONE);
        // Quick read defaults to on, and is loaded even while its row is hidden.
        tbQuickRead.setChecked(SharedPrefUtil.getBoolean(mContext, "qr_switch", true));
        // Nothing in the program sends lock-screen pushes, so that switch stays hidden.
        settingScreenPush.setVisibility(View.GONE);
        // Without the calendar permissions the reminder cannot be there, whatever was stored.
        if (PermissionUtils.lacksPermissions(mContext, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            // Writing false back keeps the stored flag in step with the permission, so later reads
            // agree with the toggle.
            SharedPrefUtil.saveBoolean(mContext, "calender_switch", false);
        }
        tbCalendar.setChecked(SharedPrefUtil.getBoolean(mContext, "calender_switch", false));

        tvCache.setText(CacheUtils.getTotalCacheSize(mContext));
        tvVersion.setText("V" + DeviceUtil.getVersionName(mContext));
        // The update dot follows the stored red-dot state for the settings position. Tapping the
        // version row clears it.
        mUpdateDot.setVisibility(RedDotHelper.getRedDotState(mContext, RedDotHelper.POSITION_SETTING) ? View.VISIBLE : View.GONE);
        // Shows the skin language, which LangChooseActivity always saves together with the content
        // language.
        tvLang.setText(langName(LangUtils.getSkinLang(mContext)));
        updateAccountViews();
    }

    private void updateAccountViews() {
        // Logout and account deletion are shown only to a logged-in user.
        int visibility = UserAccountManager.getInstance().isLoggedIn(mContext) ? View.VISIBLE : View.GONE;
        tvLogout.setVisibility(visibility);
        delAccount.setVisibility(visibility);
    }

    /**
     * The language under its own name, e.g. "हिन्दी" for "hi".
     */
    private static String langName(String lang) {
        // The name comes from the platform in the language itself, and only its first letter is
        // upper-cased. For example, "fr" gives "français", which becomes "Français". An empty name
        // falls back to the code as given.
        Locale locale = new Locale(lang);
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? lang : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.setting_push) {
            // The row takes the click, not the ToggleButton, so the toggle is flipped by hand. The
            // stored value is then read back from the toggle, keeping the two equal.
            tbPush.setChecked(!tbPush.isChecked());
            SharedPrefUtil.saveBoolean(mContext, "pushswitch", tbPush.isChecked());
        } else if (id == R.id.setting_quick_read) {
            tbQuickRead.setChecked(!tbQuickRead.isChecked());
            SharedPrefUtil.saveBoolean(mContext, "qr_switch", tbQuickRead.isChecked());
            QuickReadManager.initNotice(mContext);
        } else if (id == R.id.setting_calendar) {
            switchCalendar();
        } else if (id == R.id.setting_clear_cache) {
            // The size is read again after clearing, so the row shows what remains.
            CacheUtils.clearCache(mContext);
            tvCache.setText(CacheUtils.getTotalCacheSize(mContext));
            ToastUtils.showShortBottom(mContext, getString(R.string.setting_cache_cleared));
        } else if (id == R.id.setting_cloud_swtch) {
            Routers.toCloudSwitch();
        } else if (id == R.id.setting_check_version) {
            // The dot is cleared as soon as the row is tapped, before any result arrives.
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_SETTING);
            mUpdateDot.setVisibility(View.GONE);
            mSettingViewModel.checkUpdate();
        } else if (id == R.id.setting_lang) {
            // Started for a result so that a changed language comes back to onActivityResult with
            // REQUEST_LANG.
            ARouter.getInstance().build("/setting/activity/langchoose").navigation(this, REQUEST_LANG);
        } else if (id == R.id.tv_privacy) {
            ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1").navigation(mContext);
        } else if (id == R.id.tv_logout) {
            confirm(R.string.setting_logout_confirm, this::logout);
        } else if (id == R.id.tv_delete_account) {
            confirm(R.string.setting_delete_account_confirm, this::deleteAccount);
        }
    }

    private void switchCalendar() {
        // A checked toggle means the reminder is on. It is deleted and the toggle cleared straight
        // away, with no callback.
        if (tbCalendar.isChecked()) {
            CalendarReminderUtils.deleteCalendarEvent(mContext);
            tbCalendar.setChecked(false);
            return;
        }
        // When adding, the toggle stays off until one of the callbacks reports the outcome.
        CalendarReminderUtils.addCalendarEvent(this, new CalendarReminderUtils.CalendarCallback() {
            @Override
            public void onSuccess() {
                tbCalendar.setChecked(true);
            }

            @Override
            public void onFail() {
                tbCalendar.setChecked(false);
                ToastUtils.showShortBottom(mContext, getString(R.string.setting_calendar_failed));
            }
        });
    }

    /**
     * Shared by logout and account deletion. The action runs only from the confirm button, after
     * the dialog is dismissed. Cancel only dismisses.
     */
    private void confirm(int messageRes, Runnable action) {
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessageRes(messageRes);
        dialog.setConfirmButton(getString(R.string.setting_confirm), v -> {
            dialog.dismissDialog();
            action.run();
        });
        dialog.setCancelButton(getString(R.string.setting_cancel), v -> dialog.dismissDialog());
    }

    private void logout() {
        // On success only the account rows are refreshed. On failure they stay as they were and a
        // toast is shown.
        UserAccountManager.getInstance().logout(new UserAccountManager.UserRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                updateAccountViews();
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortBottom(mContext, getString(R.string.setting_request_failed));
            }
        }, this);
    }

    private void deleteAccount() {
        UserAccountManager.getInstance().deleteAccount(new UserAccountManager.AccountDeleteCallback() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                ToastUtils.showShortBottom(mContext, getString(R.string.setting_account_deleted));
                // The rows are refreshed from UserAccountManager, so they hide once it no longer
                // reports a login.
                updateAccountViews();
            }

            @Override
            public void onFailure() {
                ToastUtils.showShortBottom(mContext, getString(R.string.setting_request_failed));
            }
        }, this);
    }

    /**
     * A null result means this is the latest version.
     */
    private void onUpdateResult(UpdateResult updateResult) {
        if (updateResult == null) {
            ToastUtils.showShortBottom(mContext, getString(R.string.setting_latest_version));
        } else {
            // Any non-null result goes to UpdateHelper as it is, with no further checks here.
            new UpdateHelper(mContext).showUpdate(updateResult, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new language: the main screen rebuilds itself on this event, and so does this page.
        if (requestCode == REQUEST_LANG && resultCode == RESULT_OK) {
            i0.a().b(new k0("RX_CHANGE_LANGUAGE"));
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        // unbind runs at most once here, which a second call on the same binding would not allow.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(k0 event) {
        super.onRxEvent(event);
        // Logged in or out elsewhere (the login page, or the logout above).
        if ("logout".equals(event.b()) || "login_success_award".equals(event.b())) {
            // The account rows are re-read from UserAccountManager rather than set from the event.
            updateAccountViews();
        }
    }
}
