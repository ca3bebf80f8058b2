/*
 * A RecyclerView lists mItems, which the UserViewModel observer rebuilds on each items update,
 * keeping only the items that accepts lets through. load asks the view model for tid's data at
 * most once per fragment instance. It is started by lazyLoad or, with forceLoad, right after the
 * view exists. accepts and open are protected, so a subclass can keep other items and open them
 * elsewhere; the observer calls accepts and the adapter calls open.
 */
package com.box.module_user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.box.lib_common.router.Routers;
import com.box.module_user.R;
import com.box.module_user.viewmodel.UserViewModel;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;

/**
 * The author page's article tab: the titles of what the author tid wrote (everything but videos);
 * a tap opens the article. Loads when first shown, or at once with forceLoad. An "RX_SCROLL_TOP"
 * event that names this class (the toolbar's) scrolls it back to the top.
 */
@Route(path = "/user/fragment/userArticleList")
public class UserArticleListFragment extends BaseFragment {

    @Autowired
    public String tid;

    @Autowired
    public boolean forceLoad;

    protected RecyclerView mRecyclerView;
    protected UserViewModel mUserViewModel;
    protected final List<NewsFeedItem> mItems = new ArrayList<>();
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Fills tid and forceLoad from the arguments, which must happen before onViewCreated reads
        // forceLoad.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.user_fragment_wemedia_list, container, false);
        mRecyclerView = view.findViewById(R.id.rv_wemedia_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads mItems directly, so every change to that list is followed by
        // notifyDataSetChanged in the observer.
        mRecyclerView.setAdapter(new ItemAdapter());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model outlives configuration changes but not the
        // fragment itself.
        mUserViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Tying the observer to the view's lifecycle stops updates once the view is destroyed.
        mUserViewModel.getItemsData().observe(getViewLifecycleOwner(), new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> data) {
                // The list is rebuilt rather than appended to, and null data leaves it empty.
                mItems.clear();
                if (data != null) {
                    for (NewsFeedItem item : data) {
                        if (accepts(item)) {
                            mItems.add(item);
                        }
                    }
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // Without forceLoad, the first load waits for lazyLoad.
        if (forceLoad) {
            load();
        }
    }

    @Override
    protected void lazyLoad() {
        load();
    }

    private void load() {
        // loaded is set only when a request actually goes out. An empty tid, or a lazyLoad that
        // comes before onViewCreated has set mUserViewModel, skips the request and leaves a later
        // call free to load.
        if (!loaded && !TextUtils.isEmpty(tid) && mUserViewModel != null) {
            loaded = true;
            mUserViewModel.queryUserInfo(tid);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(k0 event) {
        super.onRxEvent(event);
        // getClass gives the runtime class, so a subclass matches events that carry its own simple
        // name, not this class's.
        if (TextUtils.equals(event.b(), "RX_SCROLL_TOP") && TextUtils.equals(event.a(), getClass().getSimpleName())
                && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    protected boolean accepts(NewsFeedItem item) {
        // Only items whose play URL is null or empty are kept, so an item with any play URL gets
        // no row.
        return TextUtils.isEmpty(item.getPlayUrl());
    }

    protected void open(NewsFeedItem item, int position) {
        Routers.toArticleDetail(getActivity(), item, "wemedia", 0, position, 0);
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_wemedia_list, parent, false);
            // An empty anonymous holder is enough, because each bind looks its title up through
            // itemView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NewsFeedItem item = mItems.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_wemedia_title)).setText(item.getTitle());
            // The item is fixed when the row is bound, but the position is read at click time, so
            // it reflects any moves since binding.
            holder.itemView.setOnClickListener(v -> open(item, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
