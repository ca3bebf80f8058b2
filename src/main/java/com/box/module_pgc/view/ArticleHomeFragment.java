package com.box.module_pgc.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.base.SusPagerAdapter;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_pgc.R;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;

/**
 * The news home: one tab per channel, each page the feed of that channel
 * (/pgc/fragment/news/GameTaskist). The local channel's page gets the city chosen before as cval.
 * The channels come from the host (setChannels).
 */
@Route(path = "/pgc/pgcfragment")
public class ArticleHomeFragment extends BaseFragment {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<ChannelItem> mChannels;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.pgc_fragment_home, container, false);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.vp_article_home);
        if (mChannels != null) {
            showChannels();
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    /**
     * Shows these channels as the tabs, now or once the view exists.
     */
    public void setChannels(List<ChannelItem> channels) {
        mChannels = channels == null ? new ArrayList<>() : channels;
        if (mViewPager != null) {
            showChannels();
        }
    }

    /**
     * Hands a refresh of the News tab, which names no channel, on to the channel shown.
     */
    public void bottomRefresh() {
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
            i0.a().b(new k0("bottom_refresh", mChannels.get(mViewPager.getCurrentItem()).getCid()));
        }
    }

    private void showChannels() {
        final List<ChannelItem> channels = new ArrayList<>(mChannels);
        List<String> titles = new ArrayList<>();
        for (ChannelItem channel : channels) {
            titles.add(channel.getTitle());
        }
        mViewPager.setAdapter(new SusPagerAdapter(getChildFragmentManager(), titles) {
            @Override
            protected Fragment createItem(int position) {
                return createChannelFragment(channels.get(position));
            }

            // Pages are kept by channel, so a changed channel list does not show an old page.
            @Override
            public long getItemId(int position) {
                return channels.get(position).getCid().hashCode();
            }
        });
        mTabLayout.setViewPager(mViewPager);
    }

    private Fragment createChannelFragment(ChannelItem channel) {
        Postcard postcard = ARouter.getInstance().build("/pgc/fragment/news/GameTaskist")
                .withString("cid", channel.getCid());
        if (TextUtils.equals(channel.getCid(), Constants.LOCAL_CID)) {
            postcard.withString("cval", SharedPrefUtil.getString(getContext(), CitySelectFragment.SP_LOCAL_CITY, ""));
        }
        return (Fragment) postcard.navigation(getContext());
    }
}
