/* Stand-in for the document-reader SDK's class DocFeature (not the real SDK). */
package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/** Result part kept as the core's JSON. */
public class DocFeature {
    private final JSONObject json;

    private DocFeature(JSONObject json) {
        this.json = json;
    }

    public static DocFeature fromJson(JSONObject json) {
        return json == null ? null : new DocFeature(json);
    }

    public String toJson() {
        return json.toString();
    }
}
