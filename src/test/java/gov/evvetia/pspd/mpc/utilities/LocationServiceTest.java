/*
 * Checks that the location service lists only ports within range of the device's current fix,
 * nearest first, and reports their distance in whole miles. The service is fetched before any fix
 * exists, so it must return an empty list. The test then grants fine location, enables the GPS
 * provider and simulates a fix east of JFK. An activity hands the service that fix.
 */
package gov.evvetia.pspd.mpc.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gov.evvetia.pspd.mpc.AppTestSupport;
import gov.evvetia.pspd.mpc.data.KioskInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Nearby ports: those within range of the device's fix, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void nearbyPortsByDistance() throws Exception {
        AppTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        KioskInfo jfk = port("JFK", 40.6413, -73.7781);
        KioskInfo ewr = port("EWR", 40.6895, -74.1745);
        KioskInfo atl = port("ATL", 33.6407, -84.4277);
        // The list is deliberately out of order, with Atlanta first, so the expected
        // JFK-then-Newark result can only come from the service's own sorting and range filter.
        List<KioskInfo> ports = Arrays.asList(atl, ewr, jfk);
        LocationService service = LocationService.getInstance(app);
        // no fix yet: nothing is near
        assertTrue(service.getClosestPorts(ports).isEmpty());

        // Without this grant and an enabled GPS provider, the shadow location manager has no fix
        // to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.66);
        here.setLongitude(-73.95);
        here.setAccuracy(5);
        shadowOf(manager).simulateLocation(here);
        // The service reads the fix through an activity, so a bare one is built and set up just to
        // pass in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.getLocation(activity);

        // JFK is about 15 km away, Newark about 19 km, Atlanta far out of range
        assertEquals(new ArrayList<>(Arrays.asList(jfk, ewr)), service.getClosestPorts(ports));
        // Roughly 15 km is about 9.3 miles, which the service reports as 9.
        assertEquals(9, service.getDistanceInMiles(jfk));
    }

    private static KioskInfo port(String code, double latitude, double longitude) {
        // Only the code and the coordinates set below vary between ports; the other constructor
        // arguments are the same for each.
        KioskInfo kiosk = new KioskInfo(0, code + "_1", code, code, "1", "Terminal 1", "A", null, "Y", new Date(), "N");
        kiosk.latitude = latitude;
        kiosk.longitude = longitude;
        return kiosk;
    }
}
