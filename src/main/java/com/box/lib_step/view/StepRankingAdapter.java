/*
 * Adapts step-ranking entries for a RecyclerView in two modes, chosen at construction. In the
 * default mode the first three positions use an empty placeholder layout while a header podium
 * shows the top three entries; in list mode every position is a numbered row. createViewHolder
 * maps view type -1 to the header, -2 to the footer, and a layout id to the placeholder or row
 * holder. The footer's click goes to an optional InCallBack.
 */
package com.box.lib_step.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_common.ImageLoader.ImageLoadRequest;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.lib_common.widget.RoundImageView;
import com.box.lib_step.R;
import com.box.lib_step.R2;

import java.util.List;

public class StepRankingAdapter extends BaseRVAdapter<StepRank, BaseViewHolder> {

    /**
     * True for the full ranking list; false for the default mode with the podium header and
     * placeholder rows.
     */
    private boolean    isRankinglist;
    private InCallBack inCallBack;

    /**
     * Implemented by the host to open the full ranking list when the footer is tapped.
     */
    public interface InCallBack {
        void toRankinglistActivity();
    }

    public void setInCallBack(InCallBack inCallBack) {
        this.inCallBack = inCallBack;
    }

    public StepRankingAdapter(Context context, List<StepRank> rankList, boolean load) {
        super(context, rankList);
        this.isRankinglist = load;
    }

    @Override
    protected int getItemType(int position) {
        // E.g. in the default mode positions 0, 1 and 2 return the placeholder layout and position
        // 3 a row; in list mode every position is a row.
        if (position < 3 && !isRankinglist) {
            return R.layout.step_empty_item;
        }
        return R.layout.step_ranklist_item;
    }

    @Override
    public void bindData(BaseViewHolder holder, StepRank item, int position) {
        // -1: header, -2: footer
        if (holder.getItemViewType() == -1) {
            bindRankTopData((MoneyByWalkTopViewHolder) holder);
        } else if (holder.getItemViewType() == -2 || holder.getItemViewType() == R.layout.step_empty_item) {
            // footer and placeholder rows carry no data
        } else {
            MoneyByWalkViewHolder holder1 = (MoneyByWalkViewHolder) holder;
            bindRankListData(holder1, item);
        }
    }

    private void bindRankListData(MoneyByWalkViewHolder holder, StepRank item) {
        // Uses the holder's layout position, not the data index; RecyclerView reports -1 when the
        // holder has no position.
        int pos = holder.getLayoutPosition();
        // Repeats the placeholder check, so placeholder positions get no number, colour or data in
        // the default mode.
        if (pos < 3 && !isRankinglist) {
            return;
        }
        if (!isRankinglist) {
            // The default mode shows the position as is, e.g. position 3 shows "3"; list mode adds
            // one, e.g. position 0 shows "1".
            holder.tvNum.setText("" + pos);
        } else {
            if (pos == -1) {
                return;
            }
            holder.tvNum.setText("" + (pos + 1));
        }
        // Rows alternate colours by position: even positions are white, odd ones red_f1ee.
        if (pos % 2 == 0) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.red_f1ee));
        }
        holder.tvName.setText(item.getNickname());
        holder.tvSteps.setText("" + item.getStepNum());
        ImageLoadRequest.getInstance(mContext).loadImageWithPlaceholder(item.getAvatar(), holder.ivImag, R.mipmap.ic_head);
    }

    private void bindRankTopData(MoneyByWalkTopViewHolder holder) {

        // Fills as many of the three podium slots as there are entries, from mData indexes 0, 1
        // and 2; with two entries only the first two slots are made visible and filled, and the
        // third keeps the visibility its layout gives it.
        if (mData.size() >= 1) {
            holder.llO.setVisibility(View.VISIBLE);
            StepRank item_one = mData.get(0);
            ImageLoadRequest.getInstance(mContext).loadImage(item_one.getAvatar(), holder.ivOImg);
            holder.tvOName.setText(item_one.getNickname());
            holder.tvOSteps.setText(String.valueOf(item_one.getStepNum()));
        }
        if (mData.size() >= 2) {
            holder.llT.setVisibility(View.VISIBLE);
            StepRank item_two = mData.get(1);
            ImageLoadRequest.getInstance(mContext).loadImage(item_two.getAvatar(), holder.ivTImg);
            holder.tvTName.setText(item_two.getNickname());
            holder.tvTSteps.setText(String.valueOf(item_two.getStepNum()));
        }
        if (mData.size() >= 3) {
            holder.llS.setVisibility(View.VISIBLE);
            StepRank item_three = mData.get(2);
            ImageLoadRequest.getInstance(mContext).loadImage(item_three.getAvatar(), holder.ivSImg);
            holder.tvSName.setText(item_three.getNickname());
            holder.tvSSteps.setText(String.valueOf(item_three.getStepNum()));
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // Type -1 builds the podium header, -2 the footer, the placeholder layout a plain holder
        // that gets nothing bound, and any other type a numbered row.
        if (viewType == -1) {
            return new MoneyByWalkTopViewHolder(view);
        } else if (viewType == -2) {
            return new MoneyByWalkFootViewHolder(view);
        } else if (viewType == R.layout.step_empty_item) {
            return new BaseViewHolder(view);
        } else {
            return new MoneyByWalkViewHolder(view);
        }
    }

    /**
     * Header holder binding three podium slots, each with a container, avatar, name and step
     * count.
     */
    public class MoneyByWalkTopViewHolder extends BaseViewHolder {

        @BindView(R2.id.ll_o)
        LinearLayout llO;

        @BindView(R2.id.iv_o_img)
        RoundImageView ivOImg;

        @BindView(R2.id.tv_o_name)
        TextView tvOName;

        @BindView(R2.id.tv_o_steps)
        TextView tvOSteps;

        @BindView(R2.id.ll_t)
        LinearLayout llT;

        @BindView(R2.id.iv_t_img)
        RoundImageView ivTImg;

        @BindView(R2.id.tv_t_name)
        TextView tvTName;

        @BindView(R2.id.tv_t_steps)
        TextView tvTSteps;

        @BindView(R2.id.ll_s)
        LinearLayout llS;

        @BindView(R2.id.iv_s_img)
        RoundImageView ivSImg;

        @BindView(R2.id.tv_s_name)
        TextView tvSName;

        @BindView(R2.id.tv_s_steps)
        TextView tvSSteps;


        public MoneyByWalkTopViewHolder(View topView) {
            super(topView);
            ButterKnife.bind(this, topView);
        }
    }

    public class MoneyByWalkFootViewHolder extends BaseViewHolder {

        public MoneyByWalkFootViewHolder(View view) {
            super(view);
            // The footer only calls InCallBack.toRankinglistActivity on a tap; with no callback
            // set, a tap does nothing.
            view.setOnClickListener(new ClickListenerWrapper(v -> openRankingList(v)));
        }

        private void openRankingList(View v) {
            if (inCallBack != null) {
                inCallBack.toRankinglistActivity();
            }
        }
    }

    /**
     * Row holder for the rank number, nickname, step count and avatar, which falls back to a
     * default head image.
     */
    public class MoneyByWalkViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_num)
        TextView tvNum;

        @BindView(R2.id.tv_name)
        TextView tvName;

        @BindView(R2.id.tv_steps)
        TextView tvSteps;

        @BindView(R2.id.iv_img)
        RoundImageView ivImag;

        public MoneyByWalkViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
