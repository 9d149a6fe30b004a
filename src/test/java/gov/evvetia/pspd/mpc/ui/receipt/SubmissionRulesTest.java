/*
 * Robolectric tests that pin down the timing and gating rules of trip submission: how long photos
 * stay fresh and when the photo review window runs out, the checks Submit makes before sending
 * (location, distance from the port, reaching the server), the lockout after a server failure,
 * when receipts expire and get deleted, and what the photo-validation request body holds. Each
 * test builds its own PreparedTrip and assigns it to the shared field, which tearDown needs so it
 * can stop that trip's server. submitGivesError and collectText turn the refusing dialog into
 * plain text for contains checks. assertGuide follows a dialog's neutral button to a guide screen.
 * submittedEarlier writes a submitted trip and its receipts straight through the data layer, so
 * the receipt tests skip the network.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PersonWithDocuments;
import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.ConnectivityGuideActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.LocationGuideActivity;
import gov.evvetia.pspd.mpc.utilities.InjectorUtils;
import gov.evvetia.pspd.mpc.viewmodels.ReceiptViewModel;
import gov.evvetia.pspd.mpc.webclient.JSONManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/** The rules the photo, submit and receipt jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubmissionRulesTest {

    /**
     * Each test assigns this first. If a test fails before assigning it, tearDown throws a
     * NullPointerException on top of the real failure.
     */
    private PreparedTrip trip;

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the trip's server does not outlive the
        // test.
        trip.server.stop();
    }

    @Test
    public void photosLastTenMinutesAndTheReviewWindowTen() throws Exception {
        trip = new PreparedTrip("NO");
        // No photosTaken call has run yet, so the first traveler starts out needing a photo.
        assertTrue(trip.people.getPersonById(trip.ids[0]).requiresPhotoUpdate(false));
        // With 11 the photo still needs an update and with 9 it does not. This brackets the
        // ten-minute photo life named in the test.
        trip.photosTaken(11);
        assertTrue(trip.people.getPersonById(trip.ids[0]).requiresPhotoUpdate(false));
        trip.photosTaken(9);
        assertFalse(trip.people.getPersonById(trip.ids[0]).requiresPhotoUpdate(false));

        // Every traveler on the trip goes into the review screen's UPDATE_PHOTO_LIST extra.
        ArrayList<PersonInfo> travelers = new ArrayList<>();
        for (long id : trip.ids) {
            travelers.add(trip.people.getPersonById(id));
        }
        PhotoReviewActivity review = Robolectric.buildActivity(PhotoReviewActivity.class,
                new Intent(trip.app, PhotoReviewActivity.class).putExtra("UPDATE_PHOTO_LIST", travelers)).setup().get();
        // Nine minutes of main-looper time leave the review list in place. Adding one minute and
        // one second at the next step makes 10:01, past the ten-minute window, so the expired
        // fragment replaces the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(review.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PhotoListFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        PreparedTrip.settle();
        assertTrue(review.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PhotoReviewExpiredFragment);
        TextView button = review.findViewById(R.id.button_submit);
        // Once the window has run out, the submit button is relabelled to offer a recapture.
        assertEquals(review.getString(R.string.recapture), button.getText().toString());
        button.performClick();
        // Recapture finishes the review with result code -5. The test checks only that value.
        assertEquals(-5, shadowOf(review).getResultCode());
        // After recapture the second traveler needs a new photo too, not just the first.
        assertTrue(trip.people.getPersonById(trip.ids[1]).requiresPhotoUpdate(false));
    }

    @Test
    public void submitNeedsALocationWithinThePortRadiusAndTheServer() throws Exception {
        trip = new PreparedTrip("NO");
        trip.photosTaken(0);
        // Permission is granted but deviceAt has not run yet, so Submit has no position and
        // reports that it cannot verify the location.
        shadowOf(trip.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = trip.openTripTab();
        assertTrue(submitGivesError(main).contains(main.getString(R.string.cannot_verify_location)));

        // the port's radius is 1 mile
        trip.deviceAt(1.1);
        // At 1.1 the device is just outside the one-mile radius. The error names the port as well
        // as giving the too-far title.
        String error = submitGivesError(main);
        assertTrue(error.contains(main.getString(R.string.too_far_from_poe_title)));
        assertTrue(error.contains(trip.kiosk().getFriendlyPortName()));
        // The too-far dialog's neutral button must open the location guide.
        assertGuide(LocationGuideActivity.class);

        // Pointing the app at loopback port 9 makes the connection fail, which gives the
        // unable-to-connect dialog and the connectivity guide.
        AppTestSupport.serverAt("http://127.0.0.1:9");
        assertTrue(submitGivesError(main).contains(main.getString(R.string.unable_to_connect)));
        assertGuide(ConnectivityGuideActivity.class);
        // None of the three refusals marks the trip as submitted.
        assertNull(trip.trips.getLatestTrip().submittedTime);
    }

    @Test
    public void serverErrorOffersAReportAndLocksSubmissionOut() throws Exception {
        trip = new PreparedTrip("NO");
        trip.photosTaken(0);
        // At 0.2 the device is inside the radius, so only the server's answer can stop this
        // submission.
        trip.deviceAt(0.2);
        // a server that fails /validate-photo and passes the rest on to the stand-in
        String standIn = "http://127.0.0.1:" + trip.server.getPort();
        // Port 0 lets the system pick a free port, which is read back when the app is pointed at
        // this server.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean fail = path.equals("/validate-photo");
            // Other paths are fetched from the trip's own server and relayed with status 200. Only
            // the path is forwarded, as a GET with no request body or query.
            byte[] reply = fail ? "{\"error\":\"down\"}".getBytes() : new URL(standIn + path).openStream().readAllBytes();
            exchange.sendResponseHeaders(fail ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        failing.start();
        AppTestSupport.serverAt("http://127.0.0.1:" + failing.getAddress().getPort());
        MainActivity main = trip.openTripTab();
        // Taken before Submit so the expected lockout end is failedAt plus 5000 ms, checked within
        // 2000 ms either way.
        long failedAt = System.currentTimeMillis();
        assertTrue(submitGivesError(main).contains(main.getString(R.string.send_error_report)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        PreparedTrip.settle();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(trip.app).getNextStartedActivity().getAction());
        // A delay of 0 closes the failing server at once. Later requests go back to the trip's
        // server.
        failing.stop(0);

        long lockedUntil = trip.trips.getLatestTrip().getSubmissionLockoutTime().getTime();
        assertEquals(failedAt + 5000, lockedUntil, 2000);
        AppTestSupport.serverAt(standIn);
        // Even with a working server, Submit is refused while the lockout lasts.
        assertTrue(submitGivesError(main).contains(main.getString(R.string.please_wait_before_submitting)));
        // Sleeps until 100 ms past the lockout. If the lockout ends 3000 ms from now, the sleep is
        // 3100 ms. Math.max keeps the value from going negative if the lockout already ended,
        // since a negative sleep would throw.
        Thread.sleep(Math.max(0, lockedUntil - System.currentTimeMillis() + 100));
        main.findViewById(R.id.button_submit).performClick();
        // The same Submit now goes through to a receipt.
        PreparedTrip.untilReceipt(main);
    }

    @Test
    public void expiredReceiptIsDeletedByHandOrAfterTwelveHours() throws Exception {
        trip = new PreparedTrip("NO");
        trip.photosTaken(0);
        TripInfo prepared = trip.trips.getLatestTrip();
        // The receipts expire one minute from now, so the trip reads as submitted 3 h 59 min ago.
        int tripId = submittedEarlier(prepared, PreparedTrip.minutesFromNow(1));
        MainActivity main = trip.openTripTab();
        TextView timer = main.findViewById(R.id.receipt_expiration_timer);
        // Under a minute is left, so the countdown starts with 00:0.
        assertTrue(timer.getText().toString().contains("00:0"));
        // Sixty-one seconds of looper time carry the receipt past its expiry, and the timer shows
        // its expired text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(main.getString(R.string.receipt_expiration_timer_expired), timer.getText().toString());
        main.findViewById(R.id.delete_receipt).performClick();
        PreparedTrip.settle();
        assertEquals(R.id.menu_nav_landing, main.bottomNavigationView.getSelectedItemId());
        // After the expired receipt is deleted, the latest trip is a new one with the next id.
        assertEquals(tripId + 1, trip.trips.getLatestTrip().tripID);

        // Here the receipts expired 13 hours ago, more than twelve. Opening the trip tab then
        // deletes them without a tap and lands on the landing tab.
        tripId = submittedEarlier(prepared, PreparedTrip.minutesFromNow(-13 * 60));
        main = trip.openTripTab();
        assertEquals(R.id.menu_nav_landing, main.bottomNavigationView.getSelectedItemId());
        assertEquals(tripId + 1, trip.trips.getLatestTrip().tripID);
    }

    @Test
    public void validatePhotoRequestCarriesTripTravelerAndPhoto() throws Exception {
        trip = new PreparedTrip("YES");
        trip.photosTaken(0);
        PersonInfo person = trip.people.getPersonById(trip.ids[1]);
        // The class-of-admission code is stored with a hyphen. The request must carry it as B2.
        person.coaCode = "B-2";
        trip.people.updatePerson(person);
        PersonWithDocuments stored = trip.people.getPersonWithDocuments(trip.ids[1]).get(0);
        PersonOnTrip traveler = new PersonOnTrip(stored.personInfo, stored.documentInfoList, trip.app);
        TripInfo info = trip.trips.getLatestTrip();
        KioskInfo kiosk = trip.kiosk();

        JsonObject body = request(traveler, info, kiosk);
        assertEquals(info.sessionID, body.get("sessionId").getAsString());
        // The traveler used is ids[1], and the body identifies it as 2.
        assertEquals("2", body.get("travelerId").getAsString());
        assertEquals("JFK", body.getAsJsonObject("port").get("code").getAsString());
        assertEquals(PreparedTrip.KIOSK, body.getAsJsonObject("port").get("kiosk").getAsString());
        JsonArray answers = body.getAsJsonArray("declarationQuestions");
        // The trip was prepared with YES. Of the six declaration answers, the second is selected
        // and the third is not.
        assertEquals(6, answers.size());
        assertTrue(answers.get(1).getAsJsonObject().get("declarationQuestionSelectedIndicator").getAsBoolean());
        assertFalse(answers.get(2).getAsJsonObject().get("declarationQuestionSelectedIndicator").getAsBoolean());
        assertEquals("B2", body.get("classOfAdmissionCode").getAsString());
        assertEquals("USC", body.get("travelerType").getAsString());
        // At this kiosk's port the body carries no identity fields such as firstName.
        assertFalse(body.has("firstName"));
        // The photo travels as Base64. It must decode to a real bitmap with a width above zero.
        byte[] jpeg = Base64.decode(body.getAsJsonObject("travelerPhotoCapture").get("image").getAsString(), Base64.DEFAULT);
        assertTrue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() > 0);

        // a land port also wants who the traveler is
        kiosk.portType = "L";
        body = request(traveler, info, kiosk);
        assertEquals("Byron", body.get("firstName").getAsString());
        assertEquals("19851210", body.get("dob").getAsString());
        assertEquals("X123451", body.get("docNumber").getAsString());
    }

    /**
     * Builds the photo-validation request body with JSONManager and parses it back into a
     * JsonObject so single fields can be checked.
     */
    private JsonObject request(PersonOnTrip traveler, TripInfo info, KioskInfo kiosk) {
        return JsonParser.parseString(new JSONManager()
                .buildTravelerPhotoValidateRequestBody(trip.app, traveler, info, kiosk, 1)).getAsJsonObject();
    }

    /**
     * Stores the prepared trip again as a submission leaves it, with receipts expiring at the given
     * time; returns its id.
     */
    private int submittedEarlier(TripInfo info, Date expiry) {
        // With tripID set to 0, addTrip stores the trip as a new row. Its id is then read back
        // from the latest trip.
        info.tripID = 0;
        // Submission is set four hours before expiry. An expiry one minute ahead gives a trip
        // submitted 3 h 59 min ago, and one 13 hours past gives 17 hours ago.
        info.submittedTime = new Date(expiry.getTime() - 4 * 3600_000L);
        info.qrCode = "MPC";
        info.setPrepared(false);
        info.setActive(true);
        trip.trips.addTrip(info);
        int tripId = trip.trips.getLatestTrip().tripID;
        ReceiptViewModel receipts = InjectorUtils.provideReceiptViewModelFactory(trip.app).create(ReceiptViewModel.class);
        // One receipt per traveler, keyed by the traveler's id as a string, all with the same QR
        // text and times.
        for (long id : trip.ids) {
            receipts.addReceipt(new ReceiptInfo(tripId, String.valueOf(id), "MPC", info.submittedTime, expiry,
                    info.submittedTime, null));
        }
        return tripId;
    }

    /** Taps Submit and waits for the dialog that stops the submission; returns all its text. */
    private static String submitGivesError(MainActivity main) throws Exception {
        // The dialog shown before the tap is kept so the wait accepts only a newly shown dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.button_submit).performClick();
        PreparedTrip.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        StringBuilder text = new StringBuilder();
        // Walks the whole decor view, so the title, message and button labels all go into the
        // returned text.
        collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text on its own line. Buttons are TextViews,
     * so their labels count too. Other views without children add nothing.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Presses the neutral button of the latest dialog, then checks that the next started activity
     * is the given guide, compared by class name.
     */
    private void assertGuide(Class<?> guide) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        PreparedTrip.settle();
        assertEquals(guide.getName(), shadowOf(trip.app).getNextStartedActivity().getComponent().getClassName());
    }
}
