package gov.evvetia.pspd.mpc.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * With CASCADE, deleting a trip row deletes its snapshots; the index on trip_id serves both the
 * trip lookup and the cascade.
 */
@Entity(tableName = "traveler_snapshot",
        foreignKeys = @ForeignKey(
                entity = TripInfo.class,
                parentColumns = "trip_id",
                childColumns = "trip_id",
                onDelete = ForeignKey.CASCADE
        ),
        indices = {@Index(value = "trip_id")}
)
public class TravelerSnapshot implements Serializable {

    // With autoGenerate, a value of 0 is treated as unset on insert, so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    public int snapshotId;

    // Neither constructor sets tripId, so the caller must assign it before inserting, or the row
    // points at trip 0.
    @ColumnInfo(name = "trip_id")
    public int tripId;

    @ColumnInfo(name = "traveler_id")
    public String travelerID;

    @ColumnInfo(name = "document_number")
    public String documentNumber;

    @ColumnInfo(name = "document_type")
    public String documentType;

    @ColumnInfo(name = "given_name")
    public String givenName;

    @ColumnInfo(name = "surname")
    public String surName;

    @ColumnInfo(name = "issue_country")
    public String issueCountryCode;

    @ColumnInfo(name = "citizenship")
    public String citizenshipCode;

    @ColumnInfo(name = "date_of_birth")
    public Date dateOfBirth;

    @ColumnInfo(name = "sex")
    public String sex;

    @ColumnInfo(name = "expiry_date")
    public Date expiryDate;

    @ColumnInfo(name = "mrz")
    public String mrz;

    @Embedded
    public PhotoInfo photoInfo;

