/*
 * Gathers fixed app-wide values: database and preference file names, string keys for stored
 * settings and passed values, numeric request and result codes, feature toggles, size and count
 * limits, and lookup tables of FAQ resource pairs, code-label pairs and document notices. The only
 * logic is static initialization: FEATURE_FLAG_NON_PROD is computed from the build type and then
 * read by SUBMISSION_LOCKOUT_PERIOD, which is why it must be declared first. Many fields are
 * static but not final, so any caller may reassign them and every later reader sees the change.
 * The object fields are single instances built once when the class loads.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.Manifest;

import gov.evvetia.pspd.mpc.BuildConfig;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.models.DocumentNotice;
import gov.evvetia.pspd.mpc.models.KeyValuePair;
import gov.evvetia.pspd.mpc.models.QAPair;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every member is static and read through the class name; there is no instance state.
 */
public class Constants {

    /* Constants affecting how data is managed */
    public static final String DATABASE_NAME = "mobile-passport-db";

    /**
     * The camera is currently the only entry; the array reference is final, but any caller can
     * still overwrite its slots.
     */
    public final static String[] PERMISSIONS_REQUIRED = new String[]{
            Manifest.permission.CAMERA
    };

    // Permission codes
    public static final int PERMISSIONS_REQUEST_CODE = 10;
    /**
     * Request codes for runtime permission prompts, matched by value when the result returns; such
     * codes must fit in the lower 16 bits, which 10, 400 and 401 do.
     */
    public static final int REQ_CODE_LOCATION_PERMISSION = 400;
    public static final int REQ_CODE_BACKGROUND_LOCATION_PERMISSION = 401;

    // Feature toggles
    public final static boolean FEATURE_FACE_DETECTION = true;
    /**
     * These toggles have constant initializers, so javac copies their values into every class that
     * reads them; a branch guarded by a false toggle is left out at compile time, and changing a
     * toggle means rebuilding the classes that read it.
     */
    public final static boolean FEATURE_FACE_CROPPING = false;
    public final static boolean FEATURE_EDL = false;
    public final static boolean FEATURE_LOCATION_SERVICES = true;
    public final static boolean FEATURE_DEPRECATION_WARNING = false;
    public final static boolean FEATURE_SUBMISSION_REMINDERS = true;
    public final static boolean FEATURE_SURVEY = false;
    public final static boolean FEATURE_DOC_LENGTH_CHECK = false;
    public final static boolean FEATURE_EDGE_TO_EDGE = true;
    public final static boolean FEATURE_BAGGAGE_CLAIM = true;
    public final static boolean FEATURE_FLAG_BIOMETRIC_LOGIN = true;
    /**
     * This is not a compile-time constant: it is computed when the class loads and is true for
     * every build type except "release", so a "debug" build gives true. SUBMISSION_LOCKOUT_PERIOD
     * reads it and becomes 5 in such builds and 30 in release builds.
     */
    public final static boolean FEATURE_FLAG_NON_PROD = !"release".equals(BuildConfig.BUILD_TYPE);
    public final static boolean FEATURE_FLAG_RECEIPT_EXPIRY_NOTIFICATIONS = true;
    public final static boolean FEATURE_FLAG_DOC_NOTIFICAITONS = true;
    public final static boolean FEATURE_FLAG_CD_CODE = false;
    public final static boolean FEATURE_FLAG_DISABLE_QR_SCREENSHOT = false;

    // Animation durations in milliseconds
    public static final long ANIMATION_DURATION_FAST = 100L;
    public static final long ANIMATION_DURATION_NORMAL = 200L;
    public static final long ANIMATION_DURATION_SLOW = 500L;

    /**
     * Held as text in month/day/year order, the same pattern DateUtils produces; it is not final,
     * so any code may overwrite it at runtime.
     */
    public static String SERVER_TIME = "11/30/2018";

    /**
     * Minimum width and height for a photo; the height exceeds the width, so the minimum shape is
     * portrait, and neither value is final.
     */
    public static int MINIMUM_PHOTO_WIDTH = 480;
    public static int MINIMUM_PHOTO_HEIGHT = 760;

    /**
     * Not final either, so these caps can be changed at runtime and readers see the current value.
     */
    public static int MAX_TRAVELERS = 12;
    public static int MAX_GROUP_COUNT = 6;

    /**
     * A compile-time constant, so its value is copied into each reading class, and changing it
     * means rebuilding those classes.
     */
    public static final int PIN_LENGTH = 4;

