/*
 * Shows a survey page in a WebView once the view model's survey query answers. onCreate injects
 * rate, wires the views, registers the observer and only then starts the query. The observer
 * chooses between showing the page and showing the empty message. Back steps through the page's
 * history before leaving.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.Yuno.SurveyResponse;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_award.R;
import com.box.lib_award.viewmodel.ExternalAPIViewmodel;
import com.box.lib_common.base.BaseActivity;

/**
 * The Yuno survey (scheme yuno): the survey page the survey service offers the user, with the
 * reward (rate) the earn page promised; "no survey" when none is available.
 */
@Route(path = "/award/yunosurveyactivity")
public class YunoSurveyActivity extends BaseActivity {

    @Autowired
    public String rate;

    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuno_survey);
        // Injection fills rate from the intent; the observer reads it later, when data arrives.
        ARouter.getInstance().inject(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.yuno_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvReward = findViewById(R.id.tv_reward);
        View tvEmpty = findViewById(R.id.tv_empty);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links in the page would be handed to another app instead of
        // loading here.
        mWebView.setWebViewClient(new WebViewClient());

        ExternalAPIViewmodel viewmodel = ViewModelProviders.of(this).get(ExternalAPIViewmodel.class);
        viewmodel.getmSurveyData().observe(this, new LifecycleObserver<SurveyResponse>() {
            @Override
            protected void onDataChanged(@Nullable SurveyResponse data) {
                // A survey opens only when all three hold: there is an answer, isAvailable is true
                // and the url is non-empty. An available survey with url "" still shows the empty
                // message.
                boolean open = data != null && data.isAvailable() && !TextUtils.isEmpty(data.getUrl());
                tvEmpty.setVisibility(open ? View.GONE : View.VISIBLE);
                mWebView.setVisibility(open ? View.VISIBLE : View.GONE);
                // The reward line shows only when a survey is open and rate is non-empty.
                tvReward.setVisibility(open && !TextUtils.isEmpty(rate) ? View.VISIBLE : View.GONE);
                tvReward.setText(getString(R.string.yuno_reward, rate));
                if (open) {
                    mWebView.loadUrl(data.getUrl());
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // The query starts after the observer is registered, so its answer reaches the observer.
        viewmodel.queryYunoSurvey();
    }

    @Override
    public void onBackPressed() {
        // Back first moves back within the survey pages; it leaves the activity only when there is
        // no page history.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
