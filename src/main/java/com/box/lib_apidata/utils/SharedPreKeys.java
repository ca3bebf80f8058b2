/*
 * Collects the string keys under which the app persists settings, flags, counters and cached
 * values; each constant's value, not its name, is the key actually stored. LangUtils reads and
 * writes the four language keys through SharedPrefUtil, and RedDotHelper builds one key per badge
 * position by appending a position to SP_RED_DOT_STATE. Because the constants are static final
 * String literals, Java inlines their values into calling code, so a changed value reaches a
 * caller only once that caller is recompiled. Changing a value also leaves data saved under the
 * old key unread, and readers then fall back to their defaults.
 */
package com.box.lib_apidata.utils;

/**
 * 这里记录一下SharedPreference关键字
 * SP为开头命名，以提示和其他key区分
 */

public class SharedPreKeys {
    /**
     * Read by LangUtils.getSkinLang and getSkinLangCode with a default of "en"; both skip it
     * entirely while the SP_LANGUAGE_MODE flag is true.
     */
    public static final String SP_SKIN_LANGUAGE = "language";
    /**
     * Kept apart from SP_SKIN_LANGUAGE ("c_language" versus "language"), so content and skin
     * language can differ; LangUtils.getContentLang and getContentLangCode read it with "en" as
     * the default.
     */
    public static final String SP_CONTENT_LANGUAGE = "c_language";
    /**
     * Boolean written by LangUtils.saveLangInit and read by getLangInit, which returns false until
     * something saves true.
     */
    public static final String SP_LANGUAGE_INIT = "init_language";
    /**
     * Boolean read by LangUtils.isEnglishSkinMode with default false; when true the skin getters
     * report "en" and code "0" regardless of SP_SKIN_LANGUAGE.
     */
    public static final String SP_LANGUAGE_MODE = "m_language";

    public static final String SP_LOGIN_STATE = "LOGIN_STATE";

    /**
     * Short values such as "did" and "uid" are easy to collide with; a new key must not reuse any
     * existing value, or it will share that stored entry with the existing constant.
     */
    public static final String SP_DID = "did";
    public static final String SP_UID = "uid";
    public static final String SP_PID = "pid";
    public static final String SP_UTYPE = "utype";
    public static final String SP_PHONENUMBER = "phoneNumber";
    public static final String SP_UTM_SOURCE = "utm_source";
    public static final String SP_UTM_CAMPAIGN = "utm_campaign";
    public static final String SP_READ_ARTICLE = "red";
    public static final String SP_IS_CONFIG_UPDATED = "isConfigUpdated";
    public static final String SP_BIND_INVITE_RELATIONSHIP = "sp_bind_invite_relationship";

    //记录分享的次数
    public static final String SP_SHARE_CLICK_COUNT = "share_click_count";
    // otp相关
    public static final String SP_AREACODE = "sp_areacode";
    //活动
    public static final String SP_ACTIVITY_POPUP_TIMES = "AcPopupTimes";
    /**
     * These three activity-popup keys parallel the SP_DIWALI_POPUP_* trio further down but use
     * values beginning "Ac" instead of "Diwali", so each trio has its own stored entries.
     */
    public static final String SP_ACTIVITY_POPUP_NEW = "AcPopupNewDay";
    public static final String SP_ACTIVITY_POPUP_C_TIMES = "AcPopupCTimes";
    /**
     * The stored key is the value "pup_up_config", not the constant's name, so any lookup of
     * existing data must match that exact string; POP_UP_FROM_PUSH_URL below also uses "pup_up"
     * while POP_UP_FROM_PUSH_CONTENT uses "pop_up".
     */
    public static final String POP_UP_CONFIG = "pup_up_config";
    //push消息弹窗开关
    public static final String POP_UP_FROM_PUSH_CONTENT = "pop_up_from_push_content";
    //push弹窗的跳转
    public static final String POP_UP_FROM_PUSH_URL = "pup_up_from_push_url";
    public static final String MAIN_LOGIN_DIALOG = "main_login_dialog";
    //登录提示合集
    public static final String LOGIN_ALERT_MONEY = "login_alert_money";
    /**
     * inviteCode
     */
    public static final String SP_INVITE_CODE = "inviteCode";


    public static final String VIDEO_AD_TIME_OUT = "video_ad_time_out";

