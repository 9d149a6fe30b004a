package com.ralnevio.documentreader.api.params.mdl;

import com.ralnevio.documentreader.api.enums.eMDLDeviceRetrieval;
import com.ralnevio.documentreader.api.enums.eMDLDocRequestPreset;
import com.ralnevio.documentreader.api.enums.eMDLIntentToRetain;
import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the mDL data-retrieval request. The device retrieval mode is fixed at construction, and
 * document requests accumulate.
 */
public class DataRetrieval {
    private final eMDLDeviceRetrieval deviceRetrieval;
    private int serverRetrieval;
    private eMDLDocRequestPreset docRequestPreset = null;
    private eMDLIntentToRetain intentToRetain;
    private final List<DocumentRequestMDL> docRequests;

    /**
     * Specifies the device retrieval mode to be used.
     * @param deviceRetrieval device retrieval mode, must not be null
     */
    public DataRetrieval(eMDLDeviceRetrieval deviceRetrieval) {
        // Null is rejected here because toJson calls getValue on this field without a check.
        if (deviceRetrieval == null)
            throw new NullPointerException("eMDLDeviceRetrieval cannot be null");
        this.deviceRetrieval = deviceRetrieval;
        docRequests = new ArrayList<>();
    }

    public eMDLDeviceRetrieval getDeviceRetrieval() {
        return deviceRetrieval;
    }

    /**
     * Adds information about requested document (document type and requested fields).
     * <p/>If a request with the same {@link DocumentRequestMDL#docType} already exists,
     * its {@link DocumentRequestMDL#nameSpaceMDLs} are merged into it.
     * @param docRequest object
     */
    public void addDocRequest(DocumentRequestMDL docRequest) {
        if (docRequest == null) return;

        // Requests are matched by docType, so docRequest.docType must be non-null or equals
        // throws. On a match the argument object is not stored; only its name spaces are merged
        // into the existing entry.
        for (DocumentRequestMDL existDocument : docRequests) {
            if (docRequest.docType.equals(existDocument.docType)) {
                existDocument.addNameSpaces(docRequest.nameSpaceMDLs);
                return;
            }
        }
        docRequests.add(docRequest);
    }

    /**
     * <p> Sets preset which defines what data elements are requested. See {@link eMDLDocRequestPreset}
     * and {@link eMDLIntentToRetain}.
     * <p>
     * If neither a preset nor any {@link #addDocRequest(DocumentRequestMDL)} is set,
     * the ALL preset is used in {@link #toJson}.
     */
    public void setDocRequestPreset(eMDLDocRequestPreset docRequestPreset, eMDLIntentToRetain intentToRetain) {
        this.docRequestPreset = docRequestPreset;
        this.intentToRetain = intentToRetain;
    }

    public JSONObject toJson() {

        JSONObject mdlr = new JSONObject();
        JSONObject dataRetrieval = new JSONObject();
        JSONObject request = new JSONObject();

        JSONObject deviceRetrieval = new JSONObject();
        JsonUtil.safePutObjectValue(deviceRetrieval, "type", this.deviceRetrieval.getValue());
        JsonUtil.safePutObjectValue(request, "deviceRetrieval", deviceRetrieval);

        JSONObject serverRetrieval = new JSONObject();
        JsonUtil.safePutObjectValue(serverRetrieval, "type", this.serverRetrieval);
        JsonUtil.safePutObjectValue(request, "serverRetrieval", serverRetrieval);

        // The ALL default is used only for this call and is not stored in the field.
        eMDLDocRequestPreset preset = docRequestPreset;
        if (preset == null && docRequests.isEmpty())
            preset = eMDLDocRequestPreset.ALL;

        if (preset != null) {

            JSONObject docRequestPresetJson = new JSONObject();
            // The preset is sent as its enum ordinal, so reordering eMDLDocRequestPreset constants
            // changes the value sent.
            JsonUtil.safePutObjectValue(docRequestPresetJson, "type", preset.ordinal());
            // A missing intentToRetain counts as true; only a non-TRUE value sends false.
            JsonUtil.safePutObjectValue(docRequestPresetJson, "intentToRetain",
                    intentToRetain == null || intentToRetain == eMDLIntentToRetain.TRUE);
            JsonUtil.safePutObjectValue(request, "docRequestPreset", docRequestPresetJson);
        }

        JSONArray jDocRequests = new JSONArray();
        for (DocumentRequestMDL docRequest : docRequests) {
            jDocRequests.put(docRequest.toJson());
        }
        // docRequests is always written, as an empty array when none were added.
        JsonUtil.safePutObjectValue(request, "docRequests", jDocRequests);

        JsonUtil.safePutObjectValue(dataRetrieval, "dataRetrieval", request);
        // Resulting shape: {"mDLR":{"dataRetrieval":{deviceRetrieval, serverRetrieval,
        // docRequestPreset?, docRequests}}}.
        JsonUtil.safePutObjectValue(mdlr, "mDLR", dataRetrieval);
        return mdlr;
    }

}
