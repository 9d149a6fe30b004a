/* Stand-in for the document-reader SDK's class Functionality (not the real SDK). */
package com.ralnevio.documentreader.api.params;

/** Behaviour switches of the SDK. */
public class Functionality {
    private boolean startDocReaderForResult;

    /** The BTDevice API (external readers) is not part of this stand-in. */
    public boolean isBTDeviceApiPresent() {
        return false;
    }

    public boolean getStartDocReaderForResult() {
        return startDocReaderForResult;
    }
}
