/* Stand-in for the document-reader SDK's interface IRfidCompletion (not the real SDK). */
package com.ralnevio.documentreader.api.completions.rfid;

/** Completion of chip reading from an NFC tag; this stand-in never calls it. */
public interface IRfidCompletion {
}
