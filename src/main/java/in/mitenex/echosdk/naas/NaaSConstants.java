/*
 * Holds the shared constants of the notification SDK: server URLs, time intervals in milliseconds,
 * message codes for its handler and for messages between processes, intent extra keys, preference
 * keys, and status and event codes. The URL, message-name and event-name values are built from
 * other fields here, so they must stay in step with those fields.
 */
package in.mitenex.echosdk.naas;

public class NaaSConstants {
    /**
     * A primitive constant, so Java copies its value into each class that reads it, and any class
     * using it must be recompiled after the value changes.
     */
    public static final boolean TURN_OFF_NAAS_SDK = false;
    /**
     * Not final, so it can be reassigned at run time, but the three URLs below copy its value
     * once, when the class is loaded.
     */
    public static String ESTL_API_COMMUNICATION_NAAS_BASE_URL = "https://naas.example";

    public static final String PERIODIC_NOTIFICATION_QUERY_URL = ESTL_API_COMMUNICATION_NAAS_BASE_URL+":8310/naas/notifications/";
    public static final String NOTIFICATION_STATUS_QUERY_URL = ESTL_API_COMMUNICATION_NAAS_BASE_URL+":8310/naas/notifications/";
    public static final String NOTIFICATION_PROGRESS_REPORTING_URL = ESTL_API_COMMUNICATION_NAAS_BASE_URL+":8320/notification/tracking/";

    /**
     * Indexed by the MSG_ codes below, so MSG_LOC_UPDATE = 8 gives MSG_TYPE[8] = "MSG_LOC_UPDATE".
     * Index 0 and indexes 12 and 13 give "UNKNOWN", and any index above 13 falls outside the
     * array.
     */
    static  final String MSG_TYPE[] = {"UNKNOWN", "MSG_INITIALISE_NOTIFICATION_SERVICE", "MSG_PERIODIC_NOTIFICATION_QUERY", "MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY",
            "MSG_NOTIFICATION_STATUS_QUERY", "MSG_RESPONSE_NOTIFICATION_STATUS_QUERY",
            "MSG_NOTIFICATION_CLEAR", "MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME",
            "MSG_LOC_UPDATE", "MSG_CHECK_AFTER_DELAY", "MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN",
            "MSG_NOTIF_STATUS_FROM_SEC_SDK","UNKNOWN","UNKNOWN" };

    /**
     * Indexed by the NOTIFICATION_FAILED to NOTIFICATION_CLICKED codes, so NOTIFICATION_CLICKED =
     * 4 gives "NOTIFICATION_CLICKED".
     */
    static final String EVENT_TYPES[] = { "NOTIFICATION_FAILED", "NOTIFICATION_SERVED", "NOTIFICATION_CLEARED", "NOTIFICATION_DISMISSED", "NOTIFICATION_CLICKED" };

    /**
     * The product 60 * 1000 = 60000 is computed as an int and then widened to long. Every delay
     * below is a multiple of it, for example 30 * 60000 = 1800000 ms.
     */
    public static final long MINUTES = 60 * 1000;          // Mins to milli-second
    public static final long PERIODIC_QUERY_DELAY = 30 * MINUTES;           // Mins of delay to call after every periodic query.
    public static final long INITIAL_DELAY = 5 * MINUTES;
    public static final long ENDING_CAMPAIGN_MIN_DURATION = 10 * MINUTES;
    public static final long LOCATION_EXPIRY_DELAY = 1 * MINUTES;
    public static final long SYNC_QUERY_EXPIRY = 2 * MINUTES;
    public static final long MIN_NOTIF_DISPLAY_DELAY = 10 * MINUTES;

    /*
    Constants of Message codes used by Notif sdk and Primary APP
    */

    public static final int REQ_LOCATION = 1;
    /**
     * Shares its values with the other code groups, so a code only has meaning together with its
     * channel.
     */
    public static final int RES_LOCATION = 2;

