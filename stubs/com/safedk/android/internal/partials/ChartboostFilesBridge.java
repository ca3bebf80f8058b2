/*
 * Stand-in for SafeDK's com.safedk.android.internal.partials.ChartboostFilesBridge (instrumentation
 * injected by AppLovin's build plugin; a service). The injected call replaced
 * `new FileInputStream(path)` in AwardWebViewClient; the stand-in does just that.
 */
package com.safedk.android.internal.partials;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ChartboostFilesBridge {

    private ChartboostFilesBridge() {
    }

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }
}
