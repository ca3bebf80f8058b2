/*
 * Holds string constants, three of which the pop-up code sends as report event names:
 * ACT_UNIVERSAL_POPUP_SHOW, ACT_UNIVERSAL_TXT_POPUP_SHOW and ACT_LOGIN_GUIDE_SHOW. Each interface
 * field is implicitly public, static and final, so each is a compile-time constant that javac
 * copies into the classes using it, and a changed value reaches them only when they are
 * recompiled. The string value, not the Java name, is what gets sent, and many values do not
 * follow their names.
 */
package com.box.lib_common.report;

public interface LogConstant {
    String Authorization = "open_authorize";
    String Click_Follow = "click_follow";
    String Click_Comment = "click_comment";
    /**
     * From here several values do not echo their names, for example alert_share and alert_dismiss;
     * anything reading reports sees only the value.
     */
    String Click_Article_Share = "alert_share";
    String Comment_Share_Messenger = "share_comment_messenger";
    String Comment_Share_whatsApp = "share_comment_whatsApp";
    String Detail_Share_Messenger = "share_detail_messenger";
    String Detail_Share_More = "share_detail_more";
    String Detail_Share_whatsApp = "share_detail_whatsApp";
    String Click_Article_Dismiss = "alert_dismiss";
    String Home_Share_Article_whatsApp = "share_article_whatsApp";
    /*gaid登录失败*/
    String GAID_LOGIN_FAIL = "gaid_login_fail";
    /*gaid登录成功*/
    String GAID_LOGIN_SUCCES = "gaid_login_succes";
    String UP_POST = "up_post";
    String WEBVIEW_EXCEPTION= "webview_exception";
    String CAMERA_PREVIEW_NEXT = "camera_preview_next";
    String CAMERA_POST = "camera_post";
    String SELECT_BG = "sel_bg";
    String ALBUM_NEXT = "album_next";
    String ALBUM_POST = "album_post";
    String SELECT_CAMERA = "select_camera";
    String INIT_TEJIN = "init_tenjin";
    String INIT_TEJIN_SUCC = "init_tenjin_succ";
    String SELECT_ALBUM = "select_album";

    //播放错误
    String play_error = "play_error";
    //网页播放
    String wv_play = "wv_play";
    String wv_fplay = "wv_fplay";
    //第一次打开
    String ACT_FIRSTIN = "dl_first";
    //登录
    String ACT_LOGIN = "login";
    //登录失败
    String ACT_LOGIN_FAILED = "login_failed";
    //登录
    String ACT_LOGIN_IN = "lg_in";
    String ACT_FH = "fh";
    //语言切换
    String ACT_LANG = "lang";
    /**
     * These tab values and ACT_TAB_INVITE share the tab_ prefix, while ACT_M_INVITE sends
     * m_invite, so the M_ in a name does not predict the value.
     */
    String ACT_M_HOME = "tab_home";
    String ACT_M_NEWS = "tab_news";
    //视频
    String ACT_M_VIDEO = "tab_video";
    //游戏
    String ACT_M_GAME = "tab_game";
    String ACT_M_EARN = "tab_earn";
    //我的
    String ACT_M_ME = "tab_me";
    //邀请
    String ACT_M_INVITE = "m_invite";
    String ACT_TAB_INVITE = "tab_invite";
    //详情页
    String CONTENT_DETAIL = "content_detail";
    //点击列表的图文
    String CLICK_IMG = "click_img";
    /**
     * One of the few values written in upper case; Java string comparison is case-sensitive, so
     * the case is part of the value.
     */
    String CONSTANT_CLICK = "CONSTANT_CLICK";
    // 首页搜索
    String HOME_SEARCH = "h_s_click";
    //推送
    String PUSH_GAME = "p_game";
    String SITE_CLICK = "site_click";

