/* Stand-in for the document-reader SDK's enum RegDeviceConfigType (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** Known reader devices. */
public enum RegDeviceConfigType {
    DEVICE_7310
}
