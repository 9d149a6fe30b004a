/*
 * Drives the app's port browsing screens under Robolectric against a local StandInServer. Each
 * test first calls start, which points the app at a base URL, opens BaseActivity and polls the
 * database until ports are stored, so later screens read stored ports. searchedPortOpensPortInfo
 * reads the running server's six ports. bundledPortsSearchAndFilters points at a port with nothing
 * listening, so its twelve ports come from the bundled file. The search, filter and idle helpers
 * change a screen, advance the paused main looper and read back the list's item count.
 */
package gov.evvetia.pspd.mpc.ui.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.AppDatabase;
import gov.evvetia.pspd.mpc.ui.BaseActivity;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.ui.cbpform.PortInfoActivity;
import gov.evvetia.pspd.mpc.ui.settings.UserGuidesActivity;
import gov.evvetia.pspd.mpc.ui.settings.guides.SupportedLocationsActivity;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;
import gov.evvetia.pspd.mpc.webclient.MpcServiceClient;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import mpcserver.StandInServer;

/** Browsing ports: the port list from the server or the bundled file, its search and filters, port information. */
@RunWith(RobolectricTestRunner.class)
public class KioskSearchTest {

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which getPort returns when the base URL is
        // built.
        server = new StandInServer(0);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Resets the base URL that start set, after the server it pointed at has stopped.
        AppTestSupport.serverAt(null);
    }

    @Test
    public void searchedPortOpensPortInfo() throws Exception {
        start("http://127.0.0.1:" + server.getPort());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.button_view_ports).performClick();
        idle();
        // The view-ports button shows the list in a dialog fragment, so the list and its search
        // box are found in that fragment's view, found by its tag, and not in the activity.
        View dialog = main.getSupportFragmentManager().findFragmentByTag(SearchListDialogFragment.TAG).requireView();
        RecyclerView list = dialog.findViewById(R.id.list_items);
        assertEquals(6, list.getAdapter().getItemCount());
        search(dialog, "new york");
        assertEquals(1, list.getAdapter().getItemCount());
        // Under Robolectric the RecyclerView has no child views until it is laid out, so it is
        // given a 480 by 800 frame; this binds the one remaining row, which getChildAt(0) then
        // returns.
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        // The row's click only records the start of PortInfoActivity, so the recorded intent is
        // taken from the shadow application and built into a real activity.
        Activity info = Robolectric.buildActivity(PortInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("John F. Kennedy International Airport", text(info, R.id.port_name));
        LinearLayout terminals = info.findViewById(R.id.supported_terminal);
        assertEquals("Terminal 1", ((TextView) terminals.getChildAt(0).findViewById(R.id.itemText)).getText().toString());
        assertEquals(5, terminals.getChildCount()); // three terminals, two dividers
        info.findViewById(R.id.open_map).performClick();
        assertEquals("geo:40.6434,-73.7896", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void bundledPortsSearchAndFilters() throws Exception {
        // The socket is opened and closed at once, which leaves a port with nothing listening; the
        // app's request fails, and start waits for the bundled ports instead.
        try (ServerSocket closed = new ServerSocket(0)) {
            start("http://127.0.0.1:" + closed.getLocalPort());
        }
        Activity guides = Robolectric.buildActivity(UserGuidesActivity.class).setup().get();
        guides.findViewById(R.id.supported_guide).performClick();
        Activity ports = Robolectric.buildActivity(SupportedLocationsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = ports.findViewById(R.id.list_items);
        // Twelve bundled ports, where the server gave six in the other test.
        assertEquals(12, list.getAdapter().getItemCount());
        // city, name or port code; punctuation and short forms do not matter; no match leaves none
        int[] found = {search(ports, "ft. worth"), search(ports, "SFO"), search(ports, "miami"), search(ports, "zzz"), search(ports, "")};
        assertEquals("[1, 1, 2, 0, 12]", Arrays.toString(found));

        Menu menu = ((Toolbar) ports.findViewById(R.id.toolbar)).getMenu();
        // With no features saved, the landport item is hidden, and choosing it anyway leaves 0
        // rows.
        assertFalse(menu.findItem(R.id.filter_landport).isVisible());
        assertEquals(0, filter(ports, R.id.filter_landport));
        assertEquals(10, filter(ports, R.id.filter_airport));
        assertEquals("Filter: Airports", text(ports, R.id.text_filter));
        assertEquals(1, filter(ports, R.id.filter_seaport));
        assertEquals(12, filter(ports, R.id.filter_all));

        // The Pedestrian feature is saved before a new SupportedLocationsActivity is built, and
        // that new screen's landport filter finds one port.
        FeaturesManager.getInstance().saveFeatures(Collections.singletonList("Pedestrian"), app);
        Activity pedPorts = Robolectric.buildActivity(SupportedLocationsActivity.class).setup().get();
        idle();
        assertEquals(1, filter(pedPorts, R.id.filter_landport));
    }

    /** Starts the app against baseUrl and waits for its port list (from there or the bundled file). */
    private void start(String baseUrl) throws Exception {
        AppTestSupport.serverAt(baseUrl);
        // While the choreographer is paused, frame callbacks run only when a test advances the
        // main looper, as idle does.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(BaseActivity.class).setup();
        // Polls every 100 ms, at most 100 times (about 10 seconds), until the port table has rows.
        // After that the test goes on either way, and the count asserts report an empty list.
        for (int i = 0; i < 100 && AppDatabase.getInstance(app).kioskInfoDaoJava().loadAllKioskInfo().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Start-up launches are discarded, so each later getNextStartedActivity returns an
        // activity the test itself triggered.
        shadowOf(app).clearNextStartedActivities();
        // Marks the onboarding summary as seen before the screens under test are built.
        app.getSharedPreferences("appPrefs", 0).edit().putBoolean("SEEN_ONBOARD_SUMMARY", true).apply();
    }

    private static int search(Object screen, String query) {
        // screen is either an Activity, searched from its decor view, or the dialog's root View.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        ((SearchView) root.findViewById(R.id.list_search)).setQuery(query, false);
        idle();
        return ((RecyclerView) root.findViewById(R.id.list_items)).getAdapter().getItemCount();
    }

    private static int filter(Activity screen, int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        idle();
        return ((RecyclerView) screen.findViewById(R.id.list_items)).getAdapter().getItemCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper's clock by 300 ms and runs everything that falls due in that
        // time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
