/*
 * Wires EntranceLangActivity's language list and privacy text from the root view it is given. Each
 * view is looked up by id through findRequiredViewAsType, which throws if the view is absent or of
 * another type. unbind undoes this by nulling both fields.
 */
package com.box.module_setting.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_setting.R;

/**
 * Binds EntranceLangActivity's view fields from the given root view; unbind clears them again.
 */
public class EntranceLangActivity_ViewBinding implements Unbinder {
  private EntranceLangActivity target;

  @UiThread
  public EntranceLangActivity_ViewBinding(EntranceLangActivity target, View source) {
    this.target = target;

    target.rvLangList = Utils.findRequiredViewAsType(source, R.id.rv_lang_list, "field 'rvLangList'", RecyclerView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceLangActivity target = this.target;
    // Only one unbind is allowed. The first call clears target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.rvLangList = null;
    target.mPrivacy = null;
  }
}
