/*
 * RecyclerView adapter that wraps a BaseRVAdapter and inserts ad rows between its items. An
 * AdCalculator decides which list positions are ads and maps the other positions back to indexes
 * in the wrapped data. It uses the start position, step and maximum ad count that setChannelConfig
 * takes from an MkitAdChannelConfig. Ad rows inflate mkit_ad_native_items and are filled by
 * MkitAdManager.loadAdViewWithChannel. All other rows hand their view type, holder creation and
 * binding to the wrapped adapter at the mapped index. Changes in the wrapped adapter reach the
 * wrapper through the observer registered in setAdapter.
 */
package com.box.lib_mkit_advertise.adapterwrapper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.R;

public class AdAdapterWrapper<D, VH extends BaseViewHolder> extends BaseRVAdapter<D, BaseViewHolder> {
    /**
     * The view type for ad rows. A content view type equal to 102 would be treated as an ad by
     * onCreateViewHolder and createViewHolder.
     */
    private static int VIEW_TYPE_AD = 102;
    public Context mContext;
    private BaseRVAdapter<D, BaseViewHolder> mAdapter;
    private AdCalculator adapterCalculator = new AdCalculator();
    /**
     * Mirrors the calculator's ad limit, because the calculator's methods take the limit as an
     * argument. It is 10 until setChannelConfig runs.
     */
    private int adCount = 10;
    private String adChannelId = "0";
    private int locationId = 1;
    private MkitAdChannelConfig channelConfig;
    private int viewStyle;


    /**
     * The base receives the wrapped adapter's data, and setAdapter registers the observer.
     */
    public AdAdapterWrapper(Activity context, BaseRVAdapter adapter) {
        super(context, adapter.getData());
        mContext = context;
        setAdapter(adapter);
    }


    /**
     * Reads the config from MkitAdCache again for the current location and channel id, then
     * refreshes the whole list. It needs channelConfig to be set first.
     */
    private void configChannel(Context activity) {
        MkitAdCache mkitAdCache = MkitAdCache.getInstance(activity);
        MkitAdChannelConfig config = mkitAdCache.queryAdChannelConfigByLocationAndChannel(channelConfig.getLocId(), adChannelId);

        setLimitOfAds(config.getMaxShow());
        setFirstAdIndex(config.getStartPos());
        setNoOfDataBetweenAds(config.getStep());
        notifyDataSetChanged();
    }


    private String getAdChannelId() {
        return adChannelId;
    }

    private AdCalculator getAdapterCalculator() {
        return adapterCalculator;
    }


    private void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    private void setFirstAdIndex(int i) {
        adapterCalculator.setFirstAdIndex(i);
    }

    private void setLimitOfAds(int i) {
        adapterCalculator.setLimitOfAds(i);
        // adCount is kept in step with the calculator's limit here, since both are used when
        // positions are counted and mapped.
        adCount = i;
    }

    private void setNoOfDataBetweenAds(int i) {
        adapterCalculator.setNoOfDataBetweenAds(i);
    }

    @Override
    public void changeItem(D data, int position) {
        // The list position is turned into an index in the wrapped data, while the notification
        // uses the wrapper's own position.
        mAdapter.getData().set(getContentPosition(position), data);
        notifyItemChanged(position);
    }

    public BaseRVAdapter getAdapter() {
        return mAdapter;
    }

    public MkitAdChannelConfig getChannelConfig() {
        return channelConfig;
    }


    public int getContentPosition(int position) {
        // Goes through the base's getRealPosition first and then asks the calculator for the
        // content index.
        return adapterCalculator.getOriginalContentPosition(getRealPosition(position), adCount, mAdapter.getItemCount());
    }

    public int getFirstAdIndex() {
        return adapterCalculator.getFirstAdIndex();
    }


    public int getItemCount() {
        if (mAdapter != null) {
            // Adds the number of ads that fit among the wrapped adapter's items to the base count.
            int i = adapterCalculator.getAdsCountToPublish(adCount, mAdapter.getItemCount());
            return super.getItemCount() + i;
        } else {
            return super.getItemCount();
        }
    }

