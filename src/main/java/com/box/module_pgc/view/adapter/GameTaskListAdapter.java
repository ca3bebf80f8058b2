/*
 * Feeds a RecyclerView of NewsFeedItem rows. getItemType returns a layout resource id that also
 * serves as the view type, createViewHolder maps that id to a holder class, and bindData casts the
 * holder back to that class and loads its cover images before bindNewsData fills the shared title,
 * author, time and comment views. Inline-play video rows also go through bindVideoData and
 * setVideoData to configure the player. Every PgcViewHolder shares one click listener per holder
 * that calls the listener set through setItemClickListener and the private openDetailPage. The
 * attach and detach callbacks use rootView's tag to time how long a row stays on screen.
 */
package com.box.module_pgc.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.enums.AtypeEnums;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.report.ReportClient;
import com.box.lib_common.report.ReportHelper;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ActionUtils;
import com.box.lib_common.utils.DateUtils2;
import com.box.lib_common.utils.DensityUtils;
import com.box.lib_ijkplayer.controller.VideoController;
import com.box.lib_ijkplayer.listener.event.InControllerEvent;
import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.lib_ijkplayer.player.PlayerConfig;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_pgc.listener.OnPgcItemClickListener;
import com.box.module_pgc.utils.ShareMediaUtils;
import com.chartboost.heliumsdk.impl.a0;
import com.chartboost.heliumsdk.impl.b0;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameTaskListAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    /**
     * Gives the dislike, last-read, bind and article-read callbacks. openDetailPage calls it
     * without a null check, so it must be set before any row is clicked.
     */
    private OnPgcItemClickListener onItemClickListener;
    /**
     * Used only to bind VideoViewHolder rows of view type -1; it must be non-null by then, because
     * bindNewsData reads its title.
     */
    private NewsFeedItem mTopNews;

    public GameTaskListAdapter(final Fragment context, List<NewsFeedItem> data) {
        super(context, data);
    }

    @Override
    protected int getItemType(int position) {
        // This check comes before the atype checks, so a last-read marker wins whatever its atype
        // is.
        if (mData.get(position).isLastReadItem()) {
            return R.layout.item_last_read;
        }
        // The native ad layout falls to DefaultViewHolder in createViewHolder, and bindData has no
        // branch for it.
        if(mData.get(position).getAtype()==102){
            return R.layout.mkit_ad_native_items;
        }

        if (mData.get(position).getAtype() == 0 || mData.get(position).getAtype() == 10 ||
                mData.get(position).getAtype() == 11) {
            //媒体新闻流
            int coverCount = 0;
            // A null cover list counts as zero covers.
            if (mData.get(position).getCovers() != null) {
                coverCount = mData.get(position).getCovers().size();
            }

            // The two package-specific branches return before the generic ladder. For example,
            // atype 10 with 4 covers gives pgc_item_type3_new under the first package,
            // pgc_item_type_khelog under the second, and pgc_item_type4 under any other.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                if (coverCount > 0 && coverCount < 3) {
                    return R.layout.pgc_item_type1_new;
                } else if (coverCount >= 3) {
                    return R.layout.pgc_item_type3_new;
                } else {
                    return R.layout.pgc_item_empty;
                }
            } else if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
                if (coverCount > 0) {
                    return R.layout.pgc_item_type_khelog;
                } else {
                    return R.layout.pgc_item_empty;
                }
            }
            // Under any other package, zero covers matches none of these branches and falls
            // through to pgc_item_empty at the end.
            if (coverCount == 1) {
                return R.layout.pgc_game_task_type1;
            } else if (coverCount == 2) {
                return R.layout.pgc_item_type2;
            } else if (coverCount == 3) {
                return R.layout.pgc_item_type3;
            } else if (coverCount == 4) {
                return R.layout.pgc_item_type4;
            } else if (coverCount >= 5) {
                return R.layout.pgc_item_type5;
            }
        } else if (mData.get(position).getAtype() == 9) {
            // The first package gets a static cover through VideoHolder; every other package gets
            // an inline player through VideoViewHolder.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                return R.layout.pgc_item_video;
            } else {
                return R.layout.pgc_item_video_play;
            }
        }
        // Any atype not matched above, and any news item with no covers, gets the empty layout
        // with no bound data.
        return R.layout.pgc_item_empty;
    }

    /**
     * PgcViewHolder's constructor reads this listener, so set it before holders are created if
     * onBindDataCallBack should fire.
     */
    public void setItemClickListener(OnPgcItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTopNews(NewsFeedItem topNews) {
        mTopNews = topNews;
    }

    /**
     * Each news branch reads exactly as many covers as getItemType guarantees for that view type;
     * a video may have none.
     * newsItem is assigned here, before any click or attach callback reads it.
     */
    @Override
    public void bindData(BaseViewHolder holder, NewsFeedItem bean, int dataPosition) {

        // View type -1 rows are bound from mTopNews rather than from bean; a SelectCityHolder or
        // DefaultViewHolder with this type receives no data.
        if (holder.getItemViewType() == -1) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.newsItem = mTopNews;
                bindNewsData(videoHolder, videoHolder.newsItem);
                bindVideoData(videoHolder, videoHolder.newsItem);
            }
        } else if (holder.getItemViewType() == R.layout.pgc_item_type1_new || holder.getItemViewType() == R.layout.pgc_item_type_khelog || holder.getItemViewType()==R.layout.pgc_game_task_type1) {
            Pgc1ImageHolder pgcHolder = (Pgc1ImageHolder) holder;
            pgcHolder.newsItem = bean;
            // The first cover is read with no null check; getItemType picks these three layouts
            // only when at least one cover exists.
            String url=bean.getCovers().get(0).getUrl();
            // For URLs containing the media host string, the four characters before the last dot
            // become "-360", e.g. .../img1234.jpg becomes .../img-360.jpg. The last dot must sit
            // at least four characters in, or substring throws.
            if (url.contains("media.example")){
                int index=url.lastIndexOf(".");
                url=url.substring(0,index-4)+"-360"+url.substring(index);
            }
            ImageLoadRequest.with(mFragment).loadImage(url,
                    pgcHolder.ivPhoto1, R.color.grey_e3);

            bindNewsData((PgcViewHolder) holder, bean);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type2) {
            Pgc2ImageHolder pgcHolder = (Pgc2ImageHolder) holder;
            pgcHolder.newsItem = bean;
            // pgc_item_type2 is chosen only for exactly two covers, so indexes 0 and 1 both exist.
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(0).getUrl(), pgcHolder.ivPhoto1, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(1).getUrl(), pgcHolder.ivPhoto2, R.color.grey_e3);
            bindNewsData(pgcHolder, bean);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type3 || holder.getItemViewType() == R.layout.pgc_item_type3_new) {

            // pgc_item_type3_new is chosen for three or more covers, so only the first three
            // covers are shown.
            Pgc3ImageHolder pgcHolder = (Pgc3ImageHolder) holder;
            pgcHolder.newsItem = bean;
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(0).getUrl(), pgcHolder.ivPhoto1, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(1).getUrl(), pgcHolder.ivPhoto2, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(2).getUrl(), pgcHolder.ivPhoto3, R.color.grey_e3);

            bindNewsData(pgcHolder, bean);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type4) {
            Pgc4ImageHolder pgcHolder = (Pgc4ImageHolder) holder;
            pgcHolder.newsItem = bean;
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(0).getUrl(), pgcHolder.ivPhoto1, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(1).getUrl(), pgcHolder.ivPhoto2, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(2).getUrl(), pgcHolder.ivPhoto3, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(3).getUrl(), pgcHolder.ivPhoto4, R.color.grey_e3);

            bindNewsData(pgcHolder, bean);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type5) {
            Pgc5ImageHolder pgcHolder = (Pgc5ImageHolder) holder;
            pgcHolder.newsItem = bean;

            // Covers 0 and 3 on the media host get "-216" by the same four-character replacement.
            // Covers 1, 2 and 4 load unchanged.
            String url1 = bean.getCovers().get(0).getUrl();
            int index = url1.lastIndexOf(".");
            // index is computed before the host check but is used only when the check passes, e.g.
            // .../pic9876.png becomes .../pic-216.png.
            String photo1 = url1.contains("media.example") ? url1.substring(0, index - 4) + "-216" + url1.substring(index) : url1;
            String url4 = bean.getCovers().get(3).getUrl();
            index = url4.lastIndexOf(".");
            String photo4 = url4.contains("media.example") ? url4.substring(0, index - 4) + "-216" + url4.substring(index) : url4;

            ImageLoadRequest.with(mFragment).loadImage(photo1, pgcHolder.ivPhoto1, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(1).getUrl(), pgcHolder.ivPhoto2, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(2).getUrl(), pgcHolder.ivPhoto3, R.color.grey_e3);
            ImageLoadRequest.with(mFragment).loadImage(photo4, pgcHolder.ivPhoto4, R.color.grey_e3);
            // pgc_item_type5 is picked for five or more covers; any cover after the fifth is not
            // shown.
            ImageLoadRequest.with(mFragment).loadImage(bean.getCovers().get(4).getUrl(), pgcHolder.ivPhoto5, R.color.grey_e3);

            bindNewsData(pgcHolder, bean);
        } else if (holder.getItemViewType() == R.layout.pgc_item_video) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.newsItem = bean;
            // This branch checks for null and for empty; with no cover, no image load is issued
            // for mIvCover.
            if (bean.getCovers() != null && bean.getCovers().size() > 0) {
                String url = bean.getCovers().get(0).getUrl();
                int index = url.lastIndexOf(".");
                // This uses the same four-character replacement, with "-400" for the video cover.
                String photo = url.contains("media.example") ? url.substring(0, index - 4) + "-400" + url.substring(index) : url;
                ImageLoadRequest.with(mFragment).loadImage(photo, videoHolder.mIvCover, R.color.grey_e3);
            }
            bindNewsData(videoHolder, bean);
        } else if (holder.getItemViewType() == R.layout.pgc_item_video_play) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.newsItem = bean;

            // bindNewsData sets the text views first, then bindVideoData sets the player thumb,
            // title, duration and play URL.
            bindNewsData(videoHolder, bean);
            bindVideoData(videoHolder, videoHolder.newsItem);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // For type -1 the layout id is read from the view's tag; the (int) cast unboxes it, so the
        // tag must be a non-null Integer.
        if (viewType == -1) {
            int type = (int) view.getTag();
            if (type == R.layout.pgc_item_select_city) {
                return new SelectCityHolder(view);
            } else if (type == R.layout.pgc_item_video_play) {
                return new VideoViewHolder(view);
            } else {
                return new DefaultViewHolder(view);
            }
        }

        // These branches must match bindData, which casts the holder to the class chosen here; a
        // mismatch fails with ClassCastException when the row is bound.
        if (viewType == R.layout.pgc_item_type1_new || viewType == R.layout.pgc_item_type_khelog||viewType==R.layout.pgc_game_task_type1) {
            return new Pgc1ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type2) {
            return new Pgc2ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type3 || viewType == R.layout.pgc_item_type3_new) {
            return new Pgc3ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type4) {
            return new Pgc4ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_type5) {
            return new Pgc5ImageHolder(view);
        } else if (viewType == R.layout.pgc_item_video) {
            return new VideoHolder(view);
        } else if (viewType == R.layout.pgc_item_video_play) {
            return new VideoViewHolder(view);
        } else if (viewType == R.layout.item_last_read) {
            return new LastReadHolder(view);
        }
        // pgc_item_empty, mkit_ad_native_items and any unknown type all get DefaultViewHolder.
        return new DefaultViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof PgcViewHolder) {
            PgcViewHolder pgcViewHolder = (PgcViewHolder) holder;
            // Stores the attach time in milliseconds; onViewDetachedFromWindow subtracts it from
            // the current time.
            pgcViewHolder.rootView.setTag(System.currentTimeMillis());
            // Passes the bound item's uuid and strategy id to b0.c().a; newsItem is read here, so
            // the holder must have been bound before it is attached.
            b0.c().a(pgcViewHolder.newsItem.getUuid(), pgcViewHolder.newsItem.getStrategyId());

            Map<String, List<NewsFeedItem>> adArrayList = a0.c().d();
            // Map keys are unique, so at most one entry can match the item's uuid. For that entry
            // a k0 built from "preload_detail", the cid, 0 and the key is passed to i0.a().b.
            for (Map.Entry<String, List<NewsFeedItem>> adEntry : adArrayList.entrySet()) {
                if (pgcViewHolder.newsItem.getUuid().equals(adEntry.getKey())) {
                    i0.a().b(new k0("preload_detail", pgcViewHolder.newsItem.getCid(), 0, adEntry.getKey()));
                }
            }
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof PgcViewHolder) {
            // The tag cast and the calls sit inside try, so any failure, such as a tag that is not
            // a Long, is only printed.
            try {
                PgcViewHolder pgcViewHolder = (PgcViewHolder) holder;
                // Example: attached at 1000 ms and detached at 1060 ms gives 60, which is under
                // 100 and passes the uuid to b0.c().f.
                long time = System.currentTimeMillis() - (Long) pgcViewHolder.rootView.getTag();
                if (time < 100) {
                    b0.c().f(pgcViewHolder.newsItem.getUuid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class DefaultViewHolder extends BaseViewHolder {
        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base class for every news and video row. It holds the bound item, one click listener shared
     * by the root, dislike, share and avatar views, and the common text and icon views.
     */
    class PgcViewHolder extends BaseViewHolder {
        /**
         * Assigned in bindData before bindNewsData runs; the click, attach and detach callbacks
         * all read it.
         */
        NewsFeedItem newsItem;
        ClickListenerWrapper clickListener;
        View rootView;

        @BindView(R2.id.lay_root)
        ViewGroup layRoot;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_author)
        TextView tvAuthor;
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.iv_dislike)
        ImageView ivDislike;
        @BindView(R2.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R2.id.tv_item_comment_count)
        TextView tvCommentCount;
        @BindView(R2.id.iv_item_comment)
        ImageView ivCommentCount;
        @BindView(R2.id.iv_whatsapp)
        ImageView ivWhatsapp;
        @BindView(R2.id.iv_avatar_add)
        ImageView ivAvatarAdd;

        PgcViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind looks up the binding for the runtime class, so a subclass's own
            // fields such as ivPhoto1 are bound here too, before the subclass constructor body
            // runs.
            ButterKnife.bind(this, itemView);
            rootView = itemView;

            // These views start hidden. bindNewsData makes only ivAvatar visible again, when the
            // author has an avatar; it sets the text of tvTime and tvCommentCount but never shows
            // them.
            ivAvatar.setVisibility(View.GONE);
            tvCommentCount.setVisibility(View.GONE);
            ivCommentCount.setVisibility(View.GONE);
            ivAvatarAdd.setVisibility(View.GONE);
            ivWhatsapp.setVisibility(View.GONE);
            ivDislike.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);

            if (onItemClickListener != null) {
                // At construction the holder is not yet bound, so getAdapterPosition() returns
                // RecyclerView.NO_POSITION (-1) here.
                onItemClickListener.onBindDataCallBack(getAdapterPosition());
            }
            clickListener = new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects where the holder sits
                    // now, not where it was created.
                    int position = getAdapterPosition();
                    int viewId = view.getId();
                    if (viewId == R.id.lay_root) {

                        // Non-video titles turn gray at once, matching what bindNewsData shows for
                        // read items; video titles (atype 9) keep their color.
                        if (newsItem.getAtype() != 9) {
                            tvTitle.setTextColor(Color.GRAY);
                        }
                        getAdapter().openDetailPage(newsItem, position);

                        // Marking the item as read keeps the title gray when the row is rebound.
                        newsItem.setRead(true);
                    } else if (viewId == R.id.iv_dislike) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onDislikeClick(view, newsItem, position);
                        }
                    } else if (viewId == R.id.iv_whatsapp) {
                        //新闻公共自定义打点
                        ReportManager.ReportBuilder reportBuilder = ReportManager.builder();
                        reportBuilder.setEventName("articlelist_wa_share");
                        reportBuilder.report();
                        //新分享统一打点
                        ReportManager.ReportBuilder newReportBuilder = ReportManager.builder();
                        newReportBuilder.setEventName("content_share");
                        newReportBuilder.addParam("share_article_whatsApp", newsItem.getSourceId());
                        newReportBuilder.addParam("share_location", GameTaskListAdapter.this.getClass().getSimpleName());
                        newReportBuilder.addParam("share_type", newsItem.getUuid());
                        newReportBuilder.addParam("share_way", 2);
                        newReportBuilder.report();

                        //新闻统一打点
                        new ReportClient.Builder().build(BaseApplication.getApplication()).sendSimpleLog("share_article_whatsApp");

                        // If a media file exists for the play URL, that file path goes to
                        // shareWithExtras; otherwise shareWithReward gets the uuid. Both cast
                        // mContext to Activity, so the adapter's context must be an Activity.
                        if (ShareMediaUtils.hasShareMedia(newsItem.getPlayUrl())) {
                            String fileUrl = ShareMediaUtils.getShareMediaPath(mContext, newsItem.getPlayUrl(), newsItem.getCid());
                            ShareUtilsNewHelper.shareWithExtras((Activity) mContext, "-1", newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2, GameTaskListAdapter.this.getClass().getSimpleName(), fileUrl);
                        } else {
                            ShareUtilsNewHelper.shareWithReward((Activity) mContext, newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2, GameTaskListAdapter.this.getClass().getSimpleName());
                        }
                    }

                }
            });
        }

        /**
         * Gives the anonymous listener the enclosing adapter instance so it can call
         * openDetailPage.
         */
        final GameTaskListAdapter getAdapter() {
            return GameTaskListAdapter.this;
        }
    }

    /**
     * One-cover holder used for three layouts: pgc_item_type1_new (one or two covers),
     * pgc_item_type_khelog (one or more) and pgc_game_task_type1 (exactly one).
     */
    class Pgc1ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;

        Pgc1ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used only for pgc_item_type2, which getItemType picks for exactly two covers.
     */
    class Pgc2ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;

        Pgc2ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for pgc_item_type3 (exactly three covers) and pgc_item_type3_new (three or more).
     */
    class Pgc3ImageHolder extends PgcViewHolder {

        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;

        Pgc3ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used only for pgc_item_type4, which is picked for exactly four covers.
     */
    class Pgc4ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;
        @BindView(R2.id.iv_photo4)
        ImageView ivPhoto4;

        Pgc4ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used only for pgc_item_type5, which is picked for five or more covers.
     */
    class Pgc5ImageHolder extends PgcViewHolder {
        @BindView(R2.id.iv_photo1)
        ImageView ivPhoto1;
        @BindView(R2.id.iv_photo2)
        ImageView ivPhoto2;
        @BindView(R2.id.iv_photo3)
        ImageView ivPhoto3;
        @BindView(R2.id.iv_photo4)
        ImageView ivPhoto4;
        @BindView(R2.id.iv_photo5)
        ImageView ivPhoto5;

        Pgc5ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class VideoHolder extends PgcViewHolder {
        @BindView(R2.id.iv_cover)
        ImageView mIvCover;

        VideoHolder(View itemView) {
            super(itemView);
            // The superclass constructor has already bound these fields through the runtime class;
            // this second bind looks up the same views again.
            ButterKnife.bind(this, itemView);
        }
    }

    class VideoViewHolder extends PgcViewHolder {
        @BindView(R2.id.exo_item_player_view)
        IjkVideoView ijkVideoView;
        @BindView(R2.id.ad_container)
        FrameLayout adContainer;

        /**
         * Created once per holder; bindVideoData loads the cover into its thumb, and setVideoData
         * sets its duration text.
         */
        VideoController videoController;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            videoController = new VideoController(mContext);
            PlayerConfig.Builder builder = new PlayerConfig.Builder();
            builder.addToPlayerManager();
            builder.savingProgress();
            PlayerConfig playerConfig = builder.build();
            // Under the first package the controller's jump flag is set, and startPlay below opens
            // the detail page instead of reporting a play.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                videoController.setJump(true);
            }
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);


            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void startPlay() {
                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                        Routers.toVideoDetailNoContext(newsItem, "list", getAdapterPosition(), 0, false);
                        return;
                    }
                    ReportHelper.reportVideoPlay2(mContext, newsItem.getCid(), newsItem.getUuid(), newsItem.getAtype(), newsItem.getSourceId(), newsItem.getStrategyId(), 1);
                }

                @Override
                public void endPlay() {
                    // The ad is loaded into adContainer only while the fragment is attached to an
                    // activity.
                    if (mFragment != null) {
                        if (mFragment.getActivity() != null) {
                            MkitAdManager.loadAdViewWithChannel(adContainer, getOwnerAdapter().mFragment.getActivity(), 4, newsItem.getCid(), newsItem.getUuid(), 0);
                        }
                    }
                }

                @Override
                public void shaerWhatsApp() {
                    // The two share callbacks differ only in the channel argument: 2 here and 1 in
                    // shareFacebook. The 2 matches the share_way that the row's iv_whatsapp click
                    // reports.
                    ShareUtilsNewHelper.shareToChannel(mFragment.getActivity(), newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 2, GameTaskListAdapter.this.getClass().getSimpleName());
                }

                @Override
                public void shareFacebook() {
                    ShareUtilsNewHelper.shareToChannel(mFragment.getActivity(), newsItem.getUuid(), newsItem.getTitle(), newsItem.getAtype(), newsItem.getSourceId(), 1, GameTaskListAdapter.this.getClass().getSimpleName());
                }
            });
        }

        final GameTaskListAdapter getOwnerAdapter() {
            return GameTaskListAdapter.this;
        }

    }

    /**
     * Holder for a -1 view type. Tapping the location layout navigates through ARouter to the
     * /pgc/activity/local route; the holder never receives item data.
     */
    class SelectCityHolder extends BaseViewHolder {
        @BindView(R2.id.location_layout)
        RelativeLayout rlSelectCity;

        SelectCityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlSelectCity.setOnClickListener(new ClickListenerWrapper(v -> {
                ARouter.getInstance().build("/pgc/activity/local").navigation();
            }));
        }
    }

    /**
     * Fills the views shared by every PgcViewHolder. For top news it attaches no click listeners.
     */
    private void bindNewsData(PgcViewHolder holder, NewsFeedItem bean) {
        holder.tvTitle.setText(bean.getTitle());
        // Title color depends on the package: black_30 by default, black_4d for the first package
        // and black_21 for the second. Read items show gray instead, and videos (atype 9) keep the
        // layout's color.
        int colorId = R.color.black_30;
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            colorId = R.color.black_4d;
        } else if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
            colorId = R.color.black_21;
        }
        if (bean.getAtype() != 9)
            holder.tvTitle.setTextColor(bean.isRead() ? Color.GRAY : ContextCompat.getColor(mContext, colorId));

        // With a null author, neither tvAuthor nor ivAvatar is touched.
        if (bean.getAuthor() != null) {
            holder.tvAuthor.setText(bean.getAuthor().getNickname());
            if (!TextUtils.isEmpty(bean.getAuthor().getAvatar())) {
                holder.ivAvatar.setVisibility(View.VISIBLE);
                ImageLoadRequest.with(mFragment).loadAvatar(bean.getAuthor().getAvatar(), holder.ivAvatar, R.mipmap.avatarguset);

            } else {
                holder.ivAvatar.setVisibility(View.GONE);
            }
        }

        if (bean.isTopNews()) {
            // INVISIBLE rather than GONE, so the dislike icon still takes up its space in the row.
            holder.ivDislike.setVisibility(View.INVISIBLE);
            holder.ivCommentCount.setVisibility(View.GONE);
            holder.tvCommentCount.setVisibility(View.GONE);
        } else {
            holder.tvTime.setText(bean.getDisplayTime());

            String commStr = "";
            // commStr stays empty for a zero count. For example, 12 gives "12", while 0 gives ""
            // and both comment views are hidden.
            if (bean.getCommentCount() != 0) {
                commStr += bean.getCommentCount();
            }
            if (TextUtils.isEmpty(commStr)) {
                holder.ivCommentCount.setVisibility(View.GONE);
                holder.tvCommentCount.setVisibility(View.GONE);
            }
            holder.tvCommentCount.setText(commStr);


            // Only rows that are not top news get the shared listener on the root, dislike, share
            // and avatar views.
            holder.layRoot.setOnClickListener(holder.clickListener);
            holder.ivDislike.setOnClickListener(holder.clickListener);
            holder.ivWhatsapp.setOnClickListener(holder.clickListener);
            holder.ivAvatar.setOnClickListener(holder.clickListener);

        }

        // This runs last, so under the second package these three views stay hidden whatever the
        // branches above set.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "earn.money.cash")) {
            holder.ivDislike.setVisibility(View.GONE);
            holder.ivCommentCount.setVisibility(View.GONE);
            holder.tvCommentCount.setVisibility(View.GONE);
        }


    }

    /**
     * Called only for VideoViewHolder rows, always after bindNewsData.
     */
    private void bindVideoData(VideoViewHolder holder, NewsFeedItem bean) {
        holder.itemView.setEnabled(true);
        if (bean.getCovers() != null && bean.getCovers().size() > 0) {
            int width = DensityUtils.getScreenWidth(mContext);
            // The thumb is requested at full screen width by 203 dp; for example, a 1080 px wide
            // screen at density 3 gives 1080 x 609.
            int height = DensityUtils.dp2px(mContext, 203);

            ImageLoadRequest.with(mFragment).loadImageWithSize(bean.getCovers().get(0).getUrl(), holder.videoController.getThumb(),
                    width,
                    height, R.color.grey_ed);
        }
        // The share icon gets the shared listener even for top news, which bindNewsData skips.
        holder.ivWhatsapp.setOnClickListener(holder.clickListener);
        setVideoData(holder, bean);
    }

    /**
     * Marker row used when isLastReadItem() is true; a tap is forwarded to the listener's
     * onLastReadClick when a listener is set.
     */
    class LastReadHolder extends BaseViewHolder {
        @BindView(R2.id.last_read_item)
        FrameLayout flLastRead;

        LastReadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            flLastRead.setOnClickListener(new ClickListenerWrapper(v -> {
                onLastReadClicked(v);
            }));
        }

        private void onLastReadClicked(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onLastReadClick();
            }
        }
    }

    /**
     * Notifies the listener first, then routes by atype. Articles (0) open and are recorded,
     * videos (9) open the video detail, and the task and game codes are reported and their URL
     * handled as an action; any other atype gets only the listener call.
     */
    private void openDetailPage(NewsFeedItem bean, int position) {
        onItemClickListener.articleReadClick(bean, position);

        if (bean.getAtype() == 0) {
            Routers.toArticleOrPiccle(mFragment.getActivity(), bean, "list", 0, position, 0);

            List<String> list;

            // When checkDayChanged returns true the stored list is dropped. For example, ["a","b"]
            // stored earlier plus a click on "c" saves ["c"] after a day change and ["a","b","c"]
            // otherwise; a uuid clicked twice is stored twice.
            if (DateUtils2.checkDayChanged(mContext, "article_read")) {
                list = new ArrayList<>();
            } else {
                String str = SharedPrefUtil.getString(mContext, "sp_article_read_records", null);
                if (str != null) {
                    list = JSON.parseArray(str, String.class);
                } else {
                    list = new ArrayList<>();
                }
            }
            list.add(bean.getUuid());
            SharedPrefUtil.saveString(mContext, "sp_article_read_records", JSON.toJSONString(list));
        } else if (bean.getAtype() == 9) {
            Routers.toVideoDetailNoContext(bean, "list", position, 0, false);
        } else if (bean.getAtype() == AtypeEnums.TASK.getCode()) {
            new ReportClient.Builder().build(mContext).sendUserOpenLog("task_feed_click", bean.getUuid());
            ActionUtils.handleAction(mFragment.getActivity(), bean.getUrl());
        } else if (bean.getAtype() == AtypeEnums.GAME.getCode()) {
            new ReportClient.Builder().build(mContext).sendUserOpenLog("game_feed_click", bean.getUuid());
            ActionUtils.handleAction(mFragment.getActivity(), bean.getUrl());
        }
    }

    private void setVideoData(VideoViewHolder holder, NewsFeedItem item) {
        // Returns with nothing set on the player when there is no item.
        if (item == null) {
            return;
        }
        holder.ijkVideoView.setTitle(item.getContent());
        holder.videoController.setVideoDuration(DateUtils2.formatDuration(item.getContentLen()));
        // Without a play URL, the title and duration are still set, but no URL is passed to the
        // player.
        if (TextUtils.isEmpty(item.getPlayUrl())) {
            return;
        }
        holder.ijkVideoView.setUrl(item.getPlayUrl());
    }
}
