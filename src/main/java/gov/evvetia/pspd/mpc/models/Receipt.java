package gov.evvetia.pspd.mpc.models;

import com.google.gson.Gson;

import gov.evvetia.pspd.mpc.data.ReceiptInfo;

import java.io.Serializable;
import java.util.Date;

public class Receipt implements Serializable {
    public Date expirationDate = null;
    public Date submissionTime = null;
    public String qrString = "";
    public AssignedLane assignedLane = null;

    /**
     * Copies a stored ReceiptInfo. assignedLane stays null when no lane JSON is stored.
     */
    Receipt(ReceiptInfo receiptInfo) {
        expirationDate = receiptInfo.expirationDate;

        // Fall back to the computed submission time when none is stored.
        submissionTime = receiptInfo.submissionTime;
        if (submissionTime == null) {
            submissionTime = receiptInfo.submissionTime();
        }
        qrString = receiptInfo.qrString;
        
        // The assigned lane is stored as JSON; decode it when present.
        String laneJson = receiptInfo.assignedLane;
        if (laneJson != null) {
            // Malformed JSON makes Gson throw, which aborts the whole construction.
            assignedLane = new Gson().fromJson(receiptInfo.assignedLane, AssignedLane.class);
        }
    }
}
