/*
 * Drives the debug-only Developer utilities screen, reached from the More tab. setUp starts the
 * app through MoreTabTest's shared static helpers, checks that the developer section is visible,
 * and follows its row to DeveloperUtilitiesActivity; each test then taps further from that screen
 * with follow. The application and server are static fields of MoreTabTest, so tearDown must stop
 * that server before the next test starts its own. One test checks that the nearby-port override
 * in the feature flags widens LocationService's search. The other checks the cache visualizer's
 * delete and the app-storage reset of shared preferences.
 */
package gov.evvetia.pspd.mpc.ui.settings;

import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.app;
import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.follow;
import static gov.evvetia.pspd.mpc.ui.settings.MoreTabTest.moreTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.ui.MainActivity;
import gov.evvetia.pspd.mpc.utilities.LocationService;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More → Developer utilities (a debug build): feature-flag overrides, the cache visualizer, app storage. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest {

    private static final String TAG = "DeveloperToolsTest";

    private DeveloperUtilitiesActivity developer;

    @Before
    public void setUp() throws Exception {
        MoreTabTest.startApp();
        MainActivity main = moreTab();
        // Failing here on the section's visibility gives a clearer message than the null view that
        // follow would otherwise hit when it taps a hidden row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.developer_section).getVisibility());
        developer = follow(main, R.id.developer_utilities);
    }

    @After
    public void tearDown() throws Exception {
        MoreTabTest.stopServer();
    }

    @Test
    public void nearbyPortOverrideWidensTheRange() throws Exception {
        FeatureFlagActivity flags = follow(developer, R.id.feature_flags);
        // the device plays a GPS fix about 100 km from the kiosk
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Only the latitude is set, so the longitude keeps Location's default of 0.
        here.setLatitude(0.9);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        LocationService location = LocationService.getInstance(app);
        // The fix is simulated before getLocation is called, so the service asks for a location
        // when one is already waiting.
        location.getLocation(flags);
        KioskInfo kiosk = new KioskInfo(0, "K1", "ATL", "Atlanta", "F", "F", "A", null, "Y", new Date(), "Y");
        // With the default range, the closest-ports search returns nothing for this kiosk, which
        // sets the baseline for the override below.
        assertTrue(location.getClosestPorts(List.of(kiosk)).isEmpty());

        // The switch is turned on before the slider is moved. With the slider then at 200, the
        // same one-kiosk list now yields exactly one port.
        flags.findViewById(R.id.override_nearby_ports_switch).performClick();
        ((Slider) flags.findViewById(R.id.port_distance_slider)).setValue(200);
        assertEquals(1, location.getClosestPorts(List.of(kiosk)).size());
    }

    @Test
    public void cacheVisualizerAndAppStorage() throws Exception {
        CacheVisualizerActivity cache = follow(developer, R.id.cache_visualizer);
        // the launcher cached the stand-in's 9 countries
        assertEquals("9", ((TextView) cache.findViewById(R.id.country_count)).getText().toString());
        // Deleting from the menu both empties the cache and finishes the visualizer, so a fresh
        // instance is followed to read the new count of 0.
        shadowOf(cache).clickMenuItem(R.id.menu_nav_delete);
        assertTrue(cache.isFinishing());
        cache = follow(developer, R.id.cache_visualizer);
        assertEquals("0", ((TextView) cache.findViewById(R.id.country_count)).getText().toString());

        // Both keys are set true first and read back with a default of true. The assertFalse
        // checks therefore pass only if reset_all writes false under each key; simply removing the
        // keys would read back true.
        SharedPreferences prefs = app.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("SEEN_ONBOARD_WELCOME", true).putBoolean("Security", true).apply();
        AppStorageActivity storage = follow(developer, R.id.app_storage);
        storage.findViewById(R.id.reset_all).performClick();
        assertFalse(prefs.getBoolean("SEEN_ONBOARD_WELCOME", true));
        assertFalse(prefs.getBoolean("Security", true));
    }
}
