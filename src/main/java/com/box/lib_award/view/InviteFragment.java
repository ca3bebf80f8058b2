/*
 * Inflates its own views in onCreateView. onViewCreated then injects the routing arguments, only
 * when arguments exist, and sets up the web view with scripts, DOM storage, an AwardWebViewClient
 * that is given the error cover, and a script object that receives flagForm. The url loads only
 * through lazyLoad, and reloads come from bus events, so both depend on the web view existing.
 * onDestroyView destroys the web view and clears the field, so later lazyLoad and event calls see
 * null.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_award.R;
import com.box.lib_award.helper.AwardWebViewClient;
import com.box.lib_common.base.BaseFragment;
import com.chartboost.heliumsdk.impl.k0;
import com.chartboost.heliumsdk.impl.t;

import wendu.dsbridge.DWebView;

/**
 * The main screen's invite tab: the invite page (mAwardUrl, else the invite-friends page) in a
 * DSBridge web view, loaded when the tab is first shown and reloaded when its tab is tapped again
 * or the user logs in.
 */
@Route(path = "/award/InviteFragment")
public class InviteFragment extends BaseFragment {

    @Autowired(name = "qrParameter")
    public String mQRParameter;

    @Autowired
    public String mPageName;

    @Autowired
    public String flagForm;

    @Autowired
    public String mAwardUrl;

    private DWebView webView;
    private FrameLayout mCoverH5Error;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        webView = view.findViewById(R.id.web_view);
        mCoverH5Error = view.findViewById(R.id.cover_h5_error);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the four routed fields stay null, so lazyLoad falls back to
        // Constants.ME_INVITEFRIEND.
        if (getArguments() != null) {
            ARouter.getInstance().inject(this);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        AwardWebViewClient client = new AwardWebViewClient(mActivity, mCoverH5Error, AwardWebViewClient.MODE_DEFAULT);
        webView.setWebViewClient(client);
        // This is registered after injection, so flagForm already holds the routed value.
        webView.addJavascriptObject(new t(mActivity, client, webView, flagForm), null);
    }

    @Override
    protected void lazyLoad() {
        // Shown before its view exists (a pager's visible hint): load on the next onVisible.
        if (webView == null) {
            setFirst(true);
            return;
        }
        // A null or empty mAwardUrl selects the default invite-friends address.
        webView.loadUrl(TextUtils.isEmpty(mAwardUrl) ? Constants.ME_INVITEFRIEND : mAwardUrl);
    }

    @Override
    protected void onRxEvent(k0 event) {
        super.onRxEvent(event);
        // Ignored while the view is gone. Otherwise the error cover is hidden first, so a page
        // that failed earlier is not left covered after a successful reload.
        if (("bottom_invite_refresh".equals(event.b()) || "login_success_award".equals(event.b())) && webView != null) {
            mCoverH5Error.setVisibility(View.GONE);
            webView.reload();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // lazyLoad and onRxEvent test the nulled field to tell that the view is gone.
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}
