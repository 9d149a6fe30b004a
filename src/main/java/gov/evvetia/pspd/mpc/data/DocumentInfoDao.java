package gov.evvetia.pspd.mpc.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Access to the document table. DocumentInfoDao_Impl runs these statements.
 */
@Dao
public interface DocumentInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDocument(DocumentInfo documentInfo);

    @Update
    void updateDocument(DocumentInfo documentInfo);

    @Query("SELECT * FROM document WHERE id = :id")
    DocumentInfo getDocumentById(long id);

    @Query("SELECT * FROM document ORDER BY id")
    List<DocumentInfo> getAllDocuments();

    @Query("SELECT * FROM document WHERE personId = :personId")
    List<DocumentInfo> getDocumentsbyPersonId(long personId);

    @Query("SELECT id FROM document ORDER BY id ASC LIMIT 1")
    long getFirstDocumentId();

    @Query("DELETE FROM document WHERE id = :docId")
    void deleteDocumentById(long docId);

    @Query("DELETE FROM document")
    void deleteAllDocuments();

    @Query("DELETE FROM document WHERE personId = :personId")
    void deleteAllDocumentsForPerson(long personId);
}