    // Supported MRZ document types and lookup lengths
    public static List<Character> SUPPORTED_MRZ_DOC_TYPES = Collections.singletonList('P');
    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException, while the singleton list above rejects every change; the
     * field itself is not final, so either list can be swapped out whole.
     */
    public static List<Integer> SUPPORTED_MRZ_LENGTH = Arrays.asList(88, 90);

    public static int NEW_ONBOARDING_SCREENS_VERSION = 94;

    /* Constants affecting screen layout */
    public static int SMALL_SCREEN_SIZE = 1500;

    // The range used for comparisons for Nearby ports
    public static float NEARBY_PORT_RANGE = 50.0f;

    /* Constants used to read Shared Preferences */
    public static final String SHARED_PREFS_FILENAME = "appPrefs";
    /**
     * The string values, not the field names, are what get written to preferences, so changing a
     * value orphans data saved under the old key; here the stored key is "Security", which differs
     * from the field name.
     */
    public static final String HAS_SEEN_SECURITY = "Security";

    public static final String OVERRIDE_NEARBY_PORT_DISTANCE = "OVERRIDE_NEARBY_PORT_DISTANCE";
    public static final String NEARBY_PORT_DISTANCE = "NEARBY_PORT_DISTANCE";
    public static final String PHOTO_CAPTURE_MODE = "PHOTO_CAPTURE_MODE";

    public static final String PHOTO_CAPTURE_DATE = "PHOTO_CAPTURE_DATE";

    public static final String OVERRIDE_DOC_EXPIRATION_NOTIFICATION = "OVERRIDE_DOC_EXPIRATION_NOTIFICATION";
    public static final String OVERRIDE_LOCATION_SERVICES = "OVERRIDE_LOCATION_SERVICES";
    public static final String OVERRIDE_PHOTO_EXPIRATION = "OVERRIDE_PHOTO_EXPIRATION";
    public static final String OVERRIDE_RECEIPT_EXPIRATION = "OVERRIDE_RECEIPT_EXPIRATION";
    public static final String OVERRIDE_REGULA_LICENSE = "OVERRIDE_REGULA_LICENSE";
    public static final String OVERRIDE_SURVEY_TIME_INTERVAL = "OVERRIDE_SURVEY_TIME_INTERVAL";

    public static final String ALLOWS_DOC_EXPIRATION_NOTIFICATIONS = "ALLOWS_DOC_EXPIRATION_NOTIFICATIONS";
    public static final String ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS = "ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS";
    public static final String ALLOWS_SUBMISSION_REMINDERS = "ALLOWS_SUBMISSION_REMINDERS";
    public static final String ALLOWS_SURVEY_NOTIFICATIONS = "ALLOWS_SURVEY_NOTIFICATIONS";

    public static final String DEVICE_IDENTIFIER = "DEVICE_IDENTIFIER";
    public static final String IS_NEW_USER = "IS_NEW_USER";
    public static final String IS_LOGOUT = "IS_LOGOUT";
    public static final String IS_RECEIPT_EXPIRATION_SET = "IS_RECEIPT_EXPIRATION_SET";
    public static final String SHOWN_LANDING_TAB_TIP = "SHOWN_LANDING_TAB_TIP";
    /**
     * The stored value drops the SHOWN_ prefix the field name carries, so saved data uses
     * TRAVELERS_TAB_TIP.
     */
    public static final String SHOWN_TRAVELERS_TAB_TIP = "TRAVELERS_TAB_TIP";
    public static final String WEBVIEW_ENDPOINT = "WEBVIEW_ENDPOINT";

    public static final String CANNOT_MODIFY = "CANNOT_MODIFY";

    public static final String ENTRY_MODE = "ENTRY_MODE";

    public static final String READ_ONLY = "READ_ONLY";

    public static final String EDITING_QUESTIONS = "EDITING_QUESTIONS";

    /* Constants used to determine which onboard screens to show */
    public static final String SEEN_ONBOARD_WELCOME = "SEEN_ONBOARD_WELCOME";
    public static final String SEEN_ONBOARD_PROFILE_SETUP = "SEEN_ONBOARD_PROFILE_SETUP";
    public static final String SEEN_ONBOARD_PROCESS = "SEEN_ONBOARD_PROCESS";
    public static final String SEEN_ONBOARD_SURVEY = "SEEN_ONBOARD_SURVEY";
    public static final String SEEN_ONBOARD_NOTIFICATIONS = "SEEN_ONBOARD_NOTIFICATIONS";
    public static final String SEEN_ONBOARD_SUMMARY = "SEEN_ONBOARD_SUMMARY";
    public static final String IN_ONBOARDING_MODE = "IN_ONBOARDING_MODE";

