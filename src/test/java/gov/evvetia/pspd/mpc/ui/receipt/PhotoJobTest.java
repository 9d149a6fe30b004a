/*
 * Runs the photo flow for PreparedTrip's two travelers. photosTaken is not called, so submitting
 * the trip starts PhotoCaptureActivity. Each capture screen is built from its recorded intent, and
 * its camera and face-check steps are driven by takePhotos with JPEGs that PreparedTrip draws.
 * Results are passed back by hand: first to MainActivity, which then starts PhotoReviewActivity,
 * and later from a retake to the review screen. GraphicsMode NATIVE gives the drawn bitmaps real
 * pixels.
 */
package gov.evvetia.pspd.mpc.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;

/** Fresh photos of each traveler, through the three photo steps and the review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobTest {

    private PreparedTrip trip;

    @After
    public void tearDown() {
        trip.server.stop();
    }

    @Test
    public void photosOfTwoTravelersPassReview() throws Exception {
        trip = new PreparedTrip("NO");
        trip.deviceAt(0.1);
        // Registers the front camera with the camera2 service before the capture screen is built.
        trip.frontCamera();
        MainActivity main = trip.openTripTab();
        main.findViewById(R.id.button_submit).performClick();
        // A lambda cannot assign a local variable, so this one-slot array holds the started
        // activity while until polls.
        IntentForResult[] started = new IntentForResult[1];
        PreparedTrip.until(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(PhotoCaptureActivity.class.getName(), started[0].intent.getComponent().getClassName());

        PhotoCaptureActivity capture = Robolectric.buildActivity(PhotoCaptureActivity.class, started[0].intent).setup().get();
        // step 1: the camera permission, which the user grants
        capture.findViewById(R.id.button_open_camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(capture).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(capture.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered by calling the activity's callback directly, with code 10 and one
        // granted result; takePhotos then expects the screen on step 2.
        capture.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Two pictures, one for each traveler in saved order.
        takePhotos(capture, "capture0", "capture1");
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // For each saved person, requiresPhotoUpdate(false) must now be false, so both new photos
        // count as current.
        for (long id : trip.ids) {
            PersonInfo person = trip.people.getPersonById(id);
            assertNotNull(person.photoInfo.photoPathUri);
            assertFalse(person.requiresPhotoUpdate(false));
        }

        // Passing the capture's result intent back to MainActivity makes it start the review
        // screen for a result.
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        IntentForResult review = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoReviewActivity.class.getName(), review.intent.getComponent().getClassName());
        PhotoReviewActivity reviewActivity = Robolectric.buildActivity(PhotoReviewActivity.class, review.intent).setup().get();
        PreparedTrip.settle();
        // The review grid is the first child of the fragment container, with one item per
        // traveler.
        RecyclerView grid = (RecyclerView) ((ViewGroup) reviewActivity.findViewById(R.id.fragment_container)).getChildAt(0);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the second traveler's photo is retaken from its preview
        grid.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_recapture).performClick();
        IntentForResult retake = shadowOf(reviewActivity).getNextStartedActivityForResult();
        PhotoCaptureActivity again = Robolectric.buildActivity(PhotoCaptureActivity.class, retake.intent).setup().get();
        // The camera grant from the first capture is still held, so no permission step is driven
        // here.
        again.findViewById(R.id.button_open_camera).performClick();
        takePhotos(again, "retake1");
        shadowOf(reviewActivity).receiveResult(retake.intent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        // Only the second traveler is re-read; its photo path now ends with the retake's file
        // name.
        assertTrue(trip.people.getPersonById(trip.ids[1]).photoInfo.photoPathUri.endsWith("retake1.jpg"));
        reviewActivity.findViewById(R.id.button_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reviewActivity).getResultCode());
    }

    /** Steps 2 and 3 for each traveler left: the camera's picture, the face check, "use photo". */
    private void takePhotos(PhotoCaptureActivity capture, String... pictures) throws Exception {
        // Each pass expects step 2, so using a photo for one traveler must bring the screen back
        // to the camera step for the next. After the last picture the screen finishes.
        for (String picture : pictures) {
            PreparedTrip.settle();
            assertEquals(2, capture.currentStep);
            // step 2: the camera writes its picture and hands it on, as its saved-image callback does
            capture.currentPhotoUri = trip.cameraPicture(picture);
            capture.navigateToStep3();
            // Waits, up to until's limit, for the face check on a worker thread to show the step 3
            // actions.
            PreparedTrip.until(() -> capture.findViewById(R.id.layout_actions) != null
                    && capture.findViewById(R.id.layout_actions).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, capture.findViewById(R.id.text_confirm_photo).getVisibility());
            capture.findViewById(R.id.photo3_use_button).performClick();
        }
        assertTrue(capture.isFinishing());
    }
}
