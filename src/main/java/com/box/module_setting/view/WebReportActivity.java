/*
 * Hosts a web-based report form and joins it to native code in both directions. onCreate reads the
 * ids of the reported item from the intent, hides the header, and loads the report page. It also
 * exposes a JsBridge object under the name "AndroidtoJs". The page reads app details through
 * getAppOptions and submits the form through reportConfirm, which posts the report together with
 * the stored ids. The page moves around by loading URLs whose scheme is the app name in lower
 * case; ReportWebViewClient catches these and turns their authority into back, close, load-page or
 * open-native-screen actions. onDestroy tears the WebView down and nulls it, and callbacks that
 * run later check for that null.
 */
package com.box.module_setting.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.NewReportBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.module_setting.R;
import com.box.module_setting.R2;
import com.chartboost.heliumsdk.impl.k0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Screens that open this route supply the extras read by initIntent.
 */
@Route(path = "/setting/activity/reportnew")
public class WebReportActivity extends BaseSwipeBackActivity {


  @BindView(R2.id.webview) WebView mWebView;
  @BindView(R2.id.iv_back) ImageView ivBack;
  @BindView(R2.id.tv_title) TextView tvTitle;
  /**
   * This header bar is hidden in onCreate, so leaving the screen relies on the back key or on
   * navigation URLs sent by the page.
   */
  @BindView(R2.id.ll_web_header_bar) LinearLayout mllBar;

  private Unbinder unbinder;

  /**
   * These five values come from the intent and are sent unchanged with each report; a missing int
   * extra becomes 0 and a missing string extra becomes null.
   */
  private String mCid;
  private String mTid;
  private int mAtype;
  private int mSourceId;
  private int mStrategyId;
  private void initIntent() {
    Intent intent = getIntent();
    mTid = intent.getStringExtra("tid");
    mAtype = intent.getIntExtra("atype",0);
    mSourceId = intent.getIntExtra("sourceId",0);
    mCid = intent.getStringExtra("cid");
    mStrategyId = intent.getIntExtra("stid",0);
  }

  @Override
  public void onBackPressed() {
    if(mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      finish();
    }
  }
  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.setting_activity_web);

    unbinder = ButterKnife.bind(this);
    WebSettings webSettings = mWebView.getSettings();

    // The page supplies its own navigation, so the native header bar is hidden.
    mllBar.setVisibility(View.GONE);
    initIntent();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setSupportZoom(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    // addJavascriptInterface makes the bridge's @JavascriptInterface methods callable from page
    // scripts through a global object named "AndroidtoJs".
    mWebView.addJavascriptInterface(new JsBridge(),"AndroidtoJs");
    mWebView.setWebViewClient(new ReportWebViewClient());
    mWebView.loadUrl(Constants.REPORT_H5_HOST);
  }

  /**
   * These strings are matched against the URL authority in shouldOverrideUrlLoading; for example,
   * "<scheme>://navigation.finish" closes the screen.
   */
  public static final String SWITCH_NAV_FINISH = "navigation.finish";
  public static final String SWITCH_NAV_PUSH_NATIVE = "navigation.push.native";
  public static final String SWITCH_NAV_BACK = "navigation.back";
  public static final String SWITCH_NAV_PUSH = "navigation.push";

  /**
   * Accepts only http or https, with case ignored; a null or empty string returns false, "HTTPS"
   * passes, and a "file" or custom scheme returns false.
   */
  private static boolean isWebUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    String scheme = Uri.parse(url).getScheme();
    return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    return true;
  }

  @Override
  protected void onDestroy() {
    if (mWebView != null) {
      // The WebView is blanked, its history cleared, and it is removed from its parent before
      // destroy(). It is then set to null so that later report callbacks see it is gone.
      mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8",null);
      mWebView.clearHistory();

      ((ViewGroup) mWebView.getParent()).removeView(mWebView);
      mWebView.destroy();
      mWebView = null;
    }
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

  class ReportWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
      super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Uri uri = Uri.parse(url);
      if (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals(Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(uri.getAuthority())) {
        switch (uri.getAuthority()) {
          case SWITCH_NAV_BACK:
            if(mWebView.canGoBack()) {
              mWebView.goBack();
            } else {
              finish();
            }
            break;
          case SWITCH_NAV_FINISH:
            finish();
            break;
          case SWITCH_NAV_PUSH:
            // The target page comes from the "url" query parameter and is loaded only when
            // isWebUrl accepts it.
            String url_page = uri.getQueryParameter("url");
            if (isWebUrl(url_page)) {
              view.loadUrl(url_page);
            }
            break;
          case SWITCH_NAV_PUSH_NATIVE:
            // Opens WebActivity with only url_type, so that screen picks its terms or privacy
            // address from the value; an empty value opens nothing.
            String urlType = uri.getQueryParameter("url_type");
            if (!TextUtils.isEmpty(urlType)) {
              ARouter.getInstance()
                  .build("/setting/activity/web")
                  .withString("url_type", urlType)
                  .navigation(mContext);
            }
            break;
          default:
            break;
        }
        return true;
      }
      return false;
    }


  }

  /**
   * Its methods are called by page scripts through the "AndroidtoJs" object, not by the activity
   * itself.
   */
  private class JsBridge {

    @JavascriptInterface
    public String getAppOptions() {
      Map<String,String> map = new HashMap<>();
      map.put("appName",getString(R.string.app_name));
      map.put("appScheme", Constants.APP_NAME.toLowerCase());
      map.put("appLang", LangUtils.getContentLangCode(mContext));
      Log.d("getAppOptions", "getAppOptions: "+ JSON.toJSONString(map));
      return JSON.toJSONString(map);
    }

    @JavascriptInterface
    public void reportConfirm(String data) {
      if (TextUtils.isEmpty(data)){
        return;
      }
      final NewReportBean report = JSON.parseObject(data, NewReportBean.class);
      ApiClient.getService(mContext).newSendReport(mCid,mTid,mAtype,mSourceId,
          mStrategyId,report.getId(),"", report.getUserName(),report.getNumber(),report.getEmail(),report.getDesc())
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DefaultSubscriber<BaseEntity>() {
                @Override
                protected void onResponse(BaseEntity response) {
                  // On success the page goes to the form's success URL only if the WebView still
                  // exists and the address is http or https.
                  String succUrl = report.getSuccUrl();
                  if (mWebView != null && isWebUrl(succUrl)) {
                    mWebView.loadUrl(succUrl);
                  }
                }

                @Override
                protected void onFailure(Exception e) {
                  Log.e("reportConfirm", "newSendReport failed", e);
                  if (mWebView != null) {
                    Toast.makeText(mContext, R.string.setting_request_failed, Toast.LENGTH_SHORT).show();
                  }
                }
              }
          );

    }
  }
}
