package com.box.module_pgc.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.MultiSwipeRefreshLayout;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;
import com.box.module_pgc.R;

/**
 * Binds the feed fragment's views from its root view (pgc_fragment_list); unbind clears them.
 */
public class GameTaskListFragment_ViewBinding implements Unbinder {
  private GameTaskListFragment target;

  @UiThread
  public GameTaskListFragment_ViewBinding(GameTaskListFragment target, View source) {
    this.target = target;

    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_work_error, "field 'stubNetError'", ViewStub.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotifyText'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh_layout, "field 'mRefreshLayout'", MultiSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'mRecyclerView'", MkitRecyclerView.class);
    target.mCitySelectLayout = Utils.findRequiredViewAsType(source, R.id.fl_city_select_layout, "field 'mCitySelectLayout'", FrameLayout.class);
    target.mArticle_layout = Utils.findRequiredViewAsType(source, R.id.LinearLayout_article, "field 'mArticle_layout'", LinearLayout.class);
    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.im_place_holder, "field 'mPlaceHolder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stubNetError = null;
    target.mNotifyText = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCitySelectLayout = null;
    target.mArticle_layout = null;
    target.mPlaceHolder = null;
  }
}
