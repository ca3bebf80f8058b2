/*
 * Checks CacheUtils against a real file in the app cache directory. It compares the size string
 * before and after clearCache, and checks which unit formatFileSize picks at each size.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void clearCacheEmptiesTheCacheThatGetTotalCacheSizeCounts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            // 3 * 1024 * 1024 / 2 is 1,572,864 bytes, exactly 1.5 times 1024 squared, so the total
            // formats as 1.50MB.
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        assertEquals("1.50MB", CacheUtils.getTotalCacheSize(context));

        CacheUtils.clearCache(context);

        // After clearing, the empty cache formats the same way as any size under 1024.
        assertEquals("0K", CacheUtils.getTotalCacheSize(context));
    }

    @Test
    public void formatFileSizeNamesEachUnit() {
        // Under 1024 bytes the result is 0K, not a byte count. 2048 gives 2.00KB and 1024 cubed
        // gives 1.00GB, so units step by 1024.
        assertEquals("0K", CacheUtils.formatFileSize(1023));
        assertEquals("2.00KB", CacheUtils.formatFileSize(2048));
        assertEquals("1.00GB", CacheUtils.formatFileSize(1024d * 1024 * 1024));
    }
}