    protected int getItemType(int i) {
        if (adapterCalculator.isAdPosition(i, adCount)) {
            return VIEW_TYPE_AD;
        }
        // Non-ad positions take the wrapped adapter's view type at the mapped content index.
        return mAdapter.getItemViewType(adapterCalculator.getOriginalContentPosition(i, adCount, mAdapter.getItemCount()));
    }

    public int getLimitOfAds() {
        return adapterCalculator.getLimitOfAds();
    }

    public int getNoOfDataBetweenAds() {
        return adapterCalculator.getNoOfDataBetweenAds();
    }


    public void removeItem(int position) {
        // A full refresh follows because removing an item can move the ad rows after it.
        int i = adapterCalculator.getOriginalContentPosition(getRealPosition(position), adCount, mAdapter.getItemCount());
        mAdapter.getData().remove(i);
        notifyDataSetChanged();
    }

    public void setAdViewStyle(int i) {
        viewStyle = i;
    }

    public void setAdapter(BaseRVAdapter adapter) {
        mAdapter = adapter;
        // The observer receives the calculator held at this moment. A calculator set later with
        // setAdapterCalculator is not passed to it.
        mAdapter.registerAdapterDataObserver(new AdAdapterWrapperObserver(this, getAdapterCalculator()));
    }


    public void setAdapterCalculator(AdCalculator adapterCalculator) {
        this.adapterCalculator = adapterCalculator;
    }


    public void setChannelConfig(MkitAdChannelConfig channelConfig, String channel) {
        this.channelConfig = channelConfig;
        locationId = channelConfig.getLocId();
        setFirstAdIndex(channelConfig.getStartPos());
        setLimitOfAds(channelConfig.getMaxShow());
        // A step below 1 is raised to 1, for example 0 becomes 1, and the change is written back
        // into the caller's config object. Unlike configChannel, this method does not refresh the
        // list.
        if (channelConfig.getStep() < 1) channelConfig.setStep(1);
        setNoOfDataBetweenAds(channelConfig.getStep());
        setAdChannelId(channel);
    }

    public void bindData(BaseViewHolder vh, D data, int position) {
        if (vh == null) return;
        if (vh.getItemViewType() == VIEW_TYPE_AD) {
            AdViewHolder holder = (AdViewHolder) vh;
            // The style goes to the ad loader as the container's tag.
            holder.container.setTag(viewStyle);
            // mContext always holds the Activity given to the constructor, so the cast holds.
            MkitAdManager.loadAdViewWithChannel(holder.container, (Activity) mContext, locationId, getAdChannelId(), "", getRealPosition(position));
        }
    }


    public BaseViewHolder createViewHolder(View v, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return new AdViewHolder(v);
        } else {
            // Content holders are built by the wrapped adapter.
            return mAdapter.createViewHolder(v, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder vh, int position) {
        if (vh.getItemViewType() == VIEW_TYPE_AD) {
            bindData(vh, null, getRealPosition(position));
        } else {
            // Content rows are bound by the wrapped adapter at the mapped index in its own data.
            int curAdapterPosition = adapterCalculator.getOriginalContentPosition(getRealPosition(position), adCount, mAdapter.getItemCount());
            mAdapter.onBindViewHolder(vh, curAdapterPosition);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            // Only ad rows are inflated here. Other view types go to the base implementation.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mkit_ad_native_items, parent, false);
            return createViewHolder(v, viewType);
        }
        return (BaseViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mAdapter != null) {
            // Attach and detach are forwarded so the wrapped adapter's hooks also run for holders
            // shown through the wrapper.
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


    /**
     * container is the layout that the ad manager fills with the loaded ad view.
     */
    class AdViewHolder extends BaseViewHolder {
        LinearLayout container;

        AdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_container);
        }
    }
}
