/*
 * Hosts two article tabs in a ViewPager with a sliding tab strip and a back button. Each tab's
 * fragment is created through the router with isToday true for the first tab and false for the
 * second.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.SusPagerAdapter;
import com.box.lib_common.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-and-earn task page (scheme articleList, the share-task push): today's articles and the
 * earlier ones, each an AwardArticlesFragment under a tab.
 */
@Route(path = "/award/awardsharetaskactivity")
public class AwardShareTaskActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_share_task);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.award_articles_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Title order must match pager positions: index 0 is today, index 1 is earlier.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.award_articles_today));
        titles.add(getString(R.string.award_articles_earlier));
        ViewPager viewPager = findViewById(R.id.viewpager);
        // createItem is asked for each position; titles also set the page count.
        viewPager.setAdapter(new SusPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            protected Fragment createItem(int position) {
                // Position 0 gives isToday true and any other position gives false; navigation
                // returns an Object, hence the cast.
                return (Fragment) ARouter.getInstance().build("/award/awardarticlesfragment")
                        .withBoolean("isToday", position == 0).navigation(mContext);
            }
        });
        // Set after the adapter, so the tab strip can read its titles and count.
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
