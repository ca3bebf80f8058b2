/*
 * Checks the activity that receives app-scheme links. The manifest must route such a link to it,
 * it opens the linked screen with the link's data, and it finishes whether or not anything was
 * opened. The link arrives as an ACTION_VIEW Intent passed to buildActivity, as the system would
 * deliver it.
 */
package com.box.lib_common.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.box.lib_apidata.ServerTestBase;
import com.box.module_pgc.view.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeReceiveActivityTest extends ServerTestBase {

    @Test
    public void anArticleLinkOpensTheArticleAndTheLinkScreenCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rozdhan://article?uuid=a7&atype=0&fromid=f1"));

        // the manifest's intent filter on the app's scheme finds the link screen
        assertEquals(SchemeReceiveActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // Idling after setup lets the launch and the finish run before anything is checked.
        SchemeReceiveActivity activity = Robolectric.buildActivity(SchemeReceiveActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The article screen receives from="share" and a news extra holding JSON. Only the uuid
        // from the link is checked, by substring, with the whole extra as the failure message.
        assertEquals("share", opened.getStringExtra("from"));
        assertTrue(opened.getStringExtra("news"), opened.getStringExtra("news").contains("\"uuid\":\"a7\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUserLinkWithoutAUserTypeOpensNothing() {
        // This user link carries a uid but no user type parameter, so no screen should start. The
        // activity must still finish.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rozdhan://userhome?uid=5"));
        SchemeReceiveActivity activity = Robolectric.buildActivity(SchemeReceiveActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
