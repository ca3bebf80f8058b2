package com.box.lib_mkit_advertise.adapterwrapper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes the wrapped adapter's changes on to the wrapper: a changed row at its own position in the
 * wrapper, anything that moves rows as a full change, since the ad rows move with them.
 */
public class AdAdapterWrapperObserver extends RecyclerView.AdapterDataObserver {

    private final AdAdapterWrapper wrapper;
    private final AdCalculator calculator;

    public AdAdapterWrapperObserver(AdAdapterWrapper wrapper, AdCalculator calculator) {
        this.wrapper = wrapper;
        this.calculator = calculator;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        if (itemCount == 1) {
            wrapper.notifyItemChanged(calculator.getWrapperPosition(positionStart));
        } else {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.notifyDataSetChanged();
    }
}
