/*
 * Keeps the current trip and its kiosk info in one eagerly created, process-wide instance that
 * screens share. clearTrip resets the trip to a fresh empty Trip rather than null and drops the
 * kiosk info, so getTrip stays non-null after clearing.
 */
package gov.evvetia.pspd.mpc.utilities;

import androidx.annotation.Nullable;

import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.Trip;

public class TripHolder {
    private static final TripHolder holder = new TripHolder();
    @Nullable
    private Trip trip;
    @Nullable
    private KioskInfo kioskInfo;

    public static TripHolder getInstance() {
        return holder;
    }

    @Nullable
    public Trip getTrip() {
        return trip;
    }

    public void setTrip(@Nullable Trip trip) {
        this.trip = trip;
    }

    public void clearTrip() {
        trip = new Trip();
        kioskInfo = null;
    }

    @Nullable
    public KioskInfo getKioskInfo() {
        return kioskInfo;
    }

    public void setKioskInfo(@Nullable KioskInfo kioskInfo) {
        this.kioskInfo = kioskInfo;
    }

}
