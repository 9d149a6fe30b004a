/*
 * Keeps one shared TravelerSnapshotRepository over a TravelerSnapshotDao so traveler snapshots can
 * be inserted, updated, listed per trip id and cleared. Each method forwards to one DAO call with
 * no further logic.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.TravelerSnapshot;
import gov.evvetia.pspd.mpc.data.TravelerSnapshotDao;

import java.util.List;

public class TravelerSnapshotRepository
{
    private TravelerSnapshotDao travelerSnapshotDao;

    private static TravelerSnapshotRepository instance;

    private TravelerSnapshotRepository(TravelerSnapshotDao travelerSnapshotDao)
    {
        this.travelerSnapshotDao = travelerSnapshotDao;
    }

    /**
     * Builds the instance from the first DAO passed in; later arguments are ignored and the same
     * object is returned.
     */
    public static TravelerSnapshotRepository getInstance(TravelerSnapshotDao travelerSnapshotDao)
    {
        if(instance == null)
        {
            instance = new TravelerSnapshotRepository(travelerSnapshotDao);
        }

        return instance;
    }

    public void addSnapshot(TravelerSnapshot snapshot)
    {
        travelerSnapshotDao.insertSnapshot(snapshot);
    }

    public void updateSnapshot(TravelerSnapshot snapshot)
    {
        travelerSnapshotDao.updateSnapshot(snapshot);
    }

    public List<TravelerSnapshot> getSnapshotsByTripId(int tripId)
    {
        return travelerSnapshotDao.getSnapshotsByTripId(tripId);
    }

    public void deleteAllSnapshots()
    {
        travelerSnapshotDao.deleteAllSnapshots();
    }
}
