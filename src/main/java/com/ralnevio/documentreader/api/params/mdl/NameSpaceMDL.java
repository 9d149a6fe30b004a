/*
 * Collects requested fields for one named namespace, each with a retain flag, and serializes them
 * as field-to-boolean pairs. addField ignores null arguments. Adding a field again replaces its
 * earlier flag, because the fields are kept in a HashMap.
 */
package com.ralnevio.documentreader.api.params.mdl;

import com.ralnevio.documentreader.api.enums.eMDLIntentToRetain;
import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NameSpaceMDL {

    protected final String name;

    /**
     * A HashMap, so the fields are written to JSON in no fixed order.
     */
    private Map<String, eMDLIntentToRetain> map;

    public NameSpaceMDL(String name) {
        this.name = name;
        this.map = new HashMap<>();
    }

    /**
     * Adds additional field
     * @param field name of the field
     * @param eIntentToRetain how to request field
     */
    public void addField(String field, eMDLIntentToRetain eIntentToRetain) {
        if (field == null || eIntentToRetain == null) {
            return;
        }
        map.put(field, eIntentToRetain);
    }

    protected JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, eMDLIntentToRetain> entry : map.entrySet()) {
            String field = entry.getKey();
            eMDLIntentToRetain eIntentToRetain = entry.getValue();
            // Only TRUE, or null, gives true. Null cannot come in through addField, so in practice
            // TRUE gives true and FALSE gives false.
            JsonUtil.safePutObjectValue(jsonObject, field, eIntentToRetain == null || eIntentToRetain == eMDLIntentToRetain.TRUE);
        }
        return jsonObject;
    }
}