    //推送到达
    String AWARD_PUSH_REC = "push_rec";
    //推送展示
    String AWARD_PUSH_READ = "push_read";
    //推送点击
    String AWARD_PUSH_CLICK = "push_click";
    /**
     * The me_, club_, h_ and set_ values below repeat their names, so renaming the Java field
     * alone leaves the sent value unchanged, while editing the value renames the event.
     */
    String me_header = "me_header";
    //我的余额点击
    String me_balance = "me_balance";
    String me_coins = "me_coins";
    String me_income = "me_income";
    String me_rank = "me_rank";
    String me_wemedia = "me_wemedia";
    String me_mypost = "me_mypost";
    String me_dividend = "me_dividend";
    String me_check_in = "me_check_in";
    String me_record = "me_record";
    String me_invite_f = "me_invite_f";
    String me_invite = "me_invite";
    String me_club = "me_club";
    String me_qr_sh = "me_qr_sh";
    String me_qr_save = "me_qr_save";
    String me_update = "me_update";
    String me_faq = "me_faq";
    String me_scan = "me_scan";
    String me_withdraw = "me_withdraw";
    String club_upp = "club_upp";
    String club_upv = "club_upv";
    String club_ups = "club_ups";
    String club_upvs = "club_upvs";
    String me_join = "me_join";
    String club_plus = "club_plus";
    /**
     * The value ends in an underscore, unlike its neighbours; any text joined to it follows that
     * separator.
     */
    String club_ent_id = "club_ent_";
    String h_package = "h_package";
    String h_plus_up = "h_plus_up";
    String h_plus = "h_plus";
    String h_plus_upv = "h_plus_upv";
    String h_plus_ups = "h_plus_ups";
    String h_plus_upvs = "h_plus_upvs";
    //切换语言
    String me_lang = "me_lang";
    //反馈
    String me_feedback = "me_feedback";
    String me_login = "me_login";

    //设置
    String me_setting = "me_setting";
    String set_pp = "set_pp";
    String set_cu = "set_cu";
    String set_cc = "set_cc";
    String set_logout = "set_logout";

    String main_lang = "main_lang";

    String qr_status_0 = "qr_status_0";
    String qr_status_1 = "qr_status_1";
    String qr_status_2 = "qr_status_2";

    /**
     * The first two new_log_ names send values with other wording, while the next two repeat their
     * names.
     */
    String new_log_continue ="continue_go";
    String new_log_continue_close ="continue_close";
    String new_log_addf ="new_log_addf";
    String new_log_addc ="new_log_addc";

    String pre_up = "pre_up";
    String IVITE_SHARE = "invite_share";
    String INVITE_FRIEND = "invite_friend";
    String ACT_INVITE_CODE_COPY = "invite_code_copy_click";
    //添加好友
    String ADD_FRIEND = "add_friend";
    //添加邀请码
    String ADD_INVITED_CODE = "add_invite_code";
    //查看分类
    String LOOK_CATEGORY = "look_category";
    String CLICK_ADD_POST = "click_add_post";
    //分类选择
    String CHANNEL_SELECT = "ch_sel";
    String Float_Navigation = "float_nav";
    //搜索
    String SE_SEARCH = "s_search";
    //搜索热门
    String SE_HOT_SEARCH = "s_hot_search";
    String HOME_SIDE = "home_side";
    String CLICK_NEWS = "click_news";
    String DISLIKECLICK_NEWS = "dislikeclick_news";
    //点击更多
    String CLICK_MORE = "click_more";
    String QUICK_READ_REFRESH = "quick_read_refresh";
    String QUICK_READ_CLICK = "quick_read_click";
    String QR_CLICK_OPEN = "quick_read_open";
    String QR_CLICK_CLOSE = "quick_read_close";
    String HOME_CHECK_IN = "home_check_in";

    /**
     * The Length_Stay values drop the Length_ part and end in _stay, and Leave_Faq between them
     * sends a value without that ending.
     */
    String NEw_Length_Stay = "new_stay";
    String Leave_Faq = "leave_faq";
    String Home_Length_Stay = "home_stay";
    String Game_Length_Stay = "game_stay";
    String Earn_Money_Length_Stay = "earn_money_stay";
    String Me_Length_Stay = "me_stay";


    String me_op_rcode = "me_op_rcode";


    String ACT_EXIT = "exit";
    String EXIT_BUTTON = "home_exit_button";
    String GAME_FEED_CLICK = "game_feed_click";
    String TASK_FEED_CLICK = "task_feed_click";
    String HOME_CONTINUE_TO_EARN = "home_continue_to_earn";
    /**
     * The GAME_ME_ names send me_ values that leave out the game part of the name.
     */
    String GAME_ME_CODE_COPY="me_code_copy";
    String GAME_ME_ENTER_CODE="me_enter_code";
    String GAME_ME_CLOSE_CODE="me_close_enter_code";
    String GAME_ME_FINISH="me_finish";
    String CONTINUE_TO_EARN = "continue_to_earn";
    /**
     * Another upper-case value, like CONSTANT_CLICK, whose case must be kept as written.
     */
    String PUZZLE_DETAIL = "PUZZLE_DETAIL";
    String show_award_notify = "show_award_notify";
    String click_award_notify = "click_award_notify";
    String UPGRADE_TRACK = "upgrade_track";
    String ACT_MAIN_MESSAGE_BOX_CLICK = "main_message_box_click";
    String ACT_MESSAGE_BOX_CLICK = "message_box_click";


