/*
 * Applies the same parse-and-serialize pattern as VDSData to a VDSNC result: a text type, a
 * version, an issuing country, a raw JSON message, a signature algorithm, signature and
 * certificate bytes, notification codes and certificate chains. The string fromJson returns null
 * for null or empty text and for any parse error, which it logs. The object fromJson fills the
 * fields using org.json fallbacks and keeps only non-null certificate chains. toJson writes the
 * same keys back, embedding nested values by re-parsing their JSON strings.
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
 * Result VDSNC content object
 */
public class VDSNCData {

    private String type;
    private int version;
    private String issuingCountry;
    /**
     * Kept as the JSONObject taken from the input rather than split into fields, and put back
     * as-is by toJson; it is null when Message is absent or is not an object.
     */
    private JSONObject message;
    private String signatureAlg;
    private BytesData signature;
    private BytesData certificate;
    /**
     * Never null after fromJson; empty when the JSON has no Notifications entries.
     */
    private long[] notifications;
    private List<CertificateChain> certificateChain = new ArrayList<>();

    private VDSNCData() {
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getIssuingCountry() {
        return issuingCountry;
    }

    public JSONObject getMessage() {
        return message;
    }

    public String getSignatureAlg() {
        return signatureAlg;
    }

    public BytesData getSignature() {
        return signature;
    }

    public BytesData getCertificate() {
        return certificate;
    }

    public long[] getNotifications() {
        return notifications;
    }

    public List<CertificateChain> getCertificateChain() {
        return certificateChain;
    }

    public static VDSNCData fromJson(String vdsncJson) {
        try {
            // Null or empty text returns null without attempting a parse.
            if (vdsncJson == null || vdsncJson.isEmpty())
                return null;
            JSONObject jsonObject = new JSONObject(vdsncJson);
            return fromJson(jsonObject);
        } catch (Exception e) {
            // Any exception, including one from malformed text, is logged at debug level and
            // becomes a null result.
            DocumentReader.Instance().LOG.d(e);
            return null;
        }
    }

    /**
     * Get VDSNCData instance from a JSON object
     *
     * @param vdsncJson JSON object of an object to convert
     * @return the VDSNCData instance
     */
    public static VDSNCData fromJson(JSONObject vdsncJson) {
        if (vdsncJson == null) return null;
        VDSNCData vdsncData = new VDSNCData();
        // Type is read as a string here, while VDSData reads it as an int; a missing key gives an
        // empty string.
        vdsncData.type = vdsncJson.optString("Type");
        vdsncData.version = vdsncJson.optInt("Version");
        vdsncData.issuingCountry = vdsncJson.optString("IssuingCountry");
        vdsncData.message = vdsncJson.optJSONObject("Message");
        vdsncData.signatureAlg = vdsncJson.optString("SignatureAlg");
        vdsncData.signature = BytesData.fromJson(vdsncJson.optJSONObject("Signature"));
        vdsncData.certificate = BytesData.fromJson(vdsncJson.optJSONObject("Certificate"));
        // Starts as an empty array so the field is never null; for example [3, 7] becomes {3, 7},
        // and an unreadable element becomes 0.
        long[] notifications = new long[0];
        JSONArray notificationsJsonArray = vdsncJson.optJSONArray("Notifications");
        if (notificationsJsonArray != null && notificationsJsonArray.length() > 0) {
            notifications = new long[notificationsJsonArray.length()];
            for (int i = 0; i < notificationsJsonArray.length(); i++) {
                notifications[i] = notificationsJsonArray.optLong(i);
            }
        }
        vdsncData.notifications = notifications;
        JSONArray certificateChainJsonArray = vdsncJson.optJSONArray("CertificateChain");
        if (certificateChainJsonArray != null && certificateChainJsonArray.length() > 0) {
            for (int i = 0; i < certificateChainJsonArray.length(); i++) {
                // Chains returned as null are skipped, so the list can hold fewer entries than the
                // JSON array.
                CertificateChain certificateChain = CertificateChain.fromJson(certificateChainJsonArray.optJSONObject(i));
                if (certificateChain != null)
                    vdsncData.certificateChain.add(certificateChain);
            }
        }
        return vdsncData;
    }

    /**
     * Builds json from VDSNCData instance
     *
     * @return the json string
     */
    public String toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("Type", type);
            result.put("Version", version);
            result.put("IssuingCountry", issuingCountry);
            // In org.json, putting a null value removes the key, so a null message leaves Message
            // out of the output.
            result.put("Message", message);
            result.put("SignatureAlg", signatureAlg);
            result.put("Signature", new JSONObject(signature.toJson()));
            // Like the signature, the certificate is embedded as an object by re-parsing its
            // BytesData JSON string.
            result.put("Certificate", new JSONObject(certificate.toJson()));
            JsonUtil.safePutLongArrayValue(result, "Notifications", notifications);
            JSONArray certificateChainJsonArray = new JSONArray();
            for (CertificateChain chain : certificateChain) {
                String chainJson = chain.toJson();
                if (chainJson != null)
                    certificateChainJsonArray.put(new JSONObject(chainJson));
            }
            result.put("CertificateChain", certificateChainJsonArray);
        } catch (JSONException e) {
            DocumentReader.Instance().LOG.e(e);
        }
        return result.toString();
    }
}
