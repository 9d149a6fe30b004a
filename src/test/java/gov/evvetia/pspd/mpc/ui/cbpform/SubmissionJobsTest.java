/*
 * Drives the submission screens end to end against StandInServer, in two tests. The first goes
 * from the landing tab through the port choice and the travelers to the security notice. The
 * second goes from the security notice through class of admission, the declaration questions and
 * certification to a saved trip on the trip tab. setUp loads ports, countries and features from
 * the server as the launcher would, and keeps a PersonInfoViewModel for creating people. Each
 * activity is built from the intent the previous one started, read by next(), and TripHolder
 * carries the kiosk and the trip between them.
 */
package gov.evvetia.pspd.mpc.ui.cbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.DeclarationInfo;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.Trip;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.COATravelerItem;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.ui.settings.SecurityNotificationActivity;
import gov.evvetia.pspd.mpc.ui.traveler.ManageTravelersActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.viewmodels.DocumentViewModel;
import gov.evvetia.pspd.mpc.viewmodels.KioskViewModel;
import gov.evvetia.pspd.mpc.viewmodels.PersonInfoViewModel;
import gov.evvetia.pspd.mpc.viewmodels.TripViewModel;
import gov.evvetia.pspd.mpc.webclient.JSONManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import mpcserver.StandInServer;

