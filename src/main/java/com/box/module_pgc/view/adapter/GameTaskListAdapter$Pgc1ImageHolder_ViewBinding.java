/*
 * Adds the single cover image to the shared PgcViewHolder binding. super(...) fills the common
 * title, author and icon fields first, and then iv_photo1 is looked up and stored in ivPhoto1.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$Pgc1ImageHolder_ViewBinding extends GameTaskListAdapter$PgcViewHolder_ViewBinding {
    private GameTaskListAdapter.Pgc1ImageHolder target;

    @UiThread
    public GameTaskListAdapter$Pgc1ImageHolder_ViewBinding(GameTaskListAdapter.Pgc1ImageHolder target, View source) {
        super(target, source);
        this.target = target;

        target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    }

    @Override
    public void unbind() {
        GameTaskListAdapter.Pgc1ImageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto1 = null;

        // The own field is cleared first and the shared fields afterwards; the superclass keeps
        // its own target and its own already-cleared check.
        super.unbind();
    }
}
