/*
 * Robolectric tests of a whole submission against the PreparedTrip server. The success test runs
 * through the location permission request, then checks the saved receipts, the QR code, the lane,
 * the countdown, the expiry reminder alarm and the receipt's traveler details. The referral test
 * deletes a traveler's photo file, so the server refers the group, and checks that the error
 * screen appears with no receipts saved. tearDown stops the trip's server after each test, so each
 * test must set the trip field first.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.misc.SearchListDialogFragment;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;

import java.io.File;
import java.util.ArrayList;

/** A prepared trip submitted to the stand-in server gives the receipt, or the referral screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubmitJobTest {

    /**
     * Assigned at the start of each test and read by tearDown.
     */
    private PreparedTrip trip;

    @After
    public void tearDown() {
        trip.server.stop();
    }

    @Test
    public void submittedTripShowsTheReceiptTheServerGave() throws Exception {
        trip = new PreparedTrip("NO");
        trip.photosTaken(0);
        // an earlier trip's receipt had its reminder; the user allows exact alarms
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        trip.app.getSharedPreferences("appPrefs", 0).edit().putBoolean("IS_RECEIPT_EXPIRATION_SET", true).apply();
        MainActivity main = trip.openTripTab();
        // At 0.9 the device sits inside the port radius, so location does not stop the submission
        // once permission is granted.
        trip.deviceAt(0.9);
        // Both location permissions are denied first so that Submit has to ask for them.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.button_submit).performClick();
        // the location permission (400): the user allows it, and MainActivity passes the answer on
        assertEquals(400, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric does not answer a permission request by itself, so the test grants the
        // permissions and calls the callback directly.
        main.onRequestPermissionsResult(400, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        PreparedTrip.untilReceipt(main);

        TripInfo submitted = trip.trips.getLatestTrip();
        assertNotNull(submitted.submittedTime);
        ArrayList<ReceiptInfo> receipts = InjectorUtils.provideReceiptViewModelFactory(trip.app)
                .create(ReceiptViewModel.class).getReceiptsWithTripId(submitted.tripID);
        // One receipt per traveler on the two-traveler trip.
        assertEquals(2, receipts.size());
        // Each receipt expires about four hours after submission, checked to within a minute.
        long fourHours = PreparedTrip.minutesFromNow(240).getTime();
        for (ReceiptInfo receipt : receipts) {
            assertTrue(Math.abs(receipt.expirationDate.getTime() - fourHours) < 60_000);
        }
        // The QR text joins the prefix, session, traveler count, port, kiosk and traveler type
        // with vertical bars.
        assertEquals(String.join("|", "MPC", submitted.sessionID, "2", "JFK", PreparedTrip.KIOSK, "USC"), submitted.qrCode);
        assertEquals("U.S. Citizens and Residents", ((TextView) main.findViewById(R.id.lane_name)).getText().toString());
        // A countdown starting with 03:5 means a little under four hours are left.
        assertTrue(((TextView) main.findViewById(R.id.receipt_expiration_timer)).getText().toString().contains("03:5"));
        // this trip's receipt gets its own reminder, an hour before it expires
        long reminder = shadowOf(trip.app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime;
        // The reminder is due one hour before the four-hour expiry, checked to within a minute.
        assertTrue(Math.abs(reminder - (fourHours - 3600_000L)) < 60_000);

        // the back of the card: the travelers, and one traveler's details
        main.findViewById(R.id.view_submission_details).performClick();
        main.findViewById(R.id.button_traveler_details).performClick();
        // A one-element array lets the polling lambda hand the found list back out.
        RecyclerView[] rows = new RecyclerView[1];
        PreparedTrip.until(() -> {
            // The traveler list is looked up by SearchListDialogFragment's tag but must be a
            // ReceiptTravelersFragment.
            Fragment list = PreparedTrip.shown(main).getParentFragmentManager().findFragmentByTag(SearchListDialogFragment.TAG);
            rows[0] = list instanceof ReceiptTravelersFragment ? list.requireView().findViewById(R.id.traveler_list) : null;
            // The wait ends only when both traveler rows are laid out, so the second row can be
            // tapped.
            return rows[0] != null && rows[0].getChildCount() == 2;
        });
        // Tapping a row starts the summary activity. Robolectric records the intent without
        // launching it, so the test builds the activity from that intent.
        rows[0].getChildAt(1).performClick();
        Intent details = shadowOf(trip.app).getNextStartedActivity();
        assertEquals(ReceiptTravelerSummaryActivity.class.getName(), details.getComponent().getClassName());
        ReceiptTravelerSummaryActivity summary = Robolectric.buildActivity(ReceiptTravelerSummaryActivity.class, details).setup().get();
        assertEquals("Byron Lovelace", ((TextView) summary.findViewById(R.id.full_name)).getText().toString());
    }

    @Test
    public void referralShowsTheErrorScreen() throws Exception {
        trip = new PreparedTrip("NO");
        trip.photosTaken(0);
        trip.deviceAt(0.9);
        // the first traveler's picture is gone from the device, so the server refers the group
        PersonInfo first = trip.people.getPersonById(trip.ids[0]);
        // Deletes the file behind the first traveler's photo URI. The submission then goes out
        // without that photo.
        new File(android.net.Uri.parse(first.photoInfo.photoPathUri).getPath()).delete();
        MainActivity main = trip.openTripTab();
        main.findViewById(R.id.button_submit).performClick();
        // Waits for both the error fragment and its cancel button, since the button may show after
        // the fragment.
        PreparedTrip.until(() -> PreparedTrip.shown(main) instanceof FullscreenErrorFragment && main.findViewById(R.id.cancel_submission) != null);

        // A referral marks the trip as referred and saves no receipts for it.
        assertTrue(trip.trips.getLatestTrip().isReferred());
        assertEquals(0, InjectorUtils.provideReceiptViewModelFactory(trip.app).create(ReceiptViewModel.class)
                .getReceiptsWithTripId(trip.trips.getLatestTrip().tripID).size());
        // Cancelling the referred submission returns to the landing tab.
        main.findViewById(R.id.cancel_submission).performClick();
        PreparedTrip.settle();
        assertEquals(R.id.menu_nav_landing, main.bottomNavigationView.getSelectedItemId());
    }
}
