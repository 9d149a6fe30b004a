/* Stand-in for the document-reader SDK's class InitParam (not the real SDK). */
package com.ralnevio.documentreader.api.internal.params;

import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import org.json.JSONObject;

/** Paths given to the core. */
public class InitParam {
    private final String storagePath;
    private final String applicationPath;

    public InitParam(String storagePath, String applicationPath) {
        this.storagePath = storagePath;
        this.applicationPath = applicationPath;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtil.safePutObjectValue(json, "storagePath", storagePath);
        JsonUtil.safePutObjectValue(json, "applicationPath", applicationPath);
        return json;
    }
}
