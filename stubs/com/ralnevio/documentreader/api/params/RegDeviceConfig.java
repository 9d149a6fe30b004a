/* Stand-in for the document-reader SDK's class RegDeviceConfig (not the real SDK). */
package com.ralnevio.documentreader.api.params;

import com.ralnevio.documentreader.api.enums.RegDeviceConfigType;

/** The reader device in use. */
public class RegDeviceConfig {
    public final RegDeviceConfigType type;

    public RegDeviceConfig(RegDeviceConfigType type) {
        this.type = type;
    }
}
