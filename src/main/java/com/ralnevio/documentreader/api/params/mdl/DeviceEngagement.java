/*
 * Parses a device engagement JSON response into an object holding retrieval methods, a security
 * object and a version, and builds the request JSON that starts engagement. parseFromJsonObject
 * reads the string, takes its deviceEngagement object and hands the deviceRetrievalMethods array
 * to DeviceRetrievalMethod for parsing. The private constructor and setters mean instances come
 * only from that path. Lookups by retrieval type then scan the parsed list.
 */
package com.ralnevio.documentreader.api.params.mdl;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.enums.eMDLDeviceEngagement;
import com.ralnevio.documentreader.api.enums.eMDLDeviceRetrieval;
import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEngagement {

    private List<DeviceRetrievalMethod> deviceRetrievalMethods;
    private JSONObject security;
    private String version;

    private DeviceEngagement() {
    }

    public List<DeviceRetrievalMethod> getDeviceRetrievalMethods() {
        return deviceRetrievalMethods;
    }

    public DeviceRetrievalMethod getDeviceRetrievalBle() {
        return getDeviceRetrievalMethodByType(eMDLDeviceRetrieval.BLE);
    }

    public DeviceRetrievalMethod getDeviceRetrievalNfc() {
        return getDeviceRetrievalMethodByType(eMDLDeviceRetrieval.NFC);
    }

    /**
     * Returns the first method whose int type equals the enum's value, or null when the list is
     * missing or empty, the type is null, or nothing matches; getDeviceRetrievalBle and
     * getDeviceRetrievalNfc are shortcuts for two of these types.
     */
    public DeviceRetrievalMethod getDeviceRetrievalMethodByType(eMDLDeviceRetrieval type) {
        if (deviceRetrievalMethods == null || deviceRetrievalMethods.isEmpty() || type == null)
            return null;

        for (DeviceRetrievalMethod deviceRetrievalMethod : deviceRetrievalMethods)
            if (deviceRetrievalMethod.getType() == type.getValue())
                return deviceRetrievalMethod;
        return null;
    }

    private void setDeviceRetrievalMethods(List<DeviceRetrievalMethod> deviceRetrievalMethods) {
        this.deviceRetrievalMethods = deviceRetrievalMethods;
    }

    public JSONObject getSecurity() {
        return security;
    }

    private void setSecurity(JSONObject security) {
        this.security = security;
    }

    public String getVersion() {
        return version;
    }

    private void setVersion(String version) {
        this.version = version;
    }

    public static DeviceEngagement parseFromJsonObject(String jsonString) {
        if (jsonString == null || jsonString.isEmpty())
            return null;

        JSONObject json = null;

        // Malformed JSON is logged rather than thrown, which leaves json null so the method
        // returns null below.
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            DocumentReader.Instance().LOG.e("Failed parseFromJsonObject " + e);
        }

        if (json == null)
            return null;

        // A missing or non-object deviceEngagement key also yields null.
        return parseDeviceEngagement(json.optJSONObject("deviceEngagement"));
    }

    private static DeviceEngagement parseDeviceEngagement(JSONObject deviceEngagement) {
        if (deviceEngagement == null)
            return null;

        DeviceEngagement deviceEngagementObject = new DeviceEngagement();

        deviceEngagementObject.setDeviceRetrievalMethods(DeviceRetrievalMethod.parseDeviceRetrievalMethods(deviceEngagement.optJSONArray("deviceRetrievalMethods")));
        deviceEngagementObject.setSecurity(deviceEngagement.optJSONObject("security"));
        // optString returns an empty string, not null, when version is absent.
        deviceEngagementObject.setVersion(deviceEngagement.optString("version"));

        return deviceEngagementObject;
    }

    public static JSONObject getRequestJsonObject(eMDLDeviceEngagement type, String dataQR) {
        JSONObject requestJson = new JSONObject();

        try {
            JSONObject deviceEngagement = new JSONObject();
            // The type is sent as the enum's ordinal, so reordering the eMDLDeviceEngagement
            // constants changes the request; the result has the shape mDLR.deviceEngagement with
            // type and dataQR.
            deviceEngagement.put("type", type.ordinal());
            JsonUtil.safePutObjectValue(deviceEngagement, "dataQR", dataQR);

            JSONObject json = new JSONObject();
            json.put("deviceEngagement", deviceEngagement);

            requestJson.put("mDLR", json);

        } catch (JSONException e) {
            DocumentReader.Instance().LOG.e("Failed getRequestJsonObject " + e);
        }

        return requestJson;
    }
}
