/*
 * Pairs one traveler row with the receipt row that shares its document_number, for use as a Room
 * relation result.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.Embedded;
import androidx.room.Relation;

public class TravelerAndReceiptInfo {
    @Embedded
    TravelerInfo traveler;

    @Relation(parentColumn = "document_number", entityColumn = "document_number")
    ReceiptInfo receipt;
}
