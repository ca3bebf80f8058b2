/*
 * Shows a list of CameraMedia held by reference, not copied, so the caller's later changes appear
 * once the caller notifies the adapter. Each row is either the add tile or an image loaded with
 * Glide from its file path. Clicks are passed to the optional listener as add, image or delete,
 * with the row's position read at click time.
 */
package com.box.module_setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.camera.CameraMedia;
import com.box.lib_common.listener.OnImageSelClickListener;
import com.box.module_setting.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The picked images of a feedback: each with its delete mark, and the add tile (type 3) last.
 */
public class ImageSelAdapter extends RecyclerView.Adapter<ImageSelAdapter.ImageHolder> {
    private final Context mContext;
    private final List<CameraMedia> mMedias;
    /**
     * Optional. While it is null, every click is dropped.
     */
    private OnImageSelClickListener mListener;

    public ImageSelAdapter(Context context, List<CameraMedia> medias) {
        mContext = context;
        mMedias = medias;
    }

    public void setOnImageSelClickListener(OnImageSelClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(R.layout.setting_item_image_sel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        CameraMedia media = mMedias.get(position);
        // Type 3 marks the add tile, and any other type counts as a picked image.
        boolean addTile = media.getType() == 3;
        holder.tvAdd.setVisibility(addTile ? View.VISIBLE : View.GONE);
        holder.tvDelete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        holder.ivImage.setVisibility(addTile ? View.GONE : View.VISIBLE);
        // The add tile returns early, with no image load and no delete listener. Its image and
        // delete views are GONE.
        if (addTile) {
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAddClick();
                }
            });
            return;
        }
        Glide.with(mContext).load(new File(media.getPath())).into(holder.ivImage);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // getAdapterPosition is read at click time rather than captured at bind. It stays
                // correct after rows above are removed, and it is RecyclerView.NO_POSITION (-1) if
                // the holder has left the adapter.
                mListener.onImageClick(holder.getAdapterPosition());
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mMedias == null ? 0 : mMedias.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvAdd;
        final TextView tvDelete;

        ImageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_sel_image);
            tvAdd = itemView.findViewById(R.id.tv_sel_add);
            tvDelete = itemView.findViewById(R.id.tv_sel_delete);
        }
    }
}
