/*
 * Checks, against the FeedTestBase test server, that clicking an article row in the sports feed
 * starts ArticleDetailActivityNew. The click must also record the article's uuid as read in shared
 * preferences. The started screen must then load that article's title and text. Before the feed is
 * shown, the server's article list is rewritten so that article a015 carries a playUrl on a
 * look-alike host, and the ordinary article screen is still expected for it.
 */
package com.box.module_pgc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_pgc.FeedTestBase;
import com.box.module_pgc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest extends FeedTestBase {

    @Test
    public void anArticleRowOpensTheArticleAndCountsAsRead() throws IOException {
        // A link on a site whose name merely holds the partner's is no partner link.
        restartServerWithData("articles.json", text -> text.replace("\"uuid\": \"a015\",", "\"uuid\": \"a015\", \"playUrl\": \"https://notpiccle.example/a015\","));
        Fragment feed = showFeed("sports");
        waitFor("the first page", () -> findText(feed.getView(), "Young athlete sets a national record") != null);

        View row = findText(feed.getView(), "Young athlete sets a national record");
        // findText returns the title text inside the row, so the loop walks up the parents to the
        // view with id lay_root and clicks the row's root rather than the text alone.
        while (row.getId() != R.id.lay_root) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The start may happen after the click returns, so the test polls with peek, which leaves
        // the intent queued for getNextStartedActivity to take.
        waitFor("the article screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivityNew.class.getName(), intent.getComponent().getClassName());
        // Only containment of the uuid is checked, so the stored string's exact format is not part
        // of the test.
        assertTrue(SharedPrefUtil.getString(context, "sp_article_read_records", "").contains("a015"));

        // The captured intent is replayed into a built activity so that its extras drive which
        // article the detail screen loads.
        ArticleDetailActivityNew detail = Robolectric.buildActivity(ArticleDetailActivityNew.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.tv_article_content);
        waitFor("the article text", () -> content.getText().toString().contains("sample article for the sports channel"));
        assertEquals("Young athlete sets a national record", ((TextView) detail.findViewById(R.id.tv_article_title)).getText().toString());
    }
}
