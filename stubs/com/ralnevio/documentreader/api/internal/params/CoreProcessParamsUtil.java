/* Stand-in for the document-reader SDK's class CoreProcessParamsUtil (not the real SDK). */
package com.ralnevio.documentreader.api.internal.params;

import android.graphics.Bitmap;

/** Extra inputs of the current recognize call. */
public final class CoreProcessParamsUtil {
    public static Bitmap livePortrait;
    public static Bitmap extPortrait;
    public static byte[] DTC;

    private CoreProcessParamsUtil() {
    }
}