    String ACT_PRELOAD_JS_MATCH_SUCCESS = "proload_js_match_success";
    String ACT_PRELOAD_JS_MATCH_FAILED = "proload_js_match_failed";

    /**
     * The name says keep while the value says active; code and reports refer to the same event by
     * these two different words.
     */
    String USER_ACTION_KEEP = "user_active";
    String ACT_LOGIN_GUIDE_BACKGROUD = "ac_login_guide_backgroud";
    String ACT_LOGIN_GUIDE_CANCEL = "ac_login_guide_cancel";
    String ACT_LOGIN_GUIDE_CONFIRM = "ac_login_guide_confirm";
    String ACT_LOGIN_GUIDE_IMG = "ac_login_guide_img";
    String ACT_LOGIN_GUIDE_CLICK = "ac_login_guide_click";
    /**
     * Sent by PopUpUtils.showLoginGuide just before the guide is routed, right after the limits
     * allow a showing.
     */
    String ACT_LOGIN_GUIDE_SHOW = "ac_login_guide_show";
    String ACT_NEW_PHONE_LOGIN_CLICK="new_phone_login_click";
    String ACT_OTP_SEND = "otp_send";

    String ACT_PRELOAD_JS_ERROR = "proload_js_error";
    String ACT_PRELOAD_JS_DOWNLOAD = "proload_js_download";
    String ACT_PRELOAD_JS_EXIST = "proload_js_exist";

    String YELO_PAGE_SHOW = "yelo_page_show";

    /**
     * Names in this group abbreviate differently from their values, so look up the value before
     * searching reports.
     */
    String QU_READ = "qk_game";
    String DELETE_QUICK_READ = "quick_read_de";
    String DELETE_QUICK_READ_TW = "quick_read_de_tw";

    String ACT_QUICK_AD_SHOW = "qk_ad_s";
    String ACT_QUICK_AD_CLOSE = "close_ad_55";

    String ACT_AD_WEB_FRAGMENT_CREATE = "act_ad_web_fragment_create";
    String ACT_FETCH_SPLASH_LOC = "fetch_splash_loc";
    String ACT_FETCH_SPLASH_ROZAD = "fetch_splash_rozad";

    String ACT_MINTEGRAL_CLICK = "ac_mintegral_click";
    String ACT_MINTEGRAL_CLOSE_AD = "ac_mintegral_close";
    String ACT_MINTEGRAL_COMPLETE = "ac_mintegral_complete_show";
    String ACT_MINTEGRAL_DOWNLOAD = "ac_mintegral_download";
    /**
     * Ends in an underscore, like several pop-up values below, so text appended to it follows that
     * separator.
     */
    String ACT_MINTEGRAL_DOWNLOAD_ERROR = "ac_mintegral_download_err_";

    String DOWN_FOLDER = "down_folder";
    String SLIDE_IMG = "slide_img";
    String STATUA_PANEL = "status_panel";
    String Shut_Down_Ar = "shut_down_ar";
    String Shut_Down_Lg = "shut_down_lg";

