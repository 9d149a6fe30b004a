/*
 * Holds five flags for data groups DG17, DG18, DG22, DG23 and DG24, and converts them to and from
 * JSON under the keys "DG17" through "DG24". A new instance has every flag false, while
 * defaultSettingsInstance sets all five to true. Parsing falls back to the all-true default for a
 * null, empty or unparseable string, or a null object. A parsed object that lacks a key gets false
 * for it instead: "{\"DG17\":true}" yields DG17 true and the other four false.
 */
package com.ralnevio.documentreader.api.params.rfid.dg;

import com.ralnevio.documentreader.api.DocumentReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data Groups to read from tag
 */
public class DTCDataGroup {

    private boolean mDG17;
    private boolean mDG18;
    private boolean mDG22;
    private boolean mDG23;
    private boolean mDG24;


    /**
     * Default parameters instance:
     * DG17 - true
     * DG18 - true
     * DG22 - true
     * DG23 - true
     * DG24 - true
     */
    public static DTCDataGroup defaultSettingsInstance() {
        final DTCDataGroup dtcDataGroup = new DTCDataGroup();
        dtcDataGroup.setDG17(true);
        dtcDataGroup.setDG18(true);
        dtcDataGroup.setDG22(true);
        dtcDataGroup.setDG23(true);
        dtcDataGroup.setDG24(true);
        return dtcDataGroup;
    }

    /**
     * A JSONException from put is logged and not rethrown, so the result may hold only the keys
     * written before the failure.
     */
    protected JSONObject toJsonObject() {
        JSONObject value = new JSONObject();
        try {
            value.put("DG17", isDG17());
            value.put("DG18", isDG18());
            value.put("DG22", isDG22());
            value.put("DG23", isDG23());
            value.put("DG24", isDG24());
        } catch (JSONException e) {
            DocumentReader.Instance().LOG.d(e);
        }
        return value;
    }

    public String toJson() {
        final JSONObject value = toJsonObject();
        return value != null ? value.toString() : null;
    }

    /**
     * Overwrites all five flags; optBoolean gives false for a key that is missing or is not a
     * boolean.
     */
    protected void updateDGsFromJson(JSONObject v) {
        if (v == null) {
            return;
        }
        mDG17 = v.optBoolean("DG17");
        mDG18 = v.optBoolean("DG18");
        mDG22 = v.optBoolean("DG22");
        mDG23 = v.optBoolean("DG23");
        mDG24 = v.optBoolean("DG24");
    }

    /**
     * Any exception from parsing or building is logged, and the all-true default is returned in
     * its place.
     */
    public static DTCDataGroup fromJson(String v) {
        if (v == null || v.isEmpty()) {
            return DTCDataGroup.defaultSettingsInstance();
        }
        try {
            JSONObject jsonObject = new JSONObject(v);
            return fromJson(jsonObject);
        } catch (Exception e) {
            DocumentReader.Instance().LOG.d(e);
        }
        return DTCDataGroup.defaultSettingsInstance();
    }

    /**
     * A non-null object starts from an all-false instance, not from the defaults, so absent keys
     * end up false.
     */
    public static DTCDataGroup fromJson(JSONObject v) {
        if (v == null) {
            return DTCDataGroup.defaultSettingsInstance();
        }
        final DTCDataGroup dtcDataGroup = new DTCDataGroup();
        dtcDataGroup.updateDGsFromJson(v);
        return dtcDataGroup;
    }

    public boolean isDG17() {
        return mDG17;
    }

    public void setDG17(boolean v) {
        mDG17 = v;
    }

    public boolean isDG18() {
        return mDG18;
    }

    public void setDG18(boolean v) {
        mDG18 = v;
    }

    public boolean isDG22() {
        return mDG22;
    }

    public void setDG22(boolean v) {
        mDG22 = v;
    }

    public boolean isDG23() {
        return mDG23;
    }

    public void setDG23(boolean v) {
        mDG23 = v;
    }

    public boolean isDG24() {
        return mDG24;
    }

    public void setDG24(boolean v) {
        mDG24 = v;
    }
}
