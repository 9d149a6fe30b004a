/*
 * Declares Room access to the travelers table: insert that replaces on a duplicate traveler_id,
 * update, and deletes by id, in full, or for non-retained rows. It also declares loads by id, by
 * document number (optionally with document type) and by retain flag.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TravelerInfoDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTraveler(TravelerInfo traveler);

    @Query("DELETE FROM travelers WHERE traveler_id = :id")
    void deleteTravelerByID(String id);

    @Query("DELETE FROM travelers")
    void deleteAllTravelers();

    /**
     * Rows with should_retain = 0 are the temporary ones; rows with shouldRetain true survive this
     * call.
     */
    @Query("DELETE FROM travelers WHERE should_retain = 0")
    void deleteTemporaryTravelers();

    @Update
    void updateTraveler(TravelerInfo traveler);

    @Transaction
    @Query("SELECT * FROM travelers WHERE document_number = :documentNumber AND document_type = :documentType")
    List<TravelerInfo> loadTravelersByDocumentNumber(String documentNumber, String documentType);

    @Transaction
    @Query("SELECT * FROM travelers")
    List<TravelerInfo> loadAllTravelers();

    @Transaction
    @Query("SELECT * FROM travelers WHERE traveler_id = :travelerId")
    TravelerInfo loadTravelerByID(String travelerId);

    /**
     * The return type is a single object, so Room returns the first matching row when several
     * travelers share a document number, and null when none match.
     */
    @Transaction
    @Query("SELECT * FROM travelers WHERE document_number = :documentNumber")
    TravelerInfo loadTravelerByDocumentNumber(String documentNumber);

    @Transaction
    @Query("SELECT * FROM travelers WHERE should_retain = 1")
    List<TravelerInfo> getAllRetainedTravelers();

    @Transaction
    @Query("SELECT * FROM travelers WHERE should_retain = 0")
    List<TravelerInfo> getTemporaryTravelers();

}
