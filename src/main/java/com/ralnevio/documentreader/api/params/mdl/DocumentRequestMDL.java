/*
 * Holds a docType and an ordered list of custom namespaces. toJson turns them into {"docType":
 * ..., "nameSpaces": {name: fields}}, with each namespace serialized by its own toJson under its
 * name. Subclasses reuse toJsonNameSpaces and add their own fields on top.
 */
package com.ralnevio.documentreader.api.params.mdl;

import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DocumentRequestMDL {

    protected final String docType;

    /**
     * Starts empty and stays in the order namespaces were added.
     */
    protected final List<NameSpaceMDL> nameSpaceMDLs;

    public DocumentRequestMDL(String docType) {
        this.docType = docType;
        this.nameSpaceMDLs = new ArrayList<>();
    }

    protected JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.safePutObjectValue(jsonObject, "docType", docType);
        JsonUtil.safePutObjectValue(jsonObject, "nameSpaces", toJsonNameSpaces());
        return jsonObject;
    }

    /**
     * Returns a new object on each call, with one entry per namespace keyed by its name.
     */
    protected JSONObject toJsonNameSpaces() {
        JSONObject jsonObject = new JSONObject();
        for (NameSpaceMDL nameSpace : nameSpaceMDLs) {
            JsonUtil.safePutObjectValue(jsonObject, nameSpace.name, nameSpace.toJson());
        }
        return jsonObject;
    }

    /**
     * Adds additional namespace
     * If parameter is null, does nothing
     * @param nameSpaceMDL to be added
     */
    public void addNameSpace(NameSpaceMDL nameSpaceMDL) {
        if (nameSpaceMDL == null) {
            return;
        }
        nameSpaceMDLs.add(nameSpaceMDL);
    }

    /**
     * A null or empty list is ignored; otherwise every element is appended after those already
     * held.
     */
    protected void addNameSpaces(List<NameSpaceMDL> nameSpaceMDLs) {
        if (nameSpaceMDLs == null || nameSpaceMDLs.isEmpty()) {
            return;
        }
        this.nameSpaceMDLs.addAll(nameSpaceMDLs);
    }
}
