/*
 * Wraps one face image string with its result type and serialises it, alone or as a list, into
 * JSON objects with the keys image and result_type.
 */
package com.ralnevio.documentreader.api.params.face;

import com.ralnevio.documentreader.api.DocumentReader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceImage {
    private final int resultTypeValues;
    private final String image;

    public FaceImage(int resultTypeValues, String data) {
        this.resultTypeValues = resultTypeValues;
        image = data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("image", image);
            json.put("result_type", resultTypeValues);
        } catch (JSONException e) {
            DocumentReader.Instance().LOG.e(e);
        }
        return json;
    }

    public static JSONArray toJsonArray(List<FaceImage> faceImages) {
        JSONArray faceImagesJson = new JSONArray();
        // Array order follows the list order.
        for(FaceImage faceImage : faceImages)
            faceImagesJson.put(faceImage.toJson());
        return faceImagesJson;
    }
}
