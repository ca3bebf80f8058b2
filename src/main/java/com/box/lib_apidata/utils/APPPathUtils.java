/*
 * Maps the current app's package name, read from Constants.APP_PACKAGENAME, to short path segments
 * and integer type codes through string switches. Each method falls back to its own default when
 * the package is not listed, so a new package only needs case labels where its value differs from
 * that default.
 */
package com.box.lib_apidata.utils;

import com.box.lib_apidata.Constants;

public class APPPathUtils {

    public static String getAppPath() {
        switch (Constants.APP_PACKAGENAME) {
            //bloom
            case "bloom.beauty.fashion":
                return "bloom";
            //vidmate
            case "snap.clip.videos.vidmate":
                return "snap";

            case "status.video.free":
                return "mela";

        }
        return "roz";
    }

    /**
     * Differs from getAppPath: several packages that get the default "roz" there share the "lolu"
     * segment here, and one package has its own segment only here.
     */
    public static String getFunctionPath() {
        switch (Constants.APP_PACKAGENAME) {
            case "status.video.free":
                return "mela";

            case "bloom.beauty.fashion":
                return "bloom";

            case "earn.money.cash":
                return "khelog";

            case "snap.clip.videos.vidmate":
                return "snap";

            case "videos.clips.rozbuzz":
            case "videos.share.rozdhan":
            case "buzz.bazzar":
            case "free.news.videos":
            case "in.akanksha":
                return "lolu";

        }
        return "roz";
    }

    /**
     * Only the five packages grouped here return 6; every other package returns 8, including those
     * that get their own codes in getScopeType.
     */
    public static int getUploadVideoAtype() {
        switch (Constants.APP_PACKAGENAME) {
            case "videos.clips.rozbuzz":
            case "videos.share.rozdhan":
            case "buzz.bazzar":
            case "free.news.videos":
            case "in.akanksha":
                return 6;

        }
        return 8;
    }

    /**
     * For example, the package mapped to "bloom" gets 10 here, while any package not listed gets
     * 8.
     */
    public static int getScopeType() {
        switch (Constants.APP_PACKAGENAME) {
            case "snap.clip.videos.vidmate":
            case "videos.share.rozdhan":
            case "buzz.bazzar":
            case "free.news.videos":
            case "in.akanksha":
                return 6;

            //bloom
            case "bloom.beauty.fashion":
                return 10;
            //khelog
            case "earn.money.cash":
                return 9;
        }
        return 8;
    }
}
