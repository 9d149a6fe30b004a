/*
 * Parses one VDS result from JSON into scalar fields, a signature, an array of notification codes
 * and lists of certificate chains and document features, and writes it back with the same keys.
 * The string fromJson parses the text and delegates to the object fromJson. A null or empty string
 * yields null, and so does any exception during parsing, which is logged first. The object
 * fromJson fills each list element by element through CertificateChain.fromJson and
 * DocFeature.fromJson, dropping elements they return as null, and toJson embeds each nested value
 * by re-parsing its own toJson string.
 */
package com.ralnevio.documentreader.api.results;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.internal.utils.JsonUtil;
import com.ralnevio.documentreader.api.results.rfid.CertificateChain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result VDS content object
 */
public class VDSData {

    private int type;
    private String certificate;
    private int docType;
    private int featureRef;
    private String signer;
    private String signatureDate;
    private String docIssueDate;
    /**
     * Starts empty and is filled only inside fromJson; the getter returns this same list, which
     * toJson later serializes.
     */
    private List<DocFeature> docFeatures = new ArrayList<>();
    private int version;
    private String issuingCountry;
    private BytesData signature;
    /**
     * fromJson sets this to an array that is never null, which is empty when the JSON has no
     * Notifications entries.
     */
    private long[] notifications;
    private List<CertificateChain> certificateChain = new ArrayList<>();

    /**
     * Private, so instances exist only through the fromJson factories.
     */
    private VDSData() {
    }

    public int getType() {
        return type;
    }

    public String getCertificate() {
        return certificate;
    }

    public int getDocType() {
        return docType;
    }

    public int getFeatureRef() {
        return featureRef;
    }

    public String getSigner() {
        return signer;
    }

    public String getSignatureDate() {
        return signatureDate;
    }

    public String getDocIssueDate() {
        return docIssueDate;
    }

    public List<DocFeature> getDocFeatures() {
        return docFeatures;
    }

    public int getVersion() {
        return version;
    }

    public String getIssuingCountry() {
        return issuingCountry;
    }

    public BytesData getSignature() {
        return signature;
    }

    public long[] getNotifications() {
        return notifications;
    }

    public List<CertificateChain> getCertificateChain() {
        return certificateChain;
    }

    public static VDSData fromJson(String vdsJson) {
        try {
            // Null or empty text returns null before any parse is attempted, so nothing is logged
            // for it.
            if (vdsJson == null || vdsJson.isEmpty())
                return null;
            JSONObject jsonObject = new JSONObject(vdsJson);
            return fromJson(jsonObject);
        } catch (Exception e) {
            DocumentReader.Instance().LOG.d(e);
            return null;
        }
    }

    /**
     * Get VDSData instance from a JSON object
     *
     * @param vdsJson JSON object of an object to convert
     * @return the VDSData instance
     */
    public static VDSData fromJson(JSONObject vdsJson) {
        if (vdsJson == null) return null;
        VDSData vdsData = new VDSData();
        // Numeric fields fall back to 0 and string fields to an empty string when their key is
        // missing, so no string field is null after parsing.
        vdsData.type = vdsJson.optInt("Type");
        vdsData.version = vdsJson.optInt("Version");
        vdsData.docType = vdsJson.optInt("DocType");
        vdsData.featureRef = vdsJson.optInt("FeatureRef");
        vdsData.issuingCountry = vdsJson.optString("IssuingCountry");
        vdsData.docIssueDate = vdsJson.optString("DocIssueDate");
        vdsData.certificate = vdsJson.optString("Certificate");
        vdsData.signer = vdsJson.optString("Signer");
        vdsData.signatureDate = vdsJson.optString("SignatureDate");
        vdsData.signature = BytesData.fromJson(vdsJson.optJSONObject("Signature"));
        // Starting with an empty array keeps notifications non-null when the key is absent or the
        // array is empty; for example [5, "x"] becomes {5, 0}, because optLong gives 0 for an
        // element it cannot read as a number.
        long[] notifications = new long[0];
        JSONArray notificationsJsonArray = vdsJson.optJSONArray("Notifications");
        if (notificationsJsonArray != null && notificationsJsonArray.length() > 0) {
            notifications = new long[notificationsJsonArray.length()];
            for (int i = 0; i < notificationsJsonArray.length(); i++) {
                notifications[i] = notificationsJsonArray.optLong(i);
            }
        }
        vdsData.notifications = notifications;
        JSONArray certificateChainJsonArray = vdsJson.optJSONArray("CertificateChain");
        if (certificateChainJsonArray != null && certificateChainJsonArray.length() > 0) {
            for (int i = 0; i < certificateChainJsonArray.length(); i++) {
                // optJSONObject(i) gives null for a non-object element; any chain returned as null
                // is skipped, so the list can be shorter than the JSON array.
                CertificateChain certificateChain = CertificateChain.fromJson(certificateChainJsonArray.optJSONObject(i));
                if (certificateChain != null)
                    vdsData.certificateChain.add(certificateChain);
            }
        }
        JSONArray docFeaturesJsonArray = vdsJson.optJSONArray("DocFeatures");
        if (docFeaturesJsonArray != null && docFeaturesJsonArray.length() > 0) {
            for (int i = 0; i < docFeaturesJsonArray.length(); i++) {
                // Features returned as null are skipped in the same way, so indexes in the list
                // need not match indexes in the JSON array.
                DocFeature docFeature = DocFeature.fromJson(docFeaturesJsonArray.optJSONObject(i));
                if (docFeature != null)
                    vdsData.docFeatures.add(docFeature);
            }
        }
        return vdsData;
    }

    /**
     * Builds json from VDSData instance
     *
     * @return the json string
     */
    public String toJson() {
        JSONObject result = new JSONObject();
        // A JSONException from any put, or from re-parsing a nested string, is logged at error
        // level, and the keys written so far are still returned.
        try {
            result.put("Type", type);
            result.put("Version", version);
            result.put("DocType", docType);
            result.put("FeatureRef", featureRef);
            result.put("IssuingCountry", issuingCountry);
            result.put("Signer", signer);
            result.put("SignatureDate", signatureDate);
            result.put("Certificate", certificate);
            result.put("DocIssueDate", docIssueDate);
            // The signature is embedded as an object by re-parsing the string returned by
            // BytesData.toJson.
            result.put("Signature", new JSONObject(signature.toJson()));
            JsonUtil.safePutLongArrayValue(result, "Notifications", notifications);
            JSONArray certificateChainJsonArray = new JSONArray();
            for (CertificateChain chain : certificateChain) {
                String chainJson = chain.toJson();
                // Chains whose toJson returns null are left out, so the output array can hold
                // fewer entries than the list.
                if (chainJson != null)
                    certificateChainJsonArray.put(new JSONObject(chainJson));
            }
            result.put("CertificateChain", certificateChainJsonArray);
            JSONArray docFeaturesArray = new JSONArray();
            for (DocFeature docFeature : docFeatures) {
                String docFeatureJson = docFeature.toJson();
                // Features whose toJson returns null are likewise omitted from DocFeatures.
                if (docFeatureJson != null)
                    docFeaturesArray.put(new JSONObject(docFeatureJson));
            }
            result.put("DocFeatures", docFeaturesArray);
        } catch (JSONException e) {
            DocumentReader.Instance().LOG.e(e);
        }
        return result.toString();
    }
}
