/*
 * A RecyclerView adapter that shows award articles in a single layout: a title, a coin message,
 * and the first cover image or a grey placeholder. Clicking a row's frame turns the bound
 * AwardArticleBean into a NewsFeedItem and passes it to the registered OnArticleClickListener with
 * source "award". Each holder keeps the bean it was last bound to, so a click describes the row as
 * it is currently shown.
 */
package com.box.lib_award.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.box.lib_apidata.entities.award.AwardArticleBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.ClickListenerWrapper;

import java.util.List;

public class AwardArticlesAdapter extends BaseRVAdapter<AwardArticleBean, BaseViewHolder> {

    private OnArticleClickListener mOnArticleClickListener;

    public AwardArticlesAdapter(FragmentActivity activity, List<AwardArticleBean> items) {
        super(activity, items);
    }

    @Override
    public int getItemCount() {
        // A null data list counts as empty rather than throwing.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    protected int getItemType(int position) {
        // There is one view type, and it reuses the layout id, which is the value bindData checks
        // for.
        int viewType = R.layout.item_artile_adapter;
        return viewType;
    }

    /**
     * Passing null clears the listener, and clicks are then dropped.
     */
    public void setOnRelatedClickListener(OnArticleClickListener onArticleClickListener) {
        this.mOnArticleClickListener = onArticleClickListener;
    }

    @Override
    public void bindData(BaseViewHolder holder, AwardArticleBean feedItem, int position) {
        if (holder.getItemViewType() == R.layout.item_artile_adapter) {
            TViewHolder tHolder = (TViewHolder) holder;
            tHolder.mFeedItem = feedItem;
            tHolder.mTvTitle.setText(feedItem.getTitle());
            tHolder.mTvGetCoins.setText(feedItem.getMsg());

            // With no covers, any pending Glide load is cleared so a recycled row does not later
            // show an old image, and then the placeholder colour is set.
            if (feedItem.getCovers() != null && feedItem.getCovers().size() > 0) {
                ImageLoadRequest.with(mContext)
                        .load(feedItem.getCovers().get(0).getUrl(), tHolder.mIvNews, R.color.grey_e3);
            } else {
                Glide.with(mContext).clear(tHolder.mIvNews);
                tHolder.mIvNews.setImageResource(R.color.grey_e3);
            }
        }
    }


    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // Every view type gets a TViewHolder, which matches the single type above.
        return new TViewHolder(view);
    }


    public class TViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_title)
        TextView mTvTitle;
        @BindView(R2.id.tv_get_coins)
        TextView mTvGetCoins;
        @BindView(R2.id.iv_news)
        ImageView mIvNews;
        @BindView(R2.id.fl_item_news)
        FrameLayout mRlItemNews;

        AwardArticleBean mFeedItem;

        public TViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

            // The listener is attached once, when the holder is created, and reads mFeedItem at
            // click time, so rebinding needs no new listener.
            mRlItemNews.setOnClickListener(new ClickListenerWrapper(v -> notifyArticleClick(v)));
        }

        private void notifyArticleClick(View v) {
            NewsFeedItem newsFeedItem = new NewsFeedItem();
            newsFeedItem.setUuid(mFeedItem.getUuid());
            // An empty atype maps to 0 and "2" maps to 2. A non-numeric value throws
            // NumberFormatException.
            newsFeedItem.setAtype(TextUtils.isEmpty(mFeedItem.getAtype()) ? 0 : Integer.parseInt(mFeedItem.getAtype()));
            newsFeedItem.setTitle(mFeedItem.getTitle());
            newsFeedItem.setSourceId(0);
            // Any nonzero afrom marks the item as read.
            newsFeedItem.setRead(mFeedItem.getAfrom() != 0 ? true : false);
            if (mOnArticleClickListener != null) {
                // The divider channel is fixed at 0. getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) if the holder is not currently bound to a
                // position.
                mOnArticleClickListener.onArticleClick(newsFeedItem, "award", 0, getAdapterPosition(), mFeedItem.getAfrom());
            }
        }
    }

    /**
     * The callback receives the converted item, a source tag, a divider channel id, the adapter
     * position and the article's afrom value.
     */
    public interface OnArticleClickListener {
        void onArticleClick(NewsFeedItem feedItem, String from, int dividerChannelId, int position, int newsFrom);
    }

}
