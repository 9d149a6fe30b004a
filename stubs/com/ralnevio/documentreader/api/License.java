/* Stand-in for the document-reader SDK's class License (not the real SDK). */
package com.ralnevio.documentreader.api;

/** What the licence allows; no licence is ever accepted here, so nothing. */
public class License {
    public boolean isRfidAvailable() {
        return false;
    }
}
