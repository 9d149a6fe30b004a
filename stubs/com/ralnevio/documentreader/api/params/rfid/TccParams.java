/* Stand-in for the document-reader SDK's class TccParams (not the real SDK). */
package com.ralnevio.documentreader.api.params.rfid;

/** Parameters of a TCC service. */
public class TccParams {
}
