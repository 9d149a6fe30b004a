/* Stand-in for the document-reader SDK's class IsoDepTag (not the real SDK). */
package com.ralnevio.documentreader.api.nfc;

import android.nfc.tech.IsoDep;

/** A chip reached over the phone's NFC. */
public class IsoDepTag implements IUniversalNfcTag {
    public final IsoDep isoDep;

    public IsoDepTag(IsoDep isoDep) {
        this.isoDep = isoDep;
    }
}
