/*
 * Binds a VideoHolder's static cover image. super(...) fills the shared PgcViewHolder fields, then
 * iv_cover is stored in mIvCover; unbind() clears the cover and then the shared fields.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$VideoHolder_ViewBinding extends GameTaskListAdapter$PgcViewHolder_ViewBinding {
    private GameTaskListAdapter.VideoHolder target;

    @UiThread
    public GameTaskListAdapter$VideoHolder_ViewBinding(GameTaskListAdapter.VideoHolder target, View source) {
        super(target, source);
        this.target = target;

        // pgc_item_video must contain iv_cover as an ImageView in addition to the ten shared ids.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameTaskListAdapter.VideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCover = null;

        super.unbind();
    }
}
