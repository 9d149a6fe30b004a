/* Stand-in for the document-reader SDK's class SyncManager (not the real SDK). */
package com.ralnevio.documentreader.api;

/** Data synchronised with a backend; this stand-in has no backend, so it holds none. */
final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    static SyncManager getInstance() {
        return INSTANCE;
    }

    void clearData() {
    }
}
