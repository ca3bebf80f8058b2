package com.box.lib_mkit_advertise.views;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_common.base.BaseActivity;

/**
 * The landing page of a Roz ad that MkitAdManager.openLandingUrl opens (act types 1, 5 and
 * others it does not know): the ad's landing url in the game module's ad web page.
 */
@Route(path = "/ad/views/webactivity")
public class AdWebActivity extends BaseActivity {

    @Autowired(name = "splash_ad")
    public RozAdBean adBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (savedInstanceState == null) {
            Fragment page = (Fragment) ARouter.getInstance().build("/game/adwebfragment").withString("loadUrl", adBean.getLandingUrl()).navigation(this);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
