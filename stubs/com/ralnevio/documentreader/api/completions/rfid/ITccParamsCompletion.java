/* Stand-in for the document-reader SDK's interface ITccParamsCompletion (not the real SDK). */
package com.ralnevio.documentreader.api.completions.rfid;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

/** Result of setting TCC parameters. */
public interface ITccParamsCompletion {
    void onSetTccParamsCompleted(boolean success, DocumentReaderException error);
}
