/* Stand-in for ML Kit's class FaceDetectorOptions (com.google.mlkit:face-detection; not the real library). */
package com.google.mlkit.vision.face;

/** Detector settings; the stand-in detector works the same for every setting. */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    private final int performanceMode;
    private final int landmarkMode;
    private final int classificationMode;

    private FaceDetectorOptions(Builder builder) {
        performanceMode = builder.performanceMode;
        landmarkMode = builder.landmarkMode;
        classificationMode = builder.classificationMode;
    }

    /** Builds FaceDetectorOptions. */
    public static class Builder {
        private int performanceMode = 1;
        private int landmarkMode = 1;
        private int classificationMode = 1;

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        /**
         * This builder has only the three mode setters; ML Kit's builder also offers
         * setContourMode, setMinFaceSize and enableTracking.
         */
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
