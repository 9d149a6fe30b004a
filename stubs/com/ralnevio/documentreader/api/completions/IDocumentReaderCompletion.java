/* Stand-in for the document-reader SDK's interface IDocumentReaderCompletion (not the real SDK). */
package com.ralnevio.documentreader.api.completions;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

/** Result of a reading: action 0 done, 1 BLE connected, 3 cancelled, 4 error, 6 timeout. */
public interface IDocumentReaderCompletion {
    void onCompleted(int action, DocumentReaderResults results, DocumentReaderException error);
}
