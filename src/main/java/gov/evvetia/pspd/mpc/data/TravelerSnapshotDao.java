/*
 * Declares Room access to traveler_snapshot: insert that replaces on a primary-key conflict,
 * delete and update matched by snapshotId, the list of snapshots for one trip, and clearing the
 * whole table.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TravelerSnapshotDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSnapshot(TravelerSnapshot snapshot);

    @Delete
    void deleteSnapshot(TravelerSnapshot snapshot);

    @Update
    void updateSnapshot(TravelerSnapshot snapshot);

    /**
     * Returns an empty list when the trip has no snapshots.
     */
    @Query("SELECT * FROM traveler_snapshot WHERE trip_id = :tripId")
    List<TravelerSnapshot> getSnapshotsByTripId(int tripId);

    @Query("DELETE FROM traveler_snapshot")
    void deleteAllSnapshots();
}
