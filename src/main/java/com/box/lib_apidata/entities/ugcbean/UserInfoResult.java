package com.box.lib_apidata.entities.ugcbean;

import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.feed.NewsFeedItem;

import java.util.List;

/**
 * A user's (or an author's) home page: the user, with their follower count, and what they
 * published.
 */
public class UserInfoResult {

    private User user;
    private List<NewsFeedItem> items;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<NewsFeedItem> getItems() {
        return items;
    }

    public void setItems(List<NewsFeedItem> items) {
        this.items = items;
    }
}
