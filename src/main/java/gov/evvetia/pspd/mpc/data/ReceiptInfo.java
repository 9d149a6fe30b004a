/*
 * Room row for one receipt, keyed by trip and traveler together, holding the QR string, three
 * timestamps and the assigned lane, plus two derived values: whether the QR has expired and a
 * submission time to show.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Calendar;
import java.util.Date;

@Entity(tableName="receipt", primaryKeys={"trip_id", "traveler_id"})
public class ReceiptInfo {
    @ColumnInfo(name="trip_id")
    public int tripID;
    @androidx.annotation.NonNull
    @ColumnInfo(name="traveler_id")
    public String travelerID;
    @ColumnInfo(name="qr_string")
    public String qrString;
    @ColumnInfo(name="updated_time")
    public Date updatedTime;  // Last updated time
    @ColumnInfo(name="expiration_date")
    public Date expirationDate;  // Expiration date of receipt
    @ColumnInfo(name="submission_time")
    public Date submissionTime;  // Time submitted
    @ColumnInfo(name="assigned_lane")
    public String assignedLane;  // Assigned lane

    /* Constructor */
    public ReceiptInfo(int tripID, String travelerID, String qrString, Date updatedTime, Date expirationDate, Date submissionTime, String assignedLane)
    {
        this.tripID = tripID;
        this.travelerID = travelerID;
        this.qrString = qrString;
        this.updatedTime = updatedTime;
        this.expirationDate = expirationDate;
        this.submissionTime = submissionTime;
        this.assignedLane = assignedLane;
    }

    /* Is receipt QR code expired */
    public Boolean isExpired()
    {
        Boolean result = false;
        // A receipt whose QR string has been cleared never counts as expired, whatever its
        // expiration date.
        if (this.qrString == null) {
            result = false;
        }
        else {
            Date currentDate = new Date();
            // Expiry is inclusive, so at the exact expiration instant the result is already true;
            // a null expiration date never expires.
            result = this.expirationDate != null && (currentDate.after(this.expirationDate) || currentDate.equals(this.expirationDate));
        }
        return(result);
    }

    // Ignores the stored submissionTime field; e.g. an expiration of 18:00 yields 14:00, and with
    // no expiration the result is updatedTime, which may itself be null.
    public Date submissionTime()
    {
        //get submission time for display: expiration minus 4 hours, else last updated time
        Date result = this.updatedTime;
        if (this.expirationDate != null)
        {
            Calendar expCal = Calendar.getInstance();
            expCal.setTime(this.expirationDate);
            expCal.add(Calendar.HOUR_OF_DAY, -4);
            result = expCal.getTime();
        }

        return(result);
    }
}
