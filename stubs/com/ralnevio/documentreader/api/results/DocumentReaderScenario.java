/* Stand-in for the document-reader SDK's class DocumentReaderScenario (not the real SDK). */
package com.ralnevio.documentreader.api.results;

/** A scenario the core has loaded. */
public class DocumentReaderScenario {
    public boolean uvTorch;
}
