package com.box.module_postfile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.module_postfile.R;
import com.box.lib_common.listener.OnImageSelClickListener;

import java.util.List;

/**
 * The grid of picked images or the picked video. An empty path is the add tile. The list is the
 * caller's own, so the caller changes it and then notifies this adapter.
 */
public class ImageSelAdapter extends RecyclerView.Adapter<ImageSelAdapter.ImageHolder> {

    private final Context mContext;
    private final List<String> mPaths;
    private OnImageSelClickListener mListener;

    public ImageSelAdapter(Context context, List<String> paths) {
        mContext = context;
        mPaths = paths;
    }

    public void setOnImageSelClickListener(OnImageSelClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.postfile_item_image_sel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        String path = mPaths.get(position);
        boolean addTile = TextUtils.isEmpty(path);
        holder.tvAdd.setVisibility(addTile ? View.VISIBLE : View.GONE);
        holder.tvDelete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        if (addTile) {
            holder.ivImage.setImageDrawable(null);
        } else {
            ImageLoadRequest.with(mContext).load(path, holder.ivImage);
        }
        // Positions are read at tap time, so they follow rows moved by a delete.
        holder.itemView.setOnClickListener(v -> {
            if (mListener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (TextUtils.isEmpty(mPaths.get(holder.getAdapterPosition()))) {
                mListener.onAddClick();
            } else {
                mListener.onImageClick(holder.getAdapterPosition());
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPaths.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvAdd;
        final TextView tvDelete;

        ImageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
