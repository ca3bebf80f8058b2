/*
 * Keeps the app's shared settings as mutable static fields in groups: identity, server hosts each
 * with a test twin, H5 page URLs, third-party keys, file paths, the codes used by login, push,
 * award, floating entries and ads, and run-time flags and lists. A few values are built at class
 * load from fields declared above them, and a static block fills the tab-to-scope map.
 * applyServerSetting walks the fields by reflection and uses pointAt to move every http(s) value
 * onto one server while keeping its path; other fields are left as they are.
 */
package com.box.lib_apidata;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide values. The server hosts are set again by BaseApplication.initConstant; the global config
 * and the screens change some of the others at run time, so all of them are plain static fields.
 */
public class Constants {

    /* ---------- app ---------- */
    public static String APP_NAME = "RozDhan";
    public static String APP_NAME_ROZDHAN = "RozDhan";
    public static String APP_NAME_KHELOG = "Khelog";
    public static String SHOW_NAME = "RozDhan";
    public static String APP_PACKAGENAME = "videos.share.rozdhan";
    /**
     * Built once at class load from APP_PACKAGENAME, so assigning a new package name later does
     * not change this value.
     */
    public static String APP_FILEPROVIDER = APP_PACKAGENAME + ".fileprovider";
    /**
     * A version ending in ".111" (or ".222") marks a test build; see CleanRetrofit.
     */
    public static String APP_VER = "1.0.0";
    public static String PUB_CHANEL = "1000";
    /**
     * Signing is added to the award, push, ad and common clients only when both are non-empty.
     */
    public static String APP_KEY = "rozdhan_android";
    public static String SECRET = "rozdhan_local_secret";
    public static String DEFAULT_UID = "0";
    public static String DID = "";
    public static String ADID = "";
    public static String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /* ---------- server hosts (the test twins are used by ".111" builds) ---------- */
    public static String BASE_URL = "https://api.m.appsvc.example/";
    public static String BASE_URL_TEST = "https://test.api.m.appsvc.example/";
    public static String BASE_LOGIN_URL = "https://login.m.appsvc.example/";
    public static String BASE_URL_LOGIN_TEST = "https://test.login.m.appsvc.example/";
    public static String LOG_URL = "http://stat.statsvc.example/";
    public static String LOG_URL_TEST = "http://stat.statsvc.example/";
    public static String PUSH_URL = "https://ps.m.appsvc.example/";
    public static String PUSH_URL_TEST = "http://testapi.push.appsvc.example/";
    public static String SHARE_URL = "http://share.sharesvc.example/";
    public static String SHARE_URL_TEST = "http://test.share.sharesvc.example/";
    public static String AWARD_URL = "https://api.award.m.appsvc.example/award/";
    public static String AWARD_URL_TEST = "https://testapi.award.m.appsvc.example/award/";
    public static String AD_URL = "https://adapi.m.appsvc.example";
    public static String AD_URL_TEST = "https://test.api.m.appsvc.example/";
    public static String CONFIG_URL = "https://config.m.appsvc.example/";
    public static String TEST_CONFIG_URL = "https://test.config.m.appsvc.example/";
    public static String MESSAGE_URL = "https://msg.m.appsvc.example/";
    public static String MESSAGE_URL_TEST = "https://test.msg.m.appsvc.example/";
    public static String ACCOUNT_URL = "https://account.m.appsvc.example/";
    public static String SMS_URL = "https://sms.appsvc.example/";
    /**
     * A full endpoint rather than a host: under the server setting, its whole path is kept after
     * the new base.
     */
    public static String MINTEGRAL_CALLBACK_URL = "https://api.m.appsvc.example/mintegral/callback";
    public static String YUNO_SURVEY_HOST = "https://api.yunosurvey.example/";

