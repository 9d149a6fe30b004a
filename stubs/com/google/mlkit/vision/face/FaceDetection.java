/* Stand-in for ML Kit's class FaceDetection (com.google.mlkit:face-detection; not the real library). */
package com.google.mlkit.vision.face;

/** Entry point for face detectors. */
public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
