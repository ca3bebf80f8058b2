/*
 * Stand-in for Facebook's com.facebook.applinks.AppLinkData (deferred deep links; attribution is a
 * service). Written from its caller MainActivity:
 * fetchDeferredAppLinkData(context, handler) and getTargetUri(). The answer, posted to the main
 * looper, is null unless the setting `stub.deferred.link` (a Java system property) names a URI,
 * e.g. "rozdhan://invite?inviteCode=123&source=fb".
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLinkData {

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        final String link = System.getProperty("stub.deferred.link");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(TextUtils.isEmpty(link) ? null : new AppLinkData(Uri.parse(link)));
            }
        });
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