    /* ---------- H5 pages ---------- */
    public static String H5_HOST_BASE = "https://h5.appsvc.example/v3/";
    /**
     * Starts equal to H5_HOST_BASE; the page URLs below read this field, not H5_HOST_BASE.
     */
    public static String H5_HOST = H5_HOST_BASE;
    public static String H5_HOST_GAME = "https://h5.appsvc.example/game/home/";
    /**
     * Bare hosts; the cloud switch appends "/v3/" and "/game/home/".
     */
    public static String[] H5_BACKUP_HOST = {"https://h5.appsvc.example", "https://h5b.appsvc.example"};
    /**
     * Each page URL is concatenated once when the class loads, so assigning H5_HOST later leaves
     * these unchanged unless they are reassigned as well; applyServerSetting rewrites them
     * directly.
     */
    public static String EARN_MONEY = H5_HOST + "earnMoney";
    public static String WITHDRAW = H5_HOST + "withdraw";
    public static String MAIN_ACCOUNT = H5_HOST + "income";
    public static String MAIN_INVITECODE = H5_HOST + "invitecode";
    public static String ADD_CODE_SUCCESS = H5_HOST + "invitecode/success";
    public static String ME_FAQ = H5_HOST + "faq";
    public static String ME_INVITEFRIEND = H5_HOST + "inviteFriends";
    public static String ME_RANKING_LIST = H5_HOST + "ranking";
    public static String OFFER_WALL = H5_HOST + "offerwall";
    public static String REPORT_H5_HOST = H5_HOST + "report";
    /**
     * Ends with a query key and no value; pointAt keeps everything from the first slash after the
     * host, query included.
     */
    public static String DOWNLOAD_APK_URL = "http://share.sharesvc.example/download?code=";
    /**
     * Matched with contains() against the loaded URL of the award web page.
     */
    public static String YMOBI_INTERACTIVEAD_URL = "interactive.ymobi";
    public static String EARN_MONEY_PAGE_ID = "earn_money";
    public static String GAME_PAGE_ID = "game_centre";

    /* ---------- third-party keys ---------- */
    public static String TENJIN_API_KEY = "ROZDHAN_TENJIN_KEY";
    public static String FYBER_APP_ID = "100000";
    public static String FYBER_SECURITY_TOKEN = "rozdhan_fyber_token";

    /* ---------- files ---------- */
    public static String SPLASHAD_PATH = "";
    public static String JS_FILE_PATH = "";
    public static String VIDEO_DOWNLOAD_PATH = "/sdcard/Download/RozDhan/";
    /**
     * 100 * 1024 * 1024 is worked out in int as 104857600 bytes, which fits below the int limit,
     * and is then widened to long.
     */
    public static long VIDEO_CACHE_SIZE = 100 * 1024 * 1024;

    /* ---------- login types (utype) ---------- */
    public static String LOGIN_FB_TYPE = "1";
    public static String LOGIN_PN_TYPE = "3";
    public static String LOGIN_GP_TYPE = "5";

    /* ---------- push ---------- */
    public static int PUSH_FROM_FCM = 1;
    /**
     * Push source codes and pop-up codes are separate sets that share values (PUSH_FROM_FCM and
     * PUSH_POP_UP are both 1), so compare each code only within its own set.
     */
    public static int PUSH_FROM_MI = 2;
    public static int PUSH_FROM_QUICK_READ = 3;
    public static int PUSH_POP_UP = 1;
    public static int PUSH_NON_POPUP = 2;
    public static String AWARD_TOPIC = "award_";
    public static String GAME_TOPIC = "game_";
    public static String INVITE_TOPIC = "invite_";
    public static String STEPS_TOPIC = "steps_";

    /* ---------- award ---------- */
    public static boolean AWARD_OP = true;
    public static int INVITE_FROM_AUTO = 1;
    public static int INVITE_FROM_MANUAL = 2;
    public static String INVITE_LINKPATH = "";
    public static int HOROSCOPE_TASKID = 30;
    /**
     * A plain HashMap shared by all callers; applyServerSetting does not touch it, because it only
     * rewrites String and String[] fields.
     */
    public static Map<String, Object> USETIMETASK = new HashMap<>();

    /* ---------- floating entry scopes ---------- */
    public static int HOME_PAGE_FLYER = 1;
    public static int EARN_MONEY_FLYER = 2;
    public static int GAME_CENTRE_FLYER = 3;
    public static int INVITE_PAGE_FLYER = 4;
    public static int ME_PAGE_FLYER = 5;
    /**
     * Tab position to floating entry scope.
     */
    public static Map<Integer, Integer> floatCicleMap = new HashMap<>();

