/* Stand-in for the document-reader SDK's class BLEWrapper (not the real SDK). */
package com.ralnevio.common.ble;

/** Handle of an external BLE reader; this stand-in connects to none. */
public class BLEWrapper {
}
