/*
 * Walks the People tab's flows across several screens by keeping its own back stack. screens holds
 * ActivityControllers with the front screen on top, and requestCodes holds the request code each
 * opened screen was started with. open builds the activity the top screen just started for a
 * result and pushes it. close pops a finished screen, brings the one below back and hands it
 * onActivityResult with the finished screen's result code and intent, as the system does; every
 * open must therefore be matched by a close, in stack order. person and document seed data
 * directly through the view models, while forms are filled through their views, and settle
 * advances the paused main looper between steps.
 */
package gov.evvetia.pspd.mpc.ui.traveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.NotificationService;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The People tab's jobs, from the tab through each screen the app opens, each result handed back
 * to the screen below as the system does; and the rules of the traveler and document forms.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelerJobsTest {

    /**
     * The format the forms show and accept, which the seeded expiryString also uses.
     */
    private static final DateTimeFormatter FORM_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private Application app;
    /**
     * peek returns the screen in front. peopleTab pushes the bottom entry, and open pushes each
     * one after it.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Pushed only by open, never by peopleTab, so it always holds one entry fewer than screens;
     * close pops one of each.
     */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        // what BaseActivity loads at the start when the server can't be reached
        CountriesManager.getInstance().setStaticData(app);
        // Frame work then runs only as settle advances the looper clock.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void scanRefusedThenManualEntryOpensTheForm() {
        peopleTab().findViewById(R.id.add_fab).performClick();
        ScanDocumentActivity scan = open(ScanDocumentActivity.class);
        // a tap before the licence server's refusal arrives: the scanner screen answers 99
        scan.findViewById(R.id.document_scan_button).performClick();
        // The scanner screen is opened and closed at once; close hands its result to the scan
        // screen, which shows the error dialog.
        open(MRZScanActivity.class);
        close();
        assertEquals(app.getString(R.string.mrz_error_title), title(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        // once refused, a tap offers the scanner-down dialog at once
        scan.findViewById(R.id.document_scan_button).performClick();
        assertEquals(app.getString(R.string.mrz_error_title), title(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PersonFormActivity form = open(PersonFormActivity.class);
        assertEquals(app.getString(R.string.add_traveler), text(form, R.id.toolbar_title));
        assertEquals(View.VISIBLE, form.findViewById(R.id.save_button).getVisibility());
    }

    @Test
    public void travelerWithPassportSavedByHandAppearsInTheList() throws InterruptedException {
        MainActivity main = peopleTab();
        main.findViewById(R.id.add_fab).performClick();
        open(ScanDocumentActivity.class).findViewById(R.id.manual_entry_button).performClick();
        PersonFormActivity form = open(PersonFormActivity.class);

        // an empty first name: the form's own message, and nothing saved
        form.findViewById(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.invalid_information), title(ShadowDialog.getLatestDialog()));
        assertEquals(app.getString(R.string.field_required), error(form, R.id.traveler_firstname));
        // The refused save stored no one.
        assertTrue(people().getAdditionalPeople().isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        type(form, R.id.edit_text_firstname, "Ada");
        type(form, R.id.edit_text_lastname, "Lovelace");
        // Only digits are typed; the date field inserts the slashes itself.
        type(form, R.id.edit_text_birth_date, "12101985");
        form.findViewById(R.id.edit_text_sex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // the document list's add row → scan screen → manual entry → the document form
        list(form, R.id.traveler_documents).getChildAt(0).performClick();
        open(ScanDocumentActivity.class).findViewById(R.id.manual_entry_button).performClick();
        DocumentActivity document = open(DocumentActivity.class);
        // The expiry is three years ahead in the form's format. It is typed without slashes, as a
        // user would type it, and the saved expiryString is later compared with the slashed form.
        String expiry = LocalDate.now().plusYears(3).format(FORM_DATE);
        fillDocument(document, 0, "X1234567", expiry.replace("/", ""));
        document.findViewById(R.id.edit_text_issuing_country).performClick();
        settle();
        // The country picker is a dialog fragment found by SearchListDialogFragment's tag. settle
        // is needed first, so that it has been added.
        CountryListDialogFragment countries = (CountryListDialogFragment) document.getSupportFragmentManager()
                .findFragmentByTag(SearchListDialogFragment.TAG);
        ((ViewGroup) countries.requireView().findViewById(R.id.static_countries_list)).getChildAt(0).performClick();
        settle();
        assertEquals("United States", text(document, R.id.edit_text_issuing_country));
        document.findViewById(R.id.save_button).performClick();
        // The first close hands the document result to the inner scan screen, which then finishes;
        // the second close hands it on to the person form.
        close();
        close();
        assertEquals(app.getString(R.string.passportCapitalize),
                ((TextView) list(form, R.id.traveler_documents).getChildAt(0).findViewById(R.id.document_type)).getText());

        // no PIN yet: saving asks to create one first
        form.findViewById(R.id.save_button).performClick();
        LoginActivity login = open(LoginActivity.class);
        // Splitting on "" yields the eight single digits: the new PIN, then its confirmation. Each
        // digit's key is looked up by the resource name button_number_key_ plus that digit.
        for (String digit : "24682468".split("")) {
            login.findViewById(app.getResources().getIdentifier("button_number_key_" + digit, "id", app.getPackageName()))
                    .performClick();
            // the keypad moves from the new PIN to its confirmation on a timer thread
            Thread.sleep(digit.equals("8") ? 400 : 0);
            settle();
        }
        login.findViewById(R.id.button_skip).performClick();
        // The three closes unwind the login screen, the person form and the first scan screen,
        // each result flowing down until MainActivity is back in front.
        close();
        close();
        close();

        PersonInfo saved = people().getAdditionalPeople().get(0);
        assertEquals("Lovelace", saved.lastName);
        assertEquals("F", saved.sex);
        DocumentInfo passport = people().getPersonWithDocuments(saved.id).get(0).documentInfoList.get(0);
        assertEquals("P", passport.documentType);
        assertEquals("USA", passport.issueCountry);
        assertEquals(expiry, passport.expiryString);
        View row = list(main, R.id.test_container).getChildAt(0);
        assertEquals("Ada Lovelace", ((TextView) row.findViewById(R.id.text_full_name)).getText().toString());
        assertEquals("Passport • United States", ((TextView) row.findViewById(R.id.documentCount)).getText().toString());
    }

    @Test
    public void documentEditedAndAnotherDeleted() {
        long ada = person("Ada", "Lovelace", false);
        // The day is fixed at 5 so that the display pattern below can write the day as a literal
        // "5".
        LocalDate expiry = LocalDate.now().plusYears(4).withDayOfMonth(5);
        long passport = document(ada, "P", expiry);
        // The permit runs out in three months. Its reminders are scheduled next, and the assertion
        // confirms that alarms exist, so the empty alarm list later is due to the deletion.
        long permit = document(ada, "IP", LocalDate.now().plusMonths(3));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationService.getInstance(app).setUpDocumentExpirationReminders(InjectorUtils
                .provideDocumentViewModalFactory(app).create(DocumentViewModel.class).getDocumentById(permit), false);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        MainActivity main = peopleTab();
        list(main, R.id.test_container).getChildAt(0).performClick();
        PersonFormActivity form = open(PersonFormActivity.class);
        assertEquals("Ada Lovelace", text(form, R.id.traveler_name));
        assertEquals("Dec 10, 1985", text(form, R.id.dob));

        // Row 0 is the passport, as the document number check shows; row 1 is the permit.
        list(form, R.id.traveler_documents).getChildAt(0).performClick();
        DocumentActivity document = open(DocumentActivity.class);
        // Seeded documents are numbered "X" plus their id, as document sets them.
        assertEquals("X" + passport, text(document, R.id.docNum));
        assertEquals(expiry.format(DateTimeFormatter.ofPattern("MMM 5, yyyy", java.util.Locale.US)),
                text(document, R.id.expiration_date));
        // Editing and saving go through the toolbar menu, not buttons; the edited number is then
        // shown in view mode.
        menu(document, R.id.toolbar, R.id.menu_nav_edit);
        type(document, R.id.edit_text_document_number, "N7654321");
        menu(document, R.id.toolbar, R.id.menu_nav_save);
        assertEquals("N7654321", text(document, R.id.docNum));
        // Back finishes the document screen, and close returns control to the form with its
        // result.
        document.onBackPressed();
        close();

        list(form, R.id.traveler_documents).getChildAt(1).performClick();
        document = open(DocumentActivity.class);
        // the card runs out within six months: a renewal warning
        settle();
        assertEquals(View.VISIBLE, document.findViewById(R.id.document_notices_section).getVisibility());
        menu(document, R.id.toolbar, R.id.menu_nav_edit);
        // The delete button is reached only in edit mode, and it deletes only after the
        // confirmation's positive button.
        document.findViewById(R.id.button_delete_doc).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        close();

        List<DocumentInfo> left = people().getPersonWithDocuments(ada).get(0).documentInfoList;
        assertEquals(1, left.size());
        assertEquals("N7654321", left.get(0).documentNumber);
        // the deleted card's reminders go with it
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // the passport and the add row
        assertEquals(2, list(form, R.id.traveler_documents).getAdapter().getItemCount());
    }

    @Test
    public void turnedDocumentScreenShowsItsDocumentAgain() {
        long ada = person("Ada", "Lovelace", false);
        long passport = document(ada, "P", LocalDate.now().plusYears(4));
        // Opened in view mode by id, as the person form would open it.
        Intent view = new Intent(app, DocumentActivity.class).putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.VIEW)
                .putExtra("DOCUMENT_ID", passport).putExtra("TRAVELER_ID", ada);
        Bundle state = new Bundle();
        // The first instance saves its state into the bundle; the second is built from the same
        // intent and restored from that bundle, as after a rotation.
        Robolectric.buildActivity(DocumentActivity.class, view).setup().saveInstanceState(state);
        DocumentActivity turned = Robolectric.buildActivity(DocumentActivity.class, view).setup(state).get();
        settle();
        assertEquals("X" + passport, text(turned, R.id.docNum));
    }

    @Test
    public void primaryProfileChosenFromSavedPeople() {
        person("Ada", "Lovelace", false);
        long grace = person("Grace", "Hopper", false);
        MainActivity main = peopleTab();
        // With saved people but none marked primary, the tab offers the profile setup card.
        assertEquals(View.VISIBLE, main.findViewById(R.id.set_up_profile_card).getVisibility());
        main.findViewById(R.id.setup_button).performClick();
        open(PrimaryProfileActivity.class).findViewById(R.id.select_from_saved).performClick();
        SelectPrimaryProfileActivity select = open(SelectPrimaryProfileActivity.class);
        // Row 1 is the second person seeded, whose id the assertion below expects as the primary
        // profile.
        list(select, R.id.container).getChildAt(1).performClick();
        menu(select, R.id.toolbar, R.id.menu_done);
        // The closes unwind the selection screen and then the primary profile screen back to the
        // tab.
        close();
        close();

        assertEquals(grace, people().getPrimaryProfile().id);
        assertEquals(View.VISIBLE, main.findViewById(R.id.primary_profile_card).getVisibility());
        assertEquals("Grace Hopper", text(main, R.id.person_name));
    }

    @Test
    public void scannedNameMustMatchTheTravelerItIsAddedTo() {
        long ada = person("Ada", "Lovelace", false);
        Intent addDocument = new Intent(app, ScanDocumentActivity.class).putExtra("TRAVELER_FORM_MODE", TravelerFormMode.EDIT)
                .putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE).putExtra("TRAVELER_ID", ada);
        ScanDocumentActivity scan = Robolectric.buildActivity(ScanDocumentActivity.class, addDocument).setup().get();

        // the scanner's part: what it read
        scanned(scan, "P", "ADA", "LOVELACE");
        assertEquals(DocumentActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        // A different given name shows the mismatch dialog and starts nothing until the user
        // chooses.
        scanned(scan, "P", "Grace", "Lovelace");
        assertEquals(app.getString(R.string.mrz_mismatch_name_title), title(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(scan).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        Intent proceed = shadowOf(scan).getNextStartedActivity();
        assertEquals("Grace", ((Intent) proceed.getParcelableExtra("MRZ_DATA")).getStringExtra("given"));

        // a Trusted Traveler card goes back to the traveler's form as its membership
        scanned(scan, "IN", "Ada", "Lovelace");
        // Instead of opening a document form, the scan screen sets result code 219 for the
        // traveler form below it.
        assertEquals(219, shadowOf(scan).getResultCode());

        // adding a new person: no one to match, the form is filled from the scan
        Intent addPerson = new Intent(app, ScanDocumentActivity.class).putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE)
                .putExtra("FROM_ADD_PERSON", true);
        scan = Robolectric.buildActivity(ScanDocumentActivity.class, addPerson).setup().get();
        // In create mode there is no one to compare against, so a PersonFormActivity is started,
        // prefilled from the scan.
        scanned(scan, "P", "GRACE", "HOPPER");
        PersonFormActivity form = Robolectric.buildActivity(PersonFormActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("GRACE", text(form, R.id.edit_text_firstname));
        assertEquals("12/09/1986", text(form, R.id.edit_text_birth_date));
        assertEquals(app.getString(R.string.female), text(form, R.id.edit_text_sex));
        assertEquals(app.getString(R.string.passportCapitalize),
                ((TextView) list(form, R.id.traveler_documents).getChildAt(0).findViewById(R.id.document_type)).getText());
    }

    @Test
    public void formDatesAreTypedWithSlashesAndChecked() {
        Intent create = new Intent(app, PersonFormActivity.class).putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE);
        PersonFormActivity form = Robolectric.buildActivity(PersonFormActivity.class, create).setup().get();
        settle();
        type(form, R.id.edit_text_firstname, "Ada");
        type(form, R.id.edit_text_lastname, "Lovelace");
        // Ten digits are typed; the field keeps eight and inserts the slashes, so the last two
        // digits are dropped.
        type(form, R.id.edit_text_birth_date, "1210198599");
        assertEquals("12/10/1985", text(form, R.id.edit_text_birth_date));
        // A day that February never has is refused as an invalid date.
        assertEquals(app.getString(R.string.invalid_date), birthDateError(form, "02/30/1990"));
        assertEquals(app.getString(R.string.date_must_be_in_past),
                birthDateError(form, LocalDate.now().plusDays(1).format(FORM_DATE)));
        // more than 125 years ago is refused as an invalid date
        assertEquals(app.getString(R.string.invalid_date),
                birthDateError(form, LocalDate.now().minusYears(126).format(FORM_DATE)));
        assertTrue(people().getAdditionalPeople().isEmpty());
        // Exactly 24 years ago gives 24; one day later gives 23, because that birthday has not yet
        // come this year.
        assertEquals(24, ViewPersonDetailsFragment.calculateAge(date(LocalDate.now().minusYears(24))));
        assertEquals(23, ViewPersonDetailsFragment.calculateAge(date(LocalDate.now().minusYears(24).plusDays(1))));

        Intent add = new Intent(app, DocumentActivity.class).putExtra("TRAVELER_FORM_MODE", TravelerFormMode.CREATE)
                .putExtra("DOCUMENT_FORM_MODE", DocumentFormMode.CREATE);
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, add).setup().get();
        settle();
        // Type index 1, with an expiry of yesterday, is refused as expired.
        fillDocument(document, 1, "C1234567", LocalDate.now().minusDays(1).format(FORM_DATE));
        document.findViewById(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.document_expired), error(document, R.id.text_input_expiration_date));
        // Ten years and two days ahead is past the ten-year limit, and the screen stays open,
        // since neither save finished it.
        type(document, R.id.edit_text_expiration_date, LocalDate.now().plusYears(10).plusDays(2).format(FORM_DATE));
        document.findViewById(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.document_expired_10_years), error(document, R.id.text_input_expiration_date));
        assertFalse(document.isFinishing());
    }

    /** The birth date's error, or the form's dialog title when the field shows none; nothing is saved. */
    private String birthDateError(PersonFormActivity form, String date) {
        type(form, R.id.edit_text_birth_date, date);
        form.findViewById(R.id.save_button).performClick();
        // Read before the dialog is dismissed. A missing or empty error falls back to the dialog's
        // title.
        CharSequence error = error(form, R.id.text_input_birth_date);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return error != null && error.length() > 0 ? error.toString() : title(dialog);
    }

    /** Picks the type from the drop-down as a tap does, then types the number and the expiry. */
    private static void fillDocument(DocumentActivity document, int type, String number, String expiry) {
        AutoCompleteTextView types = document.findViewById(R.id.document_type_spinner);
        // Passing false stops the drop-down from filtering on the new text. setText alone does not
        // fire the item listener, so it is invoked by hand with the same index.
        types.setText(types.getAdapter().getItem(type).toString(), false);
        types.getOnItemClickListener().onItemClick(null, null, type, type);
        type(document, R.id.edit_text_document_number, number);
        type(document, R.id.edit_text_expiration_date, expiry);
    }

    private static void scanned(ScanDocumentActivity scan, String code, String given, String surname) {
        Intent read = new Intent().putExtra("code", code).putExtra("given", given).putExtra("surname", surname)
                .putExtra("birth", "12/09/1986").putExtra("expire", LocalDate.now().plusYears(4).format(FORM_DATE))
                .putExtra("issuing", "USA").putExtra("passport", "123456789").putExtra("sex", "F")
                .putExtra("optionalData", "987654321");
        // onActivityResult is protected, so it is called by reflection on Activity.class, which
        // runs the scan screen's override. The extras arrive as a RESULT_OK result under request
        // code 302.
        ReflectionHelpers.callInstanceMethod(Activity.class, scan, "onActivityResult", from(int.class, 302),
                from(int.class, Activity.RESULT_OK), from(Intent.class, read));
        settle();
    }

    private MainActivity peopleTab() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("CURRENT_SELECTED_MENU_ITEM", R.id.menu_nav_people);
        // The tab is the bottom of the stack and has no request code.
        screens.push(Robolectric.buildActivity(MainActivity.class, intent).setup());
        settle();
        return (MainActivity) screens.peek().get();
    }

    /** The screen the top one started comes up over it. */
    private <T extends Activity> T open(Class<T> type) {
        settle();
        // Asserting the class here catches a tap that started the wrong screen before the rest of
        // the flow runs.
        IntentForResult next = shadowOf(screens.peek().get()).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // This follows the system's order: the screen below pauses, the new one is created and
        // resumed, and only then is the one below stopped.
        screens.peek().pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, next.intent).setup();
        screens.peek().stop();
        screens.push(controller);
        requestCodes.push(next.requestCode);
        return controller.get();
    }

    /** The top screen has finished: the one below comes back and gets its result. */
    private void close() {
        settle();
        ActivityController<? extends Activity> done = screens.pop();
        Activity finished = done.get();
        // The message names the screen that failed to finish.
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        done.pause();
        ActivityController<? extends Activity> below = screens.peek();
        // The screen below is restarted, then given the result, then resumed. onActivityResult
        // runs before onResume, as the system orders it.
        below.restart();
        ReflectionHelpers.callInstanceMethod(Activity.class, below.get(), "onActivityResult",
                from(int.class, requestCodes.pop()), from(int.class, shadowOf(finished).getResultCode()),
                from(Intent.class, shadowOf(finished).getResultIntent()));
        below.resume();
        // The finished screen is stopped and destroyed only after the one below is in front again.
        done.stop().destroy();
        settle();
    }

    private static void settle() {
        // 500 ms of shadow time is enough for the delayed posts these flows make, as each step
        // here relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private PersonInfoViewModel people() {
        // Each call creates a new view model from the factory.
        return InjectorUtils.providePersonInfoViewModalFactory(app).create(PersonInfoViewModel.class);
    }

    private long person(String first, String last, boolean primary) {
        PersonInfo person = new PersonInfo();
        person.firstName = first;
        person.lastName = last;
        person.sex = "F";
        // The birth date is stored both as text and as a Date, and both are set so that whichever
        // one a screen reads is present.
        person.dobString = "12/10/1985";
        person.dateOfBirth = date(LocalDate.of(1985, 12, 10));
        person.shouldRetain = true;
        person.isPrimary = primary;
        return people().addPerson(person);
    }

    private long document(long personId, String type, LocalDate expiry) {
        DocumentViewModel documents = InjectorUtils.provideDocumentViewModalFactory(app).create(DocumentViewModel.class);
        DocumentInfo document = new DocumentInfo();
        document.personId = personId;
        document.documentType = type;
        document.issueCountry = "USA";
        document.expirationDate = date(expiry);
        document.expiryString = expiry.format(FORM_DATE);
        // The id exists only after the insert, so the number is set afterwards and saved again;
        // for example, id 3 gives "X3".
        document.id = documents.addDocument(document);
        document.documentNumber = "X" + document.id;
        documents.updateDocument(document);
        return document.id;
    }

    private static java.util.Date date(LocalDate date) {
        // The date is formatted as MM/dd/yyyy and then parsed with
        // UtilityFunctions.inputDateFormat, so the Date comes from the app's own conversion.
        return UtilityFunctions.convertDateStringToDate(date.format(FORM_DATE), UtilityFunctions.inputDateFormat);
    }

    private static void menu(Activity activity, int toolbar, int item) {
        settle();
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    private static String title(Dialog dialog) {
        // The title view of an appcompat AlertDialog, found by appcompat's alertTitle id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The list in a container, laid out so its rows can be read and tapped. */
    private static RecyclerView list(Activity activity, int containerId) {
        settle();
        View view = activity.findViewById(containerId);
        // When the container is not itself a RecyclerView, its first child is taken to be the
        // list.
        RecyclerView list = (RecyclerView) (view instanceof RecyclerView ? view : ((ViewGroup) view).getChildAt(0));
        // The width is exactly 1080 and the height at most 2000. The list is then laid out at its
        // measured height, so its rows exist and can be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }
}
