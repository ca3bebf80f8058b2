/*
 * onCreate fills url, gameId and keyword from the intent and sets up a WebView that keeps every
 * navigation to itself. It then loads either the given url or the stored search address followed
 * by the encoded keyword. Next it observes the view model's list of web ads: the first ad is shown
 * under the page and reported as shown, and on tap it is reported as clicked before its landing
 * page opens. Back steps through the page history before leaving, and onDestroy releases the
 * WebView.
 */
package com.box.module_browser.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_mkit_advertise.AdReportHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;
import com.box.module_browser.R;
import com.box.module_browser.viewmodel.BrowserViewModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The in-app browser of the game centre, the main screen's floating entry and search box and
 * "browser:" pushes: loads the url (every link stays in the page), or searches a keyword with the
 * config's search address, and shows the search page's Roz ad under it once the view model has it.
 */
@Route(path = "/game/browserActivity")
public class BrowserActivity extends BaseActivity {

    @Autowired
    public String url;

    @Autowired
    public String gameId;

    @Autowired
    public String keyword;

    private WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity);
        // Must run before the load below, which reads url and keyword.
        ARouter.getInstance().inject(this);

        mWebView = findViewById(R.id.browser_web);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Returning true after loading the link in this same view keeps navigation inside the
        // activity instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A non-null url wins. Otherwise the keyword is appended after Uri.encode, so "free games"
        // becomes "free%20games", and a missing search address leaves only the encoded keyword.
        mWebView.loadUrl(url != null ? url : SharedPrefUtil.getString(this, "sp_search_url", "") + Uri.encode(keyword));

        ImageView ivAd = findViewById(R.id.browser_ad);
        BrowserViewModel viewModel = ViewModelProviders.of(this).get(BrowserViewModel.class);
        viewModel.getWebAdList().observe(this, new LifecycleObserver<List<RozAdBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<RozAdBean> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Only the first ad is used.
                RozAdBean ad = data.get(0);
                String adId = ad.getAdId() + "";
                Glide.with(BrowserActivity.this).load(ad.getImagePath()).into(ivAd);
                ivAd.setVisibility(View.VISIBLE);
                // Every new list reports a show again and replaces the click listener.
                AdReportHelper.reportShow(mContext, RozAdManager.getReportKey(adId), adId, ad.getLandingUrl(), null);
                ivAd.setOnClickListener(v -> {
                    AdReportHelper.reportClick(mContext, RozAdManager.getReportKey(adId), adId, ad.getLandingUrl(), null);
                    // The ad key and location 46 are the ones RozAdManager.preload fetches the
                    // search ads for.
                    MkitAdManager.openLandingUrl(mContext, ad, Constants.WEBSITE_SEARCH_ADKEY, 46);
                });
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
