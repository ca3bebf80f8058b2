/*
 * On construction it finds the three views in the activity's layout and stores them in the
 * activity's fields. unbind nulls them again, so the activity no longer holds the views.
 */
package com.box.module_gallery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_gallery.frame.SusSlideViewPager;

/**
 * Binds the page counter, the save button and the pager of activity_gallery_parent.
 */
public class GalleryParentActivity_ViewBinding implements Unbinder {
  private GalleryParentActivity target;

  @UiThread
  public GalleryParentActivity_ViewBinding(GalleryParentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SusSlideViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryParentActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.save = null;
    target.viewPager = null;
  }
}
