/*
 * Builds the traveler model that screens display from one of several stored sources: a person with
 * a document, a traveler record, or a traveler snapshot. Constructors that take a receipt and
 * admission code chain to or repeat the plain mapping, then overwrite the admission class and
 * attach a Receipt. Sex, admission class and country codes are turned into enums and key/value
 * pairs through UtilityFunctions. A snapshot's stored photo response text is also parsed with Gson
 * into a TravelerPhotoResponse. The helper methods at the end read only the filled fields.
 */
package gov.evvetia.pspd.mpc.models;

import android.text.TextUtils;

import com.google.gson.Gson;

import gov.evvetia.pspd.mpc.data.DocumentInfo;
import gov.evvetia.pspd.mpc.data.PersonInfo;
import gov.evvetia.pspd.mpc.data.ReceiptInfo;
import gov.evvetia.pspd.mpc.data.TravelerInfo;
import gov.evvetia.pspd.mpc.data.TravelerSnapshot;
import gov.evvetia.pspd.mpc.utilities.UtilityFunctions;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable so the whole object, with its receipt, photo response and primary document, can be
 * passed as one value; each of those types must also be serializable for this to succeed.
 */
public class Traveler implements Serializable {
    public String travelerId = "";
    public long personId = -1;
    public String documentNumber = "";
    public String surName = "";
    public String givenName = "";
    public Date dateOfBirth = null;
    public Date expirationDate = null;
    public Sex sex = Sex.NONE;
    public KeyValuePair citizenshipCountry = null;
    public KeyValuePair issuingAuthorityCountry = null;
    public String photoPathUri = null;
    public String mrzString = null;
    public Receipt receipt = null;
    public ClassOfAdmission classOfAdmission = ClassOfAdmission.NONE;
    public Date photoCaptureDate = null;
    public TravelerPhotoResponse travelerPhotoResponse = null;
    public String documentType = "";
    /**
     * Defaults to true and is only overwritten by the TravelerInfo constructor; the other sources
     * keep true.
     */
    public boolean shouldRetain = true;

    public DocumentInfo primaryDocument = null;

    /**
     * Names, birth date and photo data come straight from the person, so surName and givenName are
     * not replaced by "" here as they are in the other constructors. personInfo.photoInfo must be
     * non-null. The document number and countries keep their defaults, and documentType is copied
     * only when a document is given.
     */
    public Traveler(PersonInfo personInfo, DocumentInfo document) {
        this.personId = personInfo.id;

        this.primaryDocument = document;

        this.surName = personInfo.lastName;
        this.givenName = personInfo.firstName;
        this.dateOfBirth = personInfo.dateOfBirth;
        this.sex = UtilityFunctions.mapSexStringToSexEnum(personInfo.sex);
        this.photoPathUri = personInfo.photoInfo.photoPathUri;
        this.photoCaptureDate = personInfo.photoCaptureDate;
        if (null != primaryDocument) {
            this.documentType = primaryDocument.documentType;
        }
    }

    /**
     * Missing document number and names become "" so getFullName and the equals checks in Trip do
     * not meet null. travelerInfo.photoInfo must be non-null.
     */
    public Traveler(TravelerInfo travelerInfo) {
        this.travelerId = travelerInfo.travelerID;
        this.documentNumber = travelerInfo.documentNumber != null ? travelerInfo.documentNumber : "";
        this.surName = travelerInfo.surName != null ? travelerInfo.surName : "";
        this.givenName = travelerInfo.givenName != null ? travelerInfo.givenName : "";
        this.dateOfBirth = travelerInfo.dateOfBirth;
        this.expirationDate = travelerInfo.expiryDate;
        this.sex = UtilityFunctions.mapSexStringToSexEnum(travelerInfo.sex);
        this.citizenshipCountry = UtilityFunctions.getCountryPairFromCodeString(travelerInfo.citizenshipCode);
        this.issuingAuthorityCountry = UtilityFunctions.getCountryPairFromCodeString(travelerInfo.issueCountryCode);
        this.classOfAdmission = UtilityFunctions.mapCOAStringToCOAEnum(travelerInfo.coaCode);
        this.photoPathUri = travelerInfo.photoInfo.photoPathUri;
        this.mrzString = travelerInfo.mrz;
        this.photoCaptureDate = travelerInfo.photoCaptureDate;
        this.documentType = travelerInfo.documentType;
        this.shouldRetain = travelerInfo.shouldRetain;
    }

