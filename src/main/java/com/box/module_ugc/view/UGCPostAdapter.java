/*
 * Binds a list of pending posts into rows. A null entry shows an empty placeholder; any other
 * entry shows a cover with either a posting or a failed state. A row's retry button switches its
 * item back to posting, redraws the row and re-submits the cached upload found by the item's time
 * key, picking a video or image upload by the cached type. The delete button removes both the
 * cached upload and the row. Both buttons read and change the adapter's data at the holder's
 * current position, so that data must stay in step with what is on screen.
 */
package com.box.module_ugc.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_apidata.entities.camerabean.PostItem;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.upload.UploadService;
import com.box.module_ugc.R;
import com.box.module_ugc.R2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UGCPostAdapter extends BaseRVAdapter<PostItem, BaseViewHolder> {
    public static final Integer POST_ITEM_START = 1;
    public static final Integer POST_ITEM_SUCCESS = 2;
    public static final Integer POST_ITEM_FAILED = 3;

    public UGCPostAdapter(Context context, List<PostItem> data) {
        super(context, data);
    }

    @Override
    protected int getItemType(int position) {
        return R.layout.ugc_item_posting;
    }

    @Override
    public void bindData(BaseViewHolder holder, PostItem item, int position) {
        PostViewHolder postViewHolder = (PostViewHolder)holder;
        // A null entry is drawn as a placeholder: only view_null shows and all post views are
        // hidden. The early return skips the cover load, which would need item fields.
        if (item == null) {
            postViewHolder.view_null.setVisibility(View.VISIBLE);

            postViewHolder.rl.setVisibility(View.GONE);
            postViewHolder.fl.setVisibility(View.GONE);
            postViewHolder.view_divide.setVisibility(View.GONE);
            postViewHolder.progress_upload.setVisibility(View.GONE);
            return;
        }
        // Rows are recycled, so each state sets every visibility back explicitly; otherwise a row
        // reused from the placeholder would keep its post views hidden.
        postViewHolder.view_null.setVisibility(View.GONE);
        postViewHolder.rl.setVisibility(View.VISIBLE);
        postViewHolder.fl.setVisibility(View.VISIBLE);
        postViewHolder.view_divide.setVisibility(View.VISIBLE);
        postViewHolder.progress_upload.setVisibility(View.VISIBLE);

        ImageLoadRequest.with(mContext).load(item.getCover(), postViewHolder.img_cover, R.color.white_f1);

        // Only atype 8 gets the play overlay; every other type shows the cover alone.
        if (item.getAtype() == 8) {
            postViewHolder.img_play.setVisibility(View.VISIBLE);
        } else {
            postViewHolder.img_play.setVisibility(View.GONE);
        }

        // Failed items show enabled retry and delete buttons and hide the progress bar. Any other
        // item shows the posting title with the bar reset to 0, and its buttons are disabled as
        // well as hidden.
        if (item.isFailed()) {
            postViewHolder.tv_retry.setVisibility(View.VISIBLE);
            postViewHolder.tv_delete.setVisibility(View.VISIBLE);

            postViewHolder.tv_retry.setEnabled(true);
            postViewHolder.tv_delete.setEnabled(true);

            postViewHolder.tv_title.setText(mContext.getResources().getString(R.string.post_failed));

            postViewHolder.progress_upload.setProgress(0);
            postViewHolder.progress_upload.setVisibility(View.GONE);
        } else {
            postViewHolder.tv_retry.setVisibility(View.GONE);
            postViewHolder.tv_delete.setVisibility(View.GONE);

            postViewHolder.tv_retry.setEnabled(false);
            postViewHolder.tv_delete.setEnabled(false);

            postViewHolder.tv_title.setText(mContext.getResources().getString(R.string.posting));

            postViewHolder.progress_upload.setProgress(0);
            postViewHolder.progress_upload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PostViewHolder createViewHolder(View view, int viewType) {
        return new PostViewHolder(view);
    }

    public class PostViewHolder extends BaseViewHolder {
        @BindView(R2.id.fl)
        FrameLayout fl;

        @BindView(R2.id.rl)
        RelativeLayout rl;

        @BindView(R2.id.img_cover)
        ImageView img_cover;

        @BindView(R2.id.img_play)
        ImageView img_play;

        @BindView(R2.id.view_null)
        View view_null;

        @BindView(R2.id.view_divide)
        View view_divide;

        @BindView(R2.id.tv_delete)
        TextView tv_delete;

        @BindView(R2.id.tv_retry)
        TextView tv_retry;

        @BindView(R2.id.tv_title)
        TextView tv_title;

        @BindView(R2.id.progress_upload)
        ProgressBar progress_upload;

        PostViewHolder(View itemView) {
            super(itemView);
            // Binding must run before the listeners below are attached, because the view fields
            // are null until then.
            ButterKnife.bind(this, itemView);

            tv_retry.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows later inserts and removals.
                    int position = getLayoutRealPosition(PostViewHolder.this);
                    PostItem postItem = mData.get(position);
                    // Clearing the failed flag before notifyItemChanged makes the rebind show the
                    // posting state, which hides and disables retry and delete until the item is
                    // marked failed again.
                    postItem.setFailed(false);

                    notifyItemChanged(position);

                    PostArticleCache postArticleCache = new PostArticleCache(mContext);
                    UgcUploadBean ugcUploadBean = postArticleCache.queryPostDataByTimeKey(postItem.getTimeKey());
                    // Types 6 and 8 resend the cached video, and types 3 and 4 resend images. For
                    // any other type the row still turns to posting, but nothing is uploaded.
                    if (ugcUploadBean.getType() == 6 || ugcUploadBean.getType() == 8) {
                        UploadService.uploadVideo(mContext,
                                ugcUploadBean.getVideo(),
                                ugcUploadBean.getContent(),
                                true,
                                postItem.getTimeKey(),
                                postItem.getCid());
                    } else if (ugcUploadBean.getType() == 3 || ugcUploadBean.getType() == 4) {
                        ArrayList<String> images = new ArrayList<>();
                        try {
                            // The cached image list is a JSON array of objects, each with a url.
                            // If parsing fails part-way, the urls collected before the failure are
                            // still uploaded, possibly none.
                            JSONArray jsonArray = new JSONArray(ugcUploadBean.getImageList());

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = (JSONObject)jsonArray.get(i);
                                images.add(obj.getString("url"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UploadService.uploadImages(mContext,
                                images,
                                ugcUploadBean.getContent(),
                                true,
                                postItem.getTimeKey(),
                                postItem.getCid());
                    }
                }
            }));

            tv_delete.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutRealPosition(PostViewHolder.this);
                    PostArticleCache postArticleCache = new PostArticleCache(mContext);
                    // The cache record is deleted by the item's time key before the row is
                    // removed, because after mData.remove the same position would point at another
                    // item.
                    postArticleCache.deletePostData(mData.get(position).getTimeKey());

                    mData.remove(position);
                    // A full refresh is used because every later row shifts up by one.
                    notifyDataSetChanged();
                }
            }));
        }
    }
}
