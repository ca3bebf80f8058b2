/*
 * Sets GalleryChildLong's photoView field from the inflated view on construction and nulls it
 * again in unbind.
 */
package com.box.module_gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.photoview.PhotoView;

/**
 * Binds the image view of fragment_gallery_child_long.
 */
public class GalleryChildLong_ViewBinding implements Unbinder {
  private GalleryChildLong target;

  @UiThread
  public GalleryChildLong_ViewBinding(GalleryChildLong target, View source) {
    this.target = target;

    // Throws if the view has no photoView, or if that view is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryChildLong target = this.target;
    // unbind can run only once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
