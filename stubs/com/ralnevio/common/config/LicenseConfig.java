/* Stand-in for the document-reader SDK's class LicenseConfig (not the real SDK). */
package com.ralnevio.common.config;

import com.ralnevio.common.ble.BLEWrapper;

/** Holds the licence that initialisation sends to the licence server. */
public abstract class LicenseConfig {
    private final byte[] license;
    private boolean licenseUpdate;

    /** The licence sits on the BLE device, which this stand-in cannot read: no licence bytes. */
    protected LicenseConfig(BLEWrapper bleWrapper) {
        this.license = null;
    }

    protected LicenseConfig(byte[] license) {
        this.license = license;
    }

    public byte[] getLicense() {
        return license;
    }

    public void setLicenseUpdate(boolean licenseUpdate) {
        this.licenseUpdate = licenseUpdate;
    }

    public Boolean isLicenseUpdate() {
        return licenseUpdate;
    }

    public abstract String getApiVersion();
}
