package com.box.module_pgc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;

import java.io.File;

/**
 * A feed video downloaded before (by the video download of lib_social, under
 * Constants.VIDEO_DOWNLOAD_PATH by the last part of its url) is shared as the file itself.
 */
public class ShareMediaUtils {

    public static boolean hasShareMedia(String playUrl) {
        return !TextUtils.isEmpty(playUrl) && getFile(playUrl).isFile();
    }

    public static String getShareMediaPath(Context context, String playUrl, String cid) {
        return getFile(playUrl).getAbsolutePath();
    }

    private static File getFile(String playUrl) {
        return new File(Constants.VIDEO_DOWNLOAD_PATH + playUrl.substring(playUrl.lastIndexOf("/") + 1));
    }
}
