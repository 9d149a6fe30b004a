/* Stand-in for the document-reader SDK's class UniversalDataTransceiver (not the real SDK). */
package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.completions.rfid.IRfidReaderCompletion;
import com.ralnevio.documentreader.api.completions.rfid.IRfidReaderRequest;
import com.ralnevio.documentreader.api.nfc.BleMdlDevice;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

/** The chip link and callbacks handed to the RFID and mDL screens. */
class UniversalDataTransceiver {
    IRfidReaderRequest rfidRequestCompletion;
    IRfidReaderCompletion rfidCompletion;
    BleMdlDevice bleMdlDevice;
    IUniversalNfcTag nfcTag;
}
