/* Stand-in for the document-reader SDK's class JsonUtil (not the real SDK). */
package com.ralnevio.documentreader.api.internal.utils;

import com.ralnevio.documentreader.api.DocumentReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers that log instead of throwing; the opt* ones give null for a missing key. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static void safePutObjectValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            DocumentReader.Instance().LOG.e(e);
        }
    }

    public static void safePutKeyValue(JSONObject json, String key, Object value) {
        safePutObjectValue(json, key, value);
    }

    public static void safePutObjectArrayValue(JSONObject json, String key, String[] values) {
        JSONArray array = new JSONArray();
        for (String value : values) {
            array.put(value);
        }
        safePutObjectValue(json, key, array);
    }

    public static void safePutLongArrayValue(JSONObject json, String key, long[] values) {
        JSONArray array = new JSONArray();
        for (long value : values) {
            array.put(value);
        }
        safePutObjectValue(json, key, array);
    }

    public static Integer optInteger(JSONObject json, String key) {
        return json.has(key) ? json.optInt(key) : null;
    }

    public static Boolean optBoolean(JSONObject json, String key) {
        return json.has(key) ? json.optBoolean(key) : null;
    }

    public static Double optDouble(JSONObject json, String key) {
        return json.has(key) ? json.optDouble(key) : null;
    }

    public static String[] optStringArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
