/*
 * Builds PersonOnTrip for one person and several documents, then checks which documents land in
 * the valid and invalid lists, which one is primary, the issuing country and needsCOA. The
 * four-argument form with false is built before any kiosk is set here. The three-argument forms
 * are each built after a kiosk goes into the TripHolder singleton, and the test expects port type
 * "A" or "L" to change the outcome.
 */
package gov.evvetia.pspd.mpc.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** Which of a traveler's documents count for the trip, and which one is presented. */
@RunWith(RobolectricTestRunner.class)
public class PersonOnTripTest {

    @Test
    public void eligibleDocumentsDecideThePrimaryDocumentForThePort() throws Exception {
        AppTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Country data is loaded first; the test expects the code "CAN" to come back as a country
        // named Canada.
        CountriesManager.getInstance().setStaticData(app);
        PersonInfo ada = new PersonInfo();
        DocumentInfo expired = doc(1, "P", "USA", -1);
        DocumentInfo india = doc(2, "P", "IND", 5);
        DocumentInfo card = doc(3, "IP", "USA", 8);
        // Expiry years from now: the USA passport ran out a year ago, India's passport runs five
        // more years, the USA "IP" card eight and Canada's passport two.
        DocumentInfo canada = doc(4, "P", "CAN", 2);

        // the profile screens judge the documents themselves
        PersonOnTrip onProfile = new PersonOnTrip(ada, Arrays.asList(expired, india, card, canada), app, false);
        // Canada comes ahead of the card although it was passed after it, and the Indian passport
        // counts as invalid despite five valid years.
        assertEquals(Arrays.asList(canada, card), onProfile.validDocuments);
        assertEquals(Arrays.asList(expired, india), onProfile.invalidDocuments);
        assertSame(canada, onProfile.getPrimaryDocument());
        assertEquals("Canada", onProfile.getPrimaryDocIssuingCountry().getName());
        assertTrue(onProfile.needsCOA());

        // for a trip, a passport card counts only at a land port
        TripHolder.getInstance().setKioskInfo(kiosk("A"));
        PersonOnTrip atAirport = new PersonOnTrip(ada, Arrays.asList(card, india), app);
        assertTrue(atAirport.validDocuments.isEmpty());
        // With no valid document the shared Constants.DEFAULT_DOCUMENT instance itself is
        // returned, with document type NONE.
        assertSame(Constants.DEFAULT_DOCUMENT, atAirport.getPrimaryDocument());
        assertEquals(DocumentType.NONE, atAirport.getPrimaryDocDocumentType());
        assertFalse(atAirport.needsCOA());
        TripHolder.getInstance().setKioskInfo(kiosk("L"));
        // The same card that failed at port type "A" is valid and primary at "L".
        PersonOnTrip atLand = new PersonOnTrip(ada, Collections.singletonList(card), app);
        assertSame(card, atLand.getPrimaryDocument());
        assertFalse(atLand.needsCOA());
    }

    private static KioskInfo kiosk(String portType) {
        return new KioskInfo(1, "K1", "XYZ", "Port", "T1", "Terminal", portType, null, "Y", new Date(), "N");
    }

    private static DocumentInfo doc(long id, String type, String country, int years) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, years);
        return new DocumentInfo(id, 1, "Ada", "Lovelace", "N" + id, type, country, expiry.getTime(), "F",
                new Date(0), null, "01/01/1970", null);
    }
}
