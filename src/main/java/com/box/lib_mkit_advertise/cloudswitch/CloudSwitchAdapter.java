/*
 * Shows a list of host strings, one inflated row each, with a check mark visible only on the row
 * whose position was last passed to f. A listener set through e gets each row click with its host,
 * its position and a code from the row's marked state at bind time: 2 when marked, 1 otherwise.
 */
package com.box.lib_mkit_advertise.cloudswitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_mkit_advertise.R;

import java.util.List;

/**
 * The backup hosts to choose from, the chosen one marked. A click on a host reports 1 (choose it),
 * a click on the chosen one 2 (drop the choice).
 */
public class CloudSwitchAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> hosts;
    /**
     * -1 matches no row, so no host is marked until f is called.
     */
    private int selectedPosition = -1;
    private IOnItemClickLisitener listener;

    public CloudSwitchAdapter(Context context, List<String> hosts) {
        mContext = context;
        this.hosts = hosts;
    }

    /**
     * Marks the host at position as chosen; -1 marks none.
     */
    public void f(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void e(IOnItemClickLisitener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null host list counts as zero rows.
        return hosts == null ? 0 : hosts.size();
    }

    @Override
    public String getItem(int position) {
        return hosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mkit_ad_item_cloud_switch, parent, false);
        }
        TextView tvHost = convertView.findViewById(R.id.tv_cloud_host);
        ImageView ivSelected = convertView.findViewById(R.id.iv_cloud_selected);
        String host = getItem(position);
        tvHost.setText(host);
        boolean selected = position == selectedPosition;
        // INVISIBLE keeps the mark's space in the row, where GONE would remove it.
        ivSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind because recycled views keep the one from their
        // last position; selected is fixed now, so a click reports the mark as of the last
        // notifyDataSetChanged.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemclickLisitener(selected ? 2 : 1, host, position);
            }
        });
        return convertView;
    }

    public interface IOnItemClickLisitener {
        void onItemclickLisitener(int isSelected, String host, int position);
    }
}
