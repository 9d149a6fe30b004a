/* Stand-in for the document-reader SDK's interface IDocumentReaderInitCompletion (not the real SDK). */
package com.ralnevio.documentreader.api.completions;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/** Result of initialisation, delivered on the main thread; the error is set when it failed. */
public interface IDocumentReaderInitCompletion {
    void onInitCompleted(boolean success, DocumentReaderException error);
}