    public static final String SP_GOOGLE_LOGIN_SWITCH = "sp_google_login_switch";//谷歌登录开关
    public static final String SP_FB_LOGIN_SWITCH = "sp_fb_login_switch";//FB登录开关
    public static final String SP_FACEBOOK_BIDDING_SDK = "sp_facebook_biding_sdk";
    public static final String SP_FACEBOOK_BIND = "sp_facebook_bind";
    public static final String SP_OPT_LOGIN_SWITCH = "sp_opt_login_switch";//手机号登录开关
    public static final String SP_EARN_MONEY_PUSH = "earn_money_push";//提现push开关
    public static final String SP_TENJIN_SWITCH = "sp_tenjin_switch";

    //setting上显示的WhatsApp号码
    public static final String WHATAPP_NUM = "whatapp_num";
    /*****signature */
    public static final String SP_ACCESS_TOKEN = "_access_token";
    public static final String SP_USER_TOKEN = "user_token";
    /**
     * Value "time_delta" differs from SP_TIME_DELTA ("TIME_DELTA") only in letter case; keys
     * compare as exact strings, so the two constants name separate entries and writing one does
     * not update the other.
     */
    public static final String SP_API_HEADER_TIME_DELTA = "time_delta";

    //批次上传
    public static final String SP_RE_PA = "repa_report_interval";
    //用户应用列表
    public static final String SP_USER_APPS = "UserAPPS";
    //通讯录
    public static final String SP_USER_CONTACTS = "UserContacts";

    public static final String SP_GCM_TOKEN = "gcmtoken";
    public static final String SP_FIRST_GET_GOLD_COINS = "isFirstGetGoldCoins";//第一次获取金币
    public static final String SP_POPUP_IS_FIRST_OPEN = "isFirstOpenCase"; //是否第一次开箱子），公用于 金币解锁新闻，被动升级，打开红包

    public static final String SP_RELATED_ID = "related_id";

    public static final String SP_AWARD_SHARESCORE = "award_shareScore";//分享金币
    public static final String SP_AWARD_CLICKLINKSCORE = "award_clickLinkScore";//点击红包时拆箱成功后的钱+金币？
    public static final String SP_AWARD_CLICKTOTALSCORE = "award_clickTotalScore";//点击的金币
    public static final String SP_AWARD_SHARE_COUNT = "award_share_count";
    public static final String SP_AWARD_NOTIFICATION = "AwardNotification";//Award中特殊通知

    public static final String SP_SHOW_AD_SAVE_DATE = "award_save_date";//广告dialog保存时间
    public static final String SP_SHOW_AD_DIALOG = "award_show_dialog";//是否显示广告过dialog

    public static final String SP_NEW_USER_TO_MINTEGRAL = "new_user_to_mintegral";
    public static final String SP_FIRST_INSTALL_TO_MINTEGRAL = "first_install_to_mintegral";

    public static final String SP_WEBVIEW_BACKUP_HOSTS = "sp_webview_backup_hosts_v280";

    public static final String SP_USE_TIME_OPEN = "SP_USE_TIME_OPEN";//软件使用时间是否开启过

    public static final String SP_SEARCH_TYPE = "SP_SEARCH_TYPE";//搜索方式

    public static final String SP_SEARCH_URL = "sp_search_url";

    /**
     * Hide reward popup
     */
    public static final String SP_HIDE_REWARD_POPUP = "hide_reward_popup";

    public static final String SP_JS_NAME = "SP_JS_NAME";//JS调用native的方法

    /**
     * Shares the value "DiwaliPopupTimes" with SP_DIWALI_POPUP_TIMES, so both constants address
     * one stored entry: whatever is saved through either is what the other reads back, and
     * clearing it through one clears it for the other.
     */
    public static final String SP_GAME_ICONS_STATE = "DiwaliPopupTimes";//game图标闪烁

    public static final String SP_FB_SHARE_SWITCH = "SP_FB_SHARE_SWITCH";//Facebook分享开关

    public static final String SP_TIME_DELTA = "TIME_DELTA";//与服务器时间差值key

    public static final String SP_USER_AGE = "userAge";//存储用户年龄

    public static final String SP_SHOW_EARN_HOT = "show_earn_hot";//是否显示earn hot 标签
    public static final String SP_SHOW_GAME_HOT = "show_game_hot";//是否显示game hot 标签
    public static final String SP_SHOW_GAME_HOT_NEW = "show_game_hot_new_day";//game 是否是新的一天

