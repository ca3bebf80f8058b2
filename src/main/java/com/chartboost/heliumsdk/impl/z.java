package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.net.Uri;

import com.box.lib_apidata.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The JS/CSS file cache of the web pages: files the award config names are kept under
 * Constants.JS_FILE_PATH by their file name, and the web view client serves them from there.
 */
public class z {

    /**
     * The local name of a file url: its last path segment ("https://h/v3/static/award.js?v=2" gives
     * "award.js").
     */
    public static String b(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /**
     * Downloads url into Constants.JS_FILE_PATH + name, replacing an older copy only once the new one
     * is whole. Runs on the caller's thread.
     */
    public static void a(Context context, String url, String name) throws IOException {
        File dir = new File(Constants.JS_FILE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(dir, name + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            connection.disconnect();
        }
        File target = new File(dir, name);
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
    }
}
