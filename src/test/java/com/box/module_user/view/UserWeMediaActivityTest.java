/*
 * Follows and then unfollows an author on the author screen, checking both the button label and
 * the follower count on the screen and at the server. followersAtServer reads the count back
 * through UserDataRepository on its own, so each server check doesn't depend on what the screen
 * shows.
 */
package com.box.module_user.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.module_user.R;
import com.box.module_user.UserTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserWeMediaActivityTest extends UserTestBase {

    private int followersAtServer(String uid) {
        // toBlocking().single() waits for exactly one emitted value and fails if there is none or
        // more than one.
        return new UserDataRepository(context).getUserHomePageInfo(uid).toBlocking().single().getData().getUser().getFollower();
    }

    /**
     * Opened as a "userhome" link opens it (SchemeRouter): only the author's id is known, the rest
     * comes from the server.
     */
    @Test
    public void followThenUnfollowAnAuthor() throws InterruptedException {
        User author = new User();
        author.setUid("900001");
        author.setPid("900001");
        Intent intent = new Intent(context, UserWeMediaActivity.class)
                .putExtra("mUser", JSON.toJSONString(author))
                .putExtra("fromScheme", true);
        UserWeMediaActivity activity = Robolectric.buildActivity(UserWeMediaActivity.class, intent).setup().get();
        TextView follow = activity.findViewById(R.id.tv_edit_p);
        TextView followers = activity.findViewById(R.id.tv_follows);

        // The follow button turns visible only once the author's page has loaded from the server.
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals("RozDhan News", ((TextView) activity.findViewById(R.id.tv_bar_name)).getText().toString());
        assertEquals(activity.getString(R.string.follow), follow.getText().toString());

        follow.performClick();
        waitFor(() -> activity.getString(R.string.following).equals(follow.getText().toString()));
        // One follow moves the count from 0 to 1, on the screen and at the server alike.
        assertEquals("1", followers.getText().toString());
        assertEquals(1, followersAtServer("900001"));

        // The clock moves a second forward, so the second tap is a full second after the first on
        // the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        follow.performClick();
        waitFor(() -> activity.getString(R.string.follow).equals(follow.getText().toString()));
        // The unfollow brings the server's count back to 0.
        assertEquals(0, followersAtServer("900001"));
    }
}
