/*
 * Shows the user's feedback fetched through SettingViewModel. onCreate sets up the list and the
 * empty text and switches the feedback dot flag off. It then observes the view model's feedback
 * LiveData and starts the fetch. Each delivery replaces the whole content of mFeedbacks and
 * toggles the empty text. The inner adapter reads mFeedbacks directly, so that list changes only
 * in showFeedbacks, which follows each change with notifyDataSetChanged.
 */
package com.box.module_setting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.module_setting.R;
import com.box.module_setting.viewmodel.SettingViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的反馈: the user's feedback with the server's replies, newest first.
 */
@Route(path = "/setting/view/MyFeedbackActivity")
public class MyFeedbackActivity extends BaseActivity {
    /**
     * The adapter's backing list. It is final and changed in place rather than replaced, so the
     * adapter always reads the same instance.
     */
    private final List<Feedback> mFeedbacks = new ArrayList<>();
    private FeedbackAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_my_feedback);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.setting_my_feedback);
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvFeedback = findViewById(R.id.rv_feedback);
        rvFeedback.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedbackAdapter();
        rvFeedback.setAdapter(mAdapter);

        // The replies are seen now, so the feedback dot goes off.
        SharedPrefUtil.saveBoolean(mContext, "sp_show_dots", false);

        SettingViewModel settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        // Owned by the activity, so deliveries stop once the activity is destroyed.
        settingViewModel.getmFeedBackList().observe(this, this::showFeedbacks);
        settingViewModel.getUserFeedback();
    }

    /**
     * Null comes on a failed request and shows the same as an empty list.
     */
    private void showFeedbacks(List<Feedback> feedbacks) {
        // Clearing first means a failed request after an earlier success empties the screen rather
        // than keeping stale rows.
        mFeedbacks.clear();
        if (feedbacks != null) {
            mFeedbacks.addAll(feedbacks);
        }
        // The whole list may change, so the adapter gets a full refresh rather than per-item
        // notifications.
        mAdapter.notifyDataSetChanged();
        // The empty text follows the list after each delivery, including the null case.
        mTvEmpty.setVisibility(mFeedbacks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private class FeedbackAdapter extends RecyclerView.Adapter<FeedbackHolder> {
        /**
         * One formatter per adapter, in the device locale and time zone. For example, a time of 0
         * shows as 1970-01-01 00:00 on a device set to UTC.
         */
        private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        @NonNull
        @Override
        public FeedbackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FeedbackHolder(LayoutInflater.from(mContext).inflate(R.layout.setting_item_feedback, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FeedbackHolder holder, int position) {
            Feedback feedback = mFeedbacks.get(position);
            holder.tvContent.setText(feedback.getContent());
            // Date takes epoch milliseconds, so getAddTime is read as milliseconds.
            holder.tvTime.setText(mFormat.format(new Date(feedback.getAddTime())));
            // Visibility is set on every bind because holders are reused. Without that, a row with
            // no reply would keep the reply view of the row that used the holder before.
            holder.tvReply.setVisibility(TextUtils.isEmpty(feedback.getReply()) ? View.GONE : View.VISIBLE);
            holder.tvReply.setText(feedback.getReply());
        }

        @Override
        public int getItemCount() {
            return mFeedbacks.size();
        }
    }

    static class FeedbackHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;
        final TextView tvReply;
        final TextView tvTime;

        FeedbackHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_feedback_content);
            tvReply = itemView.findViewById(R.id.tv_feedback_reply);
            tvTime = itemView.findViewById(R.id.tv_feedback_time);
        }
    }
}
