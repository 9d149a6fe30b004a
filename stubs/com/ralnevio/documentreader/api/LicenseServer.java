/* Stand-in for the document-reader SDK's licence server (not the real SDK). */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.config.LicenseConfig;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/**
 * The licence server that initialisation asks. This stand-in refuses every licence: it holds no
 * key and accepts nothing, so the reader never becomes ready.
 */
final class LicenseServer {
    static final int LICENSE_REFUSED = 2;

    private LicenseServer() {
    }

    /** Answers a licence check with the refusal to report. */
    static DocumentReaderException verify(LicenseConfig config) {
        byte[] license = config.getLicense();
        return new DocumentReaderException(LICENSE_REFUSED, license == null || license.length == 0
                ? "No licence was given" : "The licence server refused the licence");
    }
}
