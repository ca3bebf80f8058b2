/*
 * Binds a Pgc5ImageHolder's five cover images after the superclass has filled the shared
 * PgcViewHolder views. unbind() reverses this: it nulls the five covers and then calls
 * super.unbind() for the common fields, and calling it twice throws.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$Pgc5ImageHolder_ViewBinding extends GameTaskListAdapter$PgcViewHolder_ViewBinding {
    private GameTaskListAdapter.Pgc5ImageHolder target;

    @UiThread
    public GameTaskListAdapter$Pgc5ImageHolder_ViewBinding(GameTaskListAdapter.Pgc5ImageHolder target, View source) {
        super(target, source);
        this.target = target;

        target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
        target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
        target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
        target.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", ImageView.class);
        // The fifth lookup is the last of five required lookups. pgc_item_type5 must provide every
        // photo id, and any missing id fails construction of the holder.
        target.ivPhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_photo5, "field 'ivPhoto5'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameTaskListAdapter.Pgc5ImageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto1 = null;
        target.ivPhoto2 = null;
        target.ivPhoto3 = null;
        target.ivPhoto4 = null;
        target.ivPhoto5 = null;

        // Delegating to super.unbind() is needed, because this class clears only the five cover
        // fields it set itself.
        super.unbind();
    }
}
