/*
 * Drives the receipt's arrival checklist for a trip whose second declaration answer is YES, with
 * fresh photos and a location fix half a mile north of the port, so submitting reaches the
 * receipt. The FinCEN web form is built as its own activity, and its confirmation page is reported
 * through its WebViewClient. The form's result is then handed back to MainActivity by the test,
 * and the open sheet and the completed mark are checked.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.ui.MainActivity;

/** The arrival checklist's FinCEN 105 item, done in the in-app web form, is ticked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrivalChecklistJobTest {

    private PreparedTrip trip;

    @After
    public void tearDown() {
        // Stops the server that PreparedTrip started for this test.
        trip.server.stop();
    }

    @Test
    public void fincenItemIsTickedAfterTheWebForm() throws Exception {
        // declaration answer 2: carrying $10,000 or more
        trip = new PreparedTrip("YES");
        // The photos are stamped as taken now; with them, the submit below leads to the receipt
        // rather than to the photo steps PhotoJobTest goes through.
        trip.photosTaken(0);
        trip.deviceAt(0.5);
        MainActivity main = trip.openTripTab();
        main.findViewById(R.id.button_submit).performClick();
        PreparedTrip.untilReceipt(main);
        // The completed mark stays hidden while the FinCEN item is still open.
        assertEquals(View.GONE, main.findViewById(R.id.completed).getVisibility());

        main.findViewById(R.id.arrival_checklist).performClick();
        PreparedTrip.settle();
        // The sheet is opened from the receipt fragment and found by its tag in that fragment's
        // parent manager.
        ArrivalChecklistSheet sheet = (ArrivalChecklistSheet) PreparedTrip.shown(main).getParentFragmentManager()
                .findFragmentByTag("Arrival Checklist");
        assertEquals(View.VISIBLE, sheet.fincenCard.getVisibility());
        assertEquals(View.GONE, sheet.i94Card.getVisibility());
        sheet.requireView().findViewById(R.id.fincen_yes).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(600, started.requestCode);

        // the web form reaches its confirmation page
        WebviewActivity form = Robolectric.buildActivity(WebviewActivity.class, started.intent).setup().get();
        WebView web = form.findViewById(R.id.webview);
        // Reporting the confirmation URL as loaded is what the asserts below expect to finish the
        // form with RESULT_OK and clear the FinCEN flag.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://fincen105.cbp.dhs.gov/#/confirm");
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The default is true, so this passes only if the form stored false.
        assertFalse(main.getSharedPreferences("appPrefs", 0).getBoolean("RECEIPT_NEEDS_FINCEN", true));

        // Hands the form's result back to MainActivity, after which the open sheet hides the
        // FinCEN card and shows all set.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        PreparedTrip.settle();
        assertEquals(View.GONE, sheet.fincenCard.getVisibility());
        assertEquals(View.VISIBLE, sheet.allSet.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.completed).getVisibility());
    }
}
