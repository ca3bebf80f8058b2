/*
 * Binds a LastReadHolder to its item view. The constructor finds the last_read_item view and
 * stores it in flLastRead, and unbind() clears that field so the holder no longer refers to the
 * view.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$LastReadHolder_ViewBinding implements Unbinder {
    private GameTaskListAdapter.LastReadHolder target;

    @UiThread
    public GameTaskListAdapter$LastReadHolder_ViewBinding(GameTaskListAdapter.LastReadHolder target, View source) {
        this.target = target;

        target.flLastRead = Utils.findRequiredViewAsType(source, R.id.last_read_item, "field 'flLastRead'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTaskListAdapter.LastReadHolder target = this.target;
        // A second unbind() on the same binding throws here, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flLastRead = null;
    }
}
