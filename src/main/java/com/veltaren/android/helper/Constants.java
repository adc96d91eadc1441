/*
 * Holds the app-wide constants: preference keys, the database file name, backend analytics event
 * codes, MixpanelHelper event names, activity request and result codes, notification extra keys
 * and numeric timing values. The keys are shared by separate classes. For example, the login
 * service writes BEARER_TOKEN and LOGGED_IN_USER_ID, the open helper writes
 * DB_UPGRADE_OFFLINE_READY_COURSE_IDS, and DBHelper opens the database named by DB_NAME. Changing
 * a key's value therefore makes data already stored under the old key unreadable.
 */
package com.veltaren.android.helper;

public class Constants {

    /**
     * Preference key in the "UserInfo" file under which saveToken stores the bearer token.
     */
    public static final String BEARER_TOKEN = "com.veltaren.android.sa.sublimeTextWorkflow.user.bearer_token";
    /**
     * Stored as a long from the profile fetched in getMe.
     */
    public static final String LOGGED_IN_USER_ID = "com.veltaren.android.sa.sublimeTextWorkflow.user.id";

    public static final long DOUBLE_CLICK_TIME_DELTA = 600;

    public static final int DOWNLOAD_NOTIFICATION_ID = 134234;
    public static final int DOWNLOAD_NOTIFICATION_INTERVAL = 1;
    /**
     * File name given to the SQLite open helper; changing it opens a new, empty database.
     */
    public static final String DB_NAME = "com.veltaren.android.sa.sublimeTextWorkflow.dao.udemy_db.sqlite3";
    /**
     * Key for the string set of course ids saved just before a schema upgrade drops the tables.
     */
    public static final String DB_UPGRADE_OFFLINE_READY_COURSE_IDS = "com.veltaren.android.sa.sublimeTextWorkflow.offline_ready";

    public static final String LECTURE_ORIENTATION = "com.veltaren.android.sa.sublimeTextWorkflow.user.lecture_orientation";

    public static final int SPLASH_SCREEN_TIME_OUT = 1600;

    public static final String UDEMY_FAQ_PAGE_URL = "http://support.example/knowledgebase/topics/46207-students-android-app";

    // Analytics
    public static final String UM_EVENT_APP_INSTALLED = "7000";
    /**
     * Sent by getMe to sendEventToBE, with the user id as the string argument.
     */
    public static final String UM_EVENT_USER_LOGIN = "7001";
    public static final String UM_EVENT_USER_SIGNUP = "7002";

    public static final String MIXPANEL_LOGIN = "Login";
    public static final String MIXPANEL_SIGNUP = "Signup";
    public static final String MIXPANEL_INSTALL = "Install";
    public static final String MIXPANEL_OPEN_APPLICATION = "Open application";
    public static final String MIXPANEL_VIEW_FEATURED = "View featured page";
    public static final String MIXPANEL_VIEW_NEW_NOTEWORTHY = "View new and noteworthy page";
    public static final String MIXPANEL_VIEW_ON_SALE = "View on sale page";
    public static final String MIXPANEL_VIEW_SEARCH = "View search page";
    public static final String MIXPANEL_VIEW_CATEGORY = "View category page";
    public static final String MIXPANEL_VIEW_COURSE_DASHBOARD = "View course dashboard";
    public static final String MIXPANEL_CLICK_CONTINUE_LECTURE_BUTTON = "Click continue lecture button";
    public static final String MIXPANEL_CLICK_MORE_COURSE_ITEM = "Click more course button";
    public static final String MIXPANEL_VIEW_LECTURE_PAGE = "View lecture page";
    public static final String MIXPANEL_VIEW_SETTINGS_PAGE = "View settings page";
    public static final String MIXPANEL_TAKE_COURSE = "Take course";
    public static final String MIXPANEL_VIEW_COURSE_CARD = "View course card";
    public static final String MIXPANEL_VIEW_COURSE_CARD_CURRICULUM = "View course card curriculum tab";
    public static final String MIXPANEL_VIEW_COURSE_CARD_REVIEW_TAB = "View course card review tab";
    public static final String MIXPANEL_ADD_REVIEW = "Add review";
    public static final String MIXPANEL_CLICK_CHECKOUT_BUTTON = "Click checkout button";
    public static final String MIXPANEL_CHECKOUT_NOT_SUCCESSFUL = "Checkout response not successful";
    public static final String MIXPANEL_LECTURE_DOWNLOADED = "Lecture downloaded";
    public static final String MIXPANEL_LECTURE_MARKED_AS_COMPLETE = "Lecutre marked as complete";
    public static final String MIXPANEL_LECTURE_STARTED_TO_DOWNLOAD = "Lecture started to download";
    public static final String MIXPANEL_CLICK_TAKE_BUTTON = "Click take button";
    public static final String MIXPANEL_SUPPORT_CLICKED = "Support button clicked";
    public static final String MIXPANEL_VIEW_COURSE_CARD_WATCH_PROMO = "View course card watch promo";
    public static final String MIXPANEL_VIEW_COURSE_CARD_FREE_LECTURE = "View course card free lecture view";
    public static final String MIXPANEL_LECTURE_COMPLETED = "Lecture completed";
    public static final String MIXPANEL_SHARE_COURSE = "Share course";
    public static final String MIXPANEL_VIEW_PURCHASE_REVIEW = "View purchase review screen";

