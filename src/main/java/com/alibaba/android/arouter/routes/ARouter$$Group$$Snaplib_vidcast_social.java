/*
 * Registers four activity routes for the social screens into the map passed in. Each key is a
 * mixed-case path, while each RouteMeta carries the same path in lowercase and the group name
 * snaplib_vidcast_social. Only the reply-comment route declares parameters; the other three pass a
 * null map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.box.lib_club_social.comment.ReplyCommentActivity;
import com.box.lib_club_social.follow.FollowerActivity;
import com.box.lib_club_social.invite.QueryFriendActivity;
import com.box.lib_club_social.message.view.MessageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A statics file: job of this file is provide some route meta data
 */
public class ARouter$$Group$$Snaplib_vidcast_social implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key says FollowActivity but the destination is FollowerActivity, so callers must
    // navigate by the key string exactly as written here.
    atlas.put("/Snaplib_vidcast_social/FollowActivity", RouteMeta.build(RouteType.ACTIVITY, FollowerActivity.class, "/snaplib_vidcast_social/followactivity", "snaplib_vidcast_social", null, -1, -2147483648));
    atlas.put("/Snaplib_vidcast_social/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/snaplib_vidcast_social/messageactivity", "snaplib_vidcast_social", null, -1, -2147483648));
    atlas.put("/Snaplib_vidcast_social/QueryFriendActivity", RouteMeta.build(RouteType.ACTIVITY, QueryFriendActivity.class, "/snaplib_vidcast_social/queryfriendactivity", "snaplib_vidcast_social", null, -1, -2147483648));
    // The double-brace HashMap is an anonymous subclass filled on each call; its integers are the
    // library's type codes for the allReply, commentItem and ugcBean extras, and changing a
    // field's type on the screen means changing its code here.
    atlas.put("/Snaplib_vidcast_social/ReplyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ReplyCommentActivity.class, "/snaplib_vidcast_social/replycommentactivity", "snaplib_vidcast_social", new HashMap<String, Integer>() {{put("allReply", 9); put("commentItem", 9); put("ugcBean", 11); }}, -1, -2147483648));
  }
}
