/*
 * Tracks the device location from the last fixes held by the GPS and network providers and uses it
 * to rank nearby kiosks. getLocation checks permissions, copies each provider's last known fix
 * into static fields and then picks the more accurate one as currentLocation. getClosestPorts
 * reads the two static fields directly, while getDistanceInMiles uses currentLocation, so both
 * depend on getLocation having run first. The two LocationListener fields also write the static
 * fields, and stopLocationGathering detaches them from the manager saved by getLocation.
 * Permission requests, including a confirmation dialog for background location, go through an
 * Activity.
 */
package gov.evvetia.pspd.mpc.utilities;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import gov.evvetia.pspd.mpc.R;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.PortDistance;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LocationService {

    /**
     * Chosen by setMostAccurate or set directly through setCurrentLocation; null until one of them
     * runs.
     */
    private Location currentLocation;
    private static LocationService instance = null;
    LocationManager manager;
    /**
     * Static, so the last fixes are shared by every caller; a provider that never returned a fix
     * leaves its field null.
     */
    static Location locationByGps;
    static Location locationByNetwork;
    /**
     * Set once by the private constructor from the first getInstance call; the permission checks
     * and preference reads all use it.
     */
    static Context context = null;

    LocationListener gpsLocationListener =  new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            locationByGps = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(@NonNull String provider) {}

        @Override
        public void onProviderDisabled(@NonNull String provider) {}
    };

    LocationListener networkLocationListener =  new LocationListener() {

        @Override
        public void onLocationChanged(@NonNull Location location) {
            locationByNetwork = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(@NonNull String provider) {}

        @Override
        public void onProviderDisabled(@NonNull String provider) {}
    };

    public static LocationService getInstance(Context context){
        if(instance == null) instance = new LocationService(context);
        return instance;
    }

    private LocationService(Context sentContext) {
        context = sentContext;
    }

    @SuppressWarnings({"MissingPermission"})
    public void getLocation(Activity activity) {

        if(activity == null) return;

        // Saved so that stopLocationGathering can remove the listeners later.
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Returns early when an enabled provider lacks both fine and coarse permission. The last
        // known fixes are read only when fine or coarse permission is granted.
        if (gps_enabled && context != null) {

            if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        if (network_enabled && context != null) {

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // Also returns when context is null, so no last known fix is read without a stored
        // Context.
        if (!hasLocationPermissions()) {
            return;
        }

        Location gpsLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location networkLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        // A provider with no cached fix keeps its earlier value instead of being cleared.
        if (gpsLocation != null) locationByGps = gpsLocation;
        if (networkLocation != null) locationByNetwork = networkLocation;
        setMostAccurate();

    }

    public boolean hasLocationPermissions(){
        return context != null && (ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestLocationPermissions(Activity activity){
        if(activity != null) ActivityCompat.requestPermissions(activity, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, Constants.REQ_CODE_LOCATION_PERMISSION);
    }

    /**
     * Keeps each kiosk whose nearer provider distance is within range and returns them sorted
     * nearest first. A missing provider counts as Float.MAX_VALUE, so the other provider decides:
     * with GPS null and network at 3.2 km, the kiosk's distance is 3.2 km. With neither fix, every
     * distance is Float.MAX_VALUE, so nothing is kept unless the range reaches that value.
     */
    public ArrayList<KioskInfo>  getClosestPorts (List<KioskInfo> kiosks){

        ArrayList<KioskInfo> ports = new ArrayList<>();
        ArrayList<PortDistance> distances = new ArrayList<>();

        for (KioskInfo kiosk : kiosks){

            float distanceGps = getDistanceInKm(kiosk, locationByGps);
            float distanceNetwork = getDistanceInKm(kiosk, locationByNetwork);

            float minDistance = Math.min(distanceGps, distanceNetwork);

            // The range is in km because it is compared with getDistanceInKm. In non-prod builds,
            // the OVERRIDE_NEARBY_PORT_DISTANCE preference can replace it, and that preference is
            // read again for every kiosk.
            float distance = Constants.NEARBY_PORT_RANGE;

            if(context != null && Constants.FEATURE_FLAG_NON_PROD){
                SharedPreferences preferences = context.getSharedPreferences("appPrefs", Context.MODE_PRIVATE);
                if(preferences.getBoolean("OVERRIDE_NEARBY_PORT_DISTANCE", false)){
                    distance = preferences.getFloat("NEARBY_PORT_DISTANCE", Constants.NEARBY_PORT_RANGE);
                }
            }

            if (minDistance <= distance) distances.add(new PortDistance(kiosk, minDistance));

        }

        // Comparator.comparing on distance gives ascending order, and List.sort is stable, so
        // kiosks at equal distances keep their input order.
        distances.sort(Comparator.comparing(PortDistance::getDistance));

        for(PortDistance distance : distances){
            ports.add(distance.getKioskInfo());
        }

        return ports;
    }

    private float getDistanceInKm(KioskInfo kiosk, Location locationByProvider){

        if (locationByProvider != null) {

            Location portLocation = new Location("kiosk");
            portLocation.setLatitude(kiosk.latitude);
            portLocation.setLongitude(kiosk.longitude);

            return locationByProvider.distanceTo(portLocation) / 1000.f;
        }

        // Float.MAX_VALUE makes a missing fix lose every Math.min comparison.
        return Float.MAX_VALUE;

    }


    /**
     * Uses only currentLocation, so the result reflects the last setMostAccurate choice rather
     * than both providers.
     */
    public int getDistanceInMiles(KioskInfo kiosk){

        if(this.getCurrentLocation() == null || kiosk == null){
            // Integer.MAX_VALUE serves as the unknown distance when there is no location or no
            // kiosk.
            return Integer.MAX_VALUE;
        }

        Location locationByLocationService = this.getCurrentLocation();

        Location portLocation = new Location("kiosk");
        portLocation.setLatitude(kiosk.latitude);
        portLocation.setLongitude(kiosk.longitude);

        // meters to miles
        double distance = (locationByLocationService.distanceTo(portLocation)) * Constants.METERS_MILES_UNIT;

        // Math.round yields a long; toIntExact throws ArithmeticException if that value exceeds
        // the int range.
        return Math.toIntExact(Math.round(distance));
    }

    private void setMostAccurate() {

        // Both fixes need hasAccuracy for a comparison; e.g. GPS at 12 m against network at 40 m
        // picks GPS, and a tie picks network.
        if (locationByGps != null && locationByNetwork != null && locationByGps.hasAccuracy() && locationByNetwork.hasAccuracy() ) {

            // Accuracy is a radius in meters, so the smaller value is the more accurate fix
            if (locationByGps.getAccuracy() < locationByNetwork.getAccuracy()) {
                currentLocation = locationByGps;
            } else {
                currentLocation= locationByNetwork;
            }

        } else if (locationByGps != null && locationByGps.hasAccuracy()) {
            currentLocation = locationByGps;
        } else {
            // This fallback may store a network fix without accuracy, or null when neither
            // provider has a fix.
            currentLocation = locationByNetwork;
        }
    }

    /**
     * Does nothing when getLocation never ran; clearing the manager makes repeat calls no-ops.
     */
    public void stopLocationGathering() {

        if(manager != null ){
            manager.removeUpdates(gpsLocationListener);
            manager.removeUpdates(networkLocationListener);
            manager = null;
        }

    }

    public Location getCurrentLocation() {
        return this.currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * The positive button only requests the permission, so the outcome arrives through the
     * activity's permission result under REQ_CODE_BACKGROUND_LOCATION_PERMISSION. The callback
     * runs only when the user answers no.
     */
    public void requestBackgroundLocationPermissions( Activity activity, Callback callback){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.background_location_required);
        builder.setMessage(R.string.background_location_required_message);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> ActivityCompat.requestPermissions(activity, new String[]{ACCESS_BACKGROUND_LOCATION}, Constants.REQ_CODE_BACKGROUND_LOCATION_PERMISSION));
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            dialog.cancel();
            callback.call();
        });

        builder.show();

    }

    /**
     * Checks against the stored context rather than an Activity.
     */
    public boolean hasBackgroundPermissions(){
        return ActivityCompat.checkSelfPermission(context, ACCESS_BACKGROUND_LOCATION ) == PackageManager.PERMISSION_GRANTED;
    }
}
