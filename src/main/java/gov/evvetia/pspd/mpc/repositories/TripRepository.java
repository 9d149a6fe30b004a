/*
 * Gives one shared TripRepository over a TripInfoDao for inserting, updating and deleting trips
 * and for reading the latest trip. Each method hands off to one DAO call, so which trip counts as
 * latest is decided by the DAO's loadLatestTrip.
 */
package gov.evvetia.pspd.mpc.repositories;

import gov.evvetia.pspd.mpc.data.TripInfo;
import gov.evvetia.pspd.mpc.data.TripInfoDao;

//TRIP SUMMARY REPO:
public class TripRepository
{
    private TripInfoDao tripInfoDao;

    private static TripRepository instance;

    private TripRepository(TripInfoDao tripInfoDao)
    {
        this.tripInfoDao = tripInfoDao;
    }

    /**
     * Later calls return the first instance regardless of the DAO passed.
     */
    public static TripRepository getInstance(TripInfoDao tripInfoDao)
    {
        if(instance == null)
        {
            instance = new TripRepository(tripInfoDao);
        }

        return instance;
    }

    public void addTrip(TripInfo trip)
    {
        tripInfoDao.insertTrip(trip);
    }

    public void updateTrip(TripInfo trip)
    {
        tripInfoDao.updateTrip(trip);
    }

    public void deleteTrip(TripInfo trip)
    {
        tripInfoDao.deleteTrip(trip);
    }

    public TripInfo getLatestTrip()
    {
        return tripInfoDao.loadLatestTrip();
    }

    public void deleteAllTrips()
    {
        tripInfoDao.deleteAllTrips();
    }
}
