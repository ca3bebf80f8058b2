package com.box.module_pgc.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_common.base.BaseViewHolder;
import com.box.lib_common.listener.ClickListenerWrapper;
import com.box.module_pgc.R;
import com.chartboost.heliumsdk.impl.i0;
import com.chartboost.heliumsdk.impl.k0;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the feed's channels: a tap moves a channel between "my channels" (the tabs) and the
 * others. On leaving, the tabs in their new order are announced as "rx_channel_change".
 */
@Route(path = "/pgc/activity/ChannelSelect")
public class ChannelSelectActivity extends BaseActivity {
    @Autowired(name = "my_channel")
    List<ChannelItem> mMyChannels;
    @Autowired(name = "other_channel")
    List<ChannelItem> mOtherChannels;

    private ChannelAdapter mMyAdapter;
    private ChannelAdapter mOtherAdapter;
    private boolean mChanged;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            SerializationService serializer = ARouter.getInstance().navigation(SerializationService.class);
            Type type = new TypeWrapper<List<ChannelItem>>() {}.getType();
            mMyChannels = serializer.parseObject(savedInstanceState.getString("my_channel"), type);
            mOtherChannels = serializer.parseObject(savedInstanceState.getString("other_channel"), type);
            mChanged = savedInstanceState.getBoolean("channel_changed");
        }
        setContentView(R.layout.pgc_activity_channel_select);
        setTitle(R.string.pgc_channel_title);
        mMyAdapter = new ChannelAdapter(this, mMyChannels == null ? new ArrayList<>() : mMyChannels, true);
        mOtherAdapter = new ChannelAdapter(this, mOtherChannels == null ? new ArrayList<>() : mOtherChannels, false);
        RecyclerView myList = findViewById(R.id.rv_my_channel);
        myList.setLayoutManager(new LinearLayoutManager(this));
        myList.setAdapter(mMyAdapter);
        RecyclerView otherList = findViewById(R.id.rv_other_channel);
        otherList.setLayoutManager(new LinearLayoutManager(this));
        otherList.setAdapter(mOtherAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SerializationService serializer = ARouter.getInstance().navigation(SerializationService.class);
        outState.putString("my_channel", serializer.object2Json(mMyAdapter.getData()));
        outState.putString("other_channel", serializer.object2Json(mOtherAdapter.getData()));
        outState.putBoolean("channel_changed", mChanged);
    }

    @Override
    public void finish() {
        if (mChanged) {
            i0.a().b(new k0("rx_channel_change", 0, new ArrayList<>(mMyAdapter.getData())));
            mChanged = false;
        }
        super.finish();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    /**
     * Moves a channel to the other list; the last of my channels stays.
     */
    private void moveChannel(ChannelItem channel, boolean fromMine) {
        ChannelAdapter from = fromMine ? mMyAdapter : mOtherAdapter;
        ChannelAdapter to = fromMine ? mOtherAdapter : mMyAdapter;
        if (fromMine && from.getData().size() <= 1) {
            return;
        }
        from.getData().remove(channel);
        to.getData().add(channel);
        from.notifyDataSetChanged();
        to.notifyDataSetChanged();
        mChanged = true;
    }

    private class ChannelAdapter extends BaseRVAdapter<ChannelItem, BaseViewHolder> {
        private final boolean mMine;

        ChannelAdapter(Context context, List<ChannelItem> data, boolean mine) {
            super(context, data);
            mMine = mine;
        }

        @Override
        protected int getItemType(int position) {
            return R.layout.pgc_item_channel;
        }

        @Override
        public void bindData(BaseViewHolder holder, ChannelItem channel, int position) {
            ((TextView) holder.itemView).setText(channel.getTitle());
            holder.itemView.setOnClickListener(new ClickListenerWrapper(v -> moveChannel(channel, mMine)));
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int viewType) {
            return new BaseViewHolder(view);
        }
    }
}
