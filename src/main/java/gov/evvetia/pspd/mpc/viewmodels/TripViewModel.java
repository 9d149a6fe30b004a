/*
 * Passes trip writes and reads to a TripRepository and keeps the last trip it touched in
 * currentTripInfo, a static field shared by every TripViewModel instance. Adding or updating
 * stores the given trip, and getLatestTrip stores whatever the repository returns. Either delete
 * sets the field to null, whichever trip was deleted.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.repositories.TripRepository;

public class TripViewModel extends AndroidViewModel {

    private TripRepository tripRepository;

    public static TripInfo currentTripInfo;

    TripViewModel (Application application, TripRepository repository){
        super(application);
        tripRepository = repository;
    }

    // insert a trip
    public void addTrip(TripInfo tripInfo) {
        tripRepository.addTrip(tripInfo);
        currentTripInfo =tripInfo;
    }

    public void updateTrip(TripInfo tripInfo){
        tripRepository.updateTrip(tripInfo);
        currentTripInfo = tripInfo;
    }

    // delete a trip
    public void deleteTrip(TripInfo tripInfo) {
        tripRepository.deleteTrip(tripInfo);
        currentTripInfo = null;
    }

    // delete all trips
    public void deleteAllTrips(){
        tripRepository.deleteAllTrips();
        currentTripInfo = null;
    }

    // get latest trip
    public TripInfo getLatestTrip(){
        currentTripInfo = tripRepository.getLatestTrip();
        return currentTripInfo;
    }

}
