package com.box.module_postfile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_postfile.widget.CustomViewPager;

/**
 * Binds the bar, the text, the media grid and the preview views of activity_edit_post.
 */
public class EditPostActivity_ViewBinding implements Unbinder {
  private EditPostActivity target;

  @UiThread
  public EditPostActivity_ViewBinding(EditPostActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.bar_boxlive_back_camera, "field 'mIvBack'", ImageView.class);
    target.mBtnPost = Utils.findRequiredViewAsType(source, R.id.tv_btn_go_post, "field 'mBtnPost'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_boxlive_title, "field 'mTvTitle'", TextView.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_local_image, "field 'mRvImage'", RecyclerView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.et_edit_content, "field 'mEditContent'", EditText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mViewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mBtnPost = null;
    target.mTvTitle = null;
    target.mRvImage = null;
    target.mEditContent = null;
    target.mViewPager = null;
    target.mViewBackground = null;
  }
}
