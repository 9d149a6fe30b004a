/*
 * Room fills documentInfoList with DocumentInfo rows whose document_id equals this person's
 * traveler_id, and getDocumentCount reports how many there are, 0 when the list is null.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class PersonWithDocuments {
    @Embedded
    public PersonInfo personInfo;

    @Relation(
            parentColumn = "traveler_id",
            entityColumn = "document_id"
    )
    public List<DocumentInfo>documentInfoList;

    public int getDocumentCount() {
        if (documentInfoList != null) {
            return documentInfoList.size();
        }
        else {
            return 0;
        }
    }
}
