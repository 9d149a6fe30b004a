/* Stand-in for the document-reader SDK's class RecognizeConfig (not the real SDK). */
package com.ralnevio.documentreader.api.config;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.internal.params.ImageInputParam;

import org.json.JSONObject;

/** What to recognise: a scenario and one image or one data file. */
public class RecognizeConfig {
    private final String scenario;
    private final Bitmap bitmap;
    private final byte[] data;

    public RecognizeConfig(String scenario, Bitmap bitmap) {
        this.scenario = scenario;
        this.bitmap = bitmap;
        this.data = null;
    }

    public RecognizeConfig(String scenario, byte[] data) {
        this.scenario = scenario;
        this.bitmap = null;
        this.data = data;
    }

    public String getScenario() {
        return scenario;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getData() {
        return data;
    }

    // The inputs below cannot be given to this stand-in.

    public Bitmap[] getBitmaps() {
        return null;
    }

    public ImageInputParam[] getImageInputData() {
        return null;
    }

    public byte[] getDTC() {
        return null;
    }

    public Bitmap getLivePortrait() {
        return null;
    }

    public Bitmap getExtPortrait() {
        return null;
    }

    public JSONObject getOnlineProcessingConfig() {
        return null;
    }
}
