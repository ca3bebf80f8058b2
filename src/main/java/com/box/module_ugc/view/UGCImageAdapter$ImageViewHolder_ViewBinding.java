/*
 * Finds the row's ImageView by item_iv_ugc_img in the row's view and writes it into the holder's
 * imageView field. It keeps the holder so unbind can null that field.
 */
package com.box.module_ugc.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_ugc.R;

/**
 * Binding for the image row of a post's detail.
 */
public class UGCImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private UGCImageAdapter.ImageViewHolder target;

    @UiThread
    public UGCImageAdapter$ImageViewHolder_ViewBinding(UGCImageAdapter.ImageViewHolder target, View source) {
        this.target = target;

        // Throws at once if the row layout lacks the id or the view there is not an ImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_iv_ugc_img, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UGCImageAdapter.ImageViewHolder target = this.target;
        // Unbinding twice throws, since the first call already dropped the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
