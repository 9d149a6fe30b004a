package gov.evvetia.pspd.mpc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.models.DocumentType;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** The expiry, document-type and eligibility rules of DocumentInfo. */
@RunWith(RobolectricTestRunner.class)
public class DocumentInfoTest {

    @Before
    public void countries() {
        CountriesManager.getInstance().setCountries(new ArrayList<>(Arrays.asList(
                new Country("FRA", "France", "FR", "Y", "N", "N"),
                new Country("IND", "India", "IN", "N", "Y", "N"))));
    }

    @After
    public void features() {
        FeaturesManager.getInstance().clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void expiryCountsWholeDaysMonthsAndYears() {
        DocumentInfo today = doc("P", "USA", Calendar.DAY_OF_YEAR, 0);
        assertEquals(0, today.getDaysUntilExpiration());
        assertFalse(today.hasExpired());
        assertTrue(today.inRenewalPeriod());

        DocumentInfo yesterday = doc("P", "USA", Calendar.DAY_OF_YEAR, -1);
        assertEquals(-1, yesterday.getDaysUntilExpiration());
        assertTrue(yesterday.hasExpired());
        assertFalse(yesterday.inRenewalPeriod());
        assertFalse(yesterday.isValid());

        DocumentInfo pastSix = doc("P", "USA", Calendar.MONTH, 6);
        pastSix.expirationDate = new Date(pastSix.expirationDate.getTime() + 86_400_000L);
        assertEquals(6, pastSix.getMonthsUntilExpiration());
        assertFalse(pastSix.inRenewalPeriod());
        DocumentInfo almostSix = doc("P", "USA", Calendar.MONTH, 6);
        almostSix.expirationDate = new Date(almostSix.expirationDate.getTime() - 86_400_000L);
        assertEquals(5, almostSix.getMonthsUntilExpiration());
        assertTrue(almostSix.inRenewalPeriod());

        assertEquals(2, doc("P", "USA", Calendar.YEAR, 2).getYearsUntilExpiration());
        assertEquals(-3, doc("P", "USA", Calendar.YEAR, -3).getYearsUntilExpiration());
        assertEquals(DocumentType.PASSPORT_CARD, doc("IP", "USA", Calendar.YEAR, 1).getDocumentTypeEnum());
        assertEquals(DocumentType.UNKNOWN, doc("Z", "USA", Calendar.YEAR, 1).getDocumentTypeEnum());
        assertEquals(DocumentType.NONE, doc("", "USA", Calendar.YEAR, 1).getDocumentTypeEnum());
    }

    @Test
    public void countryRulesDecideEligibilityAndClassOfAdmission() {
        DocumentInfo us = doc("P", "USA", Calendar.YEAR, 1);
        assertTrue(us.isUSPassportOrCard() && us.isValid() && !us.requiresCOA());
        DocumentInfo canada = doc("P", "CAN", Calendar.YEAR, 1);
        assertTrue(canada.isCanDocument() && canada.isValid() && canada.requiresCOA());
        DocumentInfo france = doc("P", "FRA", Calendar.YEAR, 1);
        assertTrue(france.isVisaWaiverDocument() && france.isValid() && france.requiresCOA());
        DocumentInfo india = doc("P", "IND", Calendar.YEAR, 1);
        assertFalse(india.isVisaWaiverDocument() || india.isValid());
        assertTrue(india.isInvalid(RuntimeEnvironment.getApplication()));

        DocumentInfo bahamas = doc("P", "BHS", Calendar.YEAR, 1);
        assertTrue(bahamas.isBHSDocument() && bahamas.requiresCOA());
        assertFalse(bahamas.isValid());
        FeaturesManager.getInstance().saveFeatures(Collections.singletonList("BHPoliceCertificate"),
                RuntimeEnvironment.getApplication());
        assertTrue(bahamas.isValid());

        assertFalse(doc("IP", "CAN", Calendar.YEAR, 1).isUSPassportOrCard());
        assertFalse(doc("V", "FRA", Calendar.YEAR, 1).isValid());
    }

    @Test
    public void landDocumentsAreValidOnlyAtLandPorts() {
        KioskInfo land = kiosk("L");
        KioskInfo air = kiosk("A");
        DocumentInfo card = doc("IP", "USA", Calendar.YEAR, 1);
        DocumentInfo edl = doc("ID", "USA", Calendar.YEAR, 1);
        assertTrue(card.isLandDoc() && edl.isLandDoc() && edl.isEDL());
        assertTrue(card.isValidDocumentType(land));
        assertFalse(card.isValidDocumentType(air));
        assertFalse(edl.isValidDocumentType(null));
        assertTrue(doc("P", "USA", Calendar.YEAR, 1).isValidDocumentType(air));
        assertFalse(doc("P", "USA", Calendar.DAY_OF_YEAR, -1).isValidDocumentType(land));
    }

    @Test
    public void compareSortsValidThenTypeRankThenLatestExpiry() {
        DocumentInfo expiredPassport = doc("P", "USA", Calendar.DAY_OF_YEAR, -5);
        DocumentInfo card = doc("IP", "USA", Calendar.YEAR, 9);
        DocumentInfo passport = doc("P", "USA", Calendar.YEAR, 1);
        DocumentInfo laterPassport = doc("P", "USA", Calendar.YEAR, 3);
        ArrayList<DocumentInfo> list = new ArrayList<>(Arrays.asList(expiredPassport, card, passport, laterPassport));
        list.sort((a, b) -> a.compare(b, RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList(laterPassport, passport, card, expiredPassport), list);
    }

    private static int nextId = 1;

    private static DocumentInfo doc(String type, String country, int field, int amount) {
        Calendar expiry = Calendar.getInstance();
        expiry.add(field, amount);
        return new DocumentInfo(nextId++, 1, "A", "B", "N1", type, country, expiry.getTime(), "F",
                new Date(0), null, null, null);
    }

    private static KioskInfo kiosk(String portType) {
        return new KioskInfo(1, "K1", "PRT", "Port", "T1", "Terminal", portType, null, "Y", new Date(), "N");
    }
}
