/*
 * Injects cid, forceLoad and cval from the arguments. On the first load, initLoad wires the
 * RecyclerView to a GameTaskListAdapter and to three LiveData streams of PgcListViewModel: the
 * feed list, the load-error flag and the top-story list. Every query goes through the view model
 * with cid and cval, and results come back only through those observers, which also stop the
 * spinner and clear mBottomLoading.
 */
package com.box.module_pgc.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.utils.DislikeReportUtils;
import com.box.lib_common.widget.MultiSwipeRefreshLayout;
import com.box.module_pgc.R;
import com.box.module_pgc.listener.OnPgcItemClickListener;
import com.box.module_pgc.view.adapter.GameTaskListAdapter;
import com.box.module_pgc.viewmodel.PgcListViewModel;
import com.chartboost.heliumsdk.impl.a0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;

/**
 * The article feed of the channel in cid (PgcListViewModel): the channel's top story as the
 * header, a page of articles, the next page when the list is scrolled to its end, a fresh page
 * on pull-down or on the last-read separator. Details of new items are fetched ahead, the rest of
 * a long page when its fifth row shows ("preload_detail").
 */
@Route(path = "/pgc/fragment/news/ArticleList")
public class ArticleListFragment extends BaseFragment {
    /**
     * Channel id passed with every query and matched against incoming RxBus events.
     */
    @Autowired
    String cid;
    /**
     * When true, the feed loads as soon as the view exists instead of waiting for lazyLoad.
     */
    @Autowired
    boolean forceLoad;
    /**
     * Passed with every query; ArticleHomeFragment sets it to the saved city for the local
     * channel.
     */
    @Autowired
    String cval;

    private MultiSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GameTaskListAdapter mNewsAdapter;
    private PgcListViewModel mPgcListViewModel;
    /**
     * Set by initLoad so the adapter and observers are built only once, whether forceLoad or
     * lazyLoad starts the load first.
     */
    private boolean mLoaded;
    /**
     * True while a "pullup" request is out, and cleared when the feed or the error flag next
     * changes.
     */
    private boolean mBottomLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection runs here so the three fields are set before onViewCreated or lazyLoad reads
        // them.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.pgc_fragment_list, container, false);
        view.findViewById(R.id.im_place_holder).setVisibility(View.GONE);
        mRefreshLayout = view.findViewById(R.id.sr_refresh_layout);
        mRecyclerView = view.findViewById(R.id.rv_news_list);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (forceLoad) {
            initLoad();
        }
    }

    @Override
    protected void lazyLoad() {
        // mRecyclerView is null until onCreateView has run, so a lazyLoad call before the view
        // exists does nothing.
        if (mRecyclerView != null && !mLoaded) {
            initLoad();
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(k0 event) {
        super.onRxEvent(event);
        // Acts only on a "preload_detail" event for this channel, and only once initLoad has
        // created the view model.
        if (TextUtils.equals("preload_detail", event.b()) && TextUtils.equals(cid, event.a()) && mPgcListViewModel != null) {
            // The items come from a0.c().f, keyed by the event's d() as a string; a null result
            // makes no request.
            List<NewsFeedItem> rest = a0.c().f(String.valueOf(event.d()));
            if (rest != null) {
                mPgcListViewModel.queryPreloadDetails(cid, rest);
            }
        }
    }

    private void initLoad() {
        mLoaded = true;
        mPgcListViewModel = ViewModelProviders.of(this).get(PgcListViewModel.class);
        mNewsAdapter = new GameTaskListAdapter(this, new ArrayList<>());
        mNewsAdapter.setItemClickListener(mClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mNewsAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires when a downward scroll brings the last row into view: with 20 rows, a last
                // visible position of 19 meets 20 - 1. The flag keeps each further scroll event
                // from sending another request.
                if (dy > 0 && !mBottomLoading && layoutManager.findLastVisibleItemPosition() >= mNewsAdapter.getItemCount() - 1) {
                    mBottomLoading = true;
                    // A next-page load does not show the refresh spinner, unlike loadData.
                    mPgcListViewModel.queryNewsData("pullup", cid, "0", cval);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(() -> loadData("pulldown"));
        subscribeToModel();
        // The top story is requested separately from the first page, and both results arrive
        // through the observers registered just above.
        mPgcListViewModel.queryNewsTop(cid, cval);
        loadData("autorefresh");
    }

    private void loadData(String actionType) {
        mRefreshLayout.setRefreshing(true);
        mPgcListViewModel.queryNewsData(actionType, cid, "0", cval);
    }

    private void subscribeToModel() {
        mPgcListViewModel.getNewDataList().observe(getViewLifecycleOwner(), new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // A new list ends either kind of load: the spinner stops and end-of-list loading
                // can fire again.
                mBottomLoading = false;
                mRefreshLayout.setRefreshing(false);
                if (data != null) {
                    mNewsAdapter.updateDataList(data);
                }
            }

            @Override
            protected void onError(Exception e) {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mPgcListViewModel.getIsLoadError().observe(getViewLifecycleOwner(), new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean isError) {
                // A load error also arrives here, so a failed "pullup" does not block later ones.
                mBottomLoading = false;
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mPgcListViewModel.getTopDataList().observe(getViewLifecycleOwner(), new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // Only the first top item is used, shown as a header row; a null or empty list, or
                // an error, removes the header.
                if (data != null && data.size() > 0) {
                    mNewsAdapter.setTopNews(data.get(0));
                    mNewsAdapter.addHeaderView(R.layout.pgc_item_video_play);
                } else {
                    mNewsAdapter.removeHeaderView();
                }
            }

            @Override
            protected void onError(Exception e) {
                mNewsAdapter.removeHeaderView();
            }
        });
    }

    private final OnPgcItemClickListener mClickListener = new OnPgcItemClickListener() {
        @Override
        public void articleReadClick(Object data, int position) {
        }

        @Override
        public void onBindDataCallBack(int position) {
        }

        @Override
        public void onDislikeClick(View dislikeView, Object news, int position) {
            // Expects the adapter to pass a NewsFeedItem; the dislike is reported before the row
            // is removed.
            NewsFeedItem item = (NewsFeedItem) news;
            DislikeReportUtils.report(getContext(), item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId());
            List<NewsFeedItem> list = mPgcListViewModel.getNewDataList().getValue();
            if (list != null) {
                // The item is removed from the list the LiveData currently holds, and the adapter
                // is then given that same list.
                list.remove(item);
                mNewsAdapter.updateDataList(list);
            }
        }

        @Override
        public void onLastReadClick() {
            // Reloads as a pull-down and jumps back to the first row.
            loadData("pulldown");
            mRecyclerView.scrollToPosition(0);
        }
    };
}
