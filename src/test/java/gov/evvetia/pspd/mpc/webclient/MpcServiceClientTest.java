package gov.evvetia.pspd.mpc.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.data.DeclarationInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.PhotoInfo;
import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.models.ErrorType;
import gov.evvetia.pspd.mpc.models.NetworkError;
import gov.evvetia.pspd.mpc.models.PersonOnTrip;
import gov.evvetia.pspd.mpc.models.SurveyData;
import gov.evvetia.pspd.mpc.models.TravelerPhotoResponse;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager.VersionCheckResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import mpcserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each call of MpcServiceClient against the stand-in server, the error types, and VersionManager's
 * update rule. A tiny in-test server gives the replies the stand-in never gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MpcServiceClientTest {

    private Context context;
    private StandInServer standIn;
    private MpcServiceClient client;
    private HttpServer fake;
    /**
     * One-element arrays are passed to AppTestSupport by reference, so a test can change the reply
     * after useFake and before its call; a test that sets nothing gets status 200 with an empty
     * body.
     */
    private final int[] fakeStatus = {200};
    private final String[] fakeBody = {""};

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        standIn = new StandInServer(0);
        standIn.start();
        use("http://127.0.0.1:" + standIn.getPort());
        client = MpcServiceClient.getInstance(context);
    }

    @After
    public void tearDown() {
        standIn.stop();
        if (fake != null) fake.stop(0);
        // The override is static and outlives the test, so clearing it keeps a later test from
        // reaching this test's stopped server.
        MpcServiceClient.baseUrlOverride = null;
    }

    private void use(String baseUrl) {
        MpcServiceClient.baseUrlOverride = baseUrl;
    }

    /** Points the client at a server that answers every path with fakeStatus and fakeBody. */
    private void useFake() throws Exception {
        fake = AppTestSupport.startFakeServer(fakeStatus, fakeBody);
    }

    @Test
    public void healthCheckIsUp() throws Exception {
        assertTrue(client.healthCheck().isUp());
    }

    @Test
    public void appVersionIsRead() throws Exception {
        assertEquals("4.0.0", client.getAppVersionFromServer().minAppVersion);
    }

    @Test
    public void portsAreStored() throws Exception {
        KioskInfo[] kiosks = new Gson().fromJson(client.getPorts(), KioskInfo[].class);
        assertEquals("ATL", kiosks[0].portCode);
        assertEquals("ATL_F_LOCAL", kiosks[0].kioskID);
    }

    @Test
    public void countriesAndVisaWaiverCountries() throws Exception {
        // assertEquals on lists compares order as well as content, so the visa waiver codes must
        // come back in exactly this order.
        assertEquals(9, JSONManager.parseCountryList(client.getCountryList()).size());
        ArrayList<String> vwp = new ArrayList<>();
        for (Country country : JSONManager.parseCountryList(client.getVWPCountryList(context))) {
            vwp.add(country.getCode());
        }
        assertEquals(Arrays.asList("FRA", "DEU", "JPN", "GBR"), vwp);
    }

    @Test
    public void featuresForAndroid() throws Exception {
        assertEquals(Arrays.asList("Pedestrian", "BHPoliceCertificate"),
                JSONManager.parseFeatureList(client.getFeaturesList()));
    }

    @Test
    public void surveyIsKept() throws Exception {
        SurveyData survey = new SurveyData();
        survey.setSessionId("S1");
        survey.setPortCode("ATL");
        survey.setAnswer1("visiting");
        survey.setAnswer2("5");
        survey.setAnswer3(Arrays.asList("1", "5"));
        survey.setAnswer3Comments("late");
        client.sendSurvey(survey);
        assertTrue(standIn.getSurveys().get(0).contains("\"sessionId\":\"S1\""));
    }

    @Test
    public void validatePhotoGivesQr() throws Exception {
        File photo = new File(context.getCacheDir(), "face.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TravelerPhotoResponse response = validate("file://" + photo.getAbsolutePath());
        assertEquals("QR", response.getReferralCodeResponse());
        assertEquals("SESSION1", response.getSessionId());
        assertEquals("1", response.getTravelerId());
        assertEquals("ATL_F_LOCAL", response.getKioskId());
        assertTrue(response.hasQr());
        assertEquals(2, response.getAssignedLane().getRanking());
    }

    @Test
    public void validateWithoutPhotoIsReferred() throws Exception {
        // The photo file does not exist, yet the call still succeeds: the reply is a TV referral,
        // not a NetworkError.
        assertEquals("TV", validate("file:///no/such/photo.jpg").getReferralCodeResponse());
    }

    private TravelerPhotoResponse validate(String photoUri) throws Exception {
        PersonInfo person = new PersonInfo();
        person.photoInfo = new PhotoInfo(photoUri);
        person.photoCaptureDate = new Date();
        TripInfo trip = new TripInfo();
        trip.sessionID = "SESSION1";
        trip.declarationInfo = new DeclarationInfo();
        trip.declarationInfo.answer1 = trip.declarationInfo.answer2 = trip.declarationInfo.answer3 = "NO";
        trip.declarationInfo.answer4 = trip.declarationInfo.answer5 = trip.declarationInfo.answer6 = "NO";
        KioskInfo kiosk = new KioskInfo(0, "ATL_F_LOCAL", "ATL", "Atlanta Terminal F", "F", "Concourse F",
                "A", null, "Y", new Date(), "Y");
        PersonOnTrip traveler = new PersonOnTrip(person, new ArrayList<>(), context, false);
        String body = client.sendTravelerValidatePhoto(traveler, trip, kiosk, context, 0).getResponse();
        return new JSONManager().parseTravelerPhotoResponse(body);
    }

    @Test
    public void noServerIsTransport() throws Exception {
        int closedPort;
        // Binding to port 0 on loopback takes a free port, and the try block closes the socket
        // again, so nothing listens there; connecting is refused and the error is TRANSPORT with
        // code -1, since no HTTP status was received.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        use("http://127.0.0.1:" + closedPort);
        assertError(ErrorType.TRANSPORT, -1);
    }

    @Test
    public void errorStatusIsServer() throws Exception {
        useFake();
        fakeStatus[0] = 500;
        fakeBody[0] = "{\"error\":\"down\"}";
        NetworkError error = assertError(ErrorType.SERVER, 500);
        assertEquals(500, error.getResponseData().getResponseCode());
        // The endpoint recorded in the error shows that healthCheck asks the server for /stats.
        assertEquals("/stats", error.getResponseData().getEndpoint());
    }

    @Test
    public void bodyThatIsNotJsonIsDecoding() throws Exception {
        useFake();
        fakeBody[0] = "<html>not json</html>";
        // A 200 status with an HTML body fails as DECODING and keeps the status 200, so decoding
        // errors can be told apart from SERVER errors by type, not by code.
        assertError(ErrorType.DECODING, 200);
    }

    /**
     * fail throws an AssertionError, which this catch does not take, so a call that succeeds fails
     * the test; the return null after it only satisfies the compiler.
     */
    private NetworkError assertError(ErrorType type, int code) {
        try {
            client.healthCheck();
            fail("no error");
            return null;
        } catch (NetworkError e) {
            assertEquals(type, e.getErrorType());
            assertEquals(code, e.getResponseCode());
            return e;
        }
    }

    @Test
    public void versionRuleAtItsBoundaries() throws Exception {
        useFake();
        expectVersion("4.4.2", "4.4.2", VersionCheckResult.MUST_UPDATE);
        expectVersion("4.4.1", "4.4.2", VersionCheckResult.CAN_UPDATE);
        expectVersion("4.4.1", "4.4.1", VersionCheckResult.VALID);
        expectVersion("4.4.1", "4.4.1.1", VersionCheckResult.CAN_UPDATE);
    }

    /** Each expected result differs from the one before, so the wait ends on the new result. */
    private void expectVersion(String min, String current, VersionCheckResult expected) throws Exception {
        fakeBody[0] = "{\"androidMinAppVersion\":\"" + min + "\",\"androidCurrentAppVersion\":\"" + current + "\"}";
        // getInstance hands back the same manager each time, so its result from the row before is
        // still there until the new fetch replaces it.
        VersionManager versionManager = VersionManager.getInstance();
        versionManager.getAppVersion(context);
        // Polls at most 250 times, 20 ms apart, about 5 seconds, because the result is read after
        // getAppVersion has returned; the loop stops as soon as the expected value shows up.
        for (int i = 0; i < 250 && versionManager.getVersionCheckResult() != expected; i++) {
            Thread.sleep(20);
        }
        assertEquals(expected, versionManager.getVersionCheckResult());
    }
}
