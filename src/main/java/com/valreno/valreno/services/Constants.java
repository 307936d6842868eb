/*
 * Collects string constants shared across the app. These are web service endpoints, built by
 * appending a method name to one base URL, and the SharedPreferences keys used with
 * CommonUtilities.saveString and getSaveString. It also holds the flag values stored under those
 * keys and an email pattern. The fields are static but not final, and each endpoint is
 * concatenated once when the class initialises.
 */
package com.valreno.valreno.services;

public class Constants {

    /**
     * Base of every endpoint except URL_WINNERS. Because the others are built from it at class
     * initialisation, assigning a new value here at run time leaves them pointing at the old base.
     */
    public static String URL = "https://service.example/salonexapp/salonexmobwebservices.asmx/";

    // URL LINK FOR JSOM OBJECT
    public static String URL_SIGNUP = URL + "userRegistration";
    public static String URL_LOGIN = URL + "userLogin";
    public static String URL_VISITOR_LIST = URL + "getVisitorList";
    public static String URL_GET_EXHIBITOR_DETAILS = URL + "getExhibitorDetail";
    public static String URL_EXHIBITION_DETAILS = URL + "getExhibitionDetail";
    public static String URL_GET_ALL_EXHIBITORS = URL + "getAllExhibitorDetail";
    public static String URL_GET_FRIENDLIST = URL + "getFriendList";
    public static String URL_ABOUT_US = URL + "getAboutUSData";
    public static String URL_LOGIN_GOOGLE = URL + "loginWithGoogle";
    public static String URL_LOGIN_FACEBOOK = URL + "loginWithFB";
    public static String URL_LIST_OF_EXHIBITORS = URL + "getListOfExhibitors";
    public static String URL_VISITOR_REGISTRATION = URL + "VisitorRegistration";
    public static String URL_GET_MY_INVITATION = URL + "getMyInvitation";
    public static String URL_INVITE_FRIEND = URL + "inviteFriend";
    public static String URL_INVITATION_YESNO = URL + "InvitationAcceptedOrNot";
    public static String URL_INVITATION_PEOPLE = URL + "userStatusByExhibitor";
    public static String URL_CHANGE_PASSWORD = URL + "changePassword";
    public static String URL_FORGOT_PASSWORD = URL + "forgotPassword";
    public static String URL_POST_REQUIREMENT = URL + "sendPostRequirement";
    public static String URL_NOTIFICATION_HISTORY = URL + "getNotification";
    /**
     * A complete URL on its own path, not derived from URL.
     */
    public static String URL_WINNERS = "https://www.service.example/mobservice/api/Default/getWinners";
    public static String URL_VIDEO_DETAIL = URL + "getYouTubeChannelVideoLinks";
    public static String URL_BLOG_DETAIL = URL + "getBlogs";
    public static String URL_GET_CONTEST_TNC = URL + "getTermsAndCondition";
    public static String URL_SELECTED_PARTICIPANT = URL + "getSelectedParticipants";
    public static String URL_UPLOAD_CONTEST_IMAGE = URL + "uploadContestImage";


    // KEY FOR SAVE VALUES IN SHARED PREFFERENCES
    public static String KEY_GCM_ID = "gcm_id";
    public static String KEY_APP_HELPER = "app_first";

    /**
     * saveLogin writes these five keys, storing LOGIN_SUCCESS under the first one.
     */
    public static String KEY_LOGIN_SUCCESS = "login_success";
    public static String KEY_LOGIN_CONTACT_NO = "contact_no";
    public static String KEY_LOGIN_NAME = "name";
    public static String KEY_LOGIN_EMAIL_ID = "email_id";
    public static String KEY_CONTACT_DETAILS = "contact_details";
    /**
     * getContactCount stores the phone row count here as a decimal string, for example "42".
     */
    public static String KEY_CONTACT_COUNT = "contact_count";
    public static String KEY_LOGIN_SRNO = "sr_no";
    public static String KEY_NOTI = "noti_onoff";
    public static String KEY_BADGER_COUNT = "badger_count";
    public static String KEY_INVITATIONS_COUNT = "invitation_count";

    /**
     * The flags are strings because values here go through putString and getString. A missing key
     * reads back as "", which matches none of these flags.
     */
    public static String LOGIN_SUCCESS = "1";
    public static String APP_HELPER = "1";
    public static String NOTI_OFF = "0";
    public static String NOTI_ON = "1";

    public static String ANDROID_DEVICE = "1";

    public static String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

}