    public static final String SP_ME_DOT_SWITCH = "sp_me_dot_switch";//me更多打点次数开关
    public static final String SP_SHOW_DOTS = "sp_show_dots";//是否显示me到更多多少个次显示小点
    public static final String SP_SHOW_MESSAGE_DOTS = "sp_show_message_dots";//是否显示message上的小点

    public static final String SP_STOP_TIMER_NEW_ONE_DAY = "sp_stop_new_one_day";//第一次被停止
    public static final String SP_STOP_TIMER_NEW_TWO_DAY = "sp_stop_new_two_day";//第2次被停止
    public static final String SP_STOP_TIMER_NEW_THREE_DAY = "sp_stop_new_three_day";//第3次被停止
    public static final String SP_STOP_TIMER_NEW_FOUR_DAY = "sp_stop_new_four_day";//第4次被停止
    public static final String SP_STOP_TIMER_PROGRESS = "sp_stop_progress";//杀死app的时候的进度

    /**
     * SP_FIRST_OPEN_TIME and SP_FIRST_INSTALL_Time are distinct entries ("firstopentime" and
     * "first_intsall_time"); the stored key is that exact spelling, so lookups must match it.
     */
    public static final String SP_FIRST_OPEN_TIME = "firstopentime";//app第一次打开的时间
    public static final String SP_FIRST_INSTALL_Time = "first_intsall_time";//app第一次下载的时间

    /**
     * H5缓存数据相关信息
     */
    public static final String SP_H5_BACK_ARRAY_HOST = "sp_h5_back_array_host";
    /**
     * With SP_H5_BACK_ARRAY_HOST above, the back-host keys come as a plain and a "_game" variant
     * of both the single host and the array host, and each of the four is stored under its own
     * entry.
     */
    public static final String SP_H5_BACK_HOST = "sp_h5_back_host";
    public static final String SP_H5_CACHE_REFRESH_TIME = "sp_h5_cache_refresh_time";
    public static final String SP_H5_BACK_HOST_GAME = "sp_h5_back_host_game";
    public static final String SP_H5_BACK_ARRAY_HOST_GAME = "sp_h5_back_array_host_game";
    public static final String SP_H5_BACK_ARRAY_HOST_POSITON = "sp_h5_back_array_host_position";
    public static final String SP_MITENEX_SWTICH = "sp_mitenex_switch";// 搜索开关
    public static final String SP_QR_SERVER_SWITCH = "qr_server_switch";//QR服务端的开关
    public static final String SP_QR_SWITCH = "qr_switch";
    public static final String SP_LIVE_SWITCH = "liveswitch";//直播的开关
    public static final String SP_FULL_SCREEN_SWITCH = "full_screen_switch";//插屏广告的打开关闭值
    public static final String SP_FULL_SCREEN_SHOW_TIME = "full_screen_show_time";//插屏广告的开始展示的时间
    public static final String SP_FULL_SCREEN_P = "full_screen";//插屏广告展示的概率
    public static final String SP_FULL_SCREEN_OPEN_TIME = "full_screen_open_time";//关闭和打开插屏的时间间隔
    public static final String SP_FULL_SCREEN_NEW_DAY = "full_screen_newday";//插屏在新的一天计数
    public static final String SP_FULL_SCREEN_SHOW_TIMES = "full_screen_times";//插屏展示的次数

    public static final String SP_SHOW_SCROLL = "scroll_guide_show";//滚动时候的移动图片是否执行过了
    public static final String SP_SHOW_SCROLL_GUIDE = "scroll_new_day";//滚动是否在新的一天来计数
    /**
     * Changing this value alone would split it from SP_GAME_ICONS_STATE, which currently reads and
     * writes the same "DiwaliPopupTimes" entry.
     */
    public static final String SP_DIWALI_POPUP_TIMES = "DiwaliPopupTimes"; //金币解锁新闻，被动升级，打开红包显示的次数记录
    public static final String SP_DIWALI_POPUP_NEW = "DiwaliPopupNewDay";  //金币解锁新闻，被动升级，打开红包是否是新的一天
    public static final String SP_DIWALI_POPUP_C_TIMES = "DiwaliPopupCTimes";//金币解锁新闻，被动升级，打开红包显示的次数记录分享时点击查看次数增加的显示
    public static final String SP_GUIDE_MAIN = "guide_main";//主页引导记登录录信息
    public static final String SP_GUIDE_EDIT = "guide_edit";//资料页引导的记录信息
    public static final String SP_GUIDE_SWITCH = "guide_switch";//引导的开关
    public static final String SP_GUIDE_COINS = "guide_coins";//签到页面金币闪烁引导记录信息
    public static final String SP_GUIDE_CHECKIN = "guide_checkIn";//签到页面签到引导记录信息
    public static final String SP_GUIDE_GET_CHECKIN = "guide_checkIn_status";//签到页面是否签到引导记录信息

