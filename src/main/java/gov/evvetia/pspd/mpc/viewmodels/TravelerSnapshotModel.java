/*
 * Passes traveler snapshot adds, trip lookups and bulk deletes straight to
 * TravelerSnapshotRepository, keeping no cached list of its own.
 */
package gov.evvetia.pspd.mpc.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import gov.evvetia.pspd.mpc.data.TravelerSnapshot;
import gov.evvetia.pspd.mpc.repositories.TravelerSnapshotRepository;

import java.util.List;

public class TravelerSnapshotModel extends AndroidViewModel {

    private TravelerSnapshotRepository travelerSnapshotRepository;

    /**
     * Package-private, so instances come from code in this package.
     */
    TravelerSnapshotModel(Application application, TravelerSnapshotRepository repository) {
        super(application);
        this.travelerSnapshotRepository = repository;
    }

    public void addSnapshot(TravelerSnapshot snapshot) {
        travelerSnapshotRepository.addSnapshot(snapshot);
    }

    /**
     * Returns the repository's snapshots for the given trip id unchanged, with no sorting or
     * caching.
     */
    public List<TravelerSnapshot> getTravelersByTripId(int tripId) {
        return travelerSnapshotRepository.getSnapshotsByTripId(tripId);
    }

    public void deleteAllSnapshots() {
        travelerSnapshotRepository.deleteAllSnapshots();
    }
}
