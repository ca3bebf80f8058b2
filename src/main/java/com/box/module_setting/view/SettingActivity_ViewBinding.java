/*
 * Attaches the setting screen's layout views to a SettingActivity and later detaches them. The
 * constructor looks up each view by resource id in the given root view and stores it in a field of
 * the target activity. unbind() clears the same fields and its own target reference, so it must be
 * called once, after the constructor, when the views are no longer needed.
 */
package com.box.module_setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_setting.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can release all of its view fields through a
 * single unbind() call.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in; it is null once unbind() has run, and unbind()
   * uses that null to detect a second call.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the requested
    // class, so a mismatched layout fails here rather than later with a null field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.settingPush = Utils.findRequiredViewAsType(source, R.id.setting_push, "field 'settingPush'", RelativeLayout.class);
    target.settingQuickRead = Utils.findRequiredViewAsType(source, R.id.setting_quick_read, "field 'settingQuickRead'", RelativeLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'clearCache'", RelativeLayout.class);
    target.setting_cloud_swtch = Utils.findRequiredViewAsType(source, R.id.setting_cloud_swtch, "field 'setting_cloud_swtch'", RelativeLayout.class);
    target.checkVersion = Utils.findRequiredViewAsType(source, R.id.setting_check_version, "field 'checkVersion'", RelativeLayout.class);
    target.tvLang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'tvLang'", TextView.class);
    target.settingLang = Utils.findRequiredViewAsType(source, R.id.setting_lang, "field 'settingLang'", RelativeLayout.class);
    target.setting_calendar = Utils.findRequiredViewAsType(source, R.id.setting_calendar, "field 'setting_calendar'", RelativeLayout.class);
    target.tbCalendar = Utils.findRequiredViewAsType(source, R.id.toggle_calendar, "field 'tbCalendar'", ToggleButton.class);
    target.tbPush = Utils.findRequiredViewAsType(source, R.id.toggle_push, "field 'tbPush'", ToggleButton.class);
    target.tbQuickRead = Utils.findRequiredViewAsType(source, R.id.toggle_quick_read, "field 'tbQuickRead'", ToggleButton.class);
    target.tvPushHint = Utils.findRequiredViewAsType(source, R.id.push_hint, "field 'tvPushHint'", TextView.class);
    target.tvQuickReadHint = Utils.findRequiredViewAsType(source, R.id.quick_read_hint, "field 'tvQuickReadHint'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // The update dot is looked up without a type, so the field receives a plain View.
    target.mUpdateDot = Utils.findRequiredView(source, R.id.view_update_dot, "field 'mUpdateDot'");
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tbScreenPush = Utils.findRequiredViewAsType(source, R.id.toggle_screen_push, "field 'tbScreenPush'", ToggleButton.class);
    target.settingScreenPush = Utils.findRequiredViewAsType(source, R.id.setting_screen_push, "field 'settingScreenPush'", RelativeLayout.class);
    target.tvScreenPushHint = Utils.findRequiredViewAsType(source, R.id.tv_screen_push_hint, "field 'tvScreenPushHint'", TextView.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.v_ad_container, "field 'layoutAdContainer'", LinearLayout.class);
    target.delAccount = Utils.findRequiredViewAsType(source, R.id.tv_delete_account, "field 'delAccount'", TextView.class);
    target.mrlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'mrlSetting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing, which exposes double-release
    // bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the target check above stays reliable even if
    // a later step fails.
    this.target = null;

    // Nulling every field drops the activity's references to its views, so none of them are held
    // after teardown.
    target.mBack = null;
    target.mTitle = null;
    target.settingPush = null;
    target.settingQuickRead = null;
    target.clearCache = null;
    target.setting_cloud_swtch = null;
    target.checkVersion = null;
    target.tvLang = null;
    target.settingLang = null;
    target.setting_calendar = null;
    target.tbCalendar = null;
    target.tbPush = null;
    target.tbQuickRead = null;
    target.tvPushHint = null;
    target.tvQuickReadHint = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.tvLogout = null;
    target.mUpdateDot = null;
    target.tvPrivacy = null;
    target.tbScreenPush = null;
    target.settingScreenPush = null;
    target.tvScreenPushHint = null;
    target.layoutAdContainer = null;
    target.delAccount = null;
    target.mrlSetting = null;
  }
}
