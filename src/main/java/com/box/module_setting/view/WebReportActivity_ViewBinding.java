/*
 * Called once per WebReportActivity with its root view, it looks up the web view, back icon, title
 * and header bar by id and writes them into the activity's fields. It keeps the activity so unbind
 * can null those same four fields.
 */
package com.box.module_setting.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_setting.R;

/**
 * Binds WebReportActivity's view fields from the given root view; unbind clears them again.
 */
public class WebReportActivity_ViewBinding implements Unbinder {
  private WebReportActivity target;

  @UiThread
  public WebReportActivity_ViewBinding(WebReportActivity target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing or mistyped view throws. Fields set before it
    // stay set and those after it stay unset.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mllBar = Utils.findRequiredViewAsType(source, R.id.ll_web_header_bar, "field 'mllBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebReportActivity target = this.target;
    // The first unbind drops the target, so a second call lands here and throws; each binding can
    // be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.mllBar = null;
  }
}
