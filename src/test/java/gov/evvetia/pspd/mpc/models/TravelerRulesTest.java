/*
 * Checks PersonOnTrip's rules against a fixed country list and a port type held in TripHolder:
 * which documents count as valid at that port, and when a traveler needs a police certificate or a
 * class of admission. Every traveler comes from the traveler helper, so ages and expiry dates are
 * relative to the current clock. The port type set in setUp is changed part way through one test.
 * The police-certificate answers also depend on the feature list saved in FeaturesManager.
 */
package gov.evvetia.pspd.mpc.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** Which travelers a trip can take to a port, and which need a police certificate or a class of admission. */
@RunWith(RobolectricTestRunner.class)
public class TravelerRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Of the five countries, only FRA has "Y" in the field the country helper passes as the
        // visa-waiver flag. That is why a French passport counts as valid below and an Indian one
        // does not.
        CountriesManager.getInstance().setCountries(new ArrayList<>(Arrays.asList(country("USA", "N"),
                country("CAN", "N"), country("BHS", "N"), country("FRA", "Y"), country("IND", "N"))));
        // Every test starts at a port of type "A". eligibilityForThePort switches to "L" later,
        // and setUp resets it for the next test.
        TripHolder.getInstance().setKioskInfo(port("A"));
    }

    @Test
    public void policeCertificateAndClassOfAdmission() {
        // The police-certificate rule applies only while this feature name is saved.
        FeaturesManager.getInstance().saveFeatures(Collections.singletonList("BHPoliceCertificate"), app);
        assertTrue(traveler(30, "P", "BHS", 5).needsPoliceCertificate());
        // 14 and over only
        assertFalse(traveler(13, "P", "BHS", 5).needsPoliceCertificate());
        // With the feature on, a Canadian passport still needs no certificate.
        assertFalse(traveler(30, "P", "CAN", 5).needsPoliceCertificate());
        // Every passport here except the US one needs a class of admission, the visa-waiver French
        // one included. The C1 document from IND needs none.
        assertTrue(traveler(30, "P", "BHS", 5).needsCOA());
        assertTrue(traveler(30, "P", "CAN", 5).needsCOA());
        assertTrue(traveler(30, "P", "FRA", 5).needsCOA());
        assertFalse(traveler(30, "P", "USA", 5).needsCOA());
        assertFalse(traveler(30, "C1", "IND", 5).needsCOA());
        // without the feature a Bahamian passport is no valid document at all
        FeaturesManager.getInstance().clear(app);
        assertFalse(traveler(30, "P", "BHS", 5).needsPoliceCertificate());
        assertFalse(traveler(30, "P", "BHS", 5).needsCOA());
    }

    @Test
    public void eligibilityForThePort() {
        // Each traveler carries exactly one document, so a size of 1 means that document counts at
        // this port and an empty list means it does not.
        assertEquals(1, traveler(30, "P", "USA", 5).validDocuments.size());
        assertEquals(1, traveler(30, "C1", "IND", 5).validDocuments.size());
        assertEquals(1, traveler(30, "P", "FRA", 5).validDocuments.size());
        // The same passport type that passes for USA and FRA fails for IND, whose country row is
        // not visa waiver.
        assertTrue(traveler(30, "P", "IND", 5).validDocuments.isEmpty());
        // Passing years = -1 gives a document that expired a year ago.
        assertTrue(traveler(30, "P", "USA", -1).validDocuments.isEmpty());
        // passport cards and enhanced licences are for land ports only
        assertTrue(traveler(30, "IP", "USA", 5).validDocuments.isEmpty());
        assertTrue(traveler(30, "ID", "USA", 5).validDocuments.isEmpty());
        // From here on the port type is "L", and the same two documents that were refused above
        // become valid.
        TripHolder.getInstance().setKioskInfo(port("L"));
        assertEquals(1, traveler(30, "IP", "USA", 5).validDocuments.size());
        assertEquals(1, traveler(30, "ID", "USA", 5).validDocuments.size());
    }

    /** A traveler of the given age with one document expiring in the given number of years. */
    private PersonOnTrip traveler(int age, String type, String country, int years) {
        // The birth date is set back by age years plus two more days. This keeps the birthday
        // clear of today, so a traveler built with 13 is a full 13 and not close to turning 14,
        // the age the police-certificate rule uses.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -age);
        date.add(Calendar.DAY_OF_MONTH, -2);
        PersonInfo person = new PersonInfo();
        person.dateOfBirth = date.getTime();
        date = Calendar.getInstance();
        // The expiry date is years from now, so a negative value gives an expired document.
        date.add(Calendar.YEAR, years);
        // The document's date of birth is the person's own, so the two never disagree.
        DocumentInfo document = new DocumentInfo(1, 1, "A", "B", "X1", type, country, date.getTime(), "F",
                person.dateOfBirth, null, null, null);
        return new PersonOnTrip(person, Collections.singletonList(document), app);
    }

    private static KioskInfo port(String type) {
        // Only the port type varies between the ports the tests build; every other field is the
        // same.
        return new KioskInfo(0, "K1", "P1", "Port", "T", "Terminal", type, null, "Y", new Date(), "N");
    }

    private static Country country(String code, String visaWaiver) {
        // Both the name and the code are the given code, and the two-letter code is its first two
        // letters, so "USA" becomes "US".
        return new Country(code, code, code.substring(0, 2), visaWaiver, "N", "N");
    }
}
