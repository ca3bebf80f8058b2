/*
 * Shows a three-column grid of device media, optionally led by a camera tile, and keeps the user's
 * ordered choice in mSelected. onCreate seeds the choice from getInitialSelection, draws the grid
 * at once, then fills it from the media store if read permission is granted. Taps toggle items up
 * to getMaxCount, a taken picture comes back through onActivityResult, and Done passes a copy of
 * the choice to onDone. Subclasses override the protected hooks to change the title, limit,
 * starting choice, tile, media kind, permission and destination.
 */
package com.box.lib_camera.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.camera.CameraMedia;
import com.box.lib_camera.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.ToastUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册: the device's images (MediaStore), newest first, after a camera tile. Up to three can be
 * chosen for a feedback, the ones chosen before (Constants.CAMERAMEDIAS) already marked; "Done"
 * hands them to the feedback page. The picture and video pickers of a post reuse the screen with
 * their own limits and targets.
 */
@Route(path = "/camera/activity/RozAlbumActivity")
public class AlbumActivity extends BaseActivity {
    /**
     * Request code for the camera tile's launch; onActivityResult acts only on this code.
     */
    static final int REQUEST_TAKE_PICTURE = 1;

    /**
     * Grid items: the media paths, with "" standing for the camera tile at the start.
     */
    final List<String> mItems = new ArrayList<>();
    /**
     * Chosen paths in the order they were chosen; that order gives each item's badge number.
     */
    final List<String> mSelected = new ArrayList<>();
    private AlbumAdapter mAdapter;
    private TextView mTvDone;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_album);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getTitleRes());
        mTvDone = findViewById(R.id.tv_done);
        // Passes a copy, so the list handed on does not change with later toggles.
        mTvDone.setOnClickListener(v -> onDone(new ArrayList<>(mSelected)));
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvAlbum = findViewById(R.id.rv_album);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AlbumAdapter();
        rvAlbum.setAdapter(mAdapter);

        mSelected.addAll(getInitialSelection());
        // Draws the camera tile and any earlier choice at once, before the permission answer
        // arrives.
        showItems(new ArrayList<>());
        // If permission is refused, the grid keeps only the tile and the earlier choice.
        PermissionUtils.requestPermission(this, granted -> showItems(granted ? queryMedia() : new ArrayList<>()), getReadPermission());
    }

    protected int getTitleRes() {
        return R.string.camera_album;
    }

    protected int getMaxCount() {
        return 3;
    }

    protected List<String> getInitialSelection() {
        return Constants.CAMERAMEDIAS;
    }

    protected boolean hasCameraTile() {
        return true;
    }

    protected Uri getMediaUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    protected String getReadPermission() {
        // From API 33, READ_EXTERNAL_STORAGE no longer covers media reads, so images need their
        // own permission.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * The feedback's choice: kept in Constants.CAMERAMEDIAS for the next visit and sent to the
     * feedback page, which takes it in onNewIntent.
     */
    protected void onDone(ArrayList<String> selected) {
        // Clears and refills the shared list in place instead of replacing it, so the next visit's
        // getInitialSelection reads this choice.
        Constants.CAMERAMEDIAS.clear();
        Constants.CAMERAMEDIAS.addAll(selected);
        ArrayList<CameraMedia> medias = new ArrayList<>();
        for (String path : selected) {
            CameraMedia media = new CameraMedia();
            media.setPath(path);
            media.setType(1);
            medias.add(media);
        }
        Routers.toFeedBackPost(medias, "", "", "");
        finish();
    }

    /**
     * The file paths of the device's media, newest first; none when the media store gives no
     * answer.
     */
    List<String> queryMedia() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(getMediaUri(), new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor skips the loop, and try-with-resources skips closing it, so the result
            // is an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is no longer on disk are left out.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    void showItems(List<String> paths) {
        mItems.clear();
        if (hasCameraTile()) {
            mItems.add("");
        }
        mItems.addAll(paths);
        // A chosen file that the media store does not list (a picture just taken) still shows.
        for (String path : mSelected) {
            if (!mItems.contains(path)) {
                // Each missing path is inserted right after the tile. So if the choice is [a, b]
                // and neither is in a listing [c, d], the grid reads "", b, a, c, d.
                mItems.add(hasCameraTile() ? 1 : 0, path);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The grid counts as empty when it holds only the tile, or nothing when there is no tile.
        // A chosen file keeps the empty message hidden.
        mTvEmpty.setVisibility(mItems.size() == (hasCameraTile() ? 1 : 0) ? View.VISIBLE : View.GONE);
        showDone();
    }

    private void showDone() {
        mTvDone.setText(getString(R.string.camera_done, mSelected.size(), getMaxCount()));
    }

    /**
     * A tap on a chosen item unchooses it; a new one is chosen while fewer than the limit are.
     */
    void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= getMaxCount()) {
            ToastUtils.showShortBottom(mContext, getString(R.string.camera_max_select, getMaxCount()));
            return;
        } else {
            mSelected.add(path);
        }
        // The whole grid is redrawn because unchoosing one item renumbers the badges of every item
        // after it.
        mAdapter.notifyDataSetChanged();
        showDone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            // A taken picture is chosen only while the choice is under the limit; past the limit
            // it still joins the grid, unchosen.
            if (path != null && mSelected.size() < getMaxCount()) {
                mSelected.add(path);
            }
            List<String> paths = new ArrayList<>(mItems);
            // The tile is dropped here because showItems adds it back.
            paths.remove("");
            if (path != null && !paths.contains(path)) {
                // A new picture goes first, where the newest media sit.
                paths.add(0, path);
            }
            showItems(paths);
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    class AlbumAdapter extends RecyclerView.Adapter<AlbumHolder> {
        @NonNull
        @Override
        public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlbumHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
            String path = mItems.get(position);
            boolean cameraTile = path.isEmpty();
            // Views are reused, so each bind sets the visibility of every part for both tiles and
            // media.
            holder.tvCamera.setVisibility(cameraTile ? View.VISIBLE : View.GONE);
            holder.ivMedia.setVisibility(cameraTile ? View.GONE : View.VISIBLE);
            holder.tvCheck.setVisibility(cameraTile ? View.GONE : View.VISIBLE);
            if (cameraTile) {
                holder.itemView.setOnClickListener(v -> Routers.toTakePicture(AlbumActivity.this, REQUEST_TAKE_PICTURE, true));
                return;
            }
            Glide.with(mContext).load(new File(path)).into(holder.ivMedia);
            int index = mSelected.indexOf(path);
            // Badges are 1-based: the second chosen item shows "2", and unchosen items show no
            // text.
            holder.tvCheck.setText(index < 0 ? "" : String.valueOf(index + 1));
            holder.tvCheck.setSelected(index >= 0);
            holder.itemView.setOnClickListener(v -> toggle(path));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView ivMedia;
        final TextView tvCamera;
        final TextView tvCheck;

        AlbumHolder(View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_album_media);
            tvCamera = itemView.findViewById(R.id.tv_album_camera);
            tvCheck = itemView.findViewById(R.id.tv_album_check);
        }
    }
}
