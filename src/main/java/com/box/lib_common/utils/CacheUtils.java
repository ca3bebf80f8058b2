/*
 * Measures and clears the app's internal and external cache directories. clearCache and
 * getTotalCacheSize both visit the internal cache first. They visit the external cache only while
 * external storage reports MEDIA_MOUNTED. getTotalCacheSize adds up sizes through the recursive
 * getDirSize and turns the byte count into a short label through formatFileSize.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static void clearCache(Context context) {
        if (context.getCacheDir() != null)
            deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null)
                deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first, because File.delete only removes an empty directory. The first child
     * that fails to delete stops the walk and returns false, leaving the remaining entries in
     * place. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Adds file lengths recursively through subdirectories. Any exception, such as listFiles
     * returning null for an unreadable path or a plain file, is logged, and the sum gathered up to
     * that point is returned.
     */
    public static long getDirSize(File file) {
        long size = 0;
        try {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            Log.e("CacheUtils", String.valueOf(e.getMessage()));
        }
        return size;
    }

    /**
     * Divides by 1024 until the value is under 1024 of the next unit, then rounds half up to two
     * places. For example, 1536 bytes gives 1.5 and "1.50KB", and 5242880 bytes gives "5.00MB".
     * Anything under 1024 bytes returns "0K".
     */
    public static String formatFileSize(double pPsize) {
        String fileSizeString;
        double k = 1024;
        double dw = pPsize / k;
        if (dw < 1) {
            fileSizeString = "0K";
            return fileSizeString;
        }
        double mw = dw / k;
        if (mw < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(dw));
            String doubleValue = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            fileSizeString = doubleValue + "KB";
            return fileSizeString;
        }
        double gb = mw / k;
        if (gb < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(mw));
            String doubleValue = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            fileSizeString = doubleValue + "MB";
            return fileSizeString;
        }
        double tb = gb / k;
        if (tb < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(gb));
            String doubleValue = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            fileSizeString = doubleValue + "GB";
            return fileSizeString;
        }
        BigDecimal bg = new BigDecimal(tb);
        String doubleValue = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        fileSizeString = doubleValue + "TB";
        return fileSizeString;
    }

    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;
        try {
            cacheSize += getDirSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += getDirSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            Log.e("CacheUtils", String.valueOf(e.getMessage()));
        }

        return formatFileSize(cacheSize);
    }
}
