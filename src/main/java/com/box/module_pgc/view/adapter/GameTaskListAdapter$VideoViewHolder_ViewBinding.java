/*
 * Binds a VideoViewHolder's inline player and ad container on top of the shared PgcViewHolder
 * views. unbind() clears both fields and then delegates to the superclass for the common ones.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.lib_ijkplayer.player.IjkVideoView;
import com.box.module_pgc.R;

public class GameTaskListAdapter$VideoViewHolder_ViewBinding extends GameTaskListAdapter$PgcViewHolder_ViewBinding {
    private GameTaskListAdapter.VideoViewHolder target;

    @UiThread
    public GameTaskListAdapter$VideoViewHolder_ViewBinding(GameTaskListAdapter.VideoViewHolder target, View source) {
        super(target, source);
        this.target = target;

        // pgc_item_video_play must contain exo_item_player_view as an IjkVideoView and
        // ad_container as a FrameLayout, or construction of the holder throws.
        target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_item_player_view, "field 'ijkVideoView'", IjkVideoView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GameTaskListAdapter.VideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijkVideoView = null;
        target.adContainer = null;
        super.unbind();
    }
}
