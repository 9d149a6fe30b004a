package gov.evvetia.pspd.mpc.models;

import android.content.Context;

import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.KioskInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.utilities.Constants;
import gov.evvetia.pspd.mpc.utilities.TripHolder;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;
import gov.evvetia.pspd.mpc.utilities.managers.FeaturesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A traveller's documents are split into valid and invalid lists. The primary document is the
 * first valid one after sorting.
 */
public class PersonOnTrip implements Serializable {

    public PersonInfo personInfo = null;
    public List<DocumentInfo> validDocuments = new ArrayList<>();
    public List<DocumentInfo> invalidDocuments = new ArrayList<>();
    /**
     * These placeholders remain when no document is valid, because setPrimaryDocument only
     * overwrites them if validDocuments is non-empty.
     */
    private DocumentInfo primaryDocument = Constants.DEFAULT_DOCUMENT;
    private Country primaryDocIssuingCountry = Constants.UNKNOWN_COUNTRY;
    private DocumentType primaryDocDocumentType = DocumentType.NONE;
    public ClassOfAdmission coa = ClassOfAdmission.NONE;
    /**
     * Null means not yet answered. doesNotHaveCertificate treats null the same as false.
     */
    public Boolean hasPoliceCertificate = null;
    public transient Context context = null;
    private boolean isHighlighted = false;

    /**
     * Constructs a new {@code PersonOnTrip} instance with the provided list of documents sorted into valid documents and
     * invalid documents. The primary document is chosen from the valid documents.
     *
     * @param personInfo   - the {@code PersonInfo} instance to associate with the {@code PersonOnTrip} instance
     * @param allDocuments - the list of documents to sort
     * @param context      - the Android context
     */
    public PersonOnTrip(PersonInfo personInfo, List<DocumentInfo> allDocuments, Context context) {
        this.personInfo = personInfo;
        // context must be set before sorting, since the document comparator uses it.
        this.context = context;
        // This constructor always validates document types against the current kiosk.
        sortDocuments(allDocuments, true);
        // This must run after sortDocuments, because the primary document is taken from
        // validDocuments.
        setPrimaryDocument();
        // A null or empty code leaves the class of admission as NONE.
        if (!(personInfo.coaCode == null || personInfo.coaCode.isEmpty())) {
            coa = UtilityFunctions.mapCOAStringToCOAEnum(personInfo.coaCode);
        }
    }


    /**
     * Constructs a new {@code PersonOnTrip} instance with the provided list of documents sorted into valid documents and
     * invalid documents. The primary document is chosen from the valid documents.
     *
     * @param personInfo         - the {@code PersonInfo} instance to associate with the {@code PersonOnTrip} instance
     * @param allDocuments       - the list of documents to sort
     * @param context            - the Android context
     * @param validateByCAEPorts - indicates whether documents should be validated against the current kiosk
     */
    public PersonOnTrip(PersonInfo personInfo, List<DocumentInfo> allDocuments, Context context, boolean validateByCAEPorts) {
        this.personInfo = personInfo;
        this.context = context;
        sortDocuments(allDocuments, validateByCAEPorts);
        setPrimaryDocument();
        if (!(personInfo.coaCode == null || personInfo.coaCode.isEmpty())) {
            coa = UtilityFunctions.mapCOAStringToCOAEnum(personInfo.coaCode);
        }
    }

    /**
     * Sorts a list of documents into valid and invalid documents.
     *
     * @param allDocuments       the list of all {@link DocumentInfo} instances to evaluate
     * @param validateByCAEPorts true - validate the document type against the current kiosk
     *                           false - validate the document itself
     */
    private void sortDocuments(final List<DocumentInfo> allDocuments, final boolean validateByCAEPorts) {
        // The lists are replaced rather than cleared, so references to earlier lists keep their
        // old contents.
        invalidDocuments = new ArrayList<>();
        validDocuments = new ArrayList<>();

        // This is read only when validating by CAE ports.
        KioskInfo kioskInfo = TripHolder.getInstance().getKioskInfo();

        for (DocumentInfo doc : allDocuments) {
            if (validateByCAEPorts) {
                if (doc.isValidDocumentType(kioskInfo)) {
                    validDocuments.add(doc);
                } else {
                    invalidDocuments.add(doc);
                }
            } else {
                if (doc.isValid()) {
                    validDocuments.add(doc);
                } else {
                    invalidDocuments.add(doc);
                }
            }
        }
    }

