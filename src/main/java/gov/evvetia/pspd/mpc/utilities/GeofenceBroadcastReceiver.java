/*
 * Handles geofence transition broadcasts by turning the Intent into a GeofencingEvent. An enter
 * transition schedules a submission reminder for the kiosk named in the Intent's "kiosk" extra,
 * while an exit only logs. When FEATURE_FLAG_NON_PROD is set, each outcome also shows a toast and
 * writes the shared in-geofence flag on the GeofenceService instance, which other code reads
 * through isInGeofence.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import gov.evvetia.pspd.mpc.models.NotificationType;

import java.util.Calendar;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    final String TAG = "GeofenceBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Read before the error check; it is null when the extra is absent and is passed on
        // unchanged to the reminder.
        String kioskId = intent.getStringExtra("kiosk");

        if (geofencingEvent != null && !geofencingEvent.hasError()) {
            int transition = geofencingEvent.getGeofenceTransition();

            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                if(Constants.FEATURE_FLAG_NON_PROD){
                    Toast.makeText(context, "You have entered the geofence area", Toast.LENGTH_LONG).show();
                    GeofenceService.getInstance(context).setInGeofence(true);
                }

                Log.d(TAG,"onReceive: ENTER");
                NotificationService notificationService = NotificationService.getInstance(context);

                Calendar dateTime = Calendar.getInstance();
                // The reminder is due two seconds after the event, e.g. an entry handled at
                // 09:15:30 schedules it for 09:15:32.
                dateTime.add(Calendar.SECOND, 2);


                notificationService.scheduleNotification(NotificationType.SUBMISSION_REMINDER,dateTime,kioskId,0L, null, true);

            } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                Log.d(TAG,"onReceive: EXIT");
                if(Constants.FEATURE_FLAG_NON_PROD){
                    GeofenceService.getInstance(context).setInGeofence(false);
                    Toast.makeText(context, "You have left the geofence area", Toast.LENGTH_LONG).show();
                }
            }

        } else {


            Log.d(TAG,"onReceive: Error receiving geofence event...");
            // A null or failed event still marks the user as inside the geofence in non-prod
            // builds, the same as an entry does.
            if(Constants.FEATURE_FLAG_NON_PROD){
                Toast.makeText(context, "ERROR WITH GEOFENCE", Toast.LENGTH_LONG).show();
                GeofenceService.getInstance(context).setInGeofence(true);
            }
        }


    }


}
