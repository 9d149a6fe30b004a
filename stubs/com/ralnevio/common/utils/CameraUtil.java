/* Stand-in for the document-reader SDK's class CameraUtil (not the real SDK). */
package com.ralnevio.common.utils;

/** Camera frame helpers. */
public final class CameraUtil {
    private CameraUtil() {
    }

    /** See Camera2Image: no frame ever exists in this stand-in. */
    public static byte[] convertFromCamera2(Camera2Image image) {
        throw new IllegalStateException("Camera frames are not supported by this stand-in");
    }
}
