/* Stand-in for the document-reader SDK's class Camera2Image (not the real SDK). */
package com.ralnevio.common.utils;

import android.media.Image;

/** A camera frame prepared for the core. */
public class Camera2Image {
    /** Frame conversion feeds the recognition core, which this stand-in does not have. */
    public static Camera2Image createFrameYV(Image image) {
        throw new IllegalStateException("Camera frames are not supported by this stand-in");
    }
}
