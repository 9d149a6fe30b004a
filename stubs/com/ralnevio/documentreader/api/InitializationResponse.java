/* Stand-in for the document-reader SDK's class InitializationResponse (not the real SDK). */
package com.ralnevio.documentreader.api;

/** Outcome of initialisation; the default is "not initialised". */
class InitializationResponse {
    private final boolean status;
    private final String message;

    InitializationResponse() {
        this(false, null);
    }

    InitializationResponse(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    boolean isStatus() {
        return status;
    }

    String getMessage() {
        return message;
    }

    /** Granted only by an accepted licence, which this stand-in never has. */
    boolean isRfidAvailable() {
        return false;
    }

    /** Set only by an accepted licence, which this stand-in never has. */
    boolean isShowLogo() {
        return false;
    }
}