    /**
     * Login prompt tracking uses three entries for the first date, the count of days shown and
     * today's count, so resetting today's count does not touch the first date or the day count.
     */
    public static final String SP_LOGIN_GUIDE_DATE = "LoginGuideDate";//记录登录框首次的时间
    public static final String SP_LOGIN_GUIDE_DAYS = "LoginGuideDays";//记录登录框展示的天数
    public static final String SP_LOGIN_GUIDE_TIMES_TODAY = "LoginGuideShowTimesToday";//记录登录框展示的次数(今日)
    /**
     * These two values end in an underscore, the same shape as SP_RED_DOT_STATE, which
     * RedDotHelper never uses alone but always extends with a position name.
     */
    public static final String SP_UNIVERSAL_POPUP_TIMES_TODAY = "UniversalPopupTimesToday_";//记录弹窗展示的次数(今日)
    public static final String SP_UNIVERSAL_POPUP_DATE = "UniversalPopupDate_";//记录弹窗首次的时间

    public static final String SP_SHOW_FAQ = "sp_show_faq";//是否显示FAQ

    //记录今天能展示的总次数
    public static final String SP_SPLASH_SHOWTIMES_ADAY = "sp_splash_showtimes_aday";//全天的的总次数
    /**
     * Splash display state for the day is split across separate entries for the allowed total, the
     * count already shown and the new-day flag, so resetting one for a new day leaves the others
     * as stored.
     */
    public static final String SP_SPLASH_SHOWTIMES_ADAY_HAVE = "sp_splash_showtimes_aday_have";//今天预览过的次数
    public static final String SP_LAST_STEPS_FROM_BOOTUP = "sp_last_steps_from_bootup";//开机上次的步数
    public static final String SP_SPLASH_SHOWTIMES_ISNEWDAY = "sp_splash_showtimes_isnewday";//是否是新的一天
    public static final String SP_HOT_SPLASH_TIME = "sp_hot_splash_time"; //暖启动
    public static final String SP_PUSH_DATA = "push_data";//push的数据
    public static final String SP_SMS_METHOD_CHANNEL = "sms_method_channel";//短信验证方式渠道
    public static final String SP_DESCRIPTION = "describe";
    public static final String SP_GMAIL = "gmail";//记录邮箱的字段
    public static final String SP_SERVICE_LOGIN_TIMES = "SP_SERVICE_LOGIN_TIMES";//记录今天登录的次数
    public static final String SP_SERVICE_USE_TIME_NEW = "SP_SERVICE_USE_TIME_NEW";//记录使用时间是否是新的一天
    public static final String SP_PLAY_GAME = "play_game";//记录游戏id
    public static final String SP_SPLASH_AD_LAST_RECORD = "last_ad_record"; //开屏记录
    //公用匹配通讯录
    public static final String SP_TEMP_ID = "temp_id";//公用匹配通讯录

    public static final String SP_SUBCHANNEL = "subChannel";//子渠道

    /**
     * Tabs to hide, tab order and the first tab position are persisted here apart from
     * PageConfigUtil's in-memory tab-to-index map; saving under these keys does not change that
     * map by itself.
     */
    public static final String SP_MAIN_TABS_TO_HIDE = "sp_main_tabs_to_hide";//硬推需要隐藏的tabs
    public static final String SP_MAIN_TABS_Order = "sp_main_tabs_order";//硬推排序的tabs
    public static final String SP_FIRST_TAB_POS = "first_tab_position";

    //TimePicker保存的时间
    public static final String SP_CALENDER_START_TIME = "CALENDER_START_TIME";
    //Calendar开关
    public static final String SP_CALENDAR_SWITCH = "calendarSwitch";
    /**
     * Three calendar switches exist with different values: "calendarSwitch" above, this one, and
     * "calender_switch" below; each is read and written independently.
     */
    public static final String SP_IS_MIUI_CALENDAR_SWITCH = "SP_IS_MIUI_CALENDAR_SWITCH";

