/*
 * Shows a single web page in a WebView under a toolbar whose back icon closes the screen. onCreate
 * sets the layout, binds the views and configures the WebView. It then picks the address from the
 * launching intent's "url" and "url_type" extras and loads it. The view bindings are released in
 * onDestroy.
 */
package com.box.module_setting.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.module_setting.R;
import com.box.module_setting.R2;
import com.chartboost.heliumsdk.impl.k0;
import com.jaeger.library.StatusBarUtil;

/**
 * This route is opened from WebReportActivity's native-push navigation, which passes only
 * "url_type".
 */
@Route(path = "/setting/activity/web")
public class WebActivity extends BaseSwipeBackActivity {

  /**
   * These fields are filled in by ButterKnife.bind in onCreate, which must run after
   * setContentView and before any field is used.
   */
  @BindView(R2.id.webview) WebView webView;
  @BindView(R2.id.iv_back) ImageView ivBack;
  @BindView(R2.id.tv_title) TextView tvTitle;

  private Unbinder unbinder;

  /**
   * Needs ivBack to be bound already, which is why onCreate calls it after ButterKnife.bind.
   */
  private void initToolBar() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  @SuppressLint({"SetJavaScriptEnabled"})
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.setting_activity_web);

    StatusBarUtil.setTransparent(this);
    StatusBarUtil.setLightMode(this);

    unbinder = ButterKnife.bind(this);
    WebSettings webSettings = webView.getSettings();

    initToolBar();

    webSettings.setLoadWithOverviewMode(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setSupportZoom(true);
    webSettings.setJavaScriptEnabled(true);
    // Every link the page follows is loaded back into this same WebView, and returning true stops
    // the system from handing the link to another app.
    webView.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });

    // The "url" extra is used as given only when "url_type" is neither "0" nor "1"; otherwise the
    // switch below replaces it.
    String url = getIntent().getStringExtra("url");
    String mType = getIntent().getStringExtra("url_type");
    // "0" selects the terms page, "1" the privacy page for the current app package
    if (TextUtils.equals("0",mType)){
      // The choice depends on the build's package constant, and any package not listed falls back
      // to the generic string resource; for example, "1" with an unlisted package loads
      // R.string.PRIVACY_URL.
      switch (Constants.APP_PACKAGENAME){
        case "bloom.beauty.fashion":  url="https://site-a.example/conditions/"; break;
        case "free.news.videos": url = getResources().getString(R.string.TERMS_URL_FREEBUZZ); break;
        case "earn.money.cash": url = "http://site-b.example/conditions";break;
        case "videos.clips.rozbuzz": url = getResources().getString(R.string.TERMS_URL_ROZVIDEO); break;
        case "videos.share.rozdhan": url = getResources().getString(R.string.TERMS_URL_ROZDHAN); break;
        default:  url = getResources().getString(R.string.TERMS_URL); break;
      }
    }else  if (TextUtils.equals("1",mType)){
      switch (Constants.APP_PACKAGENAME){
        case "bloom.beauty.fashion": url = "https://site-a.example/privacy/"; break;
        case "free.news.videos": url = getResources().getString(R.string.PRIVACY_URL_FREEBUZZ); break;
        case "earn.money.cash": url = "http://site-b.example/privacy"; break;
        case "videos.clips.rozbuzz": url = getResources().getString(R.string.PRIVACY_URL_ROZVIDEO); break;
        case "walk.money.earn": url = "https://sites.google.com/view/policy-page-c/home";break;
        case "videos.share.rozdhan": url = getResources().getString(R.string.PRIVACY_URL_ROZDHAN); break;
        case "play.games.arena":  url="https://sites.google.com/view/policy-page-d/home"; break;
        default:  url = getResources().getString(R.string.PRIVACY_URL); break;
      }
    }
    // Loads whichever address the steps above settled on.
    webView.loadUrl(url);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    return true;
  }

  @Override
  protected void onDestroy() {
    if (unbinder != null) {
      unbinder.unbind();
    }

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected boolean isSupportRxBus() {
    return false;
  }

  @Override
  protected void onRxEvent(k0 event) {

  }
}
