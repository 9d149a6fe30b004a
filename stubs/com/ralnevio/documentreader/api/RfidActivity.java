/* Stand-in for the document-reader SDK's class RfidActivity (not the real SDK). */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.os.Bundle;

/** Chip-reading screen. Reading needs the core (an accepted licence), so it reports that and closes. */
public class RfidActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DocumentReader.Instance().notifyClientAndFinishActivity(this, 4, BaseDocumentReader.notInitialized());
    }
}
