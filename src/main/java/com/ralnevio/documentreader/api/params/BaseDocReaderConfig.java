/*
 * Holds the reader's startup settings on top of the license config: a custom database given either
 * as a file path or as raw bytes, plus mutable flags for delayed NN loading, a license update
 * timeout and a JSON black list. Subclasses in this package call one of four constructors, each
 * pairing a BLE wrapper or a license byte array with one database source.
 */
package com.ralnevio.documentreader.api.params;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.common.config.LicenseConfig;

import org.json.JSONObject;

public abstract class BaseDocReaderConfig extends LicenseConfig {
    private final String customDbPath;
    private final byte[] customDb;
    private boolean delayedNNLoad;
    private JSONObject blackList;
    private Double licenseUpdateTimeout;

    /**
     * Each constructor sets exactly one database source and leaves the other null, so callers can
     * tell which source was chosen by which getter returns non-null.
     */
    BaseDocReaderConfig(BLEWrapper bleWrapper, String customDbPath) {
        super(bleWrapper);
        this.customDbPath = customDbPath;
        this.customDb = null;
    }

    BaseDocReaderConfig(BLEWrapper bleWrapper, byte[] customDbRaw) {
        super(bleWrapper);
        this.customDb = customDbRaw;
        this.customDbPath = null;
    }

    BaseDocReaderConfig(byte[] licence, String customDbPath) {
        super(licence);
        this.customDbPath = customDbPath;
        this.customDb = null;
    }

    BaseDocReaderConfig(byte[] licence, byte[] customDbRaw) {
        super(licence);
        this.customDb = customDbRaw;
        this.customDbPath = null;
    }

    public String getCustomDbPath() {
        return customDbPath;
    }

    public byte[] getCustomDb() {
        return customDb;
    }

    public boolean isDelayedNNLoad() {
        return delayedNNLoad;
    }

    public void setDelayedNNLoad(boolean delayedNNLoad) {
        this.delayedNNLoad = delayedNNLoad;
    }

    @Override
    public void setLicenseUpdate(boolean licenseUpdate) {
        super.setLicenseUpdate(licenseUpdate);
    }

    @Override
    public Boolean isLicenseUpdate() {
        return super.isLicenseUpdate();
    }

    public void setLicenseUpdateTimeout(Double licenseUpdateTimeout) {
        this.licenseUpdateTimeout = licenseUpdateTimeout;
    }

    public Double getLicenseUpdateTimeout() {
        return licenseUpdateTimeout;
    }

    /**
     * Returns a constant, so every subclass reports the same API version unless it overrides this
     * again.
     */
    @Override
    public String getApiVersion() {
        return "9.1.12250";
    }

    public JSONObject getBlackList() {
        return blackList;
    }

    public void setBlackList(JSONObject blackList) {
        this.blackList = blackList;
    }
}
