/*
 * Hosts the news home as a child fragment and feeds it channel lists. onViewCreated reuses or adds
 * that child, then observes HomeViewModel's channel LiveData and requests the channels for the
 * content language in "news" mode. Every non-null list the LiveData delivers goes to the child.
 * Bus events later either store and show a new channel list or ask the child to refresh. The event
 * handler uses mHomeViewModel, mArticleHome and mLangId, which are all set in onViewCreated.
 */
package com.box.module_rozdhan.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseFragment;
import com.box.module_pgc.view.ArticleHomeFragment;
import com.box.module_rozdhan.R;
import com.box.module_rozdhan.viewmodel.HomeViewModel;
import com.chartboost.heliumsdk.impl.k0;

import java.util.List;

/**
 * The News tab: the news home (/pgc/pgcfragment) with the "news" channels of the content
 * language (HomeViewModel). A new channel choice ("rx_channel_change" from ChannelSelectActivity)
 * is stored and shown; a second tap of the tab ("bottom_refresh") refreshes the channel shown.
 */
@Route(path = "/rozdhan/fragment/main")
public class RozDhanFragment extends BaseFragment {
    /**
     * The same mode is passed both to the pull and to the update of the channel choice.
     */
    private static final String MODE_NEWS = "news";

    private HomeViewModel mHomeViewModel;
    private ArticleHomeFragment mArticleHome;
    /**
     * The content language code as an int. It is read once in onViewCreated and reused when a new
     * channel choice is stored.
     */
    private int mLangId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.rozdhan_fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a configuration change the child fragment manager restores the news home by
        // itself. So the fragment is looked up first, and it is only built through the router and
        // added when it is absent. Otherwise a second copy would be stacked in fl_home_news.
        mArticleHome = (ArticleHomeFragment) getChildFragmentManager().findFragmentById(R.id.fl_home_news);
        if (mArticleHome == null) {
            mArticleHome = (ArticleHomeFragment) ARouter.getInstance().build("/pgc/pgcfragment").navigation(getContext());
            getChildFragmentManager().beginTransaction().add(R.id.fl_home_news, mArticleHome).commit();
        }
        // The ViewModel is scoped to this fragment, so it and its pulled channels outlive a
        // configuration change of the fragment.
        mHomeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // The view lifecycle owner removes this observer when the view is destroyed. A recreated
        // view therefore gets one observer, not a growing number of them.
        mHomeViewModel.getChannelData().observe(getViewLifecycleOwner(), new LifecycleObserver<List<ChannelItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<ChannelItem> channels) {
                // A null list is ignored, so the child keeps the channels it already shows. Errors
                // are also dropped, because onError is empty.
                if (channels != null) {
                    mArticleHome.setChannels(channels);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // The stored code is a numeric string, and parseInt throws NumberFormatException if it is
        // not decimal digits.
        mLangId = Integer.parseInt(LangUtils.getContentLangCode(getContext()));
        mHomeViewModel.pullChannelData(mLangId, MODE_NEWS);
    }

    /**
     * Empty on purpose, because loading already starts in onViewCreated.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(k0 event) {
        super.onRxEvent(event);
        if (TextUtils.equals("rx_channel_change", event.b()) && event.d() != null) {
            List<ChannelItem> channels = (List<ChannelItem>) event.d();
            // The choice is stored with the same language and mode used for the pull. It is then
            // handed straight to the child as well.
            mHomeViewModel.updateChannelData(channels, mLangId, MODE_NEWS);
            mArticleHome.setChannels(channels);
        } else if (TextUtils.equals("bottom_refresh", event.b()) && event.a() == null) {
            // The refresh is left entirely to the child news home, and this fragment keeps no
            // refresh state of its own.
            mArticleHome.bottomRefresh();
        }
    }
}
