/*
 * Hosts the step feature as two swipeable tabs, a steps page and a ranking page, whose fragments
 * are built through the router. onCreate inflates the layout, injects the qrParameter extra, binds
 * the views and then builds the pager, so the injected value is ready when the steps fragment is
 * created. A back press and the back icon both go to backToMain.
 */
package com.box.lib_step.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.base.SusPagerAdapter;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportChecks;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.lib_step.R;
import com.box.lib_step.R2;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/step/StepActivity")
public class StepActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ARouter injection in onCreate and passed unchanged to the steps fragment.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @BindView(R2.id.viewpager)
    ViewPager mViewPager;

    /**
     * Both tab fragments, created once in initView; the adapter serves pages straight from this
     * list.
     */
    private List<Fragment> fragmentList;
    private Unbinder       bind;
    @BindView(R2.id.tablayout)
    SlidingTabLayout mTabLayout;

    private void initView() {
        // pre-Lollipop selected tab text color for this package
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash") && Build.VERSION.SDK_INT < 21) {
            mTabLayout.setTextSelectColor(R.color.theme);
        }
        List<String> titles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentList.clear();
        titles.clear();

        titles.add(getString(R.string.steps));
        titles.add(getString(R.string.ranking_list));

        // Titles and fragments are added in the same order, so tab i labels fragment i; each
        // router result is cast to BaseFragment.
        fragmentList.add((BaseFragment) ARouter.getInstance().build("/step/StepWeekFragment").withString("qrParameter", mQRParameter).navigation(mContext));
        fragmentList.add((BaseFragment) ARouter.getInstance().build("/step/StepRankingFragment").navigation(mContext));
        SusPagerAdapter susPagerAdapter = new SusPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            protected Fragment createItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the ViewPager treat every page as changed whenever
                // the adapter is notified.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(susPagerAdapter);
        // The limit equals the page count (2), so both fragments stay created while swiping.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setSnapOnTabClick(true);
        // Applies the selected-tab styling to the starting tab.
        mTabLayout.onPageSelected(mTabLayout.getCurrentTab());
        ivBack.setOnClickListener(new ClickListenerWrapper(this));
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }

    @Override
    protected boolean isSupportRxBus() {
        // This screen takes no bus events, so onRxEvent is left empty.
        return false;
    }

    @Override
    protected void onRxEvent(k0 messageEvent) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            backToMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_by_walk);
        // Injection must come before initView because mQRParameter is passed to the steps fragment
        // there; binding must follow setContentView so the views exist.
        ARouter.getInstance().inject(this);
        bind = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (bind != null) {
            // Releases the ButterKnife bindings before the base teardown.
            bind.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportChecks.checkStringEmpty(this, "", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportChecks.checkStringEmptyQuiet(this, "", true);
    }
}
