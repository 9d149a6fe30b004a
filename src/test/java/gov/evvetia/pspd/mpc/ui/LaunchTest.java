/*
 * Runs BaseActivity, the launcher, against local HTTP servers and checks what its background job
 * leaves behind. The tests cover ports, countries and features being stored, old settings rows
 * being moved into MpcSecurityManager, and calls made while offline being sent in order once the
 * network returns. They also check that a blocking dialog appears when the server's minimum
 * version is higher. Each test launches through launch(), then polls with settle() for at most 50
 * rounds until a preference, a manager or VersionManager shows the job has finished. tearDown
 * stops whichever of the two servers the test started.
 */
package gov.evvetia.pspd.mpc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.data.SettingInfo;
import gov.evvetia.pspd.mpc.ui.security.LoginActivity;
import gov.evvetia.pspd.mpc.utilities.managers.CountriesManager;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.utilities.managers.MpcSecurityManager;
import gov.evvetia.pspd.mpc.utilities.managers.VersionManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mpcserver.StandInServer;

/**
 * The launch job: BaseActivity's background refresh from the server stand-in, the move of old
 * settings rows into the security manager, the retry queue when offline, and the update gate.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Application app;
    private AppDatabase db;
    /**
     * Set only by tests that use AppTestSupport.startServer; it stays null otherwise.
     */
    private StandInServer standIn;
    /**
     * Set only by serve().
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        db = AppDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        if (standIn != null) standIn.stop();
        if (server != null) server.stop(0);
    }

    @Test
    public void launchRefreshStoresTheStandInsPortsAndMovesOldSettings() throws Exception {
        standIn = AppTestSupport.startServer();
        // Settings stored the old way, as rows in the settings table keyed "PIN" and
        // "BIOMETRICS_ENABLED".
        db.settingInfoDaoJava().insertSetting(new SettingInfo("1", "PIN", "1357"));
        db.settingInfoDaoJava().insertSetting(new SettingInfo("2", "BIOMETRICS_ENABLED", "true"));

        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // Polls until the VW_COUNTRIES preference is written. Each round is 100 ms of looper time
        // plus 100 ms of real sleep, so the loop gives up after about 10 s of real time.
        for (int i = 0; i < 50 && app.getSharedPreferences("appPrefs", 0).getString("VW_COUNTRIES", "").isEmpty(); i++) {
            settle();
        }
        assertNotNull(db.kioskInfoDaoJava().loadKioskByID("ATL_F_LOCAL"));
        // The country count is the length of the list the server sends.
        assertEquals(9, CountriesManager.getInstance().getCountries().size());
        assertTrue(FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED));
        MpcSecurityManager security = MpcSecurityManager.getInstance(app);
        assertTrue(security.isPinCorrect("1357"));
        assertTrue(security.isBiometricsEnabled());
        // Once the values are moved into the security manager, the old rows are gone.
        assertTrue(db.settingInfoDaoJava().loadSettingList().isEmpty());
    }

    @Test
    public void offlineCallsFallBackToBundledDataAndAreSentAgainWhenTheNetworkReturns() throws Exception {
        int port;
        // This binds a free loopback port and closes the socket at once, so nothing listens there.
        // Calls to that address fail, and serve() later opens the same port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        AppTestSupport.serverAt("http://127.0.0.1:" + port);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The device also reports no active network.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        launch();
        for (int i = 0; i < 50 && CountriesManager.getInstance().getCountries().isEmpty(); i++) {
            settle();
        }
        // The server never answered, so this kiosk and the countries must come from data bundled
        // with the app.
        assertNotNull(db.kioskInfoDaoJava().loadKioskByID("ATL_F_01"));
        assertFalse(CountriesManager.getInstance().getCountries().isEmpty());

        // A server now listens on the port that was dead before, answering "[]" for every path.
        List<String> asked = serve(port, "[]");
        shadowOf(connectivity).setDefaultNetworkActive(true);
        // Each callback the app registered is invoked by hand with the active network, to tell the
        // app the network is back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // Polls until three requests have arrived. Each round also moves the clock 10 s so that
        // the next queued call can go out.
        for (int i = 0; i < 50 && asked.size() < 3; i++) {
            settle();
            // the next queued call goes 10 s after a success
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // The queued calls are sent in this order: features, then ports, then countries.
        assertEquals(Arrays.asList("/mobile-version-features", "/ports", "/countries"), asked);
    }

    @Test
    public void mustUpdateShowsAndBlocksWhenTheServersMinimumIsHigher() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from the server.
        serve(0, "{\"androidMinAppVersion\":\"4.5.0\",\"androidCurrentAppVersion\":\"4.5.0\"}");
        AppTestSupport.serverAt("http://127.0.0.1:" + server.getAddress().getPort());
        // A saved PIN makes the launcher route to login, whose intent the test needs below.
        MpcSecurityManager.getInstance(app).savePin("2468");
        Intent login = launch();
        // Polls until VersionManager no longer asks for a check, which means the server's version
        // answer has been handled.
        for (int i = 0; i < 50 && VersionManager.getInstance().shouldCheckForVersion(); i++) {
            settle();
        }
        // The login screen, built from the intent the launcher started, is what shows the update
        // dialog.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so the user cannot dismiss it and go on.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(app.getString(R.string.app_no_longer_supported),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private Intent launch() {
        // the launch logo animates for ever: frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(BaseActivity.class).setup();
        // This is the intent BaseActivity started during setup; the routing decision has already
        // been made by then.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lets the main looper and the app's worker threads run for a moment. */
    private static void settle() throws InterruptedException {
        // idleFor moves the fake clock and runs any main-looper tasks that fall due. The real
        // sleep gives the app's own threads time to work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }

    /** A server on the port that answers every path with the body; gives the paths asked, in order. */
    private List<String> serve(int port, String body) throws Exception {
        // The list is synchronized because the server's threads add paths while the test thread
        // reads its size.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // The length sent in the headers must be the byte count, so it is taken from the
            // encoded bytes and not from the string.
            byte[] bytes = body.getBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return asked;
    }
}
