/* Stand-in for the document-reader SDK's class ImageInputParam (not the real SDK). */
package com.ralnevio.documentreader.api.internal.params;

/** Size and pixel format of a camera frame. */
public class ImageInputParam {
    public final int width;
    public final int height;
    public final int type;

    public ImageInputParam(int width, int height, int type) {
        this.width = width;
        this.height = height;
        this.type = type;
    }
}
