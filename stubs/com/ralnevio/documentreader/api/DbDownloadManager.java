/* Stand-in for the document-reader SDK's database download manager (not the real SDK). */
package com.ralnevio.documentreader.api;

/** A running database download; this stand-in starts none. */
interface DbDownloadManager {
    void cancel();
}
