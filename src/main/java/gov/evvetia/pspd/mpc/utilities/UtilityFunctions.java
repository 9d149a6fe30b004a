/*
 * Static helpers used across the app. They parse, format and compare dates using a set of shared
 * SimpleDateFormat patterns, map server code strings to enums, labels and icons, and wrap Android
 * chores such as hiding the keyboard, checking permissions and showing dialogs. Most methods keep
 * no state between calls. The shared state is the public static formats, which some methods change
 * by setting a time zone on them, plus a device identifier saved in shared preferences.
 * resetAppData clears every repository through its view model, then clears groups on a background
 * thread. RandomColors hands out palette colors without repeating any until the palette is used
 * up.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.ClassOfAdmission;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.models.DeclarationAnswer;
import gov.evvetia.pspd.mpc.models.DocumentType;
import gov.evvetia.pspd.mpc.models.KeyValuePair;
import gov.evvetia.pspd.mpc.models.NetworkError;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.PhotoMatchStatus;
import gov.evvetia.pspd.mpc.models.Sex;
import gov.evvetia.pspd.mpc.ui.traveler.TravelerDocumentType;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.utilities.managers.GroupManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModalFactory;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModel;
import gov.evvetia.pspd.mpc.viewmodels.SettingViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerSnapshotModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerSnapshotModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TravelerViewModelFactory;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModelFactory;
import gov.evvetia.pspd.mpc.webclient.JSONManager;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class UtilityFunctions {

    /**
     * Month/day/year pattern used by isDateValid, dateInPast and getLastDateOfMonth.
     * SimpleDateFormat is not thread-safe, so most helpers copy its pattern into a new instance
     * instead of parsing with this shared one.
     */
    public static SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Returns midnight of today in the device time zone, so comparisons ignore the time of day. A
     * call at 15:42 returns 00:00:00.000 of the same day.
     */
    public static Date getCurrentDateWithoutTime() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTime();
    }

    /**
     * Prefers the app-specific external pictures directory. It falls back to internal app storage
     * when external storage is unavailable (null) or the directory does not exist.
     */
    public static File getOutputDirectory(Context context) {
        Context appContext = context.getApplicationContext();
        File mediaDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (mediaDirectory != null && mediaDirectory.exists())
            return mediaDirectory;
        else
            return appContext.getFilesDir();
    }

    /**
     * Only the pattern is copied, so the new formatter uses the default locale and time zone, not
     * those of dateFormat. Parsing is lenient by default, so a month of 13 rolls into the next
     * year. On a parse failure the trace is printed and null is returned.
     */
    public static Date convertDateStringToDate(String dateString, SimpleDateFormat dateFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat.toPattern());
            return sdf.parse(dateString);
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exact, case-sensitive linear scan of Constants.COUNTRY_LIST by key. Returns null when
     * nothing matches, including for a null code, because equals(null) is false.
     */
    public static KeyValuePair getCountryPairFromCodeString(String code) {
        for (KeyValuePair kvp : Constants.COUNTRY_LIST) {
            if(kvp.key.equals(code)) {
                return kvp;
            }
        }
        return null;
    }

    public static String convertDateToDateString(Date date, SimpleDateFormat dateFormat) {
        // A null date yields an empty string rather than an exception.
        if (date == null) {
            return "";
        }

        // The Calendar's time zone does not change the instant it holds, so the formatter below
        // decides the printed zone, which is the device default.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);

        DateFormat formatter = new SimpleDateFormat(dateFormat.toPattern());
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(cal.getTime());
    }

    /**
     * Parses and formats in UTC so the calendar day is not shifted by the device offset. For
     * example, "2024-03-05" with basicFormat into friendlyDateFormat gives "Mar 5, 2024". Both
     * passed formats are changed in place: they keep UTC, and newFormat stays non-lenient for
     * later parses. Returns null when parsing fails.
     */
    public static String convertDateStringToNewFormat(String dateString, SimpleDateFormat currentFormat, SimpleDateFormat newFormat) {
        String newDateString = null;

        try {
            currentFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            newFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = currentFormat.parse(dateString);
            newFormat.setLenient(false);
            newDateString = newFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDateString;
    }

    /* Returns true if given string is a valid date. */
    public static boolean isDateValid(String dateToValidate) {
        // Strict parsing rejects values that lenient mode would roll over, such as month 13 or
        // February 30, so these return false.
        SimpleDateFormat sdf = new SimpleDateFormat(inputDateFormat.toPattern());
        sdf.setLenient(false);

        try {
            sdf.parse(dateToValidate);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Measures the gap from today's midnight. TimeUnit.convert truncates toward zero, so 179 days
     * and 23 hours counts as 179 (true), while exactly 180 days is false. Any date in the past
     * gives a negative difference and so returns true.
     */
    public static boolean isWithin180Days(Date date) {
        Date today = getCurrentDateWithoutTime();

        long diff = date.getTime() - today.getTime();
        long daysDiff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        return daysDiff < 180;
    }

    /**
     * Unparseable input gives null from the converter and is treated as not in the past. A date
     * equal to today is also false, because before() is strict against midnight.
     */
    public static boolean dateInPast(String dateString) {
        Date today = getCurrentDateWithoutTime();
        Date traveler_date = UtilityFunctions.convertDateStringToDate(dateString, UtilityFunctions.inputDateFormat);

        return traveler_date != null && traveler_date.before(today);
    }

    /**
     * Chooses the unit by size, using 30-day months and 365-day years with integer division. For
     * example, 20 gives days, 45 gives "1 month", 59 is still 1 month, and 400 gives 1 year. The
     * count is passed both to pick the plural form and as the format argument.
     */
    public static String getCalenderMeasurement(Context context, int diffDays){
        String measurement;
        if (diffDays < 30){
            measurement = context.getResources().getQuantityString(R.plurals.day, diffDays, diffDays);
        } else if (diffDays < 365){
            int months = diffDays / 30;
            measurement = context.getResources().getQuantityString(R.plurals.month, months, months);
        } else {
            int years = diffDays / 365;
            measurement = context.getResources().getQuantityString(R.plurals.year, years, years);
        }
        return measurement;
    }

    public static String getCurrentUTCTime(){
        // Sets the shared serverDateFormat to UTC on every call, so the output carries a +0000
        // offset. The change stays on that shared instance.
        serverDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return serverDateFormat.format(new Date());
    }

    /**
     * Lowercases the whole string with the default locale, then uppercases the first letter after
     * the start or after a separator: whitespace, '.', '/', '-' or an apostrophe. For example,
     * "mary-ANN o'neil" becomes "Mary-Ann O'Neil". Null or empty input gives an empty string.
     */
    public static String capitalizeString(String name){
        if (name == null || name.isEmpty()) {
            return "";
        }

        char[] chars = name.toLowerCase(Locale.getDefault()).toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i]=='.' || chars[i]=='/' || chars[i]=='-' || chars[i] == '\'') {
                found = false;
            }
        }

        return String.valueOf(chars);
    }

    /**
     * Hides the soft keyboard for the window that owns the view's token.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Fragment fragment) {
        // Does nothing when the fragment has no view, such as before its view is created or after
        // it is destroyed.
        if (fragment.getView() != null) {
            hideKeyboard(fragment.getContext(), fragment.getView());
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Uses the focused view when there is one. Otherwise it passes a new, unattached View so
        // the overload still receives a view.
        if (activity.getCurrentFocus() != null) {
            hideKeyboard(activity.getApplicationContext(), activity.getCurrentFocus());
        } else {
            hideKeyboard(activity.getApplicationContext(), new View(activity.getApplicationContext()));
        }
    }

    /**
     * Permissions that hasPermissions requires; it currently lists only the camera.
     */
    static final String[] PERMISSIONS_REQUIRED = {Manifest.permission.CAMERA};

    /**
     * Returns false as soon as any listed permission is denied, and true only when all are
     * granted.
     */
    public static Boolean hasPermissions(Context context) {
        for (String permission: PERMISSIONS_REQUIRED) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /* Returns travelers that have a session different from the trip's session. */
    public static List<TravelerInfo> getTravelersForGroupUpdate(TripInfo tripInfo, ArrayList<TravelerInfo> allTravelers) {
        List<TravelerInfo> travelersToUpdate = new ArrayList<>();
        for (TravelerInfo travelerInfo : allTravelers) {
            // Travelers with a null session are skipped, and the comparison ignores case. If the
            // trip's sessionID is null, equalsIgnoreCase returns false, so every traveler that has
            // a session is included.
            if (travelerInfo.sessionId != null && !travelerInfo.sessionId.equalsIgnoreCase(tripInfo.sessionID)) {
                travelersToUpdate.add(travelerInfo);
            }
        }
        return travelersToUpdate;
    }

    /**
     * Moves today's date to the last day of the current month and formats it month/day/year, so a
     * leap-year February yields day 29.
     */
    public static String getLastDateOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        return UtilityFunctions.inputDateFormat.format(cal.getTime());
    }

    public static DeclarationAnswer mapAnswerStringToAnswerEnum(String answer) {
        DeclarationAnswer answerEnum;

        if(answer != null) {
            // Enum valueOf needs the exact constant name and throws IllegalArgumentException
            // otherwise. Only null maps to UNANSWERED.
            answerEnum = DeclarationAnswer.valueOf(answer);
        } else {
            answerEnum = DeclarationAnswer.UNANSWERED;
        }

        return answerEnum;
    }

    /**
     * Case-sensitive single-letter codes: "M", "F", and "U" for OTHER. Any other value, including
     * lowercase letters or null, maps to NONE.
     */
    public static Sex mapSexStringToSexEnum(String sex) {
        Sex sexEnum;

        if(sex != null) {
            switch(sex) {
                case "M":
                    sexEnum = Sex.MALE;
                    break;

                case "F":
                    sexEnum = Sex.FEMALE;
                    break;

                case "U":
                    sexEnum = Sex.OTHER;
                    break;

                default:
                    sexEnum = Sex.NONE;
            }
        } else {
            sexEnum = Sex.NONE;
        }

        return sexEnum;
    }

    /**
     * Accepts the hyphenated codes "B-1" and "B-2" and the plain codes "WB" and "WT". Any other
     * value or null gives NONE.
     */
    public static ClassOfAdmission mapCOAStringToCOAEnum(String coaString) {
        ClassOfAdmission coaEnum;

        if(coaString != null) {
            switch(coaString) {
                case "B-1":
                    coaEnum = ClassOfAdmission.B1;
                    break;

                case "B-2":
                    coaEnum = ClassOfAdmission.B2;
                    break;

                case "WB":
                    coaEnum = ClassOfAdmission.WB;
                    break;

                case "WT":
                    coaEnum = ClassOfAdmission.WT;
                    break;

                default:
                    coaEnum = ClassOfAdmission.NONE;
            }
        } else {
            coaEnum = ClassOfAdmission.NONE;
        }

        return coaEnum;
    }

    /**
     * Returns true only for the exact, case-sensitive "YES". The argument must not be null, since
     * equals is called on it.
     */
    public static boolean convertYNToBoolean(String ynString) {
        return ynString.equals("YES");
    }

    /**
     * Puts a hyphen after the first character of the enum's code; a code "B1" becomes "B-1". When
     * the enum has no code, it returns "---".
     */
    public static String convertCOACodeToFriendlyCode(ClassOfAdmission coaEnum) {
        StringBuilder friendlyCode = new StringBuilder();

        if (coaEnum.code != null) {
            friendlyCode.append(coaEnum.code);
            friendlyCode.insert(1, "-");

            return friendlyCode.toString();
        }

        return "---";
    }

    /**
     * Shows the update dialog only when VersionManager says it should be shown.
     */
    public static void checkAppIsExpired(Context context){
        if (VersionManager.getInstance().shouldShowUpdateDialog()){
            showAppUpdateDialog(context);
        }
    }

    public static void showAppUpdateDialog(Context context){
        // A required update gets a dialog that cannot be cancelled and has only the store button,
        // so the user can only leave it by opening the store. An optional update offers yes and
        // no. Any other result shows nothing.
        if (VersionManager.getInstance().getVersionCheckResult() == VersionManager.VersionCheckResult.MUST_UPDATE) {
            new MaterialAlertDialogBuilder(context)
                    .setCancelable(false)
                    .setTitle(context.getString(R.string.app_update))
                    .setMessage(context.getString(R.string.app_no_longer_supported))
                    .setPositiveButton(context.getString(R.string.go_to_google_play), (dialog, whichButton) -> {
                        final String appPackageName = context.getPackageName();
                        // The market details URI opens this package's store listing in the app
                        // that handles it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        dialog.dismiss();
                    }).show();
        } else if (VersionManager.getInstance().getVersionCheckResult() == VersionManager.VersionCheckResult.CAN_UPDATE && context != null) {
            new MaterialAlertDialogBuilder(context)
                    .setCancelable(false)
                    .setTitle(context.getString(R.string.app_update)).setMessage(context.getString(R.string.new_app_Version_available))
                    .setPositiveButton(R.string.yes, (dialog, whichButton) -> {
                        final String appPackageName = context.getPackageName();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.no, (dialog, whichButton) -> {
                        dialog.dismiss();
                        // Records the decline in VersionManager that the suggestion has already
                        // been offered.
                        VersionManager.getInstance().setHasShowUpdateSuggestion(true);
                    }).show();
        }

    }
    /**
     * Only the no-enrolled-biometrics error is handled; every other error code is ignored. The
     * settings button opens the general device settings screen.
     */
    public static void handleBiometricError(Context context, int errorCode) {
        if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

            builder.setTitle(R.string.no_biometrics_detected);
            builder.setMessage(R.string.biometrics_not_enabled_alert_message);
            builder.setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
            builder.show();
        }
    }

    public static boolean checkDateWithinHours(Date date, int hours){

        // Cutoff is now minus the given hours. The 1000L literal makes the product a long, so
        // large hour counts do not overflow int; 24 hours gives 86,400,000 ms. A date exactly at
        // the cutoff is not after it, so it returns false.
        Date compareDate = new Date(System.currentTimeMillis() - (hours*1000L*60*60));
        return date.after(compareDate);
    }

    public static boolean checkDateWithinYears(Date date, int years){
        Calendar cal = Calendar.getInstance();
        // Calendar subtracts whole years from now and clamps invalid days, such as a February 29
        // moved into a non-leap year. The comparison is strictly after.
        cal.add(Calendar.YEAR, -years);

        return date.after(cal.getTime());
    }

    /**
     * format is a Calendar field constant, such as Calendar.DAY_OF_MONTH or Calendar.MONTH, so
     * this generalizes the hour and year checks to any unit.
     */
    public static boolean checkDateWithinTimeFrame(Date date, int amount, int format){
        Calendar cal = Calendar.getInstance();
        cal.add(format, -amount);

        return date.after(cal.getTime());
    }

    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int minimumPhotoWidth = Constants.MINIMUM_PHOTO_WIDTH;
        int minimumPhotoHeight = Constants.MINIMUM_PHOTO_HEIGHT;
        float bmHeight = bitmap.getHeight();
        float bmWidth = bitmap.getWidth();
        float minimumAspectRatio = (float)minimumPhotoWidth / (float)minimumPhotoHeight;
        float bmAspectRatio = bmWidth / bmHeight;
        // Keeps the bitmap's aspect ratio while meeting the minimum box. A bitmap wider than the
        // minimum ratio gets the minimum height and a proportional width; otherwise it gets the
        // minimum width. For example, with a 600x800 minimum (ratio 0.75), a 1200x1200 bitmap gets
        // height 800 and width 800. The int casts truncate, and a small bitmap is scaled up.
        if (bmAspectRatio > minimumAspectRatio)
            minimumPhotoWidth = (int)(bmWidth * ((float)minimumPhotoHeight / bmHeight));
        else
            minimumPhotoHeight = (int)(bmHeight * ((float)minimumPhotoWidth / bmWidth));
        return Bitmap.createScaledBitmap(bitmap, minimumPhotoWidth, minimumPhotoHeight, true);
    }

    /**
     * Display formats below use Locale.US, so month names stay in English whatever the device
     * language. These are shared static instances: they are not thread-safe, and methods such as
     * getCurrentUTCTime change their time zone.
     */
    @NonNull
    public static SimpleDateFormat friendlyDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);

    @NonNull
    public static SimpleDateFormat submissionTimeFormat = new SimpleDateFormat("MMM d, yyyy 'at' hh:mm aaa", Locale.US);

    /**
     * Day-name form with a numeric zone offset, used by getCurrentUTCTime for server timestamps.
     */
    @NonNull
    public static SimpleDateFormat serverDateFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss Z", Locale.US);

    @NonNull
    public static SimpleDateFormat serverDate2Format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);

    @NonNull
    public static SimpleDateFormat basicFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * ISO 8601 with milliseconds. XXX writes "Z" for UTC and +hh:mm for other offsets.
     */
    @NonNull
    public static SimpleDateFormat captureDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

    /**
     * Compact digits-only date such as 20240305, sortable as text.
     */
    @NonNull
    public static SimpleDateFormat noSymbolFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public static boolean isEmulator() {
        // Heuristic over Build fields that returns true if any clause matches. The first clause
        // needs all of its sdk_gphone markers to match together, while each later clause alone
        // marks an emulator.
        return (Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                && Build.FINGERPRINT.endsWith(":user/release-keys")
                && Build.MANUFACTURER.equals("Google") && Build.PRODUCT.startsWith("sdk_gphone_") && Build.BRAND.equals("google")
                && Build.MODEL.startsWith("sdk_gphone_"))
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static TravelerDocumentType getTravelerDocumentType(TravelerInfo travelerInfo){
        // documentType must not be null. Anything other than the exact "LPR" or "VWP" is treated
        // as a passport.
        if (travelerInfo.documentType.equals("LPR")) {
            return TravelerDocumentType.LPR;
        }
        if (travelerInfo.documentType.equals("VWP")) {
            return TravelerDocumentType.VWP;
        }
        return TravelerDocumentType.PASSPORT;
    }
    public static void resetAppData(Activity activity){
        Application application = activity.getApplication();
        // The activity must implement ViewModelStoreOwner, or the cast throws. Each view model
        // comes from that store through the factories supplied by InjectorUtils.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) activity;
        SettingViewModelFactory factory = InjectorUtils.provideSettingViewModelFactory(application);
        SettingViewModel settingsViewModal = new ViewModelProvider(owner, factory).get(SettingViewModel.class);
        ReceiptViewModelFactory receiptViewModelFactory = InjectorUtils.provideReceiptViewModelFactory(application);
        ReceiptViewModel receiptViewModel = new ViewModelProvider(owner, receiptViewModelFactory).get(ReceiptViewModel.class);
        TravelerViewModelFactory travelerViewModelFactory = InjectorUtils.provideTravelerViewModelFactory(application);
        TravelerViewModel travelerViewModel = new ViewModelProvider(owner, travelerViewModelFactory).get(TravelerViewModel.class);
        TripViewModelFactory tripViewModelFactory = InjectorUtils.provideTripViewModelFactory(application);
        TripViewModel tripViewModel = new ViewModelProvider(owner, tripViewModelFactory).get(TripViewModel.class);
        TravelerSnapshotModelFactory snapshotViewModelFactory = InjectorUtils.provideTravelerSnapshotViewModalFactory(application);
        TravelerSnapshotModel snapshotModel = new ViewModelProvider(owner, snapshotViewModelFactory).get(TravelerSnapshotModel.class);
        PersonInfoViewModalFactory personInfoViewModalFactory = InjectorUtils.providePersonInfoViewModalFactory(application);
        PersonInfoViewModel personInfoViewModel = new ViewModelProvider(owner, personInfoViewModalFactory).get(PersonInfoViewModel.class);
        DocumentViewModelFactory documentViewModelFactory = InjectorUtils.provideDocumentViewModalFactory(application);
        DocumentViewModel documentViewModel = new ViewModelProvider(owner, documentViewModelFactory).get(DocumentViewModel.class);

        // Each repository is cleared through its view model before the security information is
        // wiped.
        receiptViewModel.deleteAllReceipts();
        travelerViewModel.deleteAllTravelers();
        tripViewModel.deleteAllTrips();
        settingsViewModal.deleteAllSettings();
        tripViewModel.getLatestTrip();
        snapshotModel.deleteAllSnapshots();
        personInfoViewModel.deleteAllPeople();
        documentViewModel.deleteAllDocuments();
        MpcSecurityManager.getInstance(activity.getApplicationContext()).clearSecurityInfo();

        // The group table delete and the reset of GroupManager's in-memory list run in that order
        // on the same thread, so the emptied list and the updated flag are set only after the
        // delete call returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // database access off the main thread
                AppDatabase.getInstance(activity.getApplicationContext()).groupDao().deleteAllGroups();
                GroupManager.getInstance().setGroupsWithPeople(new ArrayList<>());
                GroupManager.getInstance().setDataUpdated(true);
            }
        }).start();
    }
    /**
     * Returns the trimmed text, or an empty string when the field has no Editable.
     */
    public static String getInputString(TextInputEditText editText){
        Editable text = editText.getText();
        if (text != null){
            return text.toString().trim();
        }
        return "";
    }

    /**
     * Generates a random UUID on first use and stores it under DEVICE_IDENTIFIER in private
     * preferences. Later calls return the same value until the app data is cleared. apply() writes
     * in the background, but the in-memory preferences see the value at once.
     */
    public static String getDeviceIdentifier(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        String identifier = sharedPref.getString("DEVICE_IDENTIFIER", "");
        if (identifier == null || identifier.isEmpty()) {
            identifier = UUID.randomUUID().toString();
            sharedPref.edit().putString("DEVICE_IDENTIFIER", identifier).apply();
        }
        return identifier;
    }

    /**
     * Only empty text counts as blank. Whitespace-only text returns false, because there is no
     * trimming.
     */
    public static boolean isNullOrBlank(TextInputEditText editText){
        Editable text = editText.getText();
        if (text != null){
            return text.toString().isEmpty();
        }
        return true;
    }

    /**
     * Returns true for null or "", and false for whitespace-only strings.
     */
    public static boolean isNullOrBlank(String text){
        if (text != null){
            return text.isEmpty();
        }
        return true;
    }
    /**
     * Matching ignores case, and only USA and CAN have labels. Any other non-empty code returns an
     * empty string.
     */
    public static String getCountryDescription(String countryCode, Context context) {
        if (TextUtils.isEmpty(countryCode)) return "";
        String description = "";
        String country = countryCode.toUpperCase(Locale.US);
        if (country.equals("USA")) {
            description = context.getString(R.string.united_states);
        }
        if (country.equals("CAN")) {
            description = context.getString(R.string.canada);
        }
        return description;
    }

    /**
     * F and M are matched ignoring case. Any other non-empty value gets the empty-value resource
     * rather than "".
     */
    public static String getSexDescription(String sex, Context context) {
        if (TextUtils.isEmpty(sex)) return "";
        String description = "";
        String s = sex.toUpperCase(Locale.US);
        if (s.equals("F")) {
            description = context.getString(R.string.female);
        } else if (s.equals("M")) {
            description = context.getString(R.string.male);
        } else {
            description = context.getString(R.string.empty_value);
        }
        return description;
    }

    public static String getDocumentDescription(String code, Context context) {
        if (TextUtils.isEmpty(code)) return "";
        String description = "";
        // Branches on the uppercased first character, then checks the whole code exactly. Any code
        // starting with P or p is a passport, but "ip" fails equals("IP") and becomes unknown.
        // Only "C1" is an LPR card.
        String c = String.valueOf(code.charAt(0)).toUpperCase(Locale.ROOT);
        switch (c) {
            case "P" -> description = context.getString(R.string.passportCapitalize);
            case "I" -> {
                if (code.equals("IP")) {
                    description = context.getString(R.string.passport_card);
                } else {
                    description = context.getString(R.string.unknown_document);
                }
            }
            case "C" -> {
                if (code.equals("C1")) {
                    description = context.getString(R.string.lpr_card);
                } else {
                    description = context.getString(R.string.unknown_document);
                }
            }
            default -> description = context.getString(R.string.unknown_document);
        }
        return description;
    }

    /**
     * Reverses getDocumentDescription by comparing with the same localized strings, so the
     * description must be in the current app locale. Unmatched text maps to "U".
     */
    public static String getDocumentCode(String documentDescription, Context context) {
        if (TextUtils.isEmpty(documentDescription)) return "";
        String code = "U";
        if (documentDescription.equals(context.getString(R.string.passportCapitalize))) {
            code = "P";
        } else if (documentDescription.equals(context.getString(R.string.lpr_card))) {
            code = "C1";
        } else if (documentDescription.equals(context.getString(R.string.passport_card))) {
            code = "IP";
        }
        return code;
    }

    /**
     * True if any kiosk lacks a city name. An empty list returns false.
     */
    public static boolean anyCityNull(List<KioskInfo> kiosk_list){
        return kiosk_list.stream().anyMatch(kiosk -> kiosk.cityName == null);

    }

    public static boolean isDarkMode(Context context) {
        // Masks out the night bits of uiMode so other mode flags do not affect the comparison.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. An
     * application context ends at a base that is not a wrapper and returns null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    /**
     * "QR" means matched and "S" means submitted. Any other non-empty value counts as no match,
     * while null or empty means no status.
     */
    public static PhotoMatchStatus getPhotoMatchStatus(String matchStatus) {
        if (matchStatus == null || matchStatus.isEmpty()) {
            return PhotoMatchStatus.NONE;
        } else if (matchStatus.equals("QR")) {
            return PhotoMatchStatus.MATCH;
        } else if (matchStatus.equals("S")) {
            return PhotoMatchStatus.SUBMITTED;
        } else {
            return PhotoMatchStatus.NO_MATCH;
        }
    }

    /**
     * Case-sensitive codes choose the icon. A leading P gives the passport icon and a leading V
     * gives the globe. Only the exact "C1" and "IP" get the person card, and everything else,
     * including null or empty, falls back to the generic document icon.
     */
    public static Drawable getDocumentDrawable(Context context, String documentType) {
        if (documentType == null || documentType.isEmpty()) {
            return ContextCompat.getDrawable(context, R.drawable.ic_document);
        } else {
            String s = String.valueOf(documentType.charAt(0));
            switch (s) {
                case "C":
                    if (documentType.equals("C1")) {
                        return ContextCompat.getDrawable(context, R.drawable.ic_person_card);
                    } else {
                        return ContextCompat.getDrawable(context, R.drawable.ic_document);
                    }
                case "P":
                    return ContextCompat.getDrawable(context, R.drawable.ic_passport);
                case "V":
                    return ContextCompat.getDrawable(context, R.drawable.ic_globe);
                case "I":
                    if (documentType.equals("IP")) {
                        return ContextCompat.getDrawable(context, R.drawable.ic_person_card);
                    } else {
                        return ContextCompat.getDrawable(context, R.drawable.ic_document);
                    }
                default:
                    return ContextCompat.getDrawable(context, R.drawable.ic_document);
            }
        }
    }
    /**
     * LPR is checked first. A passport from BHS (only when the BHS feature is on) gives BHS, from
     * CAN gives CAC, and from USA gives USC. A USA passport card gives USC. Every other case,
     * including a passport with no issue country, falls through to VWP.
     */
    public static String getTravelerType(DocumentInfo documentInfo) {
        DocumentType documentType = documentInfo.getDocumentTypeEnum();
        if (documentType == DocumentType.LPR) {
            return "LPR";
        }
        String docIssueCountry = documentInfo.issueCountry;
        if (documentType == DocumentType.PASSPORT && docIssueCountry != null) {
            if (FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS) && docIssueCountry.equals("BHS")) {
                return "BHS";
            } else if (docIssueCountry.equals("CAN")) {
                return "CAC";
            } else if (docIssueCountry.equals("USA")) {
                return "USC";
            }
        } else if (documentType == DocumentType.PASSPORT_CARD) {
            if (docIssueCountry != null && docIssueCountry.equals("USA")) {
                return "USC";
            }
        }
        return "VWP";
    }

    public static List<PersonOnTrip> getTravelerOrder(List<PersonOnTrip> peopleOnTrip) {
        List<PersonOnTrip> peopleWithAdultMatch = new ArrayList<>();
        List<PersonOnTrip> peopleWithMatch = new ArrayList<>();
        // Collects people whose stored photo response parses as matched. A NetworkError from
        // parsing ends the scan, but matches already found are kept.
        for (PersonOnTrip personOnTrip : peopleOnTrip) {
            if (personOnTrip.personInfo.travelerPhotoResponse != null){
                if (!personOnTrip.personInfo.travelerPhotoResponse.isEmpty()) {
                    try {
                        if (new JSONManager().parseTravelerPhotoResponseOnSnapshot(personOnTrip.personInfo.travelerPhotoResponse).isPhotoMatched()){
                            peopleWithMatch.add(personOnTrip);
                        }
                    } catch (NetworkError e){
                        break;
                    }
                }
            }
        }
        // Returns an empty list when everyone matched, including when the input is empty.
        if (peopleWithMatch.size() == peopleOnTrip.size()){
            return new ArrayList<>();
        }
        if (peopleWithMatch.isEmpty()) {
            return peopleWithAdultMatch;
        } else {
            // Preference order: non-senior adults first, then anyone PersonOnTrip treats as adult,
            // then all matched people. For example, matched people aged 40 and 8 yield only the
            // 40-year-old.
            peopleWithAdultMatch = peopleWithMatch.stream().filter(p -> p.personInfo.isAdult() && !p.personInfo.isSenior()).collect(Collectors.toList());
            if (peopleWithAdultMatch.isEmpty()) {
                peopleWithAdultMatch = peopleWithMatch.stream().filter(p -> p.isAdult()).collect(Collectors.toList());
                if (peopleWithAdultMatch.isEmpty()) {
                    peopleWithAdultMatch = peopleWithMatch;
                }
            }
            // Sorts the chosen list in place by ascending age, so the youngest qualifying person
            // comes first.
            peopleWithAdultMatch.sort(Comparator.comparing(p -> p.getAge()));
            return peopleWithAdultMatch;
        }
    }

    /**
     * Exact linear match on the country code in CountriesManager's list. It never returns null: it
     * falls back to Constants.UNKNOWN_COUNTRY.
     */
    public static Country getCountryFromCode(String countryCode) {
        ArrayList<Country> countryList = CountriesManager.getInstance().getCountries();
        if (!countryList.isEmpty()) {
            for (Country country : countryList) {
                if (country.getCode().equals(countryCode)) {
                    return country;
                }
            }
        }
        return Constants.UNKNOWN_COUNTRY;
    }

    /**
     * Exact, case-sensitive membership test against three fixed codes.
     */
    public static boolean isTTPDocument(String code) {
        String[] list = {
                "IG",
                "IN",
                "IS"};
        List<String> codes = Arrays.asList(list);
        if (codes.contains(code)) {
            return true;
        }
        return false;
    }

    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW. Starting from an activity
     * context means no new-task flag is needed.
     */
    public static void openFinCenLink(Activity activity) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://fincen105.cbp.dhs.gov/#/"));
        activity.startActivity(browserIntent);
    }

    /**
     * Utility class to get random colors from resource file
     */
    public static class RandomColors {
        /**
         * Current shuffled deck that getColor pops from.
         */
        private Stack<Integer> colors = new Stack<>();
        /**
         * Colors already handed out this round; they refill the deck once it runs empty.
         */
        private Stack<Integer> recycle = new Stack<>();

        public RandomColors(Context context) {
            // Seeds recycle with ten platform colors, so the first getColor call shuffles them all
            // into the deck.
            recycle.addAll(
                    Arrays.asList(
                            ContextCompat.getColor(context, android.R.color.holo_green_light),
                            ContextCompat.getColor(context, android.R.color.holo_green_dark),
                            ContextCompat.getColor(context, android.R.color.holo_blue_dark),
                            ContextCompat.getColor(context, android.R.color.holo_blue_bright),
                            ContextCompat.getColor(context, android.R.color.holo_orange_dark),
                            ContextCompat.getColor(context, android.R.color.holo_orange_light),
                            ContextCompat.getColor(context, android.R.color.holo_purple),
                            ContextCompat.getColor(context, android.R.color.holo_red_dark),
                            ContextCompat.getColor(context, android.R.color.holo_red_light),
                            ContextCompat.getColor(context, android.R.color.darker_gray)
                    ));
        }

        public int getColor() {
            // Refills and shuffles only when the deck is empty, so each of the ten colors is
            // returned once per round before any repeats.
            if (colors.isEmpty()) {
                while (!recycle.isEmpty()) {
                    colors.push(recycle.pop());
                }
                Collections.shuffle(colors);
            }
            int color = colors.pop();
            recycle.push(color);
            return color;
        }
    }

    public static String[] removeElement(String[] input, int index) {
        // An out-of-range index returns the same array instance, unchanged.
        if (index < 0 || index >= input.length) {
            return input;
        }
        String[] output = new String[input.length - 1];
        // Copies the elements before and after the index into a shorter array. For example,
        // ["a","b","c"] with index 1 gives ["a","c"].
        System.arraycopy(input, 0, output, 0, index);
        System.arraycopy(input, index + 1, output, index, input.length - index - 1);

        return output;
    }
    public static String getStringByLocal(Context context, int id, Locale locale){
        // Copies the configuration and sets the locale on the copy, so a string loads in that
        // language while the app's own locale stays unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration)
                .getResources()
                .getString(id);
    }
}