    public static final String FROM_DETAILS = "FROM_DETAILS";
    public static final String FROM_SUBMISSION_FLOW = "FROM_SUBMISSION_FLOW";
    public static final String LOAD_FROM_NOTIFICATION = "LOAD_FROM_NOTIFICATION";

    // Code passed when clicking a row in view traveler details to select a receipt number for that traveler
    public static final int REQ_CODE_COA = 300;
    /**
     * Request codes here and below are compared by value in result handlers, so if one screen
     * launches two requests with the same code it cannot tell which one returned.
     */
    public static final int REQ_CODE_PIN_SETUP = 301;
    public static final int REQ_CODE_MRZ_CAPTURE = 302;

    public static final int REQ_CODE_MIGRATE_DATA = 500;

    // Used in [Traveler Details > FincenActivity] && [Traveler Details > I94Management] && [Modifications > ...Fragment] to let Activity know to update after an edit.
    public static final int LAUNCH_FINCEN = 600;
    public static final int LAUNCH_I94 = 601;

    public static final String RECEIPT_NEEDS_FINCEN = "RECEIPT_NEEDS_FINCEN";
    public static final String RECEIPT_NEEDS_I94 = "RECEIPT_NEEDS_I94";

    public static final String TRAVELER_FORM_CHECK_COA = "TRAVELER_FORM_CHECK_COA";

    public static final String CURRENT_COA = "CURRENT_COA";
    public static final String CURRENT_TRAVELER = "CURRENT_TRAVELER";
    public static final String CURRENT_TRIP = "CURRENT_TRIP";
    public static final String CURRENT_SELECTED_MENU_ITEM = "CURRENT_SELECTED_MENU_ITEM";

    // Used to manage the TravelerForm when sending travelers to it from the Manage Travelers List
    public static final int REQ_CODE_ADD_TRAVELER = 101;

    /**
     * Edit is 100 and add is 101, so one result handler can tell which form action returned.
     */
    public static final int REQ_CODE_EDIT_TRAVELER = 100;
    public static final String TRAVELER_FORM_MODE = "TRAVELER_FORM_MODE";
    public static final String PIN_MODE = "PIN_MODE";
    public static final String TRAVELER_ID = "TRAVELER_ID";
    public static final String DOCUMENT_ID = "DOCUMENT_ID";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String DOCUMENT_LIST = "DOCUMENT_LIST";
    public static final String PERSON_LIST = "PERSON_LIST";

    public static final String TRAVELER_DOCUMENT_TYPE = "TRAVELER_DOCUMENT_TYPE"; // Enum string


    // For editing travelers on the PIN screen
    public static final String CURRENT_TRAVELER_ID = "CURRENT_TRAVELER_ID"; // Long Index from TravelerDB

    // For marking travelers as primary
    public static final String CURRENT_PHOTO_URI = "CURRENT_PHOTO_URI"; // URI String
    public static final String DOCUMENT_FORM_MODE = "DOCUMENT_FORM_MODE";
    public static final String IS_PRIMARY_PROFILE = "IS_PRIMARY_PROFILE";
    public static final String DELETED_TRAVELER = "DELETED_TRAVELER";
    public static final String DELETED_DOCUMENT = "DELETED_DOCUMENT";
    public static final String DO_NOT_ASK_FOR_DOC_EXPIRATION = "DO_NOT_ASK_FOR_DOC_EXPIRATION";
    public static final String DOC_EXPIRATION_TYPE = "DOC_EXPIRATION_TYPE";


    // For closing PINSetupFragment & reopening PPIPhotoFragment from TravelListFragment
    public static final int REQ_CODE_MANAGE_TRAVELER = 200;
    // For mark as Primary in EqualProfileDialog
    public static final int REQ_CODE_EDIT_PHOTO = 103;

    public static final int REQ_CODE_ADD_DOCUMENT = 220;
    public static final int REQ_CODE_EDIT_DOCUMENT = 221;
    public static final int REQ_CODE_PRIMARY_PROFILE = 220;
    public static final int REQ_CODE_ADD_GROUP = 250;

    // Code used from TripReviewActivity to push new Traveler to it, and back
    public static final int REQ_CODE_REVIEW_TRAVELER = 210;
    // Code used from TripSequntialReviewActivity to push new Traveler to it, and back
    public static final int REQ_CODE_SEQ_REVIEW_TRAVELER = 211;
    public static final int REQ_CODE_UPDATE_PHOTO = 212;
    // From compare primary and select traveler(edit)
    public static final int REQ_CODE_EDIT_DECQS = 213;

