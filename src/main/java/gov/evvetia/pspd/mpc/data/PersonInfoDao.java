/*
 * Declares the reads, writes and deletes on traveler_profiles for PersonInfo rows, including
 * loading profiles together with their documents through PersonWithDocuments.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PersonInfoDao {
    /**
     * Returns the id of the newly inserted row.
     */
    @Insert
    long insertPerson(PersonInfo person);

    /**
     * Primary profiles come first, since isPrimary 1 sorts above 0 in descending order.
     */
    @Query("SELECT * FROM traveler_profiles ORDER BY isPrimary DESC, first_name ASC")
    List<PersonInfo> getAllPeople();

    @Query("SELECT * FROM traveler_profiles WHERE id = :id")
    PersonInfo getPersonById(long id);

    /**
     * If several rows are primary, only the first is returned; with none, the result is null.
     */
    @Query("SELECT * FROM traveler_profiles WHERE isPrimary = 1")
    PersonInfo getPrimaryProfile();

    @Query("SELECT * FROM traveler_profiles WHERE isPrimary = 0")
    List<PersonInfo> getAdditionalPeople();

    @Update
    void updatePerson(PersonInfo person);

    @Query("SELECT * FROM traveler_profiles WHERE id = :personId")
    public List<PersonWithDocuments> getPersonWithDocuments(long personId);

    /**
     * Selects only profiles whose onTrip is 1.
     */
    @Query("SELECT * FROM traveler_profiles WHERE onTrip = 1")
    public List<PersonWithDocuments> getAllPeopleDocuments();

    @Query("DELETE FROM traveler_profiles WHERE id = :personId")
    void deletePersonById(long personId);

    @Query("DELETE FROM traveler_profiles")
    void deleteAllPeople();
}
