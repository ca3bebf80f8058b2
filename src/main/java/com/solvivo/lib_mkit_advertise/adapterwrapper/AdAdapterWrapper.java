/*
 * Wraps a content RecyclerView adapter and mixes ad rows into its list, so that one list shows
 * content and ads together. An a_2 calculator holds the ad layout set from a channel config: first
 * ad index, number of content rows between ads, and ad limit. The wrapper asks the calculator on
 * every call whether a wrapper position is an ad, and maps the other positions to content indexes.
 * Ad rows are inflated and bound here. Content rows are created and bound by the wrapped adapter
 * at the mapped index. The item count, item type and edit methods all rely on that same mapping.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.R$id;
import com.solvivo.lib_mkit_advertise.R$layout;
import com.solvivo.lib_mkit_advertise.i;

public class AdAdapterWrapper<D, VH extends BaseViewHolder> extends BaseRVAdapter<D, BaseViewHolder> {
    /**
     * Ad rows are picked out by this view type alone, so the wrapped adapter must not use 102 for
     * its own rows, or they would get an ad holder.
     */
    private static int VIEW_TYPE_AD = 102;
    private BaseRVAdapter<D, BaseViewHolder> mAdapter;
    public Context mContext;
    private a_2 adapterCalculator = new a_2();
    /**
     * Mirrors the ad limit stored in the calculator, because every calculator mapping call takes
     * it as a separate argument.
     */
    private int adCount = 10;
    private String adChannelId = "0";
    private MkitAdChannelConfig channelConfig;
    /**
     * Sent with each ad bind; replaced by the config's location id in setChannelConfig.
     */
    private int locationId=1;

    public AdAdapterWrapper(Activity context, BaseRVAdapter adapter) {
        super(context, adapter.getData());
        mContext = context;
        setAdapter(adapter);
    }


    public MkitAdChannelConfig getChannelConfig() {
        return channelConfig;
    }

    static class AdViewHolder extends BaseViewHolder {
        LinearLayout container;

        AdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R$id.ll_container);
        }
    }

    public BaseRVAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseRVAdapter adapter) {
        mAdapter = adapter;
        // Registers an observer built from this wrapper and the current calculator, so changes in
        // the content adapter's data reach the wrapper.
        mAdapter.registerAdapterDataObserver(new AdAdapterWrapperObserver(this, getAdapterCalculator()));
    }

    private int viewStyle;

    public void setAdViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    private  a_2 getAdapterCalculator(){
        return adapterCalculator;
    }

    public void changeItem(D item, int position) {
        // The wrapper position is turned into a content index before the content list is changed,
        // but the refresh uses the wrapper position, because that is the row RecyclerView shows.
        mAdapter.getData().set(getContentPosition(position), item);
        notifyItemChanged(position);
    }

    public void setChannelConfig(MkitAdChannelConfig config,String channelId){
        channelConfig=config;
        locationId=config.getLocId();
        setFirstAdIndex(config.getStartPos());
        setLimitOfAds(config.getMaxShow());
        // A step below 1 is raised to 1 on the passed config object itself, for example a step of
        // 0 becomes 1, before it is handed to the calculator.
        if(config.getStep()<1){
            config.setStep(1);
        }
        setNoOfDataBetweenAds(config.getStep());
        setAdChannelId(channelId);
    }

    @Override
    public void bindData(BaseViewHolder holder, D item, int position)  {
        if (null == holder) {
            return;
        }
        if (holder.getItemViewType() == VIEW_TYPE_AD) {
            AdViewHolder mdHolder = (AdViewHolder) holder;
                // The view style goes into the container's tag before the container is handed to
                // i.a, together with the location id, channel id and position.
                mdHolder.container.setTag(viewStyle);
                i.a(mdHolder.container, (Activity) mContext,
                        locationId, getAdChannelId(), "",getRealPosition(position));
            }
    }

    @Override
    public void removeItem(int position) {
        // The content row is removed at its mapped index, while the removal is reported at the
        // wrapper position.
        final int index = adapterCalculator.a(getRealPosition(position), adCount, mAdapter.getItemCount());
        mAdapter.getData().remove(index);
        notifyItemRemoved(position);
    }

    private void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    private void configChannel(Context context) {
        MkitAdChannelConfig channelConfig = MkitAdCache.getInstance(context).queryAdChannelConfigByLocationAndChannel(this.channelConfig.getLocId(), adChannelId);
        setLimitOfAds(channelConfig.getMaxShow());
        setFirstAdIndex(channelConfig.getStartPos());
        setNoOfDataBetweenAds(channelConfig.getStep());
        notifyDataSetChanged();
    }

    public int getContentPosition(int position) {
        return adapterCalculator.a(getRealPosition(position), adCount, mAdapter.getItemCount());
    }

    private void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        adapterCalculator.e(noOfDataBetweenAds);
    }

    public int getNoOfDataBetweenAds() {
        return adapterCalculator.c();
    }

    private void setLimitOfAds(int limitOfAds) {
        adapterCalculator.d(limitOfAds);
        // Storing the limit in two places keeps the calculator and adCount in step; the calculator
        // getter and adCount return the same value.
        this.adCount = limitOfAds;
    }

    public int getLimitOfAds() {
        return adapterCalculator.b();
    }

    private void setFirstAdIndex(int firstAdIndex) {
        adapterCalculator.c(firstAdIndex);
    }

    public int getFirstAdIndex() {
        return adapterCalculator.a();
    }

    public void setAdapterCalculator(a_2 adapterCalculator) {
        this.adapterCalculator = adapterCalculator;
    }

    private String getAdChannelId() {
        return adChannelId;
    }

    @Override
    protected int getItemType(int position) {
        // Positions the calculator marks as ads use the ad view type. Every other position takes
        // the wrapped adapter's view type at its mapped content index.
        if (adapterCalculator.a(position, adCount)) {
            return VIEW_TYPE_AD;
        } else {
            final int index = adapterCalculator.a(position, adCount, mAdapter.getItemCount());
            return mAdapter.getItemViewType(index);
        }

    }

    @Override
    public int getItemCount() {
        if (null != mAdapter) {
            // The total is the base count plus the extra rows the calculator works out from the ad
            // limit and the content count.
            final int count = adapterCalculator.b(adCount, mAdapter.getItemCount());
            return super.getItemCount() + count;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return new AdViewHolder(view);
        } else {
            // Content view types get the wrapped adapter's own holders, so its binding code gets
            // the holder types it expects.
            return mAdapter.createViewHolder(view, viewType);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            // Only ad rows inflate the native ad layout here; other types go through the base
            // adapter's creation path.
            return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(R$layout.mkit_ad_native_items, parent, false), viewType);
        }
        return (BaseViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_AD) {
            bindData(holder, null, getRealPosition(position));
        } else {
            // Content rows are bound by the wrapped adapter using the content index, not the
            // wrapper position.
            final int index1 = adapterCalculator.a(getRealPosition(position), adCount, mAdapter.getItemCount());
            mAdapter.onBindViewHolder(holder, index1);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mAdapter != null) {
            // Every holder, ad or content, is passed on to the wrapped adapter after the base
            // class has handled it, so the wrapped adapter's attach and detach handling still
            // runs.
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (mAdapter != null) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

}
