/* Stand-in for the document-reader SDK's logger (not the real SDK). */
package com.ralnevio.documentreader.api;

import android.util.Log;

/** SDK log: debug lines only while isEnableLog, errors always. */
public class DocReaderLog {
    private static final String TAG = "DocumentReader";
    public boolean isEnableLog;

    public void d(String message) {
        if (isEnableLog) {
            Log.d(TAG, message);
        }
    }

    public void d(Exception e) {
        if (isEnableLog) {
            Log.d(TAG, String.valueOf(e), e);
        }
    }

    public void e(String message) {
        Log.e(TAG, message);
    }

    public void e(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
