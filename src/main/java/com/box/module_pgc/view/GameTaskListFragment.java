/*
 * Shows a routed, lazily started list of feed items that come from a PgcGameTaskListViewModel and
 * are shown through a GameTaskListAdapter wrapped in an AdAdapterWrapper. After ButterKnife binds
 * the views, initView picks one of three display states. On a local channel with no chosen city it
 * embeds a city picker; on any other channel, or a local channel with a city, it runs initLoad to
 * build the list and start the first fetch. Every fetch goes through loadData, which throttles
 * requests and sends a report, and results come back through the LiveData observers attached in
 * subscribeToModel. Events filtered by cid trigger refreshes, city changes, item removal or
 * replacement, and player control. isBottomLoading, lastListSize and the view model's list are
 * shared by scrolling, loading and error handling.
 */
package com.box.module_pgc.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.ImageLoader.GlideImageLoader;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.guide.core.GuideBuilder;
import com.box.lib_common.guide.core.GuideEvent;
import com.box.lib_common.guide.listener.OnGuideChangedListener;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.DislikeReportUtils;
import com.box.lib_common.utils.ActivityUtils;
import com.box.lib_common.utils.DateUtils2;
import com.box.lib_common.widget.DislikePopup;
import com.box.lib_common.widget.MultiSwipeRefreshLayout;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;
import com.box.lib_ijkplayer.player.BaseIjkVideoView;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_ijkplayer.player.VideoPlayerManager;
import com.box.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_pgc.listener.OnPgcItemClickListener;
import com.box.module_pgc.view.adapter.GameTaskListAdapter;
import com.box.module_pgc.viewmodel.PgcGameTaskListViewModel;
import com.chartboost.heliumsdk.impl.b0;
import com.chartboost.heliumsdk.impl.c0;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/pgc/fragment/news/GameTaskist")
public class GameTaskListFragment extends BaseFragment {
    /**
     * The stub is inflated only when setNetError first has to show the network error view.
     */
    @BindView(R2.id.vs_net_work_error)
    ViewStub stubNetError;
    @BindView(R2.id.tv_notify)
    TextView mNotifyText;
    @BindView(R2.id.sr_refresh_layout)
    MultiSwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_news_list)
    MkitRecyclerView mRecyclerView;
    @BindView(R2.id.fl_city_select_layout)
    FrameLayout mCitySelectLayout;
    @BindView(R2.id.LinearLayout_article)
    LinearLayout mArticle_layout;
    @BindView(R2.id.im_place_holder)
    ImageView mPlaceHolder;

    /**
     * Filled by the ARouter injection in onCreateView; cid selects the channel for queries, ad
     * config and event filtering, and cval carries the chosen city id.
     */
    @Autowired
    String cid;
    /**
     * When true, onViewCreated builds the list at once instead of waiting for lazyLoad; initLoad
     * clears it again.
     */
    @Autowired
    boolean forceLoad;
    @Autowired
    String cval;

    private Unbinder unbinder;
    /**
     * Set by the scroll listener when a load-more starts and cleared when that load returns,
     * fails, or is throttled in loadData; the observers use it to tell appended pages from full
     * refreshes.
     */
    private boolean isBottomLoading = false;
    // 防止重复加载
    private boolean load = false;
    /**
     * Set in onViewCreated once ButterKnife has bound the views.
     */
    private boolean viewCreated = false;

    /**
     * Both stay null until the error stub is first inflated in setNetError.
     */
    private LinearLayout llNetworkError;
    private ImageView ivRefresh;

    private GameTaskListAdapter mNewsAdapter;

    private Context mContext;

    private PgcGameTaskListViewModel mPgcListViewModel;

    /**
     * Time in milliseconds of the last fetch loadData actually sent; a new fetch within
     * MIN_REFRESH_DELAY_TIME of it is dropped.
     */
    private long lastRefreshTime = 0;
    private static final int MIN_REFRESH_DELAY_TIME = 200;

    /**
     * Display states stored in mFragmentState by setFragmentStateMode; initLoad adds the city
     * header only in HAVE_CITY.
     */
    private static final int ARTICLE = 0;
    private static final int HAVE_CITY = 1;
    private static final int NO_CITY = 2;
    private int mFragmentState;
    private BaseFragment localFragment;

    private AdAdapterWrapper adapterWrapper;

    /**
     * Created in onCreateView; onDestroyView clears it, dropping the delayed notice animations
     * posted by showNotice.
     */
    private Handler mHandler;

    /**
     * Written by guide and read in the guide's removal callback to open the article that was first
     * on screen.
     */
    private int mFirstVisibleItemPosition;
    private String mCurrentActionType;
    private RelatedLinearLayoutManager mRelatedLinearLayoutManager;
    /**
     * Size of the last non-empty list delivered; a load error shows the error view only while this
     * is still 0.
     */
    private int lastListSize;
    /**
     * Created on the first dislike click and reused for later ones.
     */
    private DislikePopup mDislikePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept from onCreate onward for ad config, reports, preferences, image loading and
        // inflation.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection has to come before onViewCreated, which reads forceLoad right after this view
        // is returned.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.pgc_fragment_list, container, false);
        mHandler = new Handler();
        return view;
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * viewCreated guards against touching views before ButterKnife binds them. load is set in
     * initLoad or when the city picker is added, so a second lazyLoad does not re-initialise.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            initView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // A forced fragment builds its list as soon as the views are bound; otherwise lazyLoad
        // does it later.
        if (forceLoad) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        // The shared player is released when the fragment is destroyed, while onPause below only
        // pauses it.
        if (VideoPlayerManager.getInstance().getPlayer() != null) {
            VideoPlayerManager.getInstance().getPlayer().release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VideoPlayerManager.getInstance().getPlayer() != null) {
            VideoPlayerManager.getInstance().getPlayer().pause();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending notice animations so none starts after the views are unbound below.
        mHandler.removeCallbacksAndMessages(null);
        if (null != mPgcListViewModel) {
            // mPgcListViewModel stays null when initLoad never ran, as in the city-picker state.
            mPgcListViewModel.clearModel();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Item callbacks given to the adapter in initRecyclerView; the positions they receive are used
     * directly with adapterWrapper.
     */
    OnPgcItemClickListener mNewsClickListener = new OnPgcItemClickListener() {
        @Override
        public void articleReadClick(Object data, int position) {
            if (data instanceof NewsFeedItem) {
                NewsFeedItem articleItem = (NewsFeedItem) data;
                // Each read click is reported with the item's atype, its position and its title as
                // the from id.
                ReportClient.Builder builder = new ReportClient.Builder();
                //点击文章
                builder.setAct("click_news");
                builder.setAtype(articleItem.getAtype() + "");
                builder.setServiceState(position + "");
                builder.setFromid(articleItem.getTitle());
                builder.build(getActivity().getApplicationContext()).sendBeanLog();
                // atype 为 0 时删除该项
                if (articleItem.getAtype() == 0) {
                    try {
                        adapterWrapper.removeItem(position);
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onBindDataCallBack(int position) {

        }

        @Override
        public void onDislikeClick(View dislikeViewId, Object news, int position) {
            // The object is cast without a check, so the adapter has to pass a NewsFeedItem here.
            NewsFeedItem newsFeedItem = (NewsFeedItem) news;
            // The item's source id goes into the refreshCounter parameter, which is passed on to
            // DislikeReportUtils.report.
            popDislikeWindow(dislikeViewId, newsFeedItem.getUuid(),
                    newsFeedItem.getCid(), newsFeedItem.getAtype(),
                    newsFeedItem.getSourceId(), position);
            ReportClient.Builder builder = new ReportClient.Builder();
            //点击不喜欢
            builder.setAct("dislikeclick_news");
            builder.setAtype(newsFeedItem.getAtype() + "");
            builder.setServiceState(position + "");
            builder.setFromid(newsFeedItem.getTitle());
            builder.build(getActivity().getApplicationContext()).sendBeanLog();
        }

        // Fetch type 2 marks a reload from the last-read marker. The other fetch types used are 0
        // for auto and pull refresh and for loading more at the end, 1 for tab_refresh and 4 for
        // bottom_refresh.
        @Override
        public void onLastReadClick() {
            mRefreshLayout.setRefreshing(true);
            loadData("pulldown", 2);
            mRecyclerView.scrollToPosition(0);
        }

    };

    @Override
    protected void onRxEvent(k0 event) {
        // scrollTop and guide see every event, before the cid and position filter below.
        scrollTop(event);
        guide(event.b());
        // Events for another channel, or with a negative e(), stop here; e() serves as the adapter
        // position in the update cases.
        if (!TextUtils.equals(cid, event.a()) || event.e() < 0)
            return;

        switch (event.b()) {
            case "tab_refresh": {
                // A tab refresh shows the spinner, fetches with type 1 and jumps back to the top.
                mRefreshLayout.setRefreshing(true);
                loadData("pulldown", 1);
                mRecyclerView.scrollToPosition(0);
                break;
            }
            case "bottom_refresh": {
                // Unlike tab_refresh this does not set the spinner itself; loadData shows it for
                // any action other than pullup when the fetch is not throttled.
                loadData("pulldown", 4);
                mRecyclerView.scrollToPosition(0);
                break;
            }
            case "RX_AD_CLOSED": {
                // A closed ad stops the shared player, while an interstitial impression below only
                // pauses it.
                BaseIjkVideoView player = VideoPlayerManager.getInstance().getPlayer();
                if (player != null) {
                    player.stop();
                }
                break;
            }
            case "ad_impression_interstitial": {
                BaseIjkVideoView player = VideoPlayerManager.getInstance().getPlayer();
                if (player != null) {
                    player.pause();
                }
                break;
            }
            case "rx_city_select": {
                // City events are ignored unless this fragment shows the local channel.
                if (!isLocalChannel()) {
                    return;
                }
                //开始选择城市
                CityBean cityBean = (CityBean) event.d();
                cval = String.valueOf(cityBean.getId());
                // The state has to be HAVE_CITY before initLoad, since initLoad adds the city
                // header only in that state.
                setFragmentStateMode(HAVE_CITY);
                initLoad();
                // The picker embedded by initLocalFragment is removed once a city has been chosen.
                if (localFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(localFragment).commit();
                }
                //收起键盘
                if (ActivityUtils.isValid(getHoldingActivity()))
                    getHoldingActivity().hidekeyboard();
                break;
            }

            case "rx_city_change": {
                if (!isLocalChannel()) {
                    return;
                }
                //更换城市
                CityBean cityBean = (CityBean) event.d();
                cval = String.valueOf(cityBean.getId());
                // A city change keeps the existing list setup and only refetches with the new
                // cval.
                loadData("autorefresh", 0);
                break;
            }
            case "update_remove": {
                showNotice(3, getResources().getString(R.string.reducerelated));
                // The content position is taken before the item leaves the wrapper, because the
                // view model list is indexed through getContentPosition and not by the wrapper
                // position in e().
                int removeDataPosition = adapterWrapper.getContentPosition(event.e());

                adapterWrapper.removeItem(event.e());
                // The removal is mirrored in the view model list only when that list has a value.
                if (null != mPgcListViewModel.getNewDataList().getValue()) {
                    mPgcListViewModel.getNewDataList().getValue().remove(removeDataPosition);
                }
                break;
            }
            case "update_update": {
                // The wrapper takes e() as its position while the view model list gets the
                // converted content position; d() has to be a NewsFeedItem for the cast below.
                adapterWrapper.changeItem(event.d(), event.e());
                if (null != mPgcListViewModel.getNewDataList().getValue()) {
                    int listDataPosition = adapterWrapper.getContentPosition(event.e());
                    mPgcListViewModel.getNewDataList().getValue().set(listDataPosition, (NewsFeedItem) event.d());
                }
                break;
            }
        }
    }

    private void pullDownRefresh() {
        // Reached from the refresh listener set in initRefreshLayout; fetches with the pulldown
        // action and type 0.
        loadData("pulldown", 0);
        mRefreshLayout.setRefreshing(true);
    }

    private void dislikeNewsFromPopup(String uuid, String cid, int atype,
                                      int refreshCounter, int position, View clickView) {
        // The clicked view is not used, so a popup choice removes the item exactly as the direct
        // path does.
        dislikeNews(uuid, cid, atype, refreshCounter, position);
    }

    private void dislikeNews(String uuid, String cid, int atype, int refreshCounter, int position) {
        // The dislike is reported first, then the item is removed from the wrapper and from the
        // view model list.
        DislikeReportUtils.report(mContext, uuid, cid, atype, refreshCounter);

        // Converted before removal, for the same reason as in the update_remove event.
        int dislikeNewPosition = adapterWrapper.getContentPosition(position);
        adapterWrapper.removeItem(position);
        if (null != mPgcListViewModel.getNewDataList().getValue()) {
            mPgcListViewModel.getNewDataList().getValue().remove(dislikeNewPosition);
        }

        // Type 1 shows the text as given; only type 0 in showNotice is formatted as a count.
        showNotice(1, getResources().getString(R.string.reducerelated));
    }


    /**
     * Used as the click handler of the error view's refresh button, which is why it takes a View
     * it does not read.
     */
    private void autoRefresh(View view) {
        mRefreshLayout.setRefreshing(true);
        loadData("autorefresh", 0);
    }

    private int getFragmentState() {
        return mFragmentState;
    }

    private void guide(String action) {
        // Only the RX_TO_SHOW_NEW_WELFARE event shows the guide.
        if (!TextUtils.equals("RX_TO_SHOW_NEW_WELFARE", action)){
            return;
        }
        View view = mRecyclerView != null ? mRecyclerView.getChildAt(0) : null;
        // Nothing is shown until the list has a laid-out child and initLoad has created the
        // adapter and layout manager.
        if (view == null || mNewsAdapter == null || mRelatedLinearLayoutManager == null) {
            return;
        }
        // The first visible layout position is turned into a data position through the adapter and
        // saved for the guide's removal callback.
        mFirstVisibleItemPosition = mNewsAdapter.getRealPosition(mRelatedLinearLayoutManager.findFirstVisibleItemPosition());
        mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        View tip = LayoutInflater.from(mContext).inflate(R.layout.rozdhan_guide_one, null);
        ImageView imageView = tip.findViewById(R.id.iv_guide);

        ImageLoadRequest.with(this).loadResource(R.raw.guide_touch, imageView);
        // Assumes the list's fifth ancestor is a CoordinatorLayout containing R.id.tabLayout; any
        // other view hierarchy breaks this cast or lookup.
        View lastGuideView = ((CoordinatorLayout) mRecyclerView.getParent().getParent().getParent().getParent().getParent()).findViewById(R.id.tabLayout);
        com.box.lib_common.guide.model.GuideModel mainGuideModel = com.box.lib_common.guide.model.GuideModel.create();
        mainGuideModel.setHighlight(lastGuideView, true, view.getHeight() / 2);
        mainGuideModel.setTip(tip);
        if (mainGuideModel == null) return;
        guideJump(mainGuideModel, "read_article_guide_one");
    }

    private void guideJump(com.box.lib_common.guide.model.GuideModel guideModel, String mGuideName) {
        GuideBuilder builder1 = c0.b(this);
        builder1.setName(mGuideName);
        builder1.setListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(GuideEvent event) {
            }

            @Override
            public void onRemoved(GuideEvent event) {
                // When the guide is removed, the article that was first on screen is opened,
                // provided the view model list has items.
                List<NewsFeedItem> list = mPgcListViewModel.getNewDataList().getValue();
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Example: a saved position of 7 with 5 items becomes index 4, the last item.
                if (mFirstVisibleItemPosition >= list.size()) {
                    // 防止越界
                    mFirstVisibleItemPosition = list.size() - 1;
                }
                Routers.toArticleDetail(
                        getActivity(),
                        list.get(mFirstVisibleItemPosition),
                        "list",
                        0,
                        mFirstVisibleItemPosition,
                        0);
            }
        });
        builder1.addModel(guideModel);
        builder1.show();
    }


    /**
     * The notice text and the refresh layout run the same animation, so they move together.
     */
    private void startNoticeAnimation(TranslateAnimation topAnimation2) {
        mNotifyText.startAnimation(topAnimation2);
        mRefreshLayout.startAnimation(topAnimation2);
    }

    private void initLoad() {
        // load and forceLoad are set first so a later lazyLoad or forced start cannot build the
        // list a second time.
        load = true;
        forceLoad = false;
        // The model, its observers, the adapter and the refresh layout all have to exist before
        // loadData, which calls into the model and the refresh layout.
        mPgcListViewModel = ViewModelProviders.of(this).get(PgcGameTaskListViewModel.class);
        subscribeToModel();
        initRecyclerView();
        initRefreshLayout();
        loadData("autorefresh", 0);
        b0.c().e(mContext);
        // The city header can only be added here, after initRecyclerView has created
        // adapterWrapper.
        if (getFragmentState() == HAVE_CITY) {
            adapterWrapper.addHeaderView(R.layout.pgc_item_select_city);
        }
    }

    private void initLocalFragment() {
        // The picker receives cid and is kept in localFragment so the rx_city_select event can
        // remove it.
        localFragment = (BaseFragment) ARouter.getInstance().build("/pgc/fragment/local").
                withString("cid", cid).navigation(mContext);
        getChildFragmentManager().
                beginTransaction().
                add(R.id.fl_city_select_layout, localFragment).
                commit();
    }


    private void initRecyclerView() {
        // The adapter starts with an empty list; the view model observer fills it.
        List<NewsFeedItem> tmpList = new ArrayList<>();
        mNewsAdapter = new GameTaskListAdapter(this, tmpList);
        adapterWrapper = new AdAdapterWrapper<>(getActivity(), mNewsAdapter);
        // List页配置直接取该频道的配置
        MkitAdChannelConfig channelConfig = MkitAdCache.getInstance(mContext).queryAdChannelConfigByLocationAndChannel(1, cid);
        adapterWrapper.setChannelConfig(channelConfig,cid);
        mNewsAdapter.setItemClickListener(mNewsClickListener);
        mRelatedLinearLayoutManager = new RelatedLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mRelatedLinearLayoutManager);
        mRecyclerView.setAdapter(adapterWrapper);
        // An inline player in a row that leaves the screen is released unless it is in full
        // screen.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                IjkVideoView playerView = view.findViewById(R.id.exo_item_player_view);
                if (playerView != null && !playerView.isFullScreen()) {
                    playerView.releasePlayer();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int childCount;
            int itemCount;
            int lastVisiblePosition;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can start a load-more.
                if (dy > 0) { //向下滚动
                    RelatedLinearLayoutManager layoutManager = (RelatedLinearLayoutManager) recyclerView.getLayoutManager();
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Example: with 5 children on screen, the last visible at position 15 and 20
                    // items, 5 + 15 >= 20 starts a pullup fetch; isBottomLoading blocks a second
                    // one until it is cleared.
                    if (!isBottomLoading && (childCount + lastVisiblePosition) >= itemCount) {
                        isBottomLoading = true;
                        loadData("pullup", 0);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list moves and resumed once it stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.resumeRequests(mContext);
                } else {
                    GlideImageLoader.pauseRequests(mContext);
                }
            }
        });
    }

    private void initRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeResources(com.box.module_pgc.R.color.theme, com.box.module_pgc.R.color.cherry);
            mRefreshLayout.setOnRefreshListener(() -> {
                pullDownRefresh();
            });
            mRefreshLayout.setEnabled(false);
        }
    }

   private void initView() {
        // 占位图按屏幕宽度缩放
        android.graphics.Matrix matrix = mPlaceHolder.getImageMatrix();
        float imageWidth = mPlaceHolder.getDrawable().getIntrinsicWidth();
        DisplayMetrics metric = getResources().getDisplayMetrics();
        float screenWidth = metric.widthPixels;
        float a = (float) (screenWidth / imageWidth);
        matrix.postScale(a, a);
        mPlaceHolder.setImageMatrix(matrix);
        // Non-local channels go to ARTICLE, a local channel with a city to HAVE_CITY, and a local
        // channel without one to NO_CITY.
        if (isLocalChannel()) {
            //本地频道
            if (isSelectCity()) {
                setFragmentStateMode(HAVE_CITY);
                initLoad();
            } else {
                //选择城市
                setFragmentStateMode(NO_CITY);
                // load is set by hand because initLoad is skipped until a city is picked, and
                // without it lazyLoad would add the picker again.
                load = true;
                initLocalFragment();
            }
        } else {
            setFragmentStateMode(ARTICLE);
            initLoad();
        }
    }

    private boolean isLocalChannel() {
        return TextUtils.equals(cid, Constants.LOCAL_CID);
    }

    private boolean isSelectCity() {
        // Any non-empty cval counts as a chosen city.
        return !TextUtils.isEmpty(cval);
    }

    private void loadData(String actionType, int fetchType) {
        i0.a().b(new k0("award_refresh"));
        long currentTime = System.currentTimeMillis();
        // Example: with lastRefreshTime at 1000 and a call at 1150, the 150 ms gap is not over
        // 200, so nothing is fetched and isBottomLoading is reset so scrolling can ask again.
        if (currentTime - lastRefreshTime > MIN_REFRESH_DELAY_TIME) {
            if (!TextUtils.equals(actionType, "pullup")) {
                // A load-more keeps the top spinner hidden.
                mRefreshLayout.setRefreshing(true);
            }
            lastRefreshTime = currentTime;

            mCurrentActionType = actionType;
            mPgcListViewModel.queryNewsData(actionType, cid, String.valueOf(fetchType), cval);

        } else {
            isBottomLoading = false;
        }

        // The refresh report is sent on every call, throttled or not.
        ReportManager.ReportBuilder builder = ReportManager.builder();
        builder.setType("refresh");
        builder.setActionType(actionType, fetchType);
        builder.send();
    }

    private void popDislikeWindow(View view, String uuid, String cid, int atype, int refreshCounter, int position) {
        // SDK 24 与 18 使用直接删除方案
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dislikeNews(uuid, cid, atype, refreshCounter, position);
            return;
        }
        try {
            if (mDislikePopup == null) {
                mDislikePopup = new DislikePopup(getActivity());
            }
            mDislikePopup.showPopupWindow(view);
            // The listener is set on each show so it captures this item's values; any exception
            // while showing falls back to direct removal.
            mDislikePopup.setOnDislikeClickListener(clickView -> dislikeNewsFromPopup(uuid, cid, atype, refreshCounter, position, clickView));
        } catch (Exception e) {
            //直接删除方案
            dislikeNews(uuid, cid, atype, refreshCounter, position);
        }
    }

    private void scrollTop(k0 event) {
        // Reacts only when a() is ArticleListFragment rather than this fragment's cid, and runs
        // before onRxEvent filters by cid.
        if (TextUtils.equals("RX_SCROLL_TOP", event.b())
                && TextUtils.equals("ArticleListFragment", event.a())) {
            mRecyclerView.smoothScrollToPosition(0);
            ReportClient.Builder builder = new ReportClient.Builder();
            builder.setAct("scrollToBack");
            builder.build(mContext).sendBeanLog();
        }
    }

    private void setFragmentStateMode(int mode) {
        // The state is stored before the views change; ARTICLE leaves the placeholder's visibility
        // as it was.
        this.mFragmentState = mode;
        switch (mode) {
            case ARTICLE:
                mArticle_layout.setVisibility(View.VISIBLE);
                mCitySelectLayout.setVisibility(View.GONE);
                break;
            case HAVE_CITY:
                mPlaceHolder.setVisibility(View.VISIBLE);
                mArticle_layout.setVisibility(View.VISIBLE);
                mCitySelectLayout.setVisibility(View.GONE);
                break;
            case NO_CITY:
                mPlaceHolder.setVisibility(View.GONE);
                mArticle_layout.setVisibility(View.GONE);
                mCitySelectLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setNetError(int visibility) {
        // The stub is inflated the first time the error view has to be shown; a GONE request
        // before then has nothing to hide and returns.
        if (ivRefresh == null || llNetworkError == null) {
            if (visibility == View.GONE) {
                return;
            }
            View inflated = stubNetError.inflate();
            llNetworkError = inflated.findViewById(R.id.network_error);
            ivRefresh = inflated.findViewById(R.id.refresh);
            // The refresh button reloads through autoRefresh, wrapped in ClickListenerWrapper.
            ivRefresh.setOnClickListener(new ClickListenerWrapper(this::autoRefresh));
        }
        llNetworkError.setVisibility(visibility);
    }


    private void showNotice(int type, String text) {
        // Moves the view by minus its own height on the vertical axis, sliding it up out of sight
        // over the 400 ms set below.
        TranslateAnimation topAnimation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -1f);
        topAnimation2.setDuration(400);
        topAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNotifyText.setVisibility(View.GONE);
            }
        });
        mNotifyText.setVisibility(View.VISIBLE);
        // Type 0 expects text to be a whole number for the article count pattern; Integer.valueOf
        // throws on anything else.
        if (type == 0) {
            mNotifyText.setText(String.format(getString(R.string.ss_pattern_update_article), Integer.valueOf(text)));
        } else {
            mNotifyText.setText(text);
        }
        // The text stays for 1000 ms before the slide starts; onDestroyView removes this callback
        // if the view goes away first.
        mHandler.postDelayed(() -> startNoticeAnimation(topAnimation2), 1000);
    }

    private void subscribeToModel() {
        mPgcListViewModel.getNewDataList().observe(GameTaskListFragment.this, new LifecycleObserver<List<NewsFeedItem>>() {
            private void scrollToTop() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                if (data == null) {
                    return;
                }
                // The stored records are parsed as a JSON array of uuids, and read items are
                // dropped only while DateUtils2.checkDayChanged reports no change for article_load
                // and records exist.
                String readRecords = SharedPrefUtil.getString(mContext,
                        "sp_article_read_records", null);
                if (!DateUtils2.checkDayChanged(mContext, "article_load") &&
                        readRecords != null) {
                    // filterData is the same list object, so read items are removed from the
                    // delivered list itself.
                    List<NewsFeedItem> filterData = data;
                    List<String> readArticlesIds = JSON.parseArray(readRecords, String.class);
                    for (Iterator<NewsFeedItem> iterator = filterData.iterator(); iterator.hasNext(); ) {
                        NewsFeedItem data2 = iterator.next();
                        if (readArticlesIds.contains(data2.getUuid())) {
                            iterator.remove();
                        }
                    }
                }
                mPlaceHolder.setVisibility(View.GONE);
                setNetError(View.GONE);
                // An empty result shows the error view and leaves lastListSize at its previous
                // value.
                if (data != null && data.size() > 0) {
                    lastListSize = data.size();
                    // A load-more result drops the footer and updates in place; any other result
                    // clears the adapter, sets the new list and scrolls to the top.
                    if (isBottomLoading) {
                        mNewsAdapter.removeFooterView();
                        isBottomLoading = false;
                        mNewsAdapter.updateDataList(data);
                    } else {
                        mNewsAdapter.removeAllView();
                        mNewsAdapter.updateDataList(data);
                        // Posted to the list's message queue so the scroll runs after this update
                        // has been handed over.
                        mRecyclerView.post(() -> scrollToTop());
                    }
                } else {
                    setNetError(View.VISIBLE);
                }

                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mPgcListViewModel.getIsLoadError().observe(GameTaskListFragment.this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean isError) {
                // Every load error shows the no-network notice, whatever the value of isError.
                showNotice(2, getResources().getString(R.string.nonet));
                // A failed load-more only removes the footer; a failed refresh shows the error
                // view only when no list has been shown yet.
                if (isBottomLoading) {
                    // 上拉失败
                    setNetError(View.GONE);
                    mNewsAdapter.removeFooterView();
                    isBottomLoading = false;
                } else {
                    if (lastListSize == 0) {
                        setNetError(View.VISIBLE);
                    }
                }

                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }


            @Override
            protected void onError(Exception e) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mPgcListViewModel.getTopDataList().observe(GameTaskListFragment.this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // The first top item goes to the adapter and a video header is added; a null or
                // empty list removes the header.
                if (data != null && data.size() > 0) {
                    mPlaceHolder.setVisibility(View.GONE);
                    mNewsAdapter.setTopNews(data.get(0));
                    adapterWrapper.addHeaderView(R.layout.pgc_item_video_play);
                } else {
                    adapterWrapper.removeHeaderView();
                }
            }

            @Override
            protected void onError(Exception e) {
                if (adapterWrapper != null) {
                    adapterWrapper.removeHeaderView();
                }
            }
        });
    }
}