    public static final String REVIEW_SINGLE_TRAVELER = "REVIEW_SINGLE_TRAVELER";
    public static final String REVIEW_TRAVELER_INDEX = "REVIEW_TRAVELER_INDEX";
    public static final String REVIEW_TRAVELER_LIST = "REVIEW_TRAVELER_LIST";
    public static final String REVIEW_TRAVELER_LIST_POSITION = "REVIEW_TRAVELER_LIST_POSITION";
    public static final String REVIEW_TRAVELER_LIST_SIZE = "REVIEW_TRAVELER_LIST_SIZE";

    public static final String UPDATE_PHOTO_LIST = "UPDATE_PHOTO_LIST";
    public static final String UPDATE_PHOTO_POSITION = "UPDATE_PHOTO_POSITION";
    public static final int RESUBMIT_PHOTOS = -5;

    // Codes used to pass back info from CustomCameraFragment to TravelerFormFragment
    public static final int RESULT_CODE_MRZ_DOC_EXPIRED = 97;
    /**
     * These custom result codes are positive, so they never equal Activity.RESULT_OK (-1) or
     * RESULT_CANCELED (0) and can be told apart from a normal finish.
     */
    public static final int RESULT_CODE_MRZ_TIMEOUT = 98;
    public static final int RESULT_CODE_MRZ_FAILED = 99;

    public static final String MRZ_DATA = "MRZ_DATA";

    // Codes for notification data
    public static String NOTIFICATION_TITLE = "notificationTitle";
    /**
     * Unlike the keys around them, these are not final, so reassigning one changes the key every
     * later reader uses for notification data.
     */
    public static String NOTIFICATION_DESC = "notificationDesc";
    public static String NOTIFICATION_TYPE = "notificationType";
    public static String NOTIFICATION_DOC_ID = "notificationDocId";

    public static final String LAST_VERSION_REVIEWED = "LAST_VERSION_REVIEWED";

    public static final String VERSION_OF_LAST_RUN = "VERSION_OF_LAST_RUN";
    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";

    public static final int RESULT_CODE_TTP = 219;
    public static final String LAST_REFRESH_VW_COUNTRIES = "LAST_REFRESH_VW_COUNTRIES";
    public static final String LAST_PORT_LOOKUP_TIME = "LAST_PORT_LOOKUP_TIME";

    public static final String FEATURES = "FEATURES";

    public static final String SUPPORT_EMAIL = "support@app.example";

    // number of seconds in a day (24hr * 60min * 60sec)
    public final static int CACHE_LIFESPAN_SECONDS = 86400;

    public static final String VW_COUNTRIES = "VW_COUNTRIES";

    // Period after the last submission during which another one is prevented
    public static final int SUBMISSION_LOCKOUT_PERIOD = FEATURE_FLAG_NON_PROD ? 5 : 30;

    /**
     * Multiplying a distance in meters by this gives miles: 1609.344 m × 0.00062137119 ≈ 1.0 mile,
     * and 80467 m gives about 50 miles.
     */
    public static final double METERS_MILES_UNIT = .00062137119;

    public static final boolean showToNewUsers = true;   // Is an announcement shown only to new users
    public static final String HAS_SHOWN_ANNOUNCEMENT = "HAS_SHOWN_ANNOUNCEMENT";
    public final static String USE_BAD_CERTIFICATE = "USE_BAD_CERTIFICATE";
    public final static String INFO_KIOSK_ID = "INFO_KIOSK_ID";
    public final static String TRIP_KIOSK_ID = "TRIP_KIOSK_ID";

    /**
     * Stores string resource ids rather than text, so each question and answer is resolved from
     * resources, which follows the device language; each QAPair takes the question id first.
     */
    public static final QAPair[] MobileAppFAQList = {
            new QAPair(R.string.faq_travel_alone_q, R.string.faq_travel_alone_a),
            new QAPair(R.string.faq_another_photo_q, R.string.faq_another_photo_a),
            new QAPair(R.string.faq_where_qr_q, R.string.faq_where_qr_a),
            new QAPair(R.string.faq_number_receipt_q, R.string.faq_number_receipt_a),
            new QAPair(R.string.faq_multiple_docs_q, R.string.faq_multiple_docs_a),
            new QAPair(R.string.faq_see_poe_q, R.string.faq_see_poe_a),
            new QAPair(R.string.faq_make_changes_q, R.string.faq_make_changes_a),
            new QAPair(R.string.faq_delete_data_q, R.string.faq_delete_data_a),
            new QAPair(R.string.faq_reset_pin_q, R.string.faq_reset_pin_a),
            new QAPair(R.string.faq_submit_feedback_q, R.string.faq_submit_feedback_a),
            new QAPair(R.string.faq_ssl_q, R.string.faq_ssl_a),
    };

