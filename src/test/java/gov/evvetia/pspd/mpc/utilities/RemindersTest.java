/*
 * Drives the app's reminder paths end to end on Robolectric: passport-expiry alarms set when the
 * base activity starts or a document is saved, the receipt-expiry alarm toggled by the trip tab's
 * bell, and the port-arrival reminder raised by a simulated geofence broadcast. Tests set alarms
 * through the app's own screens or its notification service. They then read the shadow alarm
 * manager, fire alarms and read what the shadow notification manager posted. Tapping a posted
 * notification is replayed by building each started activity in turn. Helpers add people,
 * passports and trips through the view models, and build dates from today's midnight so expected
 * alarm times match exactly.
 */
package gov.evvetia.pspd.mpc.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.google.android.gms.location.Geofence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DeclarationInfo;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.DocExpirationNotificationType;
import gov.evvetia.pspd.mpc.ui.BaseActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.onboarding.OnboardingActivity;
import gov.evvetia.pspd.mpc.ui.traveler.DocumentActivity;
import gov.evvetia.pspd.mpc.ui.traveler.DocumentFormMode;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The reminders: document expiry, receipt expiry and arrival at the port. Robolectric's alarm and
 * notification managers play the device; the test plays Play services' geofence event.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private Application app;
    private NotificationManager notifications;
    private AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        alarms = app.getSystemService(AlarmManager.class);
        // the user allows exact alarms
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // the launch logo animates for ever: frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void passportReminderFiresAndItsTapOpensThePassport() throws Exception {
        onboardWithNotificationsOn();
        Date expiry = months(4);
        long docId = passport(person(), "USA", expiry);
        long otherId = passport(person(), "USA", months(5));
        Robolectric.buildActivity(BaseActivity.class).setup();
        // Clears what the launch started so the later next() calls return only activities started
        // by the tap.
        shadowOf(app).clearNextStartedActivities();

        // This traveler's passport expires in four months, so it gets two alarms, and the
        // three-month one falls one month from today.
        Map<DocExpirationNotificationType, Long> set = docAlarms(docId);
        assertEquals(2, set.size());
        assertEquals(shifted(expiry, Calendar.MONTH, -3).getTime(), (long) set.get(DocExpirationNotificationType.THREE_MONTHS));
        // The earliest alarm is this passport's three-month stage: the other passport expires a
        // month later, so its matching alarm comes after.
        Notification posted = fireNext();
        assertEquals(app.getString(R.string.doc_expire_three_months), posted.extras.getString(Notification.EXTRA_TEXT));
        // another traveler's reminder is posted too: each tap carries its own document
        fireNext();
        Notification other = shadowOf(notifications).getNotification(NotificationService.getInstance(app)
                .getDocumentExpirationNotificationId(DocExpirationNotificationType.THREE_MONTHS, otherId));
        // Reads the document id from the tap intent; -1 means the intent carried no id.
        assertEquals(otherId, shadowOf(other.contentIntent).getSavedIntent().getLongExtra("DOCUMENT_ID", -1));

        // the tap: the launcher, the onboarding (all seen), then the tabs open the document
        Robolectric.buildActivity(BaseActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup();
        // Each next() builds the activity the previous one started, with its intent, so the chain
        // runs as it would from the notification.
        next();
        next();
        Activity document = next();
        assertEquals(docId, ((DocumentActivity) document).getDocumentInfo().id);
        // The tab opens the document read-only, not for editing.
        assertEquals(DocumentFormMode.READ_ONLY, document.getIntent().getSerializableExtra("DOCUMENT_FORM_MODE"));
        assertEquals("Ada Lovelace", ((TextView) document.findViewById(R.id.document_holder)).getText().toString());
    }

    @Test
    public void passportReminderKeepsTheExpiryDayOfTheDevicesZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is far from UTC, so an expiry stored as midnight could land on another calendar
        // day if the app mixed zones; the alarm must still fall exactly three months before the
        // local expiry.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            onboardWithNotificationsOn();
            Date expiry = months(4);
            long docId = passport(person(), "USA", expiry);
            Robolectric.buildActivity(BaseActivity.class).setup();
            assertEquals(shifted(expiry, Calendar.MONTH, -3).getTime(), (long) docAlarms(docId).get(DocExpirationNotificationType.THREE_MONTHS));
        } finally {
            // Restores the zone so later tests in the same run keep the default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void receiptReminderIsSetAnHourBeforeExpiry() throws Exception {
        // The receipt expires four hours from now, so its reminder is due three hours from now.
        Date expires = new Date(System.currentTimeMillis() + 4 * 3600_000L);
        long personId = person();
        TripInfo trip = trip(personId);
        // A submission time and a session id make the trip count as submitted, so the receipt
        // belongs to it.
        trip.submittedTime = new Date();
        trip.sessionID = "abc123";
        addTrip(trip);
        InjectorUtils.provideReceiptViewModelFactory(app).create(ReceiptViewModel.class).addReceipt(
                new ReceiptInfo(1, String.valueOf(personId), "QR", new Date(), expires, new Date(), null));

        MainActivity main = tripTab();
        main.findViewById(R.id.notification_icon).performClick();

        // The click both stores the preference and sets the alarm.
        assertTrue(app.getSharedPreferences("appPrefs", 0).getBoolean("ALLOWS_RECEIPT_EXPIRATION_NOTIFICATIONS", false));
        ScheduledAlarm set = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(expires.getTime() - 3600_000L, set.triggerAtTime);
        // the bell off takes the alarm away; what it would have posted:
        main.findViewById(R.id.notification_icon).performClick();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // on again: the alarm is back
        main.findViewById(R.id.notification_icon).performClick();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(expires.getTime() - 3600_000L, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
        // The pending intent captured from the first alarm is sent directly, standing in for the
        // alarm going off.
        set.operation.send();
        settle();
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // The tap on a receipt reminder opens the launcher activity rather than a specific screen.
        assertEquals("Receipt Expiration", posted.getChannelId());
        assertEquals(app.getString(R.string.notification_receipt_expire_msg), posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BaseActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void enteringThePortGeofencePostsTheSubmissionReminder() throws Exception {
        onboardWithNotificationsOn();
        addTrip(trip(person()));
        tripTab();

        // Play services has no service here; the pending intent the app handed it is what it would send
        PendingIntent registered = PendingIntent.getBroadcast(app, 0, new Intent(app, GeofenceBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertNotNull(registered);
        // Any fence will do: it is only parcelled and marshalled into the byte-array list that the
        // geofence event carries.
        Geofence fence = GeofenceService.getInstance(app).createGeofence(0f, 0f, 0f, Geofence.GEOFENCE_TRANSITION_ENTER);
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        registered.send(app, 0, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("fused")));
        settle();

        // The receiver does not post at once; the notification appears only after the alarm it set
        // is fired.
        Notification posted = fireNext();
        assertEquals("Submission reminder", posted.getChannelId());
        // The title names the Atlanta port from the trip's kiosk.
        assertEquals(app.getString(R.string.welcome_to_port, "Hartsfield-Jackson Atlanta International Airport"),
                posted.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void savedNewPassportGetsRemindersUnderItsOwnId() throws Exception {
        // Preference and channel are set directly, so this test skips onboarding.
        app.getSharedPreferences("appPrefs", 0).edit().putBoolean("ALLOWS_DOC_EXPIRATION_NOTIFICATIONS", true).apply();
        NotificationService.getInstance(app).createDocumentExpirationNotificationChannel();
        CountriesManager.getInstance().setStaticData(app);
        long personId = person();
        // This first passport takes id 1, so the scanned one saved below must come out as 2,
        // proving the reminders use the saved row's id.
        passport(personId, "USA", months(40));
        String expiry = UtilityFunctions.inputDateFormat.format(months(4));
        Intent scanned = new Intent().putExtra("passport", "P7654321").putExtra("surname", "Lovelace")
                .putExtra("given", "Ada").putExtra("birth", "01/01/1970").putExtra("sex", "F")
                .putExtra("expire", expiry).putExtra("issuing", "USA").putExtra("code", "P");
        Activity form = Robolectric.buildActivity(DocumentActivity.class, new Intent(app, DocumentActivity.class)
                .putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE).putExtra("TRAVELER_ID", personId)
                .putExtra("MRZ_DATA", scanned)).setup().get();
        // Lets the form apply the scanned data before the expiry field is overwritten with text in
        // the app's input format.
        settle();
        ((TextView) form.findViewById(R.id.edit_text_expiration_date)).setText(expiry);
        form.findViewById(R.id.save_button).performClick();

        long savedId = shadowOf(form).getResultIntent().getLongExtra("DOCUMENT_ID", -1);
        assertEquals(2, savedId);
        // A four-month expiry gives two stages, all filed under the new id.
        assertEquals(2, docAlarms(savedId).size());
    }

    @Test
    public void remindersFollowTheExpiryDate() throws Exception {
        NotificationService service = NotificationService.getInstance(app);
        long personId = person();
        Date sevenMonths = months(7);
        // Passports 1 to 5 get these expiries in order, and the Indian passport added next becomes
        // 6.
        Date[] expiries = {days(2), days(3), days(10), sevenMonths, days(-1)};
        for (Date expiry : expiries) {
            service.setUpDocumentExpirationReminders(documents().getDocumentById(passport(personId, "USA", expiry)), false);
        }
        // only valid documents: an Indian passport is not
        service.setUpDocumentExpirationReminders(documents().getDocumentById(passport(personId, "IND", sevenMonths)), false);
        // Expiring in two days gets no alarm, expiring in three gets its three-day reminder at
        // today's midnight, and expiring in ten gets it at day seven.
        assertEquals(0, docAlarms(1).size());
        assertEquals("{THREE_DAYS=" + days(0).getTime() + "}", docAlarms(2).toString());
        assertEquals("{THREE_DAYS=" + days(7).getTime() + "}", docAlarms(3).toString());
        Map<DocExpirationNotificationType, Long> set = docAlarms(4);
        // A seven-month expiry gets three stages: six months before, three months before, and a
        // third stage.
        assertEquals(3, set.size());
        assertEquals(shifted(sevenMonths, Calendar.MONTH, -6).getTime(), (long) set.get(DocExpirationNotificationType.SIX_MONTHS));
        assertEquals(shifted(sevenMonths, Calendar.MONTH, -3).getTime(), (long) set.get(DocExpirationNotificationType.THREE_MONTHS));
        // The passport that expired yesterday and the Indian passport get none.
        assertEquals(0, docAlarms(5).size());
        assertEquals(0, docAlarms(6).size());
        // each document and stage keeps its own notification id
        assertEquals(47301422, service.getDocumentExpirationNotificationId(DocExpirationNotificationType.THREE_MONTHS, 42));
        // The id depends on both the stage and the document, and even a -1 document id yields a
        // value.
        assertEquals(47301, service.getDocumentExpirationNotificationId(DocExpirationNotificationType.THREE_DAYS, -1));
        // without the exact-alarm grant nothing is set, and nothing then holds back the next try
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        long later = passport(personId, "USA", sevenMonths);
        service.setUpDocumentExpirationReminders(documents().getDocumentById(later), false);
        // Refused alarms leave no trace, so the same call succeeds once exact alarms are allowed
        // again.
        assertEquals(0, docAlarms(later).size());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        service.setUpDocumentExpirationReminders(documents().getDocumentById(later), false);
        assertEquals(3, docAlarms(later).size());
    }

    /** A new user on Android 13+ turns notifications on at onboarding's notifications page. */
    private void onboardWithNotificationsOn() {
        app.getSharedPreferences("appPrefs", 0).edit().putBoolean("SEEN_ONBOARD_WELCOME", true)
                .putBoolean("SEEN_ONBOARD_PROFILE_SETUP", true).putBoolean("SEEN_ONBOARD_PROCESS", true)
                .putBoolean("Security", true).apply();
        // Notifications start disabled so the onboarding page has to request POST_NOTIFICATIONS.
        shadowOf(notifications).setNotificationsEnabled(false);
        // Location, including background location, is granted up front so onboarding asks only for
        // notifications.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.findViewById(R.id.button_get_started).performClick();
        // the system asks, and the user allows notifications
        ShadowActivity.PermissionsRequest request = shadowOf(onboarding).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(notifications).setNotificationsEnabled(true);
        // Calls the result handler directly with the grant, as the system would after the dialog.
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The second click moves past the page now that notifications are on.
        onboarding.findViewById(R.id.button_get_started).performClick();
        // Drops what onboarding started so it does not reach a later next().
        shadowOf(app).clearNextStartedActivities();
    }

    private MainActivity tripTab() throws Exception {
        // The kiosk list is loaded first so the trip's kiosk code resolves to a port.
        InjectorUtils.provideKioskViewModelFactory(app).create(KioskViewModel.class).loadKiosksFromFile(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("CURRENT_SELECTED_MENU_ITEM", R.id.menu_nav_trip)).setup().get();
        settle();
        return main;
    }

    private Notification fireNext() {
        // Fires only the earliest scheduled alarm; each call takes the next one in time.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        settle();
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            // Skips the group summary so the caller gets the reminder itself.
            if (!posted.isGroupSummary()) {
                return posted;
            }
        }
        // Reached when the alarm posted nothing but, at most, a summary.
        throw new AssertionError("nothing posted");
    }

    /** The next activity the app started, created as the system would. */
    private Activity next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    private Map<DocExpirationNotificationType, Long> docAlarms(long docId) {
        // A TreeMap keeps stages in enum order, so toString gives a stable string to compare
        // against.
        Map<DocExpirationNotificationType, Long> found = new TreeMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Alarms of other documents, or without a document id, are skipped.
            if (intent.getLongExtra("notificationDocId", -1) == docId) {
                found.put((DocExpirationNotificationType) intent.getSerializableExtra("DOC_EXPIRATION_TYPE"), alarm.triggerAtTime);
            }
        }
        return found;
    }

    private void settle() {
        // The choreographer is paused in setUp, so the main looper is advanced by a fixed 500 ms
        // to run posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private long person() {
        PersonInfo person = new PersonInfo();
        person.firstName = "Ada";
        person.lastName = "Lovelace";
        person.photoInfo = new PhotoInfo("photo.jpg");
        // The returned value is the new person's id, used as the traveler and document owner.
        return InjectorUtils.providePersonInfoViewModalFactory(app).create(PersonInfoViewModel.class).addPerson(person);
    }

    private long passport(long personId, String country, Date expiry) {
        // The same document number is reused; only owner, country and expiry vary.
        return documents().addDocument(new DocumentInfo(0, personId, "Ada", "Lovelace", "X1234567", "P", country,
                expiry, "F", new Date(0), null, "01/01/1970", null));
    }

    private DocumentViewModel documents() {
        return InjectorUtils.provideDocumentViewModalFactory(app).create(DocumentViewModel.class);
    }

    /** A trip ready to submit at Atlanta. */
    private static TripInfo trip(long personId) {
        TripInfo trip = new TripInfo();
        trip.tripID = 1;
        trip.isActive = true;
        trip.isPrepared = true;
        trip.kioskID = "ATL_F_01";
        trip.travelerIDList = String.valueOf(personId);
        trip.declarationInfo = new DeclarationInfo();
        DeclarationInfo answers = trip.declarationInfo;
        answers.answer1 = answers.answer2 = answers.answer3 = answers.answer4 = answers.answer5 = answers.answer6 = "NO";
        return trip;
    }

    private void addTrip(TripInfo trip) {
        InjectorUtils.provideTripViewModelFactory(app).create(TripViewModel.class).addTrip(trip);
    }

    /** Today at midnight, moved by the given days. */
    private static Date days(int days) {
        // Midnight-based dates make expected alarm times exact regardless of when the test runs.
        return shifted(UtilityFunctions.getCurrentDateWithoutTime(), Calendar.DATE, days);
    }

    private static Date months(int months) {
        return shifted(UtilityFunctions.getCurrentDateWithoutTime(), Calendar.MONTH, months);
    }

    private static Date shifted(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar arithmetic keeps the local time of day across month lengths and daylight-saving
        // shifts; for example, four months from midnight on the 31st lands at midnight on the last
        // valid day.
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
