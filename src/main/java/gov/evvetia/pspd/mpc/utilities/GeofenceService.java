/*
 * Builds Play services geofences and keeps a local map of them keyed by request ID, plus an
 * in-geofence flag that the broadcast receiver writes. Every geofence made by createGeofence
 * shares GEOFENCE_ID, so adding one through addGeofence replaces the earlier entry. Both
 * removeGeofence overloads unregister by that same ID. Only the Activity overload also empties the
 * map and refreshes NotificationsActivity once removal succeeds.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;

import gov.evvetia.pspd.mpc.ui.settings.NotificationsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofenceService {

    final String GEOFENCE_ID = "MPC_GEOFENCE_ID_13163";
    final String TAG = "GeofenceService";

    Context context;
    public Map<String, Geofence> geofenceList;
    private static GeofenceService instance = null;

    /**
     * Starts true, so isInGeofence reports true until setInGeofence is first called.
     */
    private boolean isInGeofence = true;

    /**
     * The first caller's Context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static GeofenceService getInstance(Context context) {
        if (instance == null) instance = new GeofenceService(context);
        return instance;
    }

    public GeofenceService(Context context) {
        super();
        this.geofenceList = new HashMap<>();
        this.context = context;
    }

    public Geofence createGeofence(float latitude, float longitude, float radius, int transition) {

        float DEFAULT_RADIUS = 3218.688f;

        // Only an exact 0 selects the 3218.688 default; the library reads the radius in metres.
        if (radius == 0) radius = DEFAULT_RADIUS;

        return new Geofence.Builder()
                .setRequestId(GEOFENCE_ID)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(transition)
                .build();
    }

    public void removeGeofence(Activity activity, GeofencingClient geofencingClient) {

        if (geofencingClient == null || activity == null) return;

        List<String> removeList = new ArrayList<>();
        removeList.add(GEOFENCE_ID);

        geofencingClient.removeGeofences(removeList)
                .addOnSuccessListener(activity, aVoid -> {
                    Log.d(TAG, "onSuccess: Geofence removed...");
                    this.geofenceList = new HashMap<>();

                    if(activity instanceof NotificationsActivity){
                        NotificationsActivity mActivity = (NotificationsActivity)activity;
                        mActivity.updateGeofenceData();
                        mActivity.setInGeofence(true);
                    }

                })
                .addOnFailureListener(activity, e -> Log.d(TAG, "onFailure: " + e.getMessage()));

    }
    public void removeGeofence(GeofencingClient geofencingClient) {

        if (geofencingClient == null ) return;

        List<String> removeList = new ArrayList<>();
        removeList.add(GEOFENCE_ID);

        // The removal result is not observed here, and the local map is left unchanged.
        geofencingClient.removeGeofences(removeList);

    }



    public void addGeofence(Geofence fence) {
        this.geofenceList.put(fence.getRequestId(), fence);
    }

    public boolean isInGeofence() {
        return isInGeofence;
    }

    public void setInGeofence(boolean inGeofence) {
        isInGeofence = inGeofence;
    }
}
