/*
 * Builds the JSON request for the document type in DOC_TYPE from one retain flag per data element,
 * on top of any custom namespaces the base class holds. toJson first serializes those namespaces,
 * then writes the fixed fields into the object already stored under NAME_SPACE, or into a new one
 * if there is none. The merged object goes back under NAME_SPACE, giving {"docType": ...,
 * "nameSpaces": {...}}. Fields left null are omitted, so nothing is written for them. The enable
 * and disable methods reset every field at once.
 */
package com.ralnevio.documentreader.api.params.mdl;

import com.ralnevio.documentreader.api.enums.eMDLIntentToRetain;
import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import org.json.JSONObject;

public class DocumentRequest18013MDL extends DocumentRequestMDL {

    /**
     * Key in "nameSpaces" under which toJsonNameSpace writes the fixed fields; a custom namespace
     * with this same name is merged with them rather than kept separate.
     */
    private static final String NAME_SPACE = "org.iso.18013.5.1";

    /**
     * Passed to the superclass constructor, so every instance of this class carries the same
     * docType.
     */
    private static final String DOC_TYPE = "org.iso.18013.5.1.mDL";

    /**
     * Each field below starts as null, which leaves its element out of the JSON; TRUE or FALSE
     * writes it under the snake_case key paired with it in toJsonNameSpace.
     */
    public eMDLIntentToRetain familyName = null;

    public eMDLIntentToRetain givenName = null;

    public eMDLIntentToRetain birthDate = null;

    public eMDLIntentToRetain issueDate = null;

    public eMDLIntentToRetain expiryDate = null;

    public eMDLIntentToRetain issuingCountry = null;

    public eMDLIntentToRetain issuingAuthority = null;

    public eMDLIntentToRetain documentNumber = null;

    public eMDLIntentToRetain portrait = null;

    public eMDLIntentToRetain drivingPrivileges = null;

    public eMDLIntentToRetain unDistinguishingSign = null;

    public eMDLIntentToRetain administrativeNumber = null;

    public eMDLIntentToRetain sex = null;

    public eMDLIntentToRetain height = null;

    public eMDLIntentToRetain weight = null;

    public eMDLIntentToRetain eyeColour = null;

    public eMDLIntentToRetain hairColour = null;

    public eMDLIntentToRetain birthPlace = null;

    public eMDLIntentToRetain residentAddress = null;

    public eMDLIntentToRetain portraitCaptureDate = null;

    public eMDLIntentToRetain ageInYears = null;

    public eMDLIntentToRetain ageBirthYear = null;

    public eMDLIntentToRetain ageOver18 = null;

    public eMDLIntentToRetain issuingJurisdiction = null;

    public eMDLIntentToRetain nationality = null;

    public eMDLIntentToRetain residentCity = null;

    public eMDLIntentToRetain residentState = null;

    public eMDLIntentToRetain residentPostalCode = null;

    public eMDLIntentToRetain residentCountry = null;

    public eMDLIntentToRetain biometricTemplateFace = null;

    public eMDLIntentToRetain biometricTemplateIris = null;

    public eMDLIntentToRetain biometricTemplateFinger = null;

    public eMDLIntentToRetain biometricTemplateSignatureSign = null;

    public eMDLIntentToRetain familyNameNationalCharacter = null;

    public eMDLIntentToRetain givenNameNationalCharacter = null;

    public eMDLIntentToRetain signatureUsualMark = null;

    /**
     * Starts with an empty custom namespace list from the superclass.
     */
    public DocumentRequest18013MDL() {
        super(DOC_TYPE);
    }

    /**
     * Sets all eMDLIntentToRetain fields to {@link eMDLIntentToRetain#FALSE}
     */
    public void disableIntentToRetainValues() {
        setValues(eMDLIntentToRetain.FALSE);
    }

    /**
     * Sets all eMDLIntentToRetain fields to {@link eMDLIntentToRetain#TRUE}
     */
    public void enableIntentToRetainValues() {
        setValues(eMDLIntentToRetain.TRUE);
    }

    /**
     * Assigns the same value to every field, overwriting any per-field choices made earlier; set
     * single fields after this call to keep them.
     */
    private void setValues(eMDLIntentToRetain intentToRetain) {
        familyName = intentToRetain;
        givenName = intentToRetain;
        birthDate = intentToRetain;
        issueDate = intentToRetain;
        expiryDate = intentToRetain;
        issuingCountry = intentToRetain;
        issuingAuthority = intentToRetain;
        documentNumber = intentToRetain;
        portrait = intentToRetain;
        drivingPrivileges = intentToRetain;
        unDistinguishingSign = intentToRetain;
        administrativeNumber = intentToRetain;
        sex = intentToRetain;
        height = intentToRetain;
        weight = intentToRetain;
        eyeColour = intentToRetain;
        hairColour = intentToRetain;
        birthPlace = intentToRetain;
        residentAddress = intentToRetain;
        portraitCaptureDate = intentToRetain;
        ageInYears = intentToRetain;
        ageBirthYear = intentToRetain;
        ageOver18 = intentToRetain;
        issuingJurisdiction = intentToRetain;
        nationality = intentToRetain;
        residentCity = intentToRetain;
        residentState = intentToRetain;
        residentPostalCode = intentToRetain;
        residentCountry = intentToRetain;
        biometricTemplateFace = intentToRetain;
        biometricTemplateIris = intentToRetain;
        biometricTemplateFinger = intentToRetain;
        biometricTemplateSignatureSign = intentToRetain;
        familyNameNationalCharacter = intentToRetain;
        givenNameNationalCharacter = intentToRetain;
        signatureUsualMark = intentToRetain;
    }

