/*
 * Holds one traveler's identity-document data as a row in the `travelers` table, keyed by
 * traveler_id. It also keeps the PhotoInfo columns embedded in that row, plus processing state
 * such as the COA code, API responses and retain or update flags. Beyond storage, it decides
 * whether the citizenship calls for a COA code and whether the photo is stale, based on the
 * photo's referral status and capture date. Equality and hashing use travelerID alone, so two
 * objects with the same id count as the same traveler whatever their other fields hold.
 */
package gov.evvetia.pspd.mpc.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import gov.evvetia.pspd.mpc.models.PhotoMatchStatus;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "travelers")
public class TravelerInfo implements Serializable {


    /**
     * travelerID must be non-null before the object is hashed or compared, because hashCode and
     * equals call methods on it directly.
     */
    @PrimaryKey @NonNull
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

    /**
     * The PhotoInfo fields are stored as columns of this table; requiresPhotoUpdate reads
     * photoInfo.photoReferralCode, so photoInfo must be set before calling it.
     */
    @Embedded
    public PhotoInfo photoInfo;

    @ColumnInfo(name = "coa_code")
    public String coaCode;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "apis_response")
    public String apisResponse;

    /**
     * The field initializer stamps the time of construction; when Room loads a row, the stored
     * value replaces it.
     */
    @ColumnInfo(name = "updated_time")
    public Date updatedTime = new Date();

    @ColumnInfo(name = "photo_capture_date")
    public Date photoCaptureDate;

    /**
     * Room stores this flag as 0 or 1; the DAO's temporary-traveler queries select and delete rows
     * where it is 0.
     */
    @ColumnInfo(name = "should_retain")
    public boolean shouldRetain;

    @ColumnInfo(name="needs_update")
    public Boolean needsUpdate = false;

    @ColumnInfo(name = "traveler_photo_response")
    public String travelerPhotoResponse;

    
    public TravelerInfo()
    {
        this.needsUpdate = false;
        this.shouldRetain = true;
    }
    
    /**
     * Sets every column except travelerPhotoResponse, which stays null.
     */
    @Ignore
    public TravelerInfo(@NonNull String travelerID,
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
                          Date photoCaptureDate, Boolean needsUpdate, boolean shouldRetain) {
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
        this.shouldRetain = shouldRetain;
    }

    /**
     * String concatenation turns a null name part into the text "null".
     */
    public String fullName() {
        return givenName + " " + surName;
    }
    public String basicDocumentInfo() { return documentNumber + " " + citizenshipCode; }

    /**
     * Returns true for any non-null code other than exactly "USA"; a null code gives false, and
     * the comparison is case-sensitive, so "usa" gives true.
     */
    public boolean requiresCOA() {
        if(this.citizenshipCode != null && !this.citizenshipCode.equals("USA"))
            return true;
        return false;
    }

    public boolean requiresPhotoUpdate(boolean forceUpdate)
    {

        // The referral code from the embedded photo picks which freshness rule applies below.
        PhotoMatchStatus pms = UtilityFunctions.getPhotoMatchStatus(photoInfo.photoReferralCode);

        // Only MATCH and NONE have date rules; any other status always asks for an update. For
        // example, MATCH without forceUpdate returns true once photoCaptureDate is no longer
        // accepted by checkDateWithinYears with 2. A forced check uses checkDateWithinTimeFrame
        // with the arguments shown instead.
        switch(pms) {
            case MATCH:
                if (forceUpdate)
                    return !UtilityFunctions.checkDateWithinTimeFrame(photoCaptureDate,5, 12);
                else
                    return !UtilityFunctions.checkDateWithinYears(photoCaptureDate,2);
            case NONE:
                if (forceUpdate)
                    return !UtilityFunctions.checkDateWithinTimeFrame(photoCaptureDate, 1,12);
                else
                    return !UtilityFunctions.checkDateWithinHours(photoCaptureDate,1);
            default:
                return true;
        }
    }

    /**
     * The hash comes from travelerID alone, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {

        return this.travelerID.hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        // Comparing getClass means an instance of a subclass never equals a TravelerInfo, even
        // when the ids match.
        if (other == null || getClass() != other.getClass()) return false;

        TravelerInfo source = (TravelerInfo) other;
        return this.travelerID.equals(source.travelerID);
    }
}