/**
 * With the stand-in server: start a submission from the landing tab (port and
 * travelers), then fill the declaration up to the prepared trip on the trip tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmissionJobsTest {

    private Application app;
    /**
     * Started in setUp and stopped in tearDown, which also clears the server address with
     * serverAt(null).
     */
    private StandInServer server;
    private PersonInfoViewModel people;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
        // With the Choreographer paused, frames come only as idle() moves the clock.
        ShadowChoreographer.setPaused(true);
        // what the launcher loads from the server
        MpcServiceClient client = MpcServiceClient.getInstance(app);
        JSONManager.parsePortList(app, client.getPorts());
        CountriesManager.getInstance().setCountries(new ArrayList<>(JSONManager.parseCountryList(client.getCountryList())));
        FeaturesManager.getInstance().saveFeatures(JSONManager.parseFeatureList(client.getFeaturesList()), app);
        // The view model is created through the app's own factory, so people are saved to the same
        // database the screens read.
        people = InjectorUtils.providePersonInfoViewModalFactory(app).create(PersonInfoViewModel.class);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppTestSupport.serverAt(null);
    }

    @Test
    public void tripAtAnAirportWithTwoTravelersReachesTheSecurityNotice() throws Exception {
        // Ada is the primary profile, which puts her on the trip without being picked. Old's
        // passport expired a year ago.
        long ada = person("Ada", true, "USA", 3);
        long bob = person("Bob", false, "USA", 3);
        person("Old", false, "USA", -1);
        // the device: location allowed, standing at JFK
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.64);
        here.setLongitude(-73.78);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_new_submission).performClick();
        Intent formIntent = null;
        // Polls up to 200 rounds of 10 ms sleep plus idle(), until New Submission has started
        // CBPFormActivity after its background work.
        for (int i = 0; i < 200 && formIntent == null; i++) {
            Thread.sleep(10);
            idle();
            formIntent = shadowOf(app).getNextStartedActivity();
        }
        ActivityController<CBPFormActivity> controller = Robolectric.buildActivity(CBPFormActivity.class, formIntent).setup();
        CBPFormActivity form = controller.get();
        // The form asks for location with request code 400. The test answers that request itself,
        // granting both permissions.
        assertEquals(400, shadowOf(form).getLastRequestedPermission().requestCode);
        int granted = PackageManager.PERMISSION_GRANTED;
        form.onRequestPermissionsResult(400, shadowOf(form).getLastRequestedPermission().requestedPermissions,
                new int[]{granted, granted});

        form.findViewById(R.id.edit_text_moe).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // After the second entry of this first list is picked, proceed stays disabled until a port
        // is chosen.
        assertFalse(form.buttonProceed.isEnabled());
        form.findViewById(R.id.edit_text_port).performClick();
        idle();
        // the nearest airport is offered; JFK has three terminals to pick from
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The terminal list is a SearchListDialogFragment, found by its TAG.
        SearchListDialogFragment terminals = (SearchListDialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag(SearchListDialogFragment.TAG);
        clickRow(terminals.requireView().findViewById(R.id.list_items), "Terminal 4");
        // Picking a terminal stores its kiosk in TripHolder.
        assertEquals("JFK_4_LOCAL", TripHolder.getInstance().getKioskInfo().kioskID);
        assertTrue(form.buttonProceed.isEnabled());
        form.buttonProceed.performClick();
        idle();

        // the primary profile is on the trip; the footer adds travelers
        RecyclerView travelers = form.findViewById(R.id.container);
        assertTrue(hasText(travelers, "Ada Traveler"));
        // The last row of the traveler list is the footer that adds travelers.
        travelers.getChildAt(travelers.getChildCount() - 1).performClick();
        IntentForResult manage = shadowOf(form).getNextStartedActivityForResult();
        // The traveler manager is opened for a result with request code 200.
        assertEquals(200, manage.requestCode);
        // The form is paused and stopped, as it would be while another activity is on top. It is
        // restarted and resumed once the result comes back.
        controller.pause().stop();
        ManageTravelersActivity manager = Robolectric.buildActivity(ManageTravelersActivity.class, manage.intent).setup().get();
        RecyclerView everyone = (RecyclerView) ((ViewGroup) manager.findViewById(R.id.person_list_container)).getChildAt(0);
        clickRow(everyone, "Bob");
        // Old is picked even though his passport has expired; proceed deals with him below.
        clickRow(everyone, "Old");
        manager.findViewById(R.id.toolbar_done).performClick();
        // The manager's result code and intent are handed back to the form by hand.
        shadowOf(form).receiveResult(manage.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        controller.restart().resume();
        idle();

        // Old's passport has expired: the ineligible-person dialog takes him off
        form.buttonProceed.performClick();
        AlertDialog ineligible = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hasText(ineligible.getWindow().getDecorView(), "Old Traveler"));
        ineligible.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(SecurityNotificationActivity.class.getName(), next().getComponent().getClassName());
        // The trip keeps Ada and Bob, in that order, and not Old.
        assertEquals(Arrays.asList(ada, bob), TripHolder.getInstance().getTrip().personIdList);
        assertEquals("JFK_4_LOCAL", TripHolder.getInstance().getTrip().kioskID);
    }

    @Test
    public void certifiedAnswersLeaveAPreparedTripAndOpenTheTripTab() throws Exception {
        // Bob travels on a Canadian passport, which is what brings up the class-of-admission
        // screen.
        long ada = person("Ada", true, "USA", 3);
        long bob = person("Bob", false, "CAN", 3);
        TripViewModel trips = InjectorUtils.provideTripViewModelFactory(app).create(TripViewModel.class);
        // the trip the landing tab adds, and the one the travelers step leaves
        trips.addTrip(new TripInfo());
        TripHolder.getInstance().setKioskInfo(InjectorUtils.provideKioskViewModelFactory(app)
                .create(KioskViewModel.class).getKioskByID("ATL_F_LOCAL"));
        Trip trip = new Trip();
        trip.kioskID = "ATL_F_LOCAL";
        // Each person is loaded with their documents and wrapped as a PersonOnTrip, so the
        // traveler rules apply to them.
        for (long id : new long[]{ada, bob}) {
            PersonWithDocuments person = people.getPersonWithDocuments(id).get(0);
            trip.addPerson(new PersonOnTrip(person.personInfo, person.documentInfoList, app));
        }
        TripHolder.getInstance().setTrip(trip);

        Activity notice = Robolectric.buildActivity(SecurityNotificationActivity.class).setup().get();
        notice.findViewById(R.id.button_acknowledge).performClick();
        // Bob travels on a Canadian passport: his class of admission comes first
        COAActivity coa = Robolectric.buildActivity(COAActivity.class, next()).setup().get();
        // Bob is the only Canadian traveler, so his row is child 0.
        ViewGroup canadians = coa.findViewById(R.id.canadian_travelers);
        TextView bobsClass = ((COATravelerItem) canadians.getChildAt(0)).getCoaSelectionButton();
        bobsClass.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Proceed becomes enabled once Bob has a class.
        assertTrue(coa.findViewById(R.id.button_proceed).isEnabled());
        // cancelling a second look takes the class off again, and proceed waits for a new one
        bobsClass.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(coa.findViewById(R.id.button_proceed).isEnabled());
        assertEquals(app.getString(R.string.coa_select), bobsClass.getText().toString());
        bobsClass.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        coa.findViewById(R.id.button_proceed).performClick();

        DeclarationQuestionsActivity questions = Robolectric.buildActivity(DeclarationQuestionsActivity.class, next()).setup().get();
        // There are six question rows. The loop checks that declare stays disabled until the last
        // answer, and answers yes only to the second question (i == 1).
        int[] items = {R.id.dec_q1, R.id.dec_q2, R.id.dec_q3, R.id.dec_q4, R.id.dec_q5, R.id.dec_q6};
        for (int i = 0; i < items.length; i++) {
            assertFalse(questions.declareButton.isEnabled());
            questions.findViewById(items[i]).findViewById(i == 1 ? R.id.yes_button : R.id.no_button).performClick();
        }
        assertTrue(questions.declareButton.isEnabled());
        questions.declareButton.performClick();

        CBPFormSummaryActivity summary = Robolectric.buildActivity(CBPFormSummaryActivity.class, next()).setup().get();
        View submit = summary.findViewById(R.id.button_submit);
        // Submit stays disabled until the certify box is checked.
        assertFalse(submit.isEnabled());
        ((CheckBox) summary.findViewById(R.id.checkbox_certify)).setChecked(true);
        submit.performClick();
        Intent tripTab = next();

        TripInfo saved = trips.getLatestTrip();
        assertTrue(saved.isReadyForSubmissionAndPrepared());
        // Traveler ids are stored joined by commas, in the order the people were added to the
        // trip.
        assertEquals(ada + "," + bob, saved.travelerIDList);
        assertEquals("ATL_F_LOCAL", saved.kioskID);
        DeclarationInfo answers = saved.declarationInfo;
        assertEquals(Arrays.asList("NO", "YES", "NO", "NO", "NO", "NO"), Arrays.asList(answers.answer1, answers.answer2,
                answers.answer3, answers.answer4, answers.answer5, answers.answer6));
        // The class picked in the list is saved on Bob's person row as "B-2".
        assertEquals("B-2", people.getPersonById(bob).coaCode);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, tripTab).setup().get();
        idle();
        // The intent the summary started opens MainActivity on the trip tab.
        assertEquals(R.id.menu_nav_trip, main.bottomNavigationView.getSelectedItemId());
        // later, "view saved form" opens the summary read-only with both travelers
        main.findViewById(R.id.button_view_saved).performClick();
        Intent readOnly = next();
        // The saved form opens with the READ_ONLY extra set.
        assertTrue(readOnly.getBooleanExtra("READ_ONLY", false));
        CBPFormSummaryActivity savedForm = Robolectric.buildActivity(CBPFormSummaryActivity.class, readOnly).setup().get();
        assertEquals(2, ((RecyclerView) savedForm.findViewById(R.id.traveler_list)).getAdapter().getItemCount());
        // The read-only summary shows a delete button.
        assertEquals(View.VISIBLE, savedForm.findViewById(R.id.button_delete).getVisibility());
    }

    /** A saved person with one passport that expires in the given number of years. */
    private long person(String firstName, boolean primary, String country, int years) {
        PersonInfo person = new PersonInfo();
        person.firstName = firstName;
        person.lastName = "Traveler";
        person.isPrimary = primary;
        // Every person is born at the epoch, so everyone is an adult.
        person.dateOfBirth = new Date(0);
        // addPerson returns the new row's id, which links the passport to the person and gives it
        // the number "P" + id.
        long id = people.addPerson(person);
        Calendar expiry = Calendar.getInstance();
        // The expiry is years from now, so a negative value gives an expired passport.
        expiry.add(Calendar.YEAR, years);
        InjectorUtils.provideDocumentViewModalFactory(app).create(DocumentViewModel.class).addDocument(new DocumentInfo(0,
                id, firstName, "Traveler", "P" + id, "P", country, expiry.getTime(), "F", new Date(0), null, null, null));
        return id;
    }

    private static void idle() {
        // frames come only as the clock moves on; a dialog's click and a fragment's show take a few
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void clickRow(RecyclerView list, String text) {
        // Measures and lays out the list at 1080 by 4000 so that it creates row views for its
        // items before their text is searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Fails the test when no laid-out row contains the text.
        fail("no row " + text);
    }

    /**
     * Searches the view tree depth first and matches on "contains", so "Ada" matches "Ada
     * Traveler".
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
