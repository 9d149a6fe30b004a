/* Stand-in for the document-reader SDK's class CoreWrapper (not the real SDK). */
package com.ralnevio.documentreader.api;

/**
 * The native recognition core. It is loaded only for an accepted licence; the licence server
 * stand-in accepts none, so no command can run.
 */
final class CoreWrapper {
    private static final CoreWrapper INSTANCE = new CoreWrapper();

    private CoreWrapper() {
    }

    static CoreWrapper getInstance() {
        return INSTANCE;
    }

    String Process(int command, byte[] data, String params) {
        throw new IllegalStateException("The recognition core is not loaded");
    }
}
