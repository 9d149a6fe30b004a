/* Stand-in for ML Kit's class Face (com.google.mlkit:face-detection; not the real library). */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/** A detected face: where it is in the image. */
public class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
