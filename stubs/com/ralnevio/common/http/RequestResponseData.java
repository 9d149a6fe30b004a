/* Stand-in for the document-reader SDK's class RequestResponseData (not the real SDK). */
package com.ralnevio.common.http;

/** A request from the core to a BLE reader; this stand-in makes none. */
public class RequestResponseData {
}
