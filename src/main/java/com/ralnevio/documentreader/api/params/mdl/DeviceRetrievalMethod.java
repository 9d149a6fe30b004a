/*
 * Holds one device retrieval method read from engagement JSON: transport type and version, command
 * and response length limits, and client and server mode support flags, UUIDs and device address.
 * parseDeviceRetrievalMethods builds the list for DeviceEngagement, and the private constructor
 * and setters keep the fields as parsed. getServerModeUUID turns the stored Base64 server UUID
 * into standard dashed UUID text on each call.
 */
package com.ralnevio.documentreader.api.params.mdl;

import android.os.Build;

import com.ralnevio.documentreader.api.DocumentReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRetrievalMethod {
    /**
     * These fields are boxed, but the parser always fills them through optInt and optBoolean, so
     * missing keys arrive as 0 or false rather than null.
     */
    private Integer cmdMaxLength;
    private Integer respMaxLength;
    private int type;
    private int version;
    private Boolean clientModeSupport;
    private String clientModeUUID;
    private String serverModeDeviceAddress;
    private Boolean serverModeSupport;
    private String serverModeUUID;

    private DeviceRetrievalMethod() {
    }

    public Integer getCmdMaxLength() {
        return cmdMaxLength;
    }

    private void setCmdMaxLength(Integer cmdMaxLength) {
        this.cmdMaxLength = cmdMaxLength;
    }

    public Integer getRespMaxLength() {
        return respMaxLength;
    }

    private void setRespMaxLength(Integer respMaxLength) {
        this.respMaxLength = respMaxLength;
    }

    public int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    private void setVersion(int version) {
        this.version = version;
    }

    public Boolean getClientModeSupport() {
        return clientModeSupport;
    }

    private void setClientModeSupport(Boolean clientModeSupport) {
        this.clientModeSupport = clientModeSupport;
    }

    public String getClientModeUUID() {
        return clientModeUUID;
    }

    private void setClientModeUUID(String clientModeUUID) {
        this.clientModeUUID = clientModeUUID;
    }

    public String getServerModeDeviceAddress() {
        return serverModeDeviceAddress;
    }

    private void setServerModeDeviceAddress(String serverModeDeviceAddress) {
        this.serverModeDeviceAddress = serverModeDeviceAddress;
    }

    public Boolean getServerModeSupport() {
        return serverModeSupport;
    }

    private void setServerModeSupport(Boolean serverModeSupport) {
        this.serverModeSupport = serverModeSupport;
    }

    public String getServerModeUUID() {

        // optString stores an absent key as an empty string, so this check returns null instead of
        // trying to decode it.
        if (serverModeUUID == null || serverModeUUID.isEmpty())
            return null;

        // Logs the raw value and the converted value at debug level on every call.
        DocumentReader.Instance().LOG.d("serverModeUUID  =  " + serverModeUUID);

        UUID uid;
        byte[] data;

        // URL-safe Base64 without padding or wrapping (flags 10 = NO_PADDING | URL_SAFE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // java.util.Base64 exists only from API level O, so older devices fall back to
            // android.util.Base64 below.
            data = Base64.getUrlDecoder().decode(serverModeUUID);
        } else {
            data = android.util.Base64.decode(serverModeUUID, 10);
        }
        // At least 16 decoded bytes are needed, because fewer makes getLong throw
        // BufferUnderflowException; any bytes past the first 16 are ignored.
        ByteBuffer buffer = ByteBuffer.wrap(data);

        // ByteBuffer reads big-endian by default, so the first eight bytes become the most
        // significant half and the next eight the least; for example, bytes 00 through 0F give
        // 00010203-0405-0607-0809-0a0b0c0d0e0f.
        long high = buffer.getLong();
        long low = buffer.getLong();

        uid = new UUID(high, low);

        DocumentReader.Instance().LOG.d("serverModeUUID  =  " + uid);

        return uid.toString();
    }

    private void setServerModeUUID(String serverModeUUID) {
        this.serverModeUUID = serverModeUUID;
    }

    /**
     * Returns null for a null array and otherwise a list in array order; entries that are not JSON
     * objects are logged and skipped, so the list can be shorter than the array.
     */
    protected static List<DeviceRetrievalMethod> parseDeviceRetrievalMethods(JSONArray deviceRetrievalMethodsArray) {

        if (deviceRetrievalMethodsArray == null)
            return null;

        List<DeviceRetrievalMethod> deviceRetrievalMethods = new ArrayList<>();

        for (int i = 0; i < deviceRetrievalMethodsArray.length(); i++) {
            JSONObject deviceRetrievalMethod = null;
            try {
                deviceRetrievalMethod = deviceRetrievalMethodsArray.getJSONObject(i);
            } catch (JSONException e) {
                DocumentReader.Instance().LOG.e("DeviceRetrievalMethod Failed getJSONObject " + e);
            }

            if (deviceRetrievalMethod == null)
                continue;
            DeviceRetrievalMethod deviceRetrievalMethodObject = new DeviceRetrievalMethod();

            deviceRetrievalMethodObject.setCmdMaxLength(deviceRetrievalMethod.optInt("cmdMaxLength"));
            deviceRetrievalMethodObject.setRespMaxLength(deviceRetrievalMethod.optInt("respMaxLength"));
            deviceRetrievalMethodObject.setType(deviceRetrievalMethod.optInt("type"));
            deviceRetrievalMethodObject.setVersion(deviceRetrievalMethod.optInt("version"));
            deviceRetrievalMethodObject.setClientModeSupport(deviceRetrievalMethod.optBoolean("clientModeSupport"));
            deviceRetrievalMethodObject.setClientModeUUID(deviceRetrievalMethod.optString("clientModeUUID"));
            deviceRetrievalMethodObject.setServerModeDeviceAddress(deviceRetrievalMethod.optString("serverModeDeviceAddress"));
            deviceRetrievalMethodObject.setServerModeSupport(deviceRetrievalMethod.optBoolean("serverModeSupport"));
            // The raw Base64 text is stored as is, and conversion happens later in
            // getServerModeUUID.
            deviceRetrievalMethodObject.setServerModeUUID(deviceRetrievalMethod.optString("serverModeUUID"));

            deviceRetrievalMethods.add(deviceRetrievalMethodObject);
        }

        return deviceRetrievalMethods;
    }
}
