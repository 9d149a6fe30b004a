/*
 * Room row for one named setting in the settings table, keyed by its settings_id string, with a
 * free-form string value.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName="settings")
public class SettingInfo {

    /**
     * The key must be unique, so a plain insert of an existing id fails rather than overwriting
     * the row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "settings_id")
    public String settingID = "";

    @ColumnInfo(name = "settings_name")
    public String settingName;
    @ColumnInfo(name = "setting_value")
    public String settingValue;

    public SettingInfo(@NonNull String settingID, String settingName, String settingValue) {
        this.settingID = settingID;
        this.settingName = settingName;
        this.settingValue = settingValue;
    }
}
