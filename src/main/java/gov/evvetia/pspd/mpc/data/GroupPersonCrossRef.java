/*
 * Links one person to one group; both ids together form the key, so each pair is stored once.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(primaryKeys = {"personId", "groupId"})
public class GroupPersonCrossRef {
    @ColumnInfo
    public long personId;

    @ColumnInfo
    public long groupId;

    public GroupPersonCrossRef(long personId, long groupId) {
        this.personId = personId;
        this.groupId = groupId;
    }
}
