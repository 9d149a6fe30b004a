/*
 * Checks TripInfo's two readiness tests. A trip from complete() is ready to submit but counts as
 * prepared only after setPrepared(true). One gap at a time makes it not ready: answer6 "N/A", no
 * declaration, empty travelers, a null kiosk or a submitted time.
 */
package gov.evvetia.pspd.mpc.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

/** A trip can be submitted once it has travelers, a kiosk and all six answers, and is prepared. */
public class TripInfoTest {

    @Test
    public void completenessOfATrip() {
        TripInfo trip = complete();
        assertTrue(trip.isReadyToSubmit());
        assertFalse(trip.isReadyForSubmissionAndPrepared());
        trip.setPrepared(true);
        assertTrue(trip.isReadyForSubmissionAndPrepared());

        trip.declarationInfo.answer6 = "N/A";
        assertFalse(trip.isReadyToSubmit());
        // Each case starts from a fresh complete trip, so only the field changed next differs; the
        // "N/A" answer above would otherwise still fail it.
        trip = complete();
        trip.declarationInfo = null;
        assertFalse(trip.isReadyToSubmit());
        trip = complete();
        trip.travelerIDList = "";
        assertFalse(trip.isReadyToSubmit());
        trip = complete();
        trip.kioskID = null;
        assertFalse(trip.isReadyToSubmit());
        trip = complete();
        trip.submittedTime = new Date();
        assertFalse(trip.isReadyToSubmit());
    }

    private static TripInfo complete() {
        TripInfo trip = new TripInfo();
        trip.travelerIDList = "1,2";
        trip.kioskID = "ATL_F_LOCAL";
        trip.declarationInfo = new DeclarationInfo();
        DeclarationInfo answers = trip.declarationInfo;
        // Chained assignment sets answers 1 to 5 to "NO" and answer 6 to "YES".
        answers.answer1 = answers.answer2 = answers.answer3 = answers.answer4 = answers.answer5 = "NO";
        answers.answer6 = "YES";
        return trip;
    }
}
