/*
 * Declares insert, delete, update, latest-trip load and delete-all operations for TripInfo
 * records.
 */
package gov.evvetia.pspd.mpc.data;

public interface TripInfoDao {
    void insertTrip(TripInfo trip);

    void deleteTrip(TripInfo trip);

    void updateTrip(TripInfo trip);

    TripInfo loadLatestTrip();

    void deleteAllTrips();
}
