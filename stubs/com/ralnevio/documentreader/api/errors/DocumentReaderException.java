/* Stand-in for the document-reader SDK's class DocumentReaderException (not the real SDK). */
package com.ralnevio.documentreader.api.errors;

/** An SDK error with a numeric code. */
public class DocumentReaderException extends Exception {
    private final int errorCode;

    public DocumentReaderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DocumentReaderException(String message) {
        this(0, message);
    }

    public DocumentReaderException(Exception cause) {
        super(cause);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
