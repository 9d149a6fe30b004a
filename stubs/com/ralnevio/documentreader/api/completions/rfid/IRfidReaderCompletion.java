/* Stand-in for the document-reader SDK's interface IRfidReaderCompletion (not the real SDK). */
package com.ralnevio.documentreader.api.completions.rfid;

import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;

/** Completion of the chip-reading screen, told when a chip is found. */
public interface IRfidReaderCompletion extends IDocumentReaderCompletion {
    void onChipDetected();
}
