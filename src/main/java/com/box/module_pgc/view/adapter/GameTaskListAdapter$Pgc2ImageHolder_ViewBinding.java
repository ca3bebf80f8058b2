/*
 * Binds a Pgc2ImageHolder's two cover images on top of the shared PgcViewHolder views. The
 * superclass constructor runs first and fills the common fields, then iv_photo1 and iv_photo2 are
 * looked up; unbind() clears them in the reverse order.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$Pgc2ImageHolder_ViewBinding extends GameTaskListAdapter$PgcViewHolder_ViewBinding {
    private GameTaskListAdapter.Pgc2ImageHolder target;

    @UiThread
    public GameTaskListAdapter$Pgc2ImageHolder_ViewBinding(GameTaskListAdapter.Pgc2ImageHolder target, View source) {
        super(target, source);
        this.target = target;

        target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
        target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameTaskListAdapter.Pgc2ImageHolder target = this.target;
        // Each binding level keeps its own target, so a repeated unbind() throws here before any
        // shared field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto1 = null;
        target.ivPhoto2 = null;

        super.unbind();
    }
}
