package com.box.lib_common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose view types are layout ids: getItemType returns the layout of a data row and
 * onCreateViewHolder inflates it. One optional header (view type -1, first row) and one optional
 * footer (view type -2, last row) are given as layouts; their inflated view carries the layout id
 * as its tag. bindData receives the data index, or null and the adapter position for the header
 * and footer rows.
 */
public abstract class BaseRVAdapter<D, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    protected Context mContext;
    /**
     * Set only by the Fragment constructor, for image loading bound to the fragment.
     */
    protected Fragment mFragment;
    /**
     * Set only by the FragmentActivity constructor.
     */
    protected FragmentActivity mActivity;
    /**
     * The caller's list itself, not a copy: an adapter that wraps this one shares it.
     */
    protected List<D> mData;

    private int mHeaderLayout;
    private int mFooterLayout;

    public BaseRVAdapter(Context context, List<D> data) {
        mContext = context;
        mData = data;
    }

    public BaseRVAdapter(Fragment fragment, List<D> data) {
        this(fragment.getActivity(), data);
        mFragment = fragment;
    }

    public BaseRVAdapter(FragmentActivity activity, List<D> data) {
        this((Context) activity, data);
        mActivity = activity;
    }

    /**
     * The layout id of the data row at this index.
     */
    protected abstract int getItemType(int position);

    public abstract void bindData(VH holder, D item, int position);

    public abstract VH createViewHolder(View view, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            int layout = viewType == TYPE_HEADER ? mHeaderLayout : mFooterLayout;
            view = inflater.inflate(layout, parent, false);
            view.setTag(layout);
        } else {
            view = inflater.inflate(viewType, parent, false);
        }
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            bindData(holder, null, position);
            return;
        }
        int realPosition = getRealPosition(position);
        bindData(holder, mData.get(realPosition), realPosition);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getItemType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size()) + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    public List<D> getData() {
        return mData;
    }

    /**
     * The data index of an adapter position: one less while a header is shown, e.g. position 3 is
     * index 2. The header row itself gives -1.
     */
    public int getRealPosition(int position) {
        return hasHeader() ? position - 1 : position;
    }

    /**
     * Replaces the rows with the given list's items; the adapter keeps its own list object.
     */
    public void updateDataList(List<D> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void changeItem(D data, int position) {
        mData.set(getRealPosition(position), data);
        notifyItemChanged(position);
    }

    /**
     * Shows the layout as the first row, replacing any header shown before.
     */
    public void addHeaderView(int layoutRes) {
        mHeaderLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (hasHeader()) {
            mHeaderLayout = 0;
            notifyDataSetChanged();
        }
    }

    public void addFooterView(int layoutRes) {
        mFooterLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (hasFooter()) {
            mFooterLayout = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the header and the footer; the data rows stay.
     */
    public void removeAllView() {
        if (hasHeader() || hasFooter()) {
            mHeaderLayout = 0;
            mFooterLayout = 0;
            notifyDataSetChanged();
        }
    }

    private boolean hasHeader() {
        return mHeaderLayout != 0;
    }

    private boolean hasFooter() {
        return mFooterLayout != 0;
    }
}