    /**
     * Written by getMe only when the profile email is not blank.
     */
    public static final String UDEMY_LOGGED_USER_EMAIL = "com.veltaren.android.sa.sublimeTextWorkflow.user.logged_in_user_email";
    /**
     * Holds the string returned by postUserVoiceSSO, and is written only when that string is not
     * blank.
     */
    public static final String UDEMY_LOGGED_USER_USERVOICE_SSO = "com.veltaren.android.sa.sublimeTextWorkflow.user.logged_in_user_uservoice_sso";

    /**
     * Activity request and result codes must stay distinct from each other, or handlers could
     * confuse two results.
     */
    public static final int RESULT_LOGIN_COMPLETE = 1002;
    public static final int LOGIN_OTHER_EVENTS = 1001;

    /**
     * getMe stores true under this key on each profile fetch.
     */
    public static final String LOGGED_IN_USER_CAN_BUY_COURSES = "com.veltaren.android.sa.sublimeTextWorkflow.can_buy_courses";
    public static final String COURSE_ID_TO_OPEN_DATA = "enrolled_course_id";
    public static final String IS_NOTIFICATION = "is_notification";

    public static final String OPEN_COUNT = "open_count";

    /**
     * Backend event codes continue the same numeric sequence as the codes above, each as a string.
     */
    public static final String UM_EVENT_APP_LAUNCH = "7003";
    public static final String UM_EVENT_APP_RESUME = "7004";
    public static final String UM_EVENT_APP_REJECT_TO_RATE = "7005";
    public static final String UM_EVENT_DEVICE_TOKEN = "7006";
    public static final String UM_EVENT_COURSE_LANDING_VISIT = "7007";

    public static final int SETTINGS_LOGOUT_CODE = 9001;

    public static final int COURSE_LANDING_REQUEST_CODE = 1010;

    // in-app billing public key
    public static final String IAB_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhkQtfEokpVEdhlLVMpGOvCaWNWZVJjM5qGZq2SafmQuTSSAhDoyVlseToqdBVtkQabnTj2LmYwQhlX0jRW7dagYxLfvGc8gFXzs3eQIzMkoz6/I4SgQlHggxeC/Jk/BpT7Ydo/ce8nvGoa0PlKnb0g27ahEC2FMBK/D3/nZUy9Q6jcs7PtVsjP3S0dzUZ+viR/rrFxDUrLfs8IPDYwHquHI0HV1bvx+E2T9IdM+QEiKVZNWqRmV8Ml+ONlcPCHmgXoibwNgou52lpN2z1nPOxnNfyEmAuMVuQmEgAgFkRBd2WZaUmrXQK3cBVXYQNGCpFUsR2qZk46GJRstllPT82wIDAQAB";

    public static final String NOTIFICATION_REDIRECT_URL = "redirect_url";
    public static final String NOTIFICATION_IMAGE_URL = "img_url";
    public static final String NOTIFICATION_MESSAGE = "notification_message";
    public static final String NOTIFICATION_MINI_APP_MESSAGE = "mini_app_notification_message";
    public static final String NOTIFICATION_OPEN_DISCOVER_INDEX = "open_index";
    public static final String NOTIFICATION_REDIRECT_MAIN_APP = "redirect_main_app";

    public static final int NOTIFICATION_ID = 7021983;
    public static final boolean PRODUCTION = true;

    /**
     * The time interval, after which we refresh details data.
     **/
    public static final long ASSET_REFRESH_IN_MILLIS = 1000 * 60 * 60;
}
