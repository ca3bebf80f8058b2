/*
 * Holds an old and a new list for DiffUtil, which reads both sizes first and then compares item
 * pairs only at positions below those sizes.
 */
package com.box.lib_common.base;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * A null list counts as size 0. Items match by equals(), and matched items are never reported as
 * changed unless a subclass overrides areContentsTheSame.
 */
public class BaseDiffCallback<D> extends DiffUtil.Callback {
    protected List<D> mOldData;
    protected List<D> mNewData;

    public BaseDiffCallback(List<D> mOldData, List<D> mNewData) {
        this.mOldData = mOldData;
        this.mNewData = mNewData;
    }

    @Override
    public int getOldListSize() {
        return mOldData !=null ? mOldData.size() :0;
    }

    @Override
    public int getNewListSize() {
        return mNewData !=null ? mNewData.size() :0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null list reports size 0, so DiffUtil never calls this with an index into it. A null
        // old item still throws NullPointerException here.
        return mOldData.get(oldItemPosition).equals(mNewData.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks for a payload only when contents differ, so with areContentsTheSame always
        // true this is never reached.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
