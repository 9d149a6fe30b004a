/*
 * Declares settings-table access: insert, delete and update by key, lookup by id, and listing or
 * clearing all rows.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface SettingInfoDao {

    /**
     * Uses the default abort strategy, so inserting an id that already exists throws instead of
     * replacing the row.
     */
    @Insert
    void insertSetting(SettingInfo settingInfo);

    @Delete
    void deleteSetting(SettingInfo settingInfo);

    @Update
    void updateSetting(SettingInfo settingInfo);

    @Query("SELECT * FROM settings WHERE settings_id = :id")
    SettingInfo loadSetting(String id);

    @Query("SELECT * FROM settings WHERE 1")
    List<SettingInfo> loadSettingList();

    @Query("DELETE FROM settings")
    void deleteAllSettings();
}