    /**
     * Determines whether the person needs to provide a police certificate based on:
     * <ul>
     *   <li>If the BHS feature key is enabled.</li>
     *   <li>The country code based on the primary document is "BHS".</li>
     *   <li>If the person is not under the age 14.</li>
     * </ul>
     *
     * @return {@code true} if the police certificate should be required; {@code false} otherwise
     */
    public boolean needsPoliceCertificate() {
        // With no valid document, the country is UNKNOWN_COUNTRY, whose code decides this
        // comparison.
        return FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS)
                && primaryDocIssuingCountry.getCode().equals("BHS")
                && !personInfo.isUnder14();
    }

    /**
     * Determines if class of admission is necessary based on the primary document.
     *
     * @return {@code true} if the class of admission is required; {@code false} otherwise
     */
    public boolean needsCOA() {
        return primaryDocument != null && primaryDocument.requiresCOA();
    }

    /**
     * Sorts the valid documents and takes the first one as the primary document, along with its
     * issuing country and document type.
     */
    private void setPrimaryDocument() {
        if (!this.validDocuments.isEmpty()) {
            // The sort happens in place, so validDocuments ends up ordered by
            // DocumentInfo.compare, with the chosen document first.
            this.validDocuments.sort((document1, document2) -> document1.compare(document2, this.context));
            this.primaryDocument = this.validDocuments.get(0);
            this.primaryDocIssuingCountry = UtilityFunctions.getCountryFromCode(getPrimaryDocument().issueCountry);
            this.primaryDocDocumentType = getPrimaryDocument().getDocumentTypeEnum();
        }
    }

    /**
     * Determines if the person is missing a valid police certificate.
     *
     * @return {@code true} if no valid police certificate is available; {@code false} otherwise
     */
    public boolean doesNotHaveCertificate() {
        if (FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.BHS)) {
            // Null is checked first so the Boolean is never unboxed when null.
            return this.hasPoliceCertificate == null || !this.hasPoliceCertificate;
        }
        return false;
    }

    /**
     * Determines if the person can use a Trusted Traveler Program (TTP) membership at a land port.
     *
     * @return {@code true} if eligible for using a TTP membership; {@code false} otherwise
     */
    public boolean canUseTTPMembership() {
        // This requires a known kiosk that is a land port and a non-empty membership id.
        return TripHolder.getInstance().getKioskInfo() != null
                && TripHolder.getInstance().getKioskInfo().isLandPort()
                && this.personInfo.membershipId != null
                && !this.personInfo.membershipId.isEmpty();
    }

    /**
     * Returns the age of the person.
     *
     * @return the person's age in years
     */
    public int getAge() {
        return personInfo.getAge();
    }


    /**
     * Determines if the person is an adult.
     *
     * @return {@code true} if the person is an adult; {@code false} otherwise
     */
    public boolean isAdult() { return personInfo.isAdult(); }

    /**
     * Determines if the person is a senior.
     *
     * @return {@code true} if the person is a senior; {@code false} otherwise
     */
    public boolean isSenior() { return personInfo.isSenior(); }

    /**
     * Determines if the person is eligible for submitting an I94 based on their primary document type.
     *
     * @param context a {@link Context} object from the Android context
     * @return {@code true} if the person is eligible for submitting an I94; {@code false} otherwise
     */
    public boolean isI94Eligible(Context context) {
        boolean result = false;

        if (primaryDocument == null) return false;

        if (primaryDocument.isCanDocument() ||
                primaryDocument.isVisaWaiverDocument()) {
            result = true;
        }

        return result;
    }

    public DocumentInfo getPrimaryDocument() {
        if (this.primaryDocument == null) {
            return Constants.DEFAULT_DOCUMENT;
        }
        return this.primaryDocument;
    }

    public Country getPrimaryDocIssuingCountry() {
        if (this.primaryDocIssuingCountry == null) {
            return Constants.UNKNOWN_COUNTRY;
        }
        return this.primaryDocIssuingCountry;
    }

    public DocumentType getPrimaryDocDocumentType() {
        if (this.primaryDocDocumentType == null) {
            return DocumentType.NONE;
        }
        return this.primaryDocDocumentType;
    }

    public boolean usingLandDoc() {
        // This is always false while the PED feature is off.
        return FeaturesManager.getInstance().isFeatureOn(FeaturesManager.Feature.PED)
                && this.primaryDocument != null
                && this.primaryDocument.isLandDoc();
    }

    public String getName() {
        return this.personInfo.getFullName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PersonOnTrip that = (PersonOnTrip) o;
        // Equality depends only on the PersonInfo id. Documents and highlight state are ignored.
        return (this.personInfo.id == that.personInfo.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(personInfo);
    }

    /**
     * This is display state only and is excluded from equality.
     */
    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }
}
