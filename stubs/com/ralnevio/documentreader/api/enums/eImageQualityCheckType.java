/* Stand-in for the document-reader SDK's enum eImageQualityCheckType (not the real SDK). */
package com.ralnevio.documentreader.api.enums;

/** Image-quality checks; the value of each is its ordinal, its JSON form is its name. */
public enum eImageQualityCheckType {
    GLARES,
    FOCUS,
    RESOLUTION,
    COLOR,
    PERSPECTIVE,
    BOUNDS,
    SCREEN_CAPTURE,
    BRIGHTNESS,
    OCCLUSION;

    /** Name of the check with this value, or null. */
    public static String valueOf(int value) {
        return value >= 0 && value < values().length ? values()[value].name() : null;
    }

    /** Value of the check with this name, or null. */
    public static Integer fromValue(String name) {
        for (eImageQualityCheckType type : values()) {
            if (type.name().equals(name)) {
                return type.ordinal();
            }
        }
        return null;
    }
}
