/*
 * Holds one traveler profile stored as a row of traveler_profiles, with the fields of an embedded
 * PhotoInfo stored as columns of that same row. Besides its stored state it offers helpers for
 * names and initials, an age worked out from the birth date, age-band checks built on that age,
 * and a test of whether the profile's photo needs replacing. Identity rests on the id alone, which
 * equals and hashCode both use.
 */
package gov.evvetia.pspd.mpc.data;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import gov.evvetia.pspd.mpc.models.PhotoMatchStatus;
import gov.evvetia.pspd.mpc.utilities.DateUtils;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

@Entity(tableName = "traveler_profiles")
public class PersonInfo implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "first_name")
    public String firstName;

    @ColumnInfo(name = "last_name")
    public String lastName;

    @ColumnInfo(name = "sex")
    public String sex;

    @ColumnInfo(name = "date_of_birth")
    public Date dateOfBirth;

    @ColumnInfo(name = "dob_string")
    public String dobString;

    @ColumnInfo(name = "should_retain")
    public boolean shouldRetain;

    @ColumnInfo(name = "onTrip")
    public boolean onTrip;

    @ColumnInfo(name = "isPrimary")
    public boolean isPrimary;

    @ColumnInfo(name = "traveler_photo_response")
    public String travelerPhotoResponse;

    @Embedded
    public PhotoInfo photoInfo;

    @ColumnInfo(name = "coa_code")
    public String coaCode;

    @ColumnInfo(name = "session_Id")
    public String sessionId;

    @ColumnInfo(name = "apis_response")
    public String apisResponse;

    @Ignore
    public int avatarColor;

    @ColumnInfo(name = "gtm_membership_id")
    public String membershipId;

    /**
     * Set to the moment of creation when the no-argument constructor is used; the full constructor
     * overwrites it with its argument, which may be null.
     */
    @ColumnInfo(name = "updated_time")
    public Date updatedTime = new Date();

    @ColumnInfo(name = "photo_capture_date")
    public Date photoCaptureDate;

    @Ignore
    public PersonInfo() {}

    public PersonInfo(long id, String firstName, String lastName, String sex, Date dateOfBirth, boolean shouldRetain, String travelerPhotoResponse, PhotoInfo photoInfo, String coaCode, String sessionId, String apisResponse, Date updatedTime, Date photoCaptureDate, String dobString) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.sex = sex;
        this.dateOfBirth = dateOfBirth;
        this.shouldRetain = shouldRetain;
        this.travelerPhotoResponse = travelerPhotoResponse;
        this.photoInfo = photoInfo;
        this.coaCode = coaCode;
        this.sessionId = sessionId;
        this.apisResponse = apisResponse;
        this.updatedTime = updatedTime;
        this.photoCaptureDate = photoCaptureDate;
        this.dobString = dobString;
    }
    /**
     * Joins the names with one space; a null part appears as the text null, so a null firstName
     * with lastName Lee gives "null Lee".
     */
    public String fullName() {
        return firstName + " " + lastName;
    }
    public boolean hasPhoto() {
        return photoInfo != null && !TextUtils.isEmpty(photoInfo.photoPathUri);
    }
    /**
     * Gives the first character of each name only when both are non-empty, e.g. Ana and Diaz give
     * "AD", with case left as stored; otherwise the result is an empty string.
     */
    public String getInitials() {
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            return firstName.substring(0, 1) + lastName.substring(0, 1);
        }
        return "";
    }

    /**
     * Returns true when there is no photo record, no capture date, or a match status other than
     * NONE, MATCH and NO_MATCH; only for those three statuses does the answer depend on whether
     * photoCaptureDate passes checkDateWithinTimeFrame.
     */
    public boolean requiresPhotoUpdate(boolean showSecondarySignupForPrimary) {
        if (photoInfo == null) return true;
        PhotoMatchStatus matchStatus = UtilityFunctions.getPhotoMatchStatus(photoInfo.photoReferralCode);
        if (photoCaptureDate == null) {
            return true;
        }
        if (matchStatus == PhotoMatchStatus.NONE || matchStatus == PhotoMatchStatus.MATCH || matchStatus == PhotoMatchStatus.NO_MATCH) {
            // The flag only picks the first argument, 1 or 10, passed to checkDateWithinTimeFrame;
            // both calls pass 12 as the second.
            if(showSecondarySignupForPrimary){
                return !UtilityFunctions.checkDateWithinTimeFrame(photoCaptureDate, 1, 12);
            }else {
                return !UtilityFunctions.checkDateWithinTimeFrame(photoCaptureDate, 10, 12);
            }
        }
        return true;
    }
    /**
     * Returns 0 when no birth date is available or dobString does not parse; an age of 0 makes
     * isAdult false and isUnder14 true.
     */
    public int getAge() {
        if (dobString == null) {
            if (dateOfBirth == null) {
                return 0;  // Return 0 if both dobString and dateOfBirth are null
            }
            // Fills dobString from dateOfBirth as a side effect, so later calls and any later save
            // of this object carry the string form.
            dobString = DateUtils.convertToStringFormat(dateOfBirth);  // Convert dateOfBirth to string
        }
        Date dob = UtilityFunctions.convertDateStringToDate(dobString, UtilityFunctions.inputDateFormat);
        if (dob == null) {
            return 0;
        }

        Calendar dobCalendar = Calendar.getInstance();
        dobCalendar.setTime(dob);
        Calendar today = Calendar.getInstance();
        // Year difference first, then one less if the birthday is still ahead: born 15 March 2000,
        // on 10 March 2025 this gives 25 - 1 = 24.
        int age = today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);
        // Adjust if the birthday hasn't occurred this year
        if (today.get(Calendar.MONTH) < dobCalendar.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == dobCalendar.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) < dobCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }
    public boolean isAdult() {
        // Strictly greater than 17, so 18 is the first adult age.
        return getAge() > 17;
    }
    public boolean isSenior() {
        // True from 71 upward; an age of exactly 70 is not senior.
        return getAge() > 70;
    }
    public String getFullName() {
        return firstName + " " + lastName;
    }
    public boolean isUnder14() {
        return getAge() < 14;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only id, so two profiles not yet saved, both with id 0, are equal whatever
        // their other fields hold.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PersonInfo person = (PersonInfo) o;
        return id == person.id;  // Compare by unique identifier
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

}