    /*
    Constants used for processing NAAS SDK inter process communication messages.
     */
    public static final int NAAS_MSG_NOTIF_REQUEST = 1;
    public static final int NAAS_MSG_NOTIF_CLEAR = 2;
    public static final int NAAS_MSG_NOTIF_PERMISSION_MISMATCH = 3;
    public static final int NAAS_MSG_NOTIF_COMPLETE_SUCESS = 4;
    public static final int NAAS_MSG_NOTIF_COMPLETE_FAILED = 5;
    public static final int NAAS_MSG_NOTIF_APP_IN_LIST_CHECK = 6;
    public static final int NAAS_MSG_NOTIF_FOUND_APP_IN_LIST = 7;
    public static final int NAAS_MSG_NOTIF_NOT_FOUND_APP_IN_LIST = 8;

    static final int MSG_INITIALISE_NOTIFICATION_SERVICE = 1;
    static final int MSG_PERIODIC_NOTIFICATION_QUERY = 2;
    static final int MSG_RESPONSE_PERIODIC_NOTIFICATION_QUERY = 3;
    static final int MSG_NOTIFICATION_STATUS_QUERY = 4;
    static final int MSG_RESPONSE_NOTIFICATION_STATUS_QUERY = 5;
    static final int MSG_NOTIFICATION_CLEAR = 6;
    static final int MSG_SHOW_NOTIF_AT_CAMPAIGN_END_TIME = 7;
    static final int MSG_LOC_UPDATE = 8;
    static final int MSG_CHECK_AFTER_DELAY = 9;
    static final int MSG_CHECK_FOR_NEW_NOTIF_CAMPAIGN = 10;
    public static final int MSG_NOTIF_STATUS_FROM_SEC_SDK = 11;

    public static final String EXTRA_PRIMARY_APP_KEY = "EXTRA_PRIMARY_APP";
    public static final String EXTRA_CAMPAIGN_KEY = "EXTRA_CAMPAIGN";
    public static final String EXTRA_PRIMARY_APP_NOTIF_ID_KEY = "EXTRA_PRIMARY_APP_NOTIF_ID";
    public static final String EXTRA_TARGETED_APP_KEY = "EXTRA_TARGETED_APP_KEY";
    public static final String EXTRA_ENGAGEMENT_TYPE_KEY = "EXTRA_ENGAGEMENT_TYPE_KEY";
    public static final String EXTRA_LAUNCH_PARAM_KEY = "EXTRA_LAUNCH_PARAM";
    public static final String EXTRA_PRIMARY_APP_SDK_VER = "EXTRA_PRIMARY_APP_SDK_VER";
    public static final String EXTRA_SERVED_AT_KEY = "EXTRA_SERVED_AT";

    static final String SPREF_LAST_UPDATE_TS = "LAST_UPDATE_TIMESTAMP";
    static final String SPREF_CAMPAIGN_INFO = "CAMPAIGN_INFO";

    /**
     * No status uses the value 6.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_TIMER_RUNNING = 1;
    public static final int STATUS_SELECTED_FOR_SHOWING = 2;
    public static final int STATUS_SHOW_AT_CAMPAIGN_END_TIME = 3;
    public static final int STATUS_NOTIF_COMPLETED = 4;
    public static final int STATUS_CHECK_AFTER_DELAY = 5;
    public static final int STATUS_NOTIF_TIMEOUT_ACTIVE = 7;
    public static final int STATUS_DO_NOT_DISPLAY = 8;


    /**
     * These values overlap the STATUS_ values above, for example 1 also means
     * STATUS_TIMER_RUNNING, so the two sets must not be mixed.
     */
    static final int NOTIFICATION_STATUS_DO_NOT_DISPLAY = 1;
    static final int NOTIFICATION_STATUS_DISPLAY = 2;
    static final int NOTIFICATION_STATUS_CHECK_AFTER_DELAY = 3;

    public static final int NOTIFICATION_FAILED = 0;
    public static final int NOTIFICATION_SERVED = 1;
    public static final int NOTIFICATION_CLEARED = 2;
    public static final int NOTIFICATION_DISMISSED = 3;
    public static final int NOTIFICATION_CLICKED = 4;

    /**
     * Each value is a distinct power of two.
     */
    public static final int NOTIFICATION_AT_HOME = 1;
    public static final int NOTIFICATION_AT_WORK = 2;
    public static final int NOTIFICATION_AT_UNKNOWN_LOCATION = 4;

    static final String NAAS_SPREF_KEY = "NAAS_S_PREF";
}
