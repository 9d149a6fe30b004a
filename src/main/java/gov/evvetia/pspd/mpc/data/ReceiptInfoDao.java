/*
 * Declares the receipt table's operations: replace-on-conflict insert, key-based delete and
 * update, lookups of the newest receipt by trip or by traveler and trip, and bulk clearing of rows
 * or of a trip's QR strings.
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
public interface ReceiptInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReceipt(ReceiptInfo receiptInfo);
    @Delete
    void deleteReceipt(ReceiptInfo receiptInfo);
    @Update
    void updateReceipt(ReceiptInfo receiptInfo);
    @Query("SELECT * FROM receipt WHERE traveler_id=:userID AND trip_id = :tripID ORDER BY updated_time DESC LIMIT 1")
    ReceiptInfo loadReceipt(String userID, int tripID);
    /**
     * Looks across every traveler on the trip and returns only the receipt with the latest
     * updated_time.
     */
    @Query("SELECT * FROM receipt WHERE trip_id = :tripID ORDER BY updated_time DESC LIMIT 1")
    ReceiptInfo getReceipt(int tripID);
    @Query("SELECT * FROM receipt WHERE trip_id = :tripID ORDER BY updated_time")
    List<ReceiptInfo> getReceiptsWithTripId(int tripID);
    @Query("DELETE FROM receipt")
    void deleteAllReceipts();
    /**
     * Keeps the rows in place; ReceiptInfo.isExpired then reports false for them.
     */
    @Query("UPDATE receipt SET qr_string = null WHERE trip_id = :tripID")
    void deleteQRCodeForTrip(int tripID);
}
