/*
 * Declares the Room queries and inserts for the kiosk_info table of KioskInfo rows.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface KioskInfoDao
{
    /**
     * Filters on the port column, which holds KioskInfo.portCode.
     */
    @Query("SELECT * FROM kiosk_info WHERE port = :port")
    List<KioskInfo> loadKioskInfoList(String port);

    /**
     * REPLACE overwrites rows that conflict on the tbl_id primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<KioskInfo> kioskInfos);

    @Query("DELETE FROM kiosk_info")
    void deleteAllKiosks();

    @Query("SELECT * FROM kiosk_info")
    List<KioskInfo> loadAllKioskInfo();

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM kiosk_info WHERE kiosk_id = :kioskId")
    KioskInfo loadKioskByID(String kioskId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKioskInfoList(List<KioskInfo> kioskInfoList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKioskInfo(KioskInfo kioskInfo);
}
