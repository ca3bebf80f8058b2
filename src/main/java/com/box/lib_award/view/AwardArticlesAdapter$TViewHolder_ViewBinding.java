/*
 * Looks up one article row's title, coins text, image and frame by id and stores them in the
 * holder's fields; unbind clears them again.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;

/**
 * Binds one article row of item_artile_adapter.
 */
public class AwardArticlesAdapter$TViewHolder_ViewBinding implements Unbinder {
  private AwardArticlesAdapter.TViewHolder target;

  @UiThread
  public AwardArticlesAdapter$TViewHolder_ViewBinding(AwardArticlesAdapter.TViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvGetCoins = Utils.findRequiredViewAsType(source, R.id.tv_get_coins, "field 'mTvGetCoins'", TextView.class);
    target.mIvNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mIvNews'", ImageView.class);
    // The frame with id fl_item_news goes into mRlItemNews.
    target.mRlItemNews = Utils.findRequiredViewAsType(source, R.id.fl_item_news, "field 'mRlItemNews'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardArticlesAdapter.TViewHolder target = this.target;
    // A second unbind fails loudly, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvGetCoins = null;
    target.mIvNews = null;
    // Nulling the fields stops the holder from keeping the row's views alive.
    target.mRlItemNews = null;
  }
}