    /**
     * Fills and returns the object it is given, so a namespace object passed in from toJson is
     * changed in place; a null argument is replaced by a fresh object. Keys already present are
     * replaced only for fields set to TRUE or FALSE. For example, a custom namespace holding "sex"
     * as true and the field sex set to FALSE ends as "sex": false, while sex left null keeps true.
     */
    protected JSONObject toJsonNameSpace(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        putToJson(jsonObject, "family_name", familyName);
        putToJson(jsonObject, "given_name", givenName);
        putToJson(jsonObject, "birth_date", birthDate);
        putToJson(jsonObject, "issue_date", issueDate);
        putToJson(jsonObject, "expiry_date", expiryDate);
        putToJson(jsonObject, "issuing_country", issuingCountry);
        putToJson(jsonObject, "issuing_authority", issuingAuthority);
        putToJson(jsonObject, "document_number", documentNumber);
        putToJson(jsonObject, "portrait", portrait);
        putToJson(jsonObject, "driving_privileges", drivingPrivileges);
        putToJson(jsonObject, "un_distinguishing_sign", unDistinguishingSign);
        putToJson(jsonObject, "administrative_number", administrativeNumber);
        putToJson(jsonObject, "sex", sex);
        putToJson(jsonObject, "height", height);
        putToJson(jsonObject, "weight", weight);
        putToJson(jsonObject, "eye_colour", eyeColour);
        putToJson(jsonObject, "hair_colour", hairColour);
        putToJson(jsonObject, "birth_place", birthPlace);
        putToJson(jsonObject, "resident_address", residentAddress);
        putToJson(jsonObject, "portrait_capture_date", portraitCaptureDate);
        putToJson(jsonObject, "age_in_years", ageInYears);
        putToJson(jsonObject, "age_birth_year", ageBirthYear);
        putToJson(jsonObject, "age_over_18", ageOver18);
        putToJson(jsonObject, "issuing_jurisdiction", issuingJurisdiction);
        putToJson(jsonObject, "nationality", nationality);
        putToJson(jsonObject, "resident_city", residentCity);
        putToJson(jsonObject, "resident_state", residentState);
        putToJson(jsonObject, "resident_postal_code", residentPostalCode);
        putToJson(jsonObject, "resident_country", residentCountry);
        putToJson(jsonObject, "biometric_template_face", biometricTemplateFace);
        putToJson(jsonObject, "biometric_template_iris", biometricTemplateIris);
        putToJson(jsonObject, "biometric_template_finger", biometricTemplateFinger);
        putToJson(jsonObject, "biometric_template_signature_sign", biometricTemplateSignatureSign);
        putToJson(jsonObject, "family_name_national_character", familyNameNationalCharacter);
        putToJson(jsonObject, "given_name_national_character", givenNameNationalCharacter);
        putToJson(jsonObject, "signature_usual_mark", signatureUsualMark);
        return jsonObject;
    }

    @Override
    protected JSONObject toJson() {
        // Custom namespaces are serialized first so the fixed fields can overwrite matching keys
        // from them.
        JSONObject nameSpacesJson = toJsonNameSpaces();
        // optJSONObject yields null when NAME_SPACE is absent or not an object, and
        // toJsonNameSpace then builds a new one; putting the result back is what stores that new
        // object.
        JsonUtil.safePutObjectValue(nameSpacesJson, NAME_SPACE, toJsonNameSpace(nameSpacesJson.optJSONObject(NAME_SPACE)));

        // The top level is built here instead of by super.toJson, because the superclass would
        // serialize the namespaces again without the fixed fields.
        JSONObject jsonObject = new JSONObject();
        JsonUtil.safePutObjectValue(jsonObject, "docType", docType);
        JsonUtil.safePutObjectValue(jsonObject, "nameSpaces", nameSpacesJson);

        return jsonObject;
    }

    /**
     * Writes a boolean only for the two recognised constants: TRUE becomes true and FALSE becomes
     * false. Null and any other value return early, so no key is written.
     */
    private void putToJson(JSONObject jsonObject, String key, eMDLIntentToRetain eInraTR) {
        if (eInraTR != eMDLIntentToRetain.TRUE && eInraTR != eMDLIntentToRetain.FALSE) {
            return;
        }
        JsonUtil.safePutObjectValue(jsonObject, key, eInraTR == eMDLIntentToRetain.TRUE);
    }
}
