/*
 * A list page of reward articles, either today's or earlier ones, picked by isToday. onCreateView
 * fills isToday from the arguments, sets up the RecyclerView with an empty adapter, and sends taps
 * to the article detail route. lazyLoad fetches the list on an IO thread and delivers it on the
 * main thread to showArticles, which fills the adapter and toggles the empty view. onDestroyView
 * cancels the request and nulls mAdapter, which later code uses as the view-gone marker.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.AwardArticleBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.router.Routers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The articles that pay for reading, today's (isToday) or the earlier ones, loaded when the page
 * is first shown; a tap opens the article.
 */
@Route(path = "/award/awardarticlesfragment")
public class AwardArticlesFragment extends BaseFragment {

    /**
     * Defaults to true and is overwritten by inject from the "isToday" argument when it is
     * present.
     */
    @Autowired
    public boolean isToday = true;

    private AwardArticlesAdapter mAdapter;
    private View mTvEmpty;
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_award_articles, container, false);
        // Injection is skipped without arguments, because the injector calls
        // getArguments().getBoolean and would fail on null.
        if (getArguments() != null) {
            ARouter.getInstance().inject(this);
        }
        mTvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvArticles = view.findViewById(R.id.rv_articles);
        rvArticles.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows arrive later through updateDataList.
        mAdapter = new AwardArticlesAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnRelatedClickListener((feedItem, from, dividerChannelId, position, newsFrom) ->
                Routers.toArticleDetail(getActivity(), feedItem, from, 0, position, newsFrom));
        rvArticles.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Shown before its view exists: load on the next onVisible.
        if (mAdapter == null) {
            setFirst(true);
            return;
        }
        // The subscription is kept so onDestroyView can cancel it.
        mSubscription = new AwardRepository(getContext()).getAwardArticles(isToday)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<AwardArticleBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<AwardArticleBean>> entity) {
                        // A null entity is treated like an empty result, so the empty view shows.
                        showArticles(entity == null ? null : entity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On a failure the list is cleared and the empty view shows.
                        showArticles(null);
                    }
                });
    }

    private void showArticles(List<AwardArticleBean> articles) {
        // Drops results that arrive after the view is gone.
        if (mAdapter == null) {
            return;
        }
        mAdapter.updateDataList(articles);
        // Visible for both null and empty lists; hidden once at least one article is present.
        mTvEmpty.setVisibility(articles == null || articles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            // Cancels a pending load so no callback touches the destroyed views.
            mSubscription.unsubscribe();
        }
        // A null adapter makes lazyLoad defer, and makes showArticles ignore results, until a new
        // view exists.
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
