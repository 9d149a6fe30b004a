/* Stand-in for the document-reader SDK's class CertificateChain (not the real SDK). */
package com.ralnevio.documentreader.api.results.rfid;

import org.json.JSONObject;

/** Result part kept as the core's JSON. */
public class CertificateChain {
    private final JSONObject json;

    private CertificateChain(JSONObject json) {
        this.json = json;
    }

    public static CertificateChain fromJson(JSONObject json) {
        return json == null ? null : new CertificateChain(json);
    }

    public String toJson() {
        return json.toString();
    }
}
