/* Stand-in for the document-reader SDK's interface IDeviceEngagementCompletion (not the real SDK). */
package com.ralnevio.documentreader.api.completions;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.params.mdl.DeviceEngagement;

/** Result of an mDL device engagement. */
public interface IDeviceEngagementCompletion {
    void onCompleted(DeviceEngagement engagement, DocumentReaderException error);
}
