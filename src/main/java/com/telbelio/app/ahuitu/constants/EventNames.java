/*
 * Gathers event name strings as compile-time constants. Each value uses only lowercase letters,
 * digits and underscores, and no two constants here share a value, so each value maps back to
 * exactly one constant. Constant names group by prefix into screens, buttons and fragments, but
 * several values differ from their names in spelling, so code that matches on strings must use the
 * value and never a name rebuilt by hand.
 */
package com.telbelio.app.ahuitu.constants;

public class EventNames {
     public final static String BIND_ACTIVITY_EVENT = "bind_activity";
     public final static String BIND_PHONE_ACTIVITY_EVENT = "bind_phone_activity";
     public final static String BIND_EMAIL_ACTIVITY_EVENT = "bind_email_activity";
     public final static String SHOW_DIALOG_EVENT = "show_dialog";
     public final static String SHOW_INFO_EVENT = "show_info";
     /**
      * The value is "singed", with letters in a different order from the constant name;
      * UN_SIGNED_EVENT uses the same spelling with an un_ prefix.
      */
     public final static String SIGNED_EVENT = "singed";
     public final static String UN_SIGNED_EVENT = "un_singed";
     public final static String EVENT_SHARE = "event_share";
     public final static String BACK_CLICK_EVENT = "back_click";
     public final static String PICSORT_CLICK_EVENT = "picsort_click";
     /**
      * This differs from PIC_EDIT2_ACTIVITY below, whose value adds _activity, so the two are
      * separate names.
      */
     public final static String PIC_EDIT2_EVENT = "pic_edit2";
     public final static String HELP_EVENT = "help";
     /**
      * The value ends in btm, not the btn used by the button names further down.
      */
     public final static String DELETE_BTM_EVENT = "delete_btm";
     public final static String SUBMIT_EVENT = "submit";
     public final static String SEND_CODE_EVENT = "send_code";
     public final static String SORT_EVENT = "sort";
     public final static String INPUT_CODE_EVENT = "input_code";
     public final static String RESEND_EVENT = "resend";
     public final static String REGIST_PHONE_EVENT = "regist_phone";
     public final static String GOTO_LOGIN_EVENT = "goto_login";
     public final static String GOTO_WEBDETAIL_EVENT = "goto_webdetail";
     public final static String GOTO_XIEYI_EVENT = "goto_xieyi";
     public final static String GOTO_USERINFO_EVENT = "goto_userinfo";
     public final static String REPLY_LETTER_CLICK_EVENT = "reply_letter_click";
     public final static String LOGOUT_CLICK_EVENT = "logout_click";
     public final static String SETTING_VIEW_CLICK_EVENT = "setting_view_click";
     public final static String PERSION_TEACH_EVENT = "persion_teach";
     public final static String CERTIFICATION_ACTIVITY = "certification_activity";
     public final static String CERTIFICATION_BTN_BACK = "certification_btn_back";
     public final static String FAVORITE_ACTIVITY = "favorite_activity";
     public final static String FAVORITE_BTN_BACK = "favorite_btn_back";
     public final static String FEED_BACK_ACTIVITY = "feed_back_activity";
     /**
      * The FEED_BACK_* values keep an underscore between feed and back, while FEEDBACK_CLICK_EVENT
      * further down writes feedback as one word.
      */
     public final static String FEED_BACK_BTN_BACK = "feed_back_btn_back";
     public final static String FEED_BACK_BTN_SUBMIT = "feed_back_btn_submit";
     public final static String INNER_BACK_ACTIVITY = "inner_back_activity";
     public final static String INNER_BACK_BTN_BACK = "inner_back_btn_back";
     public final static String INNER_BACK_BTN_RIGHT = "inner_back_btn_right";
     /**
      * The LOGIN_* values use a double underscore after login, unlike LOGIN_BIND_FRAGMENT, which
      * has a single one; a prefix match on "login_" catches all of them, while one on "login__"
      * catches only these.
      */
     public final static String LOGIN_ACTIVITY = "login__activity";
     public final static String LOGIN_BTN_SUBMIT = "login__btn_submit";
     public final static String LOGIN_BTN_REGISTER = "login__btn_register";
     public final static String LOGIN_BTN_FORGET_PASSWORDS = "login__btn_forget_passwords";
     /**
      * These three sign-in names share the _login suffix with GOTO_LOGIN_EVENT, so a suffix match
      * on "_login" catches all four.
      */
     public final static String QQ_LOGIN = "qq_login";
     public final static String WEIXIN_LOGIN = "weixin_login";
     public final static String WEIBO_LOGIN = "weibo_login";
     /**
      * Every MAIN_ACTIVITY_* value starts with main_activity_, so the screen name itself reads
      * main_activity_activity, and the back button uses bt rather than btn.
      */
     public final static String MAIN_ACTIVITY_ACTIVITY = "main_activity_activity";
     public final static String MAIN_ACTIVITY_INDEX = "main_activity_index";
     public final static String MAIN_ACTIVITY_NEWS = "main_activity_news";
     public final static String MAIN_ACTIVITY_UPLOAD = "main_activity_upload";
     public final static String MAIN_ACTIVITY_WORKERS = "main_activity_workers";
     public final static String MAIN_ACTIVITY_ACCOUNT = "main_activity_account";
     public final static String MAIN_ACTIVITY_BT_BACK = "main_activity_bt_back";
     public final static String MSG_REMIND_ACTIVITY = "msg_remind_activity";
     public final static String MSG_REMIND_BTN_BACK = "msg_remind_btn_back";
     public final static String FEEDBACK_CLICK_EVENT = "feedback_click";
     public final static String ABOUT_VIEW_CLICK_EVENT = "about_view_click";
     public final static String REFLASH_DATA_EVENT = "reflash_data";
     public final static String GOTO_REPLY_LETTER_EVENT = "goto_reply_letter";
     public final static String TAB_CLICK_EVENT = "tab_click";
     public final static String EVENT_SEARCH = "event_search";
     public final static String CHANGE_INFO_EVENT = "change_info";
     /**
      * cash_withdrow is not the same string as CASH_WITHDRAW's cash_withdraw further down, so the
      * two never match each other.
      */
     public final static String CASH_WITHDROW_EVENT = "cash_withdrow";
     public final static String BIND_ACCOUNT_EVENT = "bind_account";
     public final static String CHANGE_SEX_BTN_EVENT = "change_sex_btn";
     public final static String CHANGE_JOB_BTN_EVENT = "change_job_btn";
     public final static String CHANGE_TEACH_BTN_EVENT = "change_teach_btn";
     public final static String CHANGE_HEADER_EVENT = "change_header";
     public final static String NEW_INTENT_EVENT = "new_intent";
     public final static String GET_PHONE_CODE_EVENT = "get_phone_code";
     public final static String ACCOUNT_PAGE = "account_page";
     public final static String ACCOUNT_PAGE_BACK_BTN = "account_page_back_btn";
     /**
      * ACCOUNT_MONEY_BT_BACK uses bt like MAIN_ACTIVITY_BT_BACK, while ACCOUNT_PAGE_BACK_BTN puts
      * btn last.
      */
     public final static String ACCOUNT_MONEY_BT_BACK = "account_money_bt_back";
     public final static String ACCOUNT_MONEY_PAGE = "account_money_page";
     public final static String ACCOUNT_MONEY_SEGMENT_TITLE = "account_money_segment_title";
     public final static String ALBUM_CONTENTS_ACTIVITY = "album_contents_activity";
     /**
      * The value reads albun where the name says ALBUM, so a search for values starting with
      * "album_" misses this one.
      */
     public final static String ALBUM_SELECTION_FUNCTION = "albun_selection_function";
     public final static String ALBUM_CONTENTS_BTN_BACK = "album_contents_btn_back";
     public final static String APP_SETTING_ACTIVITY = "app_setting_activity";
     public final static String APP_SETTING_BTN_BACK = "app_setting_btn_back";
     public final static String APP_SETTING_BTN_CHOOSE = "app_setting_btn_choose";
     public final static String PIC_COPR_ACTIVITY = "pic_copr_activity";
     public final static String MSG_REMIND_BTN_SUBMIT = "msg_remind_btn_submit";
     public final static String MSG_REMIND_SEGMENT_BTN = "msg_remind_segment_btn";
     public final static String LOGIN_BIND_FRAGMENT = "login_bind_fragment";
     /**
      * The value account_fragment is a prefix of ACCOUNT_FRAGMENT_PAGE's account_fragment_page, so
      * a startsWith check on this value matches both.
      */
     public final static String ACCOUNT_FRAGMENT = "account_fragment";
     public final static String INDEX_FRAGMENT = "index_fragment";
     public final static String MSG_LETTER_FRAGMENT = "msg_letter_fragment";
     public final static String MSG_LETTER_FRAGMENT_TAB = "msg_letter_fragment_tab";
     public final static String MSG_REMIND_FRAGMENT = "msg_remind_fragment";
     public final static String MSG_REMIND_FRAGMENT_CLICK = "msg_remind_fragment_click";
     public final static String NEWS_FRAGMENT = "news_fragment";
     public final static String PIC_LIST_FRAGMENT = "pic_list_fragment";
     public final static String UPLOAD_FRAGMENT = "upload_fragment";
     public final static String WORKS_FRAGMENT = "works_fragment";
     public final static String ACCOUNT_FRAGMENT_PAGE = "account_fragment_page";
     /**
      * new_index_fragment contains index_fragment, so a contains check on INDEX_FRAGMENT's value
      * also matches this one.
      */
     public final static String NEW_INDEX_FRAGMENT = "new_index_fragment";
     public final static String PIC_DETAIL_ACTIVITY = "pic_detail_activity";
     public final static String PIC_EDIT1_ACTIVITY = "pic_edit1_activity";
     public final static String PIC_EDIT2_ACTIVITY = "pic_edit2_activity";
     public final static String PIC_ENLARGE_ACTIVITY = "pic_enlarge_activity";
     public final static String PIC_SORT_ACTIVITY = "pic_sort_activity";
     public final static String REGAGCY_ACTIVITY = "regagcy_activity";
     public final static String REGPHONE_ACTIVITY = "regphone_activity";
     public final static String REG_SUCCESS_ACTIVITY = "reg_success_activity";
     public final static String USERINFO_ACTIVITY = "userinfo_activity";
     public final static String REPLY_LETTER_ACTIVITY = "reply_letter_activity";
     public final static String SETTING_ACTIVITY = "setting_activity";
     public final static String SOSO_ACTIVITY = "soso_activity";
     public final static String TRADE_RCORDING_ACTIVITY = "trade_rcording_activity";
     public final static String WEB_DETAIL_ACTIVITY = "web_detail_activity";
     public final static String STATION_LETTER = "station_letter";
     /**
      * From here the modifiers read static final instead of final static; Java treats both orders
      * the same.
      */
     public static final String MS_CODE = "ms_code";
     public static final String PS_MODIFY = "ps_modify";
     public static final String PS_MODIFY_FRONT = "ps_modify_front";
     public static final String KEY_WORDS = "key_words";
     public static final String CASH_WITHDRAW = "cash_withdraw";
     public static final String CASH_WITHDRAW_WARN = "cash_withdraw_warn";
     /**
      * These are declared in the order 3, 2, 1; declaration order has no effect, and each value
      * ends in its step digit.
      */
     public static final String CARD_STEP_3 = "card_step_3";
     public static final String CARD_STEP_2 = "card_step_2";
     public static final String CARD_STEP_1 = "card_step_1";
}
