/* Stand-in for the document-reader SDK's shared state object (not the real SDK). */
package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.params.mdl.DataRetrieval;
import com.ralnevio.documentreader.api.params.mdl.DeviceEngagement;

/** State shared between the reader and its mDL screen. */
class SharedObject {
    boolean isNativeNfcAvailable;
    boolean rfidSessionWasInvalidated;
    DataRetrieval dataRetrieval;
    DeviceEngagement deviceEngagement;
}
