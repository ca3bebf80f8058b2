/*
 * Binds a SelectCityHolder to its item view. The constructor stores the location_layout view in
 * rlSelectCity, and unbind() clears it; a second unbind() throws because target is already null.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$SelectCityHolder_ViewBinding implements Unbinder {
    private GameTaskListAdapter.SelectCityHolder target;

    @UiThread
    public GameTaskListAdapter$SelectCityHolder_ViewBinding(GameTaskListAdapter.SelectCityHolder target, View source) {
        this.target = target;

        // The view must be a RelativeLayout, or findRequiredViewAsType throws while the holder is
        // being created.
        target.rlSelectCity = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'rlSelectCity'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTaskListAdapter.SelectCityHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSelectCity = null;
    }
}