    /**
     * Same shape as the FAQ list above; the array reference is final, but any caller can still
     * replace its slots.
     */
    public static final QAPair[] GeneralFAQList = {
            new QAPair(R.string.faq_gen_1, R.string.faq_gen_1_a),
            new QAPair(R.string.faq_gen_2_q, R.string.faq_gen_2_A),
            new QAPair(R.string.faq_gen_3_q, R.string.faq_gen_3_a),
            new QAPair(R.string.faq_gen_4_q, R.string.faq_gen_4_a),
            new QAPair(R.string.faq_gen_5_q, R.string.faq_gen_5_a),
            new QAPair(R.string.faq_gen_6_q, R.string.faq_gen_6_a),
            new QAPair(R.string.faq_gen_7_q, R.string.faq_gen_7_a),
    };

    /**
     * Short codes paired with display text; only these two codes are listed.
     */
    public static final KeyValuePair[] CLASS_OF_ADMISSION_LIST = {
            new KeyValuePair("B1", "Temporary Visitor for Business"),
            new KeyValuePair("B2", "Temporary Visitor for Pleasure/Tourism")
    };

    /**
     * Three-letter country codes paired with display names; two entries.
     */
    public static final KeyValuePair[] COUNTRY_LIST = {
            new KeyValuePair("USA", "United States"),
            new KeyValuePair("CAN", "Canada")
    };

    /**
     * Fallback country with code "UNK", the same string that is passed to DEFAULT_DOCUMENT below;
     * it is not final, so the fallback can be replaced at runtime.
     */
    public static Country UNKNOWN_COUNTRY = new Country("UNK", "Unknown Country", "UN", "N", "N", "N");

    /**
     * Both new Date() arguments run once, when Constants loads, so they hold that moment rather
     * than the time of each use. Every caller shares this one instance, so a change made through
     * it is seen everywhere. The -1L values fill both leading long slots.
     */
    public static DocumentInfo DEFAULT_DOCUMENT = new DocumentInfo(-1L, -1L, "", "",
            "", "", "UNK",
            new Date(), "", new Date(), "", "", "");


    /**
     * These notices are shared instances, and each passes null as its last argument. This notice
     * and NOTICE_EDL are HIGH/INFO, the two ineligible notices are HIGH/ERROR with the error icon,
     * and the two limited-eligibility notices are LOW/INFO.
     */
    public static final DocumentNotice NOTICE_MODIFICATIONS_DISABLED = new DocumentNotice(
            DocumentNotice.Priority.HIGH,
            DocumentNotice.Severity.INFO,
            R.string.modifications_disabled,
            R.string.modifications_disabled_text,
            R.drawable.ic_info_twotone,
            null);

    /**
     * Shares the title and icon of the notice above; only the body text differs.
     */
    public static final DocumentNotice NOTICE_EDL = new DocumentNotice(
            DocumentNotice.Priority.HIGH,
            DocumentNotice.Severity.INFO,
            R.string.modifications_disabled,
            R.string.doc_must_be_scanned,
            R.drawable.ic_info_twotone,
            null);

    public static final DocumentNotice NOTICE_INELIGIBLE = new DocumentNotice(
            DocumentNotice.Priority.HIGH,
            DocumentNotice.Severity.ERROR,
            R.string.ineligible_document,
            R.string.this_document_not_eligible,
            R.drawable.ic_error_circle_twotone,
            null);

    /**
     * Same title, icon and severity as NOTICE_INELIGIBLE; only the body text differs.
     */
    public static final DocumentNotice NOTICE_INELIGIBLE_DIALOG = new DocumentNotice(
            DocumentNotice.Priority.HIGH,
            DocumentNotice.Severity.ERROR,
            R.string.ineligible_document,
            R.string.invalid_documents_subtext,
            R.drawable.ic_error_circle_twotone,
            null);

    /**
     * This notice and NOTICE_BHS share the limited-eligibility title and icon and differ only in
     * body text.
     */
    public static final DocumentNotice NOTICE_LAND_BORDER = new DocumentNotice(
            DocumentNotice.Priority.LOW,
            DocumentNotice.Severity.INFO,
            R.string.limited_eligibility,
            R.string.this_doc_eligible_only_land,
            R.drawable.ic_info_twotone,
            null);

    public static final DocumentNotice NOTICE_BHS = new DocumentNotice(
            DocumentNotice.Priority.LOW,
            DocumentNotice.Severity.INFO,
            R.string.limited_eligibility,
            R.string.this_doc_eligible_only_bhs,
            R.drawable.ic_info_twotone,
            null);

}
