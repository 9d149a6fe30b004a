package gov.evvetia.pspd.mpc.data;

import android.content.Context;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.models.Country;
import gov.evvetia.pspd.mpc.models.DocumentType;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * One travel document of a person: a row of the document table. Expiry is counted in whole days from
 * today's date; a document is in its renewal period during the last RENEWAL_MONTHS months before it
 * expires.
 */
@Entity(tableName = "document")
public class DocumentInfo implements Serializable {

    /** Months before expiry in which a document should be renewed (the earliest expiry reminder). */
    public static final int RENEWAL_MONTHS = 6;

    @PrimaryKey(autoGenerate = true)
    public long id;
    public long personId;
    public String firstName;
    public String lastName;
    public String documentNumber;
    public String documentType;
    public String issueCountry;
    public Date expirationDate;
    public String sex;
    public Date dateOfBirth;
    public String mrz;
    public String dobString;
    public String expiryString;

    public DocumentInfo() {
    }

    @Ignore
    public DocumentInfo(DocumentInfo other) {
        this(other.id, other.personId, other.firstName, other.lastName, other.documentNumber, other.documentType,
                other.issueCountry, other.expirationDate, other.sex, other.dateOfBirth, other.mrz, other.dobString,
                other.expiryString);
    }

    @Ignore
    public DocumentInfo(long id, long personId, String firstName, String lastName, String documentNumber,
                        String documentType, String issueCountry, Date expirationDate, String sex, Date dateOfBirth,
                        String mrz, String dobString, String expiryString) {
        this.id = id;
        this.personId = personId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.documentNumber = documentNumber;
        this.documentType = documentType;
        this.issueCountry = issueCountry;
        this.expirationDate = expirationDate;
        this.sex = sex;
        this.dateOfBirth = dateOfBirth;
        this.mrz = mrz;
        this.dobString = dobString;
        this.expiryString = expiryString;
    }

    /**
     * Whole days from today until the expiration date: 0 on the day itself, negative once expired.
     */
    public long getDaysUntilExpiration() {
        if (expirationDate == null) {
            return 0;
        }
        long difference = startOfDay(expirationDate).getTime() - UtilityFunctions.getCurrentDateWithoutTime().getTime();
        return Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Whole calendar months from today until the expiration date, negative once expired.
     */
    public int getMonthsUntilExpiration() {
        if (expirationDate == null) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        today.setTime(UtilityFunctions.getCurrentDateWithoutTime());
        Calendar expiry = Calendar.getInstance();
        expiry.setTime(startOfDay(expirationDate));
        int months = (expiry.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12
                + expiry.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        // A month only counts once its day of month is reached.
        if (months > 0 && expiry.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH)) {
            months--;
        } else if (months < 0 && expiry.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
            months++;
        }
        return months;
    }

    /**
     * Whole years from today until the expiration date, negative once expired.
     */
    public int getYearsUntilExpiration() {
        return getMonthsUntilExpiration() / 12;
    }

    /**
     * Expired from the day after the expiration date on.
     */
    public boolean hasExpired() {
        return expirationDate != null && getDaysUntilExpiration() < 0;
    }

    /**
     * Not yet expired, and expiring within RENEWAL_MONTHS months.
     */
    public boolean inRenewalPeriod() {
        return expirationDate != null && !hasExpired() && getMonthsUntilExpiration() < RENEWAL_MONTHS;
    }

    public DocumentType getDocumentTypeEnum() {
        if (documentType == null || documentType.isEmpty()) {
            return DocumentType.NONE;
        }
        for (DocumentType type : DocumentType.values()) {
            if (type.code.equals(documentType)) {
                return type;
            }
        }
        return DocumentType.UNKNOWN;
    }

    /**
     * A document the app accepts: not expired, and a US passport or passport card, an EDL, a
     * permanent resident card, or a passport of Canada, of the Bahamas (with the BHS feature) or of
     * a visa waiver country.
     */
    public boolean isValid() {
        if (hasExpired()) {
            return false;
        }
        switch (getDocumentTypeEnum()) {
            case PASSPORT:
                return isUSPassportOrCard() || isCanDocument() || isVisaWaiverDocument()
                        || (isBHSDocument() && FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS));
            case PASSPORT_CARD:
                return isUSPassportOrCard();
            case LPR:
            case EDL:
                return true;
            default:
                return false;
        }
    }

    public boolean isInvalid(Context context) {
        return !isValid();
    }

    /**
     * Valid for the chosen port: passport cards and EDLs are accepted at land ports only.
     */
    public boolean isValidDocumentType(KioskInfo kioskInfo) {
        if (!isValid()) {
            return false;
        }
        return !isLandDoc() || (kioskInfo != null && kioskInfo.isLandPort());
    }

    public boolean isBHSDocument() {
        return getDocumentTypeEnum() == DocumentType.PASSPORT && "BHS".equals(issueCountry);
    }

    public boolean isCanDocument() {
        return getDocumentTypeEnum() == DocumentType.PASSPORT && "CAN".equals(issueCountry);
    }

    /**
     * A passport of a visa waiver program country (from the countries list).
     */
    public boolean isVisaWaiverDocument() {
        if (getDocumentTypeEnum() != DocumentType.PASSPORT || issueCountry == null) {
            return false;
        }
        Country country = UtilityFunctions.getCountryFromCode(issueCountry);
        return country.isVisaWaiverCountry();
    }

    public boolean isUSPassportOrCard() {
        DocumentType type = getDocumentTypeEnum();
        return (type == DocumentType.PASSPORT || type == DocumentType.PASSPORT_CARD) && "USA".equals(issueCountry);
    }

    public boolean isEDL() {
        return getDocumentTypeEnum() == DocumentType.EDL;
    }

    /**
     * Documents accepted at land borders only: passport cards and EDLs.
     */
    public boolean isLandDoc() {
        DocumentType type = getDocumentTypeEnum();
        return type == DocumentType.PASSPORT_CARD || type == DocumentType.EDL;
    }

    /**
     * Travelers who are neither US citizens nor permanent residents give a class of admission.
     */
    public boolean requiresCOA() {
        return isCanDocument() || isBHSDocument() || isVisaWaiverDocument();
    }

    /**
     * Sort order of a person's documents, the primary one first: valid before invalid, then by
     * document type rank, then the one expiring last.
     */
    public int compare(DocumentInfo other, Context context) {
        int result = Boolean.compare(isInvalid(context), other.isInvalid(context));
        if (result == 0) {
            result = Integer.compare(getDocumentTypeEnum().getRanking(), other.getDocumentTypeEnum().getRanking());
        }
        if (result == 0) {
            result = Long.compare(other.getDaysUntilExpiration(), getDaysUntilExpiration());
        }
        return result;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((DocumentInfo) o).id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
