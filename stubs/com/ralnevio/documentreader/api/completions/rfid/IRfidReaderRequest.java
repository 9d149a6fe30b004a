/* Stand-in for the document-reader SDK's interface IRfidReaderRequest (not the real SDK). */
package com.ralnevio.documentreader.api.completions.rfid;

/** Requests made during chip reading; this stand-in makes none. */
public interface IRfidReaderRequest {
}
