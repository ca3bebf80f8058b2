/*
 * Looks up the ten views shared by every news and video row and assigns them to a PgcViewHolder's
 * fields; unbind() nulls the same ten. The cover and video bindings extend this class: they call
 * this constructor before their own lookups and call this unbind() after clearing their own
 * fields. Because every lookup is required, each layout that any of those holders uses must
 * contain all ten ids, with the matching view types. The target is nulled before the fields, so a
 * second unbind() fails fast.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class GameTaskListAdapter$PgcViewHolder_ViewBinding implements Unbinder {
    private GameTaskListAdapter.PgcViewHolder target;

    @UiThread
    public GameTaskListAdapter$PgcViewHolder_ViewBinding(GameTaskListAdapter.PgcViewHolder target, View source) {
        this.target = target;

        // layRoot is typed as ViewGroup, so whatever view carries lay_root only has to be some
        // ViewGroup.
        target.layRoot = Utils.findRequiredViewAsType(source, R.id.lay_root, "field 'layRoot'", ViewGroup.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // The field name and the id differ here: tv_item_comment_count goes to tvCommentCount and
        // iv_item_comment goes to ivCommentCount.
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_item_comment_count, "field 'tvCommentCount'", TextView.class);
        target.ivCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_item_comment, "field 'ivCommentCount'", ImageView.class);
        target.ivWhatsapp = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWhatsapp'", ImageView.class);
        target.ivAvatarAdd = Utils.findRequiredViewAsType(source, R.id.iv_avatar_add, "field 'ivAvatarAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTaskListAdapter.PgcViewHolder target = this.target;
        // Subclasses reach this line through super.unbind() after their own check has passed, so a
        // repeat call fails in the subclass first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layRoot = null;
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvTime = null;
        target.ivDislike = null;
        target.ivAvatar = null;
        target.tvCommentCount = null;
        target.ivCommentCount = null;
        target.ivWhatsapp = null;
        target.ivAvatarAdd = null;
    }
}
