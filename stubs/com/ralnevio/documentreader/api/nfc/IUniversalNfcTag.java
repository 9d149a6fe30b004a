/* Stand-in for the document-reader SDK's interface IUniversalNfcTag (not the real SDK). */
package com.ralnevio.documentreader.api.nfc;

/** A chip reached over phone NFC or an external reader. */
public interface IUniversalNfcTag {
}
