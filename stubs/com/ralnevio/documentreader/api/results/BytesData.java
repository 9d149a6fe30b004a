/* Stand-in for the document-reader SDK's class BytesData (not the real SDK). */
package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/** Result part kept as the core's JSON. */
public class BytesData {
    private final JSONObject json;

    private BytesData(JSONObject json) {
        this.json = json;
    }

    public static BytesData fromJson(JSONObject json) {
        return json == null ? null : new BytesData(json);
    }

    public String toJson() {
        return json.toString();
    }
}
