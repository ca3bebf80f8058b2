/*
 * Walks the first-run language screen. A link in the privacy text must open WebActivity with
 * url_type 1. Picking the list's second language must save hi as both skin and content language,
 * set first_install to false and start MainActivity. The test waits for the global config asked
 * for at startup before the pick, then fetches it again under the new language to see the first
 * tab become the news tab. Finally it checks that the city lookup and the invite SMS text follow
 * the Hindi content language.
 */
package com.box.module_setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.repository.LocationRepository;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.PageConfigUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.ContactsUtils;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.box.module_rozdhan.view.MainActivity;
import com.box.module_setting.R;
import com.box.lib_apidata.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EntranceLangActivityTest extends ServerTestBase {

    @Test
    public void theFirstChoiceSavesTheLanguageAndTheDefaultTab() {
        EntranceLangActivity activity = Robolectric.buildActivity(EntranceLangActivity.class).setup().get();

        TextView privacy = activity.findViewById(R.id.tv_privacy);
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calling the span's onClick directly runs its action without any touch handling on the
        // TextView.
        links[1].onClick(privacy);
        Intent web = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("1", web.getStringExtra("url_type"));

        // The global config asked for at the start names the first tab.
        waitFor("the default tab", () -> SharedPrefUtil.getInt(context, "first_tab_position", -1) >= 0);
        RecyclerView list = activity.findViewById(R.id.rv_lang_list);
        // The holder at position 1 exists because setup already laid the list out; that row is the
        // language that saves hi.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("hi", LangUtils.getSkinLang(context));
        assertEquals("hi", LangUtils.getContentLang(context));
        // The read defaults to true, so false proves the flag was written.
        assertFalse(SharedPrefUtil.getBoolean(context, "first_install", true));
        assertEquals(MainActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
        // The main page's global config, asked for in हिन्दी, names the news tab first.
        new SettingRepository(context).queryGlobalConfig().toBlocking().single();
        // pageReflector maps the ACT_M_NEWS page key to its tab index, the same kind of index that
        // first_tab_position holds.
        waitFor("the news tab", () -> SharedPrefUtil.getInt(context, "first_tab_position", -1) == PageConfigUtil.pageReflector.get(PageConfigUtil.ACT_M_NEWS));
        // The current city and the invite text are the Hindi ones.
        assertEquals("Delhi", new LocationRepository(context).queryCity().toBlocking().single().getData().getName());
        // Sends the invite for one contact with type 1; the SMS activity is started
        // asynchronously, hence the poll that follows.
        ShareUtilsNewHelper.shareInviteCodeToContacts(Arrays.asList(new ContactsUtils.Contact("Asha", "98765")), activity, "1");
        waitFor("the invite SMS", () -> shadowOf((Application) context).peekNextStartedActivity() != null);
        String invite = shadowOf((Application) context).getNextStartedActivity().getStringExtra("sms_body");
        // The invite text is passed as the assertion message, so a failure shows the text that
        // arrived.
        assertTrue(invite, invite.startsWith("RozDhan पर पैसे कमाएँ!"));
    }
}