    public static final String SP_CALENDER_SWITCH = "calender_switch";

    /**
     * Each time unit has its own entry, so values saved under SP_INTERVAL_S and SP_INTERVAL_M are
     * two unrelated stored numbers rather than one interval in two units.
     */
    public static final String SP_INTERVAL_S = "time_interval_for_second";//广告间隔时间
    public static final String SP_INTERVAL_M = "time_interval_for_minute";
    public static final String SP_INTERVAL_H = "time_interval_for_hour";

    //邀请人code
    public static final String SP_INVITER_CODE = "sp_inviter_code";
    public static final String SP_TOTAL_SCORE = "total_score";

    /**
     * SP_SEVEN_STEPS and SP_STEPS_HISTORY_7 carry the same comment but different values
     * ("seven_day_steps", "steps_history"), so they are two entries; likewise SP_STEPS_TODAY and
     * SP_STEPS_TODAY_NEW.
     */
    public static final String SP_SEVEN_STEPS = "seven_day_steps";//7天之前的步数
    /**
     * The value is the generic "last_time" with no feature prefix, so any other key given
     * "last_time" would share this entry.
     */
    public static final String SP_STEPS_LAST_SAVE_TIME = "last_time";//上一次的步数时间
    public static final String SP_STEPS_TODAY = "today_steps";//今天的步数
    public static final String SP_STEPS_TODAY_NEW = "today_steps_new";//新的缓存变量
    public static final String SP_STEPS_NEW_DAY = "steps_new_day";//每天的步数是否新的一天
    public static final String SP_STEPS_TOTAL_DATA = "total_steps";//总计步数
    public static final String SP_STEPS_HISTORY_7 = "steps_history";//7天之前的步数
    public static final String SP_STEPS_LAST = "last_steps";//上一次
    public static final String SP_STEPS_CONVERTED_NUM = "converted_steps";//转金币的总计步数

    public static final String SP_SERVER_TIME_TS = "server_time_ts";

    public static final String SP_GLOBAL_INIT = "global_initialized";
    public static final String SP_GLOBAL_QUERY_TIME = "global_query_time";

    // 登录路径统计
    public static final String SP_LOGIN_PAGE = "sp_login_page";

    public static final String SP_ADID_LOCAL_KEY = "ADID_LOCAL_KEY";//本地缓存的adid的key
    public static final String SP_AVATAR = "avatar";//头像的预览图片
    public static final String SP_NICKNAME = "nickname";//昵称
    public static final String SP_BATCH = "batch";

    /**
     * Daily upload limits are kept as three entries: the total items reported today, the cap on
     * uploads per day in SP_MAX_REPORT_TIMES, and the uploads made so far in SP_DAILY_TIMES.
     */
    public static final String SP_ALL_REPORT_TIMES = "all_report_times";//当天总的上报条数
    public static final String SP_MAX_REPORT_TIMES = "max_daily_report_times";//最大的每天上传的次数，超过了就不上传了
    public static final String SP_DAILY_TIMES = "daily_report_times";//每天上传了几次

    public static final String SP_FIRST_PERMISSION_ALTER = "permission_alter";//第一次提示过权限了
    public static final String SP_EXIT_DATES = "sp_exit_dates";//记录退出的日期
    /**
     * SP_GCM_TOPICS uses the short value "gcm", distinct from SP_GCM_TOKEN ("gcmtoken"); the two
     * are separate entries despite the shared start.
     */
    public static final String SP_GCM_TOPICS = "gcm";//记录topic

    public static final String SP_READ_ARTICLE_TASK_FINSH = "article_task_finish";//记录新闻阅读任务
    public static final String SP_READ_ARTICLE_TASK_FINSH_NEW_DAY = "article_task_new_day";//任务是否新一天记录

    public static final String SP_INNER_PUSH_TIMES = "innerPushTimes";

    //是否首次安装
    public static final String SP_FIRST_INSTALL = "first_install";
    /**
     * SP_FIRSTIN ("firstin") is separate from SP_FIRST_INSTALL ("first_install") just above, and
     * from SP_INVITER_FIRST_INSTALL and SP_FIRST_INSTALL_TO_DEEPLINK below; each first-install
     * flag is tracked on its own.
     */
    public static final String SP_FIRSTIN = "firstin";

    //父code
    public static final String SP_PARENT_CODE = "parent_code";