    @ColumnInfo(name = "coa_code")
    public String coaCode;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "apis_response")
    public String apisResponse;

    @ColumnInfo(name = "updated_time")
    public Date updatedTime = new Date();

    @ColumnInfo(name = "photo_capture_date")
    public Date photoCaptureDate;

    @ColumnInfo(name="needs_update")
    public Boolean needsUpdate = false;

    @ColumnInfo(name = "traveler_photo_response")
    public String travelerPhotoResponse;

    // Copies every column value from the traveler but leaves tripId and snapshotId at 0. The Date
    // and PhotoInfo fields refer to the same objects the traveler holds.
    @Ignore
    public TravelerSnapshot(TravelerInfo traveler)
    {
        this.travelerID = traveler.travelerID;
        this.documentNumber = traveler.documentNumber;
        this.documentType = traveler.documentType;
        this.givenName = traveler.givenName;
        this.surName = traveler.surName;
        this.issueCountryCode = traveler.issueCountryCode;
        this.citizenshipCode = traveler.citizenshipCode;
        this.dateOfBirth = traveler.dateOfBirth;
        this.sex = traveler.sex;
        this.expiryDate = traveler.expiryDate;
        this.mrz = traveler.mrz;
        this.photoInfo = traveler.photoInfo;
        this.coaCode = traveler.coaCode;
        this.sessionId = traveler.sessionId;
        this.apisResponse = traveler.apisResponse;
        this.updatedTime = traveler.updatedTime;
        this.photoCaptureDate = traveler.photoCaptureDate;
        this.needsUpdate = traveler.needsUpdate;
        this.travelerPhotoResponse = traveler.travelerPhotoResponse;
    }

    // This is the only constructor without @Ignore, so Room builds rows with it and sets the
    // remaining fields (snapshotId, tripId, travelerPhotoResponse) directly.
    public TravelerSnapshot(String travelerID,
                          String documentNumber,
                          String documentType,
                          String givenName,
                          String surName,
                          String issueCountryCode,
                          String citizenshipCode,
                          Date dateOfBirth,
                          String sex,
                          Date expiryDate,
                          String mrz,
                          PhotoInfo photoInfo,
                          String coaCode,
                          String sessionId,
                          String apisResponse,
                          Date updatedTime,
                          Date photoCaptureDate, Boolean needsUpdate) {
        this.travelerID = travelerID;
        this.documentNumber = documentNumber;
        this.documentType = documentType;
        this.givenName = givenName;
        this.surName = surName;
        this.issueCountryCode = issueCountryCode;
        this.citizenshipCode = citizenshipCode;
        this.dateOfBirth = dateOfBirth;
        this.sex = sex;
        this.expiryDate = expiryDate;
        this.mrz = mrz;
        this.photoInfo = photoInfo;
        this.coaCode = coaCode;
        this.sessionId = sessionId;
        this.apisResponse = apisResponse;
        this.updatedTime = updatedTime;
        this.photoCaptureDate = photoCaptureDate;
        this.needsUpdate = needsUpdate;
    }

    public String fullName() {
        return givenName + " " + surName;
    }
    public String basicDocumentInfo() { return documentNumber + " " + citizenshipCode; }

    // citizenshipCode must be non-null here, because equals is called on it with no null check,
    // unlike in TravelerInfo.
    public boolean requiresCOA() {
        return !this.citizenshipCode.equals("USA");
    }

    // Ignores referral status and returns true unless checkDateWithinHours accepts
    // photoCaptureDate with the argument 4.
    public boolean requiresPhotoUpdate()
    {
        return !UtilityFunctions.checkDateWithinHours(photoCaptureDate, 4);
    }

    @Override
    public int hashCode() {

        return this.travelerID.hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        TravelerSnapshot source = (TravelerSnapshot) other;
        return this.travelerID.equals(source.travelerID);
    }

    // Both names must be non-empty, or the result is ""; otherwise it is the first character of
    // each, so "Ana" and "Ruiz" give "AR".
    public String getInitials(){
        if (TextUtils.isEmpty(this.givenName) || TextUtils.isEmpty(this.surName))  {
            return "";
        }
        return this.givenName.substring(0,1) + this.surName.substring(0,1);
    }

    public String getFullName(){
        return this.givenName + " " + this.surName;
    }

    // A null sex shows as "---"; any other value is turned into display text by the helper using
    // the given Context.
    public String getSexValue(Context context){
        if (this.sex == null){
            return "---";
        }
        return UtilityFunctions.getSexDescription(this.sex, context);
    }

    public String getIssueCountryCodeValue(Context context){
        if (this.issueCountryCode == null){
            return "---";
        }
        return UtilityFunctions.getCountryDescription(this.issueCountryCode, context);
    }

    public String getCitizenshipCodeValue(Context context){
        if (this.citizenshipCode == null){
            return "---";
        }
        return UtilityFunctions.getCountryDescription(this.citizenshipCode, context);
    }

    public String getDocumentNumberValue(){
        if (this.documentNumber == null){
            return "---";
        }
        return this.documentNumber;
    }

    // Dates are formatted with the shared friendlyDateFormat pattern; a missing date shows as
    // "---".
    public String getDateOfBirthValue(){
        if (this.dateOfBirth == null){
            return "---";
        }
        return UtilityFunctions.convertDateToDateString(this.dateOfBirth, UtilityFunctions.friendlyDateFormat);
    }

    public String getExpirationDateValue(){
        if (this.expiryDate == null){
            return "---";
        }
        return UtilityFunctions.convertDateToDateString(this.expiryDate, UtilityFunctions.friendlyDateFormat);
    }

    public String getDocumentType(){
        return this.documentType;
    }

    public String getCoaCode(){
        return this.coaCode;
    }

    // Returns 0 when there is no date of birth. Otherwise it subtracts birth year from current
    // year and takes one off if this year's birthday has not come yet. For example, a year
    // difference of 24 with birth month 6, day 15 and today month 6, day 14 gives 23.
    public int getAge() {
        if (this.dateOfBirth == null) {
            return 0;
        }

        Calendar dob = Calendar.getInstance();
        dob.setTime(this.dateOfBirth);

        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    // Age over 17 means 18 or older; a missing birth date gives age 0, so the traveler is not
    // treated as an adult.
    public boolean isAdult(){
        return getAge() > 17;
    }

    // True from age 71; a missing birth date counts as 0.
    public boolean isSenior(){
        return getAge() > 70;
    }

}
