/*
 * Looks up fourteen views by id in the given root and writes them into UserWeMediaActivity's
 * fields. They are the header's icons, names, follow texts and description, the AppBarLayout, the
 * SlidingTabLayout with its ViewPager, the Toolbar and the channel row. It keeps the activity so
 * unbind can null the same fourteen.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_user.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds UserWeMediaActivity's view fields from user_activity_wemedia_detail_new; unbind clears
 * them again.
 */
public class UserWeMediaActivity_ViewBinding implements Unbinder {
  private UserWeMediaActivity target;

  @UiThread
  public UserWeMediaActivity_ViewBinding(UserWeMediaActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom, and the first missing or mistyped view throws. Fields above it
    // stay set and those below it stay unset.
    target.mImgWeMediaFlag = Utils.findRequiredViewAsType(source, R.id.img_wemedia_flag, "field 'mImgWeMediaFlag'", ImageView.class);
    target.mImgListType = Utils.findRequiredViewAsType(source, R.id.img_list_type, "field 'mImgListType'", ImageView.class);
    target.mTvBarName = Utils.findRequiredViewAsType(source, R.id.tv_bar_name, "field 'mTvBarName'", TextView.class);
    target.mImgBarHead = Utils.findRequiredViewAsType(source, R.id.img_bar_head, "field 'mImgBarHead'", ImageView.class);
    target.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'mImgUserHead'", ImageView.class);
    // The view at tv_edit_p must be a TextView.
    target.mTvEditP = Utils.findRequiredViewAsType(source, R.id.tv_edit_p, "field 'mTvEditP'", TextView.class);
    target.mTvFollows = Utils.findRequiredViewAsType(source, R.id.tv_follows, "field 'mTvFollows'", TextView.class);
    target.mTvTxtFollow = Utils.findRequiredViewAsType(source, R.id.tv_txt_follow, "field 'mTvTxtFollow'", TextView.class);
    target.mTvMediaDes = Utils.findRequiredViewAsType(source, R.id.tv_media_des, "field 'mTvMediaDes'", TextView.class);
    // The view at layout_media_toolbar must be the material AppBarLayout, the type that
    // AppBarLayout.OnOffsetChangedListener implementations attach to.
    target.mLayoutMediaToolbar = Utils.findRequiredViewAsType(source, R.id.layout_media_toolbar, "field 'mLayoutMediaToolbar'", AppBarLayout.class);
    // The view at tab_layout must be lib_common's SlidingTabLayout or a subclass of it.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    // The view at viewpager must be the androidx ViewPager, not ViewPager2.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The id is literally mToolbar, and the view must be an androidx Toolbar, not the platform
    // one.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mRlChannel = Utils.findRequiredViewAsType(source, R.id.rl_channel, "field 'mRlChannel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWeMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind throws instead of clearing again.
    this.target = null;

    target.mImgWeMediaFlag = null;
    target.mImgListType = null;
    target.mTvBarName = null;
    target.mImgBarHead = null;
    target.mImgUserHead = null;
    target.mTvEditP = null;
    target.mTvFollows = null;
    target.mTvTxtFollow = null;
    target.mTvMediaDes = null;
    target.mLayoutMediaToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mRlChannel = null;
  }
}