    /**
     * Same mapping as the TravelerInfo constructor, except shouldRetain, which stays at its
     * default of true.
     */
    public Traveler(TravelerSnapshot travelerInfo) {
        this.travelerId = travelerInfo.travelerID;
        this.documentNumber = travelerInfo.documentNumber != null ? travelerInfo.documentNumber : "";
        this.surName = travelerInfo.surName != null ? travelerInfo.surName : "";
        this.givenName = travelerInfo.givenName != null ? travelerInfo.givenName : "";
        this.dateOfBirth = travelerInfo.dateOfBirth;
        this.expirationDate = travelerInfo.expiryDate;
        this.sex = UtilityFunctions.mapSexStringToSexEnum(travelerInfo.sex);
        this.classOfAdmission = UtilityFunctions.mapCOAStringToCOAEnum(travelerInfo.coaCode);
        this.citizenshipCountry = UtilityFunctions.getCountryPairFromCodeString(travelerInfo.citizenshipCode);
        this.issuingAuthorityCountry = UtilityFunctions.getCountryPairFromCodeString(travelerInfo.issueCountryCode);
        this.photoPathUri = travelerInfo.photoInfo.photoPathUri;
        this.mrzString = travelerInfo.mrz;
        this.photoCaptureDate = travelerInfo.photoCaptureDate;
        this.documentType = travelerInfo.documentType;
    }

    /**
     * Unlike the plain snapshot constructor, the admission class comes from the coa argument, not
     * from the snapshot.
     */
    public Traveler(TravelerSnapshot travelerInfo, ReceiptInfo receipt, String coa) {
        this.travelerId = travelerInfo.travelerID;
        this.documentNumber = travelerInfo.documentNumber != null ? travelerInfo.documentNumber : "";
        this.surName = travelerInfo.surName != null ? travelerInfo.surName : "";
        this.givenName = travelerInfo.givenName != null ? travelerInfo.givenName : "";
        this.dateOfBirth = travelerInfo.dateOfBirth;
        this.expirationDate = travelerInfo.expiryDate;
        this.sex = UtilityFunctions.mapSexStringToSexEnum(travelerInfo.sex);
        this.citizenshipCountry = UtilityFunctions.getCountryPairFromCodeString(travelerInfo.citizenshipCode);
        this.issuingAuthorityCountry = UtilityFunctions.getCountryPairFromCodeString(travelerInfo.issueCountryCode);
        this.photoPathUri = travelerInfo.photoInfo.photoPathUri;
        this.mrzString = travelerInfo.mrz;
        this.photoCaptureDate = travelerInfo.photoCaptureDate;
        this.classOfAdmission = UtilityFunctions.mapCOAStringToCOAEnum(coa);
        if (null != receipt) {
            this.receipt = new Receipt(receipt);
        }

        String photoResponse = travelerInfo.travelerPhotoResponse;
        if(photoResponse != null && !photoResponse.isEmpty() && photoResponse.contains("TravelerPhotoResponse")){
            // drop the leading "TravelerPhotoResponse" prefix before parsing
            photoResponse = photoResponse.substring(21);
        }

        // Gson returns null for a null or empty string, so travelerPhotoResponse stays null when
        // the snapshot holds no response.
        Gson gson = new Gson();
        this.travelerPhotoResponse = gson.fromJson(photoResponse, TravelerPhotoResponse.class);
        this.documentType = travelerInfo.documentType;
    }

    /**
     * The coa argument replaces the admission class that this(travelerInfo) already mapped from
     * travelerInfo.coaCode.
     */
    public Traveler(TravelerInfo travelerInfo, ReceiptInfo receipt, String coa) {
        this(travelerInfo);
        this.classOfAdmission = UtilityFunctions.mapCOAStringToCOAEnum(coa);
        if (null != receipt) {
            this.receipt = new Receipt(receipt);
        }
    }

    public Traveler(PersonOnTrip person, ReceiptInfo receipt, String coa) {
        // Uses the person's primary document, so documentType is filled only if PersonOnTrip
        // returns one.
        this(person.personInfo, person.getPrimaryDocument());
        this.classOfAdmission = UtilityFunctions.mapCOAStringToCOAEnum(coa);
        if (null != receipt) {
            this.receipt = new Receipt(receipt);
        }
    }

    /**
     * True only when the citizenship key is exactly "USA"; a missing pair or key gives false,
     * never null.
     */
    public Boolean isUSCitizen() {
        return citizenshipCountry != null && citizenshipCountry.key != null && citizenshipCountry.key.equals("USA");
    }

    public String getFullName() {
        // For givenName "Ana" and surName "Lopez" this returns "Ana Lopez"; with one part empty
        // the space still remains.
        return givenName + " " + surName;
    }

    /**
     * Both parts must be non-empty, or substring(0, 1) would fail; for "Ana" and "Lopez" the
     * result is "AL".
     */
    public String getInitials() {
        if (TextUtils.isEmpty(givenName) || TextUtils.isEmpty(surName)) {
            return "";
        }

        return givenName.substring(0, 1) + surName.substring(0, 1);
    }

    public boolean hasPhoto() {
        return !TextUtils.isEmpty(photoPathUri);
    }

}
