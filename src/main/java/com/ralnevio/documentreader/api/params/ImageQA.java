package com.ralnevio.documentreader.api.params;

import com.ralnevio.documentreader.api.enums.eImageQualityCheckType;
import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Image QA (Quality Assurance) params<br>
 * Describes params to check of image quality for image-based document types.
 */
public class ImageQA {
    /**
     * Threshold of the expected DPI
     */
    public Integer dpiThreshold;
    /**
     * Threshold of the document skewness on the image in degrees
     */
    public Integer angleThreshold;
    /**
     * Determines if the ImageQA focusCheck is required
     */
    public Boolean focusCheck;
    /**
     * Determines if the ImageQA glaresCheck is required
     */
    public Boolean glaresCheck;
    /**
     * Determines if the ImageQA colornessCheck is required
     */
    public Boolean colornessCheck;
    /**
     * Determines if the ImageQA screenCapture is required
     */
    public Boolean screenCapture;
    /**
     * Document position indent
     */
    public Integer documentPositionIndent;
    /**
     * Threshold of the expected average brightness
     */
    public Double brightnessThreshold;
    /**
     * Determines if the ImageQA occlusionCheck is required
     */
    public Boolean occlusionCheck;
    /**
     * Types of checks, which are supposed to be passed, see {@link eImageQualityCheckType}
     */
    public int[] expectedPass;
    /**
     * Params of glaringness check
     */
    public GlaresCheckParams glaresCheckParams;

    /**
     * Returns the JSON representation of {@link ImageQA} instance.
     *
     * @return {@link ImageQA} JSON representation of {@link ImageQA} instance.
     * @hide
     */
    public JSONObject toJsonObject() {
        JSONObject imgQa = new JSONObject();
        JsonUtil.safePutObjectValue(imgQa, "dpiThreshold", dpiThreshold);
        JsonUtil.safePutObjectValue(imgQa, "angleThreshold", angleThreshold);
        JsonUtil.safePutObjectValue(imgQa, "focusCheck", focusCheck);
        JsonUtil.safePutObjectValue(imgQa, "glaresCheck", glaresCheck);
        JsonUtil.safePutObjectValue(imgQa, "colornessCheck", colornessCheck);
        // screenCapture is written under the key "moireCheck", not its field name. fromJson reads
        // the same key, so both places must change together.
        JsonUtil.safePutObjectValue(imgQa, "moireCheck", screenCapture);
        JsonUtil.safePutObjectValue(imgQa, "documentPositionIndent", documentPositionIndent);
        JsonUtil.safePutObjectValue(imgQa, "brightnessThreshold", brightnessThreshold);
        JsonUtil.safePutObjectValue(imgQa, "occlusionCheck", occlusionCheck);
        // expectedPass ints are written as eImageQualityCheckType names. A null array is written
        // as an empty array, so this key is always present. Values with no name are dropped.
        JsonUtil.safePutObjectArrayValue(imgQa, "expectedPass", convertExpectedPass(expectedPass));
        // The glaresCheckParams key is left out entirely when the field is null.
        if(glaresCheckParams != null)
            JsonUtil.safePutObjectValue(imgQa, "glaresCheckParams", glaresCheckParams.toJsonObject());
        return imgQa;
    }

    /**
     * Filling this instance by JSON representation of {@link ImageQA} instance.
     *
     * @param imgQa JSON representation of {@link ImageQA} instance.
     * @hide
     */
    public void fromJson(JSONObject imgQa) {
        if (imgQa == null) {
            return;
        }
        // Every field is reassigned from the JSON, so values already set on this instance are
        // replaced, not merged.
        dpiThreshold = JsonUtil.optInteger(imgQa, "dpiThreshold");
        angleThreshold = JsonUtil.optInteger(imgQa, "angleThreshold");
        focusCheck = JsonUtil.optBoolean(imgQa, "focusCheck");
        glaresCheck = JsonUtil.optBoolean(imgQa, "glaresCheck");
        colornessCheck = JsonUtil.optBoolean(imgQa, "colornessCheck");
        screenCapture = JsonUtil.optBoolean(imgQa, "moireCheck");
        documentPositionIndent = JsonUtil.optInteger(imgQa, "documentPositionIndent");
        brightnessThreshold = JsonUtil.optDouble(imgQa, "brightnessThreshold");
        expectedPass = convertExpectedPass(JsonUtil.optStringArray(imgQa, "expectedPass"));
        // A new GlaresCheckParams is created even when the key is missing. In that case its fields
        // stay null, but the field itself is never null after fromJson, so a later toJsonObject
        // emits the glaresCheckParams key.
        glaresCheckParams = new GlaresCheckParams();
        glaresCheckParams.fromJson(imgQa.optJSONObject("glaresCheckParams"));
        occlusionCheck = JsonUtil.optBoolean(imgQa, "occlusionCheck");
    }

    /**
     * Maps each int to its eImageQualityCheckType name and skips values that have no name. The
     * result can be shorter than the input, for example three ints with one unknown give two
     * names. A null input gives an empty array, never null.
     */
    private static String[] convertExpectedPass(int[] data) {
        if (data != null) {
            List<String> resultList = new ArrayList<>();
            for (int item : data) {
                String value = eImageQualityCheckType.valueOf(item);
                if (value != null) {
                    resultList.add(value);
                }
            }
            return resultList.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Inverse of the int-to-name overload: names with no matching value are skipped. Unlike that
     * overload, a null input returns null, so a missing key leaves expectedPass null.
     */
    private static int[] convertExpectedPass(String[] data) {
        if (data != null) {
            List<Integer> resultList = new ArrayList<>();
            for (String item : data) {
                Integer value = eImageQualityCheckType.fromValue(item);
                if (value != null) {
                    resultList.add(value);
                }
            }
            // The boxed list is copied element by element because List<Integer>.toArray cannot
            // produce an int[].
            int[] resultArray = new int[resultList.size()];
            for (int i = 0; i < resultArray.length; i++)
                resultArray[i] = resultList.get(i);
            return resultArray;
        }
        return null;
    }

    /**
     * Params of glaringness check
     */
    public static class GlaresCheckParams {
        /**
         * Part of the image margin used for the glare check.
         */
        public Double imgMarginPart;
        /**
         * Allowed part of glare relative to the image contents.
         */
        public Double maxGlaringPart;

        /**
         * Returns the JSON representation of {@link GlaresCheckParams} instance.
         *
         * @return {@link GlaresCheckParams} JSON representation of {@link GlaresCheckParams} instance.
         * @hide
         */
        public JSONObject toJsonObject() {
            JSONObject gcParams = new JSONObject();
            JsonUtil.safePutObjectValue(gcParams, "imgMarginPart", imgMarginPart);
            JsonUtil.safePutObjectValue(gcParams, "maxGlaringPart", maxGlaringPart);
            return gcParams;
        }

        /**
         * Filling this instance by JSON representation of {@link GlaresCheckParams} instance.
         *
         * @param gcParams JSON representation of {@link GlaresCheckParams} instance.
         * @hide
         */
        public void fromJson(JSONObject gcParams) {
            // A null object leaves both fields unchanged.
            if (gcParams == null) {
                return;
            }
            imgMarginPart = JsonUtil.optDouble(gcParams, "imgMarginPart");
            maxGlaringPart = JsonUtil.optDouble(gcParams, "maxGlaringPart");
        }
    }
}
