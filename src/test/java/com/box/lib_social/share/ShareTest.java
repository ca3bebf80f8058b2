/*
 * Calls ShareUtilsNewHelper's share entry points from a plain host activity and checks what
 * reaches the system. Copying a link should put text on the clipboard and write a share log on the
 * server. A game-centre share should start an intent for the WhatsApp package, and an invite to
 * picked contacts should start an SMS intent. Links are built on the server replacement's address,
 * so the expected strings include server.getUrl(). Where the test does not fix the share code,
 * everything after code= is ignored.
 */
package com.box.lib_social.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.ContactsUtils;
import com.box.lib_social.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SocialTestBase {

    @Test
    public void copyLinkPutsTheMessageAndTheServersLinkOnTheClipboard() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // With these arguments the test expects a copy to the clipboard, not an intent to another
        // app.
        ShareUtilsNewHelper.shareToChannel(activity, "uuid-7", "Look at this", 1, 3, 0, "test");
        // The clip is not there when the call returns, so the clipboard is polled.
        waitFor("the clipboard", clipboard::hasPrimaryClip);

        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.startsWith("Look at this\n"));
        // Expected shape: the message, a newline, then the uuid, a space and the link, e.g. "Look
        // at this\nuuid-7 <server>share/download?code=...".
        assertTrue(text, text.contains("uuid-7 " + server.getUrl() + "share/download?code="));
        waitFor("the copy mark", () -> !server.getStore().logs("share").isEmpty());
        Map<String, Object> mark = server.getStore().logs("share").get(0);
        assertEquals("copylink", mark.get("act"));
        // The share log stores the shared uuid under the key type.
        assertEquals("uuid-7", mark.get("type"));
    }

    @Test
    public void theGameCentreIsSharedToWhatsAppWithTheServersText() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = PackageConsts.packageWhatsapp;
        // Installing a package with this name in the shadow package manager makes the target app
        // present.
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
        // The share attaches a file as EXTRA_STREAM, so storage permission is granted first.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        ShareUtilsNewHelper.shareGameCenter2(activity);
        waitFor("the WhatsApp intent", () -> shadowOf((Application) context).peekNextStartedActivity() != null);

        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(PackageConsts.packageWhatsapp, intent.getPackage());
        assertEquals("Play free games and win coins on RozDhan: " + server.getUrl() + "share/download?code=",
                intent.getStringExtra(Intent.EXTRA_TEXT).replaceAll("code=.*", "code="));
        ArrayList<Uri> files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
        // Exactly one attached Uri, served by the app's file provider authority.
        assertEquals("videos.share.rozdhan.fileprovider", files.get(0).getAuthority());
    }

    @Test
    public void theInviteTextGoesBySmsToThePickedContacts() {
        // The saved invite code must show up both in the text and in the link's code parameter.
        SharedPrefUtil.saveString(context, "inviteCode", "ABC123");
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        ShareUtilsNewHelper.shareInviteCodeToContacts(Arrays.asList(new ContactsUtils.Contact("Asha", "98765"),
                new ContactsUtils.Contact("Ravi", "91234")), activity, "1");
        waitFor("the SMS", () -> shadowOf((Application) context).peekNextStartedActivity() != null);

        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // Both numbers follow smsto:, joined by a comma in the order given.
        assertEquals("smsto:98765,91234", intent.getDataString());
        assertEquals("Earn money on RozDhan! Use my invite code ABC123: " + server.getUrl() + "share/download?code=ABC123",
                intent.getStringExtra("sms_body"));
    }
}
