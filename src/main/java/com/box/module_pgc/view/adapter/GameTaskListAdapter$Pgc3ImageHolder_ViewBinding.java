/*
 * Binds a Pgc3ImageHolder's three cover images after the superclass has filled the shared
 * PgcViewHolder views; unbind() clears the three covers and then delegates to the superclass for
 * the rest.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$Pgc3ImageHolder_ViewBinding extends GameTaskListAdapter$PgcViewHolder_ViewBinding {
    private GameTaskListAdapter.Pgc3ImageHolder target;

    @UiThread
    public GameTaskListAdapter$Pgc3ImageHolder_ViewBinding(GameTaskListAdapter.Pgc3ImageHolder target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not an ImageView, so every
        // layout mapped to this holder (pgc_item_type3 and pgc_item_type3_new) must contain all
        // three photo ids.
        target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
        target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
        target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameTaskListAdapter.Pgc3ImageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto1 = null;
        target.ivPhoto2 = null;
        target.ivPhoto3 = null;

        super.unbind();
    }
}