    //------------------弹窗埋点Start-------------------
    //新人登录引导
    String GUIDE_NEW_SHADOW = "guid_new_shadow";
    /**
     * These two differ from GUIDE_NEW_SHADOW only by an upper-case _H or _G suffix, and that case
     * is significant in string comparison.
     */
    String GUIDE_NEW_SHADOW_HOME = "guid_new_shadow_H";
    String GUIDE_NEW_SHADOW_GAME = "guid_new_shadow_G";
    String GUIDE_SHADOW = "guid_shadow";
    String GUIDE_DIALOG = "guid_dialog";
    //取消
    String GUIDE_DIALOG_CANCEL = "guid_dialog_cancel";
    String CLICK_DIALOG_LOGIN = "c_d_login";
    /**
     * This and POPUP_CLOSE_DIALOG, POPUP_OPEN_NEW_DIALOG, POPUP_CLOSE_AD_DIALOG,
     * POPUP_FULL_VIEW_CLICK and TOP_BAR_RIGHT all end in an underscore.
     */
    String NEW_TASK_DIALOG = "new_task_dialog_";
    String SHOW_DIALOG = "show_dialog";
    String CANCEL_DIALOG = "cancel_dialog";
    String CLICK_MQ_LOGIN = "c_mq_login";
    String TAPJOY = "tapjoy";
    String POPUP_GET = "popup_get";
    String POPUP_CLOSE_DIALOG = "popup_close_dialog_";
    String POPUP_OPEN_NEW_DIALOG = "popup_open_new_dialog_";
    String POPUP_GIVE_UP = "popup_give_up";
    //广告弹窗
    String POPUP_CLOSE_AD_DIALOG = "popup_close_ad_dialog_";
    /**
     * The name says click but the value says dialog, so searches on the value must use dialog.
     */
    String POPUP_FULL_VIEW_CLICK = "popup_full_view_dialog_";
    String TOP_BAR_RIGHT = "top_bar_right_";
    String ACT_POPUP_DIWALI_C = "ac_diw_c";
    String ACT_POPUP_DIWALI_O = "ac_diw_o";
    String ACT_POPUP_HOME_N = "ac_home_pop_n";
    String ACT_POPUP_HOME_SHOW = "ac_home_pop_show";
    String ACT_POPUP_HOME_Y = "ac_home_pop_y";
    // 通用弹窗
    String ACT_UNIVERSAL_POPUP_CLICK = "universal_popup_click";
    String ACT_UNIVERSAL_POPUP_CLOSE = "universal_popup_close";
    String ACT_UNIVERSAL_POPUP_IMAGE_CLICK = "universal_popup_img_click";
    /**
     * Although the value names the image pop-up, PopUpUtils also sends it through ReportManager
     * for text pop-ups, so that event counts both kinds and changing it changes both.
     */
    String ACT_UNIVERSAL_POPUP_SHOW = "universal_popup_img_show";
    String ACT_UNIVERSAL_TXT_POPUP_CANCEL = "universal_txt_popup_cancel";
    String ACT_UNIVERSAL_TXT_POPUP_CLICK = "universal_txt_popup_click";
    String ACT_UNIVERSAL_TXT_POPUP_CONFIRM = "universal_txt_popup_confirm";
    /**
     * Sent only through ReportClient, for text pop-ups; the matching ReportManager event reuses
     * ACT_UNIVERSAL_POPUP_SHOW.
     */
    String ACT_UNIVERSAL_TXT_POPUP_SHOW = "universal_popup_txt_show";
    //------------------弹窗埋点End-------------------

    String STATE_AND_CITY = "state_and_city";
    String CALENDER_SWITCH = "calender_switch";
    //------------step start -------------------

    String STEP_HOME_OPEN = "step_open";
    String STEP_NO_SENSORS = "step_n_s";
    String STEP_MONEY_RANK = "step_rank";
    String STEP_TIME_ERROR = "step_t_e";
    /**
     * Unlike the rest of its step group, this value does not start with step_.
     */
    String STEP_SHARE = "nviteFriends_click_share_btn_whatsapp";

    //------------step end -------------------

    String ACT_WEBVIEW_HOST_SWITCH = "webview_host_switch";
    String ACT_WEBVIEW_HOST_SWITCH_ERROR = "webview_host_switch_error";

    String APP_NOTIFICATION_DETECT = "app_notification_detect";
    String ACT_SCROLL_TO_BACK = "scrollToBack";

    String TAG_SEARCH = "tag_search";

    //------------------------------------topon开屏数据埋点----------------------
    String TOPON_VIDEO_REQUEST = "top_video_request";
    // 视频加载调用次数
    String TOPON_VIDEO_LOAD = "top_video_load";
    // 视频加载失败
    String TOPON_VIDEO_LOAD_FAILED = "top_video_load_failed";
    // 视频加载异常
    String TOPON_VIDEO_EXCEPTION = "top_video_exception";
    // 视频加载超时
    String TOPON_VIDEO_TIMEOUT = "top_video_timeout";
    // 展示加载用次数
    String TOPON_VIDEO_SHOW = "top_video_show";
    // 视频展示失败
    String TOPON_VIDEO_SHOW_FAILED = "top_video_show_failed";
    // 视频被关闭的次数
    String TOPON_VIDEO_CLOSE = "top_video_close";



    // --------------------------------------------------------------------
    // CatchCrash
    String CATCH_CRASH = "catch_crash";
    /**
     * Distinct from ACT_FIRSTIN, which sends dl_first, so the two are separate events despite
     * similar names.
     */
    String FIRST_OPEN="fo";
}
