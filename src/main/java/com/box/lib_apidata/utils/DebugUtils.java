/*
 * Gates debug output on the app version string: only versions ending in ".111" or ".222" write to
 * logcat or to log files. Logd and Loge split a message into 1000-character chunks so logcat's
 * per-entry limit does not cut long messages off. writeLog appends timestamped lines to a text
 * file under external storage, named from the given name plus DateUtils.timeStamp2Date of the
 * current time.
 */
package com.box.lib_apidata.utils;

import android.os.Environment;
import android.util.Log;

import com.box.lib_apidata.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class DebugUtils {
    /**
     * Same condition as is111Or222.
     */
    public static boolean is111And222() {
        return Constants.APP_VER.endsWith(".111") || Constants.APP_VER.endsWith(".222");
    }

    public static boolean is222() {
        return Constants.APP_VER.endsWith(".222");
    }

    public static boolean is111Or222() {
        return Constants.APP_VER.endsWith(".111") || Constants.APP_VER.endsWith(".222");
    }
    public static boolean is111() {
        return Constants.APP_VER.endsWith(".111");
    }
    public static void Logd(String tag, String message) {
        if (is111Or222()) {
            if (message == null) {
                return;
            }
            int maxLogSize = 1000;
            // Chunks are [0,1000), [1000,2000) and so on; a 2500-character message logs three
            // lines, the last one 500 characters long, and an empty message logs nothing.
            for (int i = 0; i * maxLogSize < message.length(); i++) {
                int start = i * maxLogSize;
                int end = (i + 1) * maxLogSize;
                end = end > message.length() ? message.length() : end;
                Log.d(tag, message.substring(start, end));
            }
        }
    }

    public static void Loge(String tag, String message) {
        if (is111Or222()) {
            if (message == null) {
                return;
            }
            int maxLogSize = 1000;
            for (int i = 0; i * maxLogSize < message.length(); i++) {
                int start = i * maxLogSize;
                int end = (i + 1) * maxLogSize;
                end = end > message.length() ? message.length() : end;
                Log.e(tag, message.substring(start, end));
            }
        }
    }

    public static void writeLog(String filename, String log) {
        // Same gate as is111Or222, written as two checks.
        if (!DebugUtils.is222() && !DebugUtils.is111()) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Constants.APP_NAME);
        File folder = new File(dir, "log");
        // The result of mkdirs is not checked; if the folder cannot be made, the FileWriter below
        // throws and the exception is only printed.
        if (!FileUtils.isFileExists(folder)) {
            folder.mkdirs();
        }

        File file = new File(folder, filename + "-" + DateUtils.timeStamp2Date(System.currentTimeMillis()) + ".txt");
        // Append mode keeps earlier entries in the same file, and try-with-resources closes the
        // writer even when the write fails.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(DateUtils.longtimeToString(System.currentTimeMillis()) + ":" + log + "\n");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