    static {
        // Static initialisers run in textual order, so this block sees the scope fields already
        // set: tab 0 maps to 1 and tab 4 maps to 5.
        floatCicleMap.put(0, HOME_PAGE_FLYER);
        floatCicleMap.put(1, EARN_MONEY_FLYER);
        floatCicleMap.put(2, GAME_CENTRE_FLYER);
        floatCicleMap.put(3, INVITE_PAGE_FLYER);
        floatCicleMap.put(4, ME_PAGE_FLYER);
    }

    /* ---------- ads ---------- */
    public static String ME_PAGE_BANNER_ADKEY = "me_page_banner";
    public static String WEBSITE_SEARCH_ADKEY = "website_search";
    public static int ARTICLE_INNER_AD_SECTION = 3;
    public static boolean SHOW_AD = false;
    public static boolean WEBSITE_AD_LOADED = false;

    /* ---------- run-time state ---------- */
    public static String LOCAL_CID = "local";
    public static String LOC_STATE = "";
    public static String LOC_CITY = "";
    public static String BASE_BROWSER_URL = "";
    public static String BASE_BROWSER_CODE = "";
    public static boolean CHANGE_LAN = false;
    public static boolean MAIN_LANG_CHANGE = false;
    public static boolean GLOBAL_INITIALIZED = false;
    public static boolean FLOATING_BUTTON_TRY_AGAIN = false;
    public static boolean GUIDE_EARN_DIALOG_SHOW = false;
    public static boolean GUIDE_ME_DIALOG_SHOW = false;
    public static boolean ISSHOWACTIVITYPOPU = false;
    public static boolean IS_NEW_DEVICE = false;
    public static int WEMEDIA_STATE = 0;
    public static String FEEDBACK_CONTENT = "";
    public static String FEEDBACK_NUMBER = "";
    public static List<String> CAMERAMEDIAS = new ArrayList<>();
    public static List<String> sMediaList = new ArrayList<>();

    /**
     * The one server setting: when the system property "server.url" is set (for example
     * "http://127.0.0.1:8080/"), every http(s) URL field above, the server hosts, their test twins
     * and the H5 pages, is pointed at that server, keeping its own path ("/award/", "/v3/earnMoney").
     * Called from BaseApplication.initConstant right after the hosts are assigned.
     */
    public static void applyServerSetting() {
        // Read on each call, so a later change to the property only takes effect if the method
        // runs again.
        String server = System.getProperty("server.url");
        // An unset or blank property means no change at all, and the built-in hosts stay in place.
        if (server == null || server.trim().isEmpty()) {
            return;
        }
        // The value is trimmed and one trailing slash is dropped; because pointAt appends a path
        // that starts with a slash, a server given with or without its final slash yields the same
        // URLs.
        String base = server.trim().endsWith("/") ? server.trim().substring(0, server.trim().length() - 1) : server.trim();
        try {
            // getDeclaredFields returns every field declared here, including names, keys and
            // flags; non-URL Strings such as APP_NAME pass through pointAt unchanged.
            for (Field field : Constants.class.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Instance and final fields are skipped, since Field.set can reassign only
                // non-final static fields here.
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                // Only the exact String and String[] types are handled; numbers, booleans, the
                // maps and the lists are left alone.
                if (field.getType() == String.class) {
                    field.set(null, pointAt(base, (String) field.get(null)));
                } else if (field.getType() == String[].class) {
                    String[] hosts = (String[]) field.get(null);
                    // Array entries are replaced in place, so any code already holding this array
                    // sees the new hosts; a null array is skipped.
                    for (int i = 0; hosts != null && i < hosts.length; i++) {
                        hosts[i] = pointAt(base, hosts[i]);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Field.get and Field.set declare IllegalAccessException, and it is rethrown here
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * "https://api.award.m.appsvc.example/award/" with base "http://127.0.0.1:8080" gives
     * "http://127.0.0.1:8080/award/"; a value that is no http(s) URL is returned as it is.
     */
    private static String pointAt(String base, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        // The search starts past "://", so slash is the first slash after the host and port; for
        // LOG_URL that slash is its last character, giving base plus "/".
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        // With no slash after the host, as for AD_URL and both H5_BACKUP_HOST entries, the result
        // is base alone, with no trailing slash.
        return slash < 0 ? base : base + url.substring(slash);
    }
}