    //介绍奖励提示次数
    public static final String SP_GUIDE_MORE_TIME = "guide_more_times";
    public static final String SP_GUIDE_ONE_TIME = "guide_one_times";

    //推送开关
    public static final String SP_PUSH_SWITCH = "pushswitch";
    public static final String SP_ARTICLE_READ_RECORDS = "sp_article_read_records";
    public static final String SP_SHOW_UPDATE_DIALOG = "show_update_dialog";
    public static final String SP_UPDATE_ID = "update_id";
    public static final String LAST_APP_VERSION = "last_app_version";
    public static final String SP_DOWNLOAD_FEEDBACK = "download_feedback";

    public static final String NOTIFICATION_PERMISSION = "NOTIFICATION_PERMISSION";

    //引导任务
    public static final String SP_GUIDE_TIMER_TASK_LIST = "sp_timer_task_guide_list";

    public static final String SP_BADGE_COUNT = "sp_badge_count";
    public static final String SP_BADGE_SWITCH = "sp_badge_seitch";

    //缓存是否删除及删除时间
    public static final String SP_QR_DELETE_COUNT = "qr_delete_count";
    public static final String SP_QR_LAST_RRAD_INDEX = "qr_last_read_index";

    //记录刷新时间
    public static final String SP_QR_REFRESH_TIMES = "qr_refreshTimes";

    /**
     * The value contains a '+' sign; it is still an ordinary string key, stored and matched
     * exactly as written.
     */
    public static final String SP_18_SWITCH = "18+switch";

    //邀请人首次安装
    public static final String SP_INVITER_FIRST_INSTALL = "sp_inviter_first_install";

    public static final String SP_FIRST_INSTALL_TO_DEEPLINK = "first_install_to_deeplink";

    public static final String SP_DEEPLINK_FIRSTINSTALL = "deepLink_firstInstall";

    public static final String SP_LOCAL_CITY = "sp_local_city";

    public static final String SP_HOROSCOPE_DATE = "sp_horoscope_date";

    // 首次安装，外投链接
    public static final String SP_DEEPLINK_FIRST_INSTALL_ARTICLE = "deepLink_firstInstall_article";

    public static final String SP_Interstitial_SHOWTIMES_ISNEWDAY = "sp_Interstitial_showtimes_isnewday";

    //发送OTP验证码
    public static final String SP_OTP_CURRENT_PHONE = "SP_OTP_CURRENT_PHONE";
    /**
     * One-time-password state spans five entries (phone, code, short time, pin id and code time);
     * they are independent, so clearing a sent code means clearing each entry involved.
     */
    public static final String SP_OTP_CODE = "SP_OTP_CODE";
    public static final String SP_OTP_SHORT_TIME = "SP_OTP_SHORT_TIME";
    public static final String SP_OTP_PIN_ID = "SP_OTP_PIN_ID";
    public static final String SP_OTP_CODE_TIME = "SP_OTP_CODE_TIME";

    /**
     * Nine "shadow_" keys hold an interval, a last time, running counts and their maxima;
     * SP_SHADOW_MAX_COUNT and SP_SHADOW_MAX_DESTROY_COUNT pair with SP_SHADOW_COUNT and
     * SP_SHADOW_DESTROY_COUNT by name only, since nothing here links them.
     */
    public static final String SP_SHADOW_INTERVAL = "shadow_interval";
    public static final String SP_SHADOW_LAST_TIME = "shadow_last_time";
    public static final String SP_SHADOW_COUNT = "shadow_count";
    public static final String SP_SHADOW_DESTROY_COUNT = "shadow_destroy_count";
    public static final String SP_SHADOW_MAX_COUNT = "shadow_max_count";
    public static final String SP_SHADOW_MAX_DESTROY_COUNT = "shadow_max_destroy_count";
    public static final String SP_SHADOW_MAX = "shadow_max";
    public static final String SP_SHADOW_TIME = "shadow_time";
    public static final String SP_SHADOW_CHECK = "shadow_check";

    public static final String SP_TIMER_LOCAL_STEP = "localRotateStepTime";

    /**
     * Prefix only: RedDotHelper appends a position, so RedDotHelper.POSITION_SETTING yields
     * "red_dot_state_setting", and each position keeps its own list of badge types; reading this
     * key with no suffix finds none of them.
     */
    public static final String SP_RED_DOT_STATE = "red_dot_state_";
}
