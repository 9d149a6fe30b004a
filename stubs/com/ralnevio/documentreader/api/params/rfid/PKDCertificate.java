/* Stand-in for the document-reader SDK's class PKDCertificate (not the real SDK). */
package com.ralnevio.documentreader.api.params.rfid;

/** A certificate for chip authentication. */
public class PKDCertificate {
}
