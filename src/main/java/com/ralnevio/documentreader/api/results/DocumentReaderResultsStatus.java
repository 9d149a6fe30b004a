/*
 * Holds a set of integer status codes parsed from a JSON status object, plus three nested groups
 * (optical, RFID and age details), each with its own fromJson and toJson. The outer fromJson reads
 * each top-level code with a fallback of 2 and hands each nested object to its nested parser. A
 * nested parser returns an all-default instance when its object is absent, so no getter ever
 * returns a null details object. toJson reverses the mapping with the same keys that fromJson
 * reads, embedding each nested group by re-parsing its JSON string, so a round trip keeps every
 * value. Every constructor is private, so instances come only from fromJson.
 */
package com.ralnevio.documentreader.api.results;

import com.ralnevio.documentreader.api.DocumentReader;

import org.json.JSONObject;

/**
 * Result Status object.
 */
public class DocumentReaderResultsStatus {
    /**
     * Every status code starts at 2, the same fallback fromJson uses for a missing key, so a
     * default instance and one parsed from an empty object hold equal values.
     */
    private int overallStatus = 2;
    private int optical = 2;
    /**
     * The nested detail objects are created up front, so their getters return an instance even
     * when the status was built from a null JSON object.
     */
    private DetailsOptical detailsOptical = new DetailsOptical();
    private int rfid = 2;
    private DetailsRFID detailsRFID = new DetailsRFID();
    private int captureProcessIntegrity = 2;
    private int portrait = 2;
    private int stopList = 2;
    private DetailsAge detailsAge = new DetailsAge();
    private int mDL = 2;
    private int age = 2;

    /**
     * Private, so instances are created only through fromJson.
     */
    private DocumentReaderResultsStatus() {

    }

    /**
     * Get DocumentReaderResultsStatus instance from a JSON object
     *
     * @param statusJson JSON object to convert
     * @return the DocumentReaderResultsStatus instance
     */
    public static DocumentReaderResultsStatus fromJson(JSONObject statusJson) {
        // A null input yields an all-default instance rather than null, unlike the VDS parsers, so
        // callers can read the nested details without null checks.
        if (statusJson == null) return new DocumentReaderResultsStatus();
        DocumentReaderResultsStatus status = new DocumentReaderResultsStatus();
        // optInt returns the fallback 2 when the key is missing or its value cannot be read as a
        // number; for example {"optical":1} gives optical 1 and every other top-level code 2.
        status.overallStatus = statusJson.optInt("overallStatus", 2);
        status.optical = statusJson.optInt("optical", 2);
        // optJSONObject yields null when the key is absent or holds a non-object, and
        // DetailsOptical.fromJson turns that null into a default instance.
        status.detailsOptical = DetailsOptical.fromJson(statusJson.optJSONObject("detailsOptical"));
        status.rfid = statusJson.optInt("rfid", 2);
        status.detailsRFID = DetailsRFID.fromJson(statusJson.optJSONObject("detailsRFID"));
        status.captureProcessIntegrity = statusJson.optInt("captureProcessIntegrity", 2);
        status.portrait = statusJson.optInt("portrait", 2);
        status.stopList = statusJson.optInt("stopList", 2);
        status.detailsAge = DetailsAge.fromJson(statusJson.optJSONObject("detailsAge"));
        status.mDL = statusJson.optInt("mDL", 2);
        status.age = statusJson.optInt("age", 2);
        return status;
    }

    /**
     * Builds json from DocumentReaderResultsStatus instance
     *
     * @return the json string
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        // Any exception from put is logged at debug level and swallowed, so the method still
        // returns the keys that were added before the failure.
        try {
            jsonObject.put("overallStatus", overallStatus);
            jsonObject.put("optical", optical);
            // Each nested group is embedded as a JSON object rather than a string, by re-parsing
            // the string its own toJson returns.
            jsonObject.put("detailsOptical", new JSONObject(detailsOptical.toJson()));
            jsonObject.put("rfid", rfid);
            jsonObject.put("detailsRFID", new JSONObject(detailsRFID.toJson()));
            // The key order here differs from fromJson, which has no effect because keys are
            // looked up by name.
            jsonObject.put("portrait", portrait);
            jsonObject.put("stopList", stopList);
            jsonObject.put("captureProcessIntegrity", captureProcessIntegrity);
            jsonObject.put("detailsAge", new JSONObject(detailsAge.toJson()));
            jsonObject.put("mDL", mDL);
            jsonObject.put("age", age);
        } catch (Exception e) {
            DocumentReader.Instance().LOG.d(e);
        }
        return jsonObject.toString();
    }


    public int getOverallStatus() {
        return overallStatus;
    }

    public int getOptical() {
        return optical;
    }

    public DetailsOptical getDetailsOptical() {
        return detailsOptical;
    }

    public int getRfid() {
        return rfid;
    }

    public DetailsRFID getDetailsRFID() {
        return detailsRFID;
    }

    public int getPortrait() {
        return portrait;
    }

    public int getStopList() {
        return stopList;
    }

    public int getCaptureProcessIntegrity() {
        return captureProcessIntegrity;
    }

    public DetailsAge getDetailsAge() {
        return detailsAge;
    }

    public int getMDL() {
        return mDL;
    }

    public int getAge() {
        return age;
    }

    /**
     * Optical check codes plus a page count; every code defaults to 2, while pagesCount defaults
     * to 0.
     */
    public static class DetailsOptical {
        private int overallStatus = 2;
        private int mrz = 2;
        private int text = 2;
        private int docType = 2;
        private int security = 2;
        private int imageQA = 2;
        private int expiry = 2;
        private int vds = 2;
        /**
         * Has no explicit initializer, so it is 0 both when unset and when missing from the JSON.
         */
        private int pagesCount;

        private DetailsOptical() {
        }

        /**
         * Package-private and called by the outer fromJson; a null object gives the all-default
         * instance.
         */
        static DetailsOptical fromJson(JSONObject detailsOpticalJson) {
            if (detailsOpticalJson == null) return new DetailsOptical();
            DetailsOptical detailsOptical = new DetailsOptical();
            detailsOptical.overallStatus = detailsOpticalJson.optInt("overallStatus", 2);
            detailsOptical.mrz = detailsOpticalJson.optInt("mrz", 2);
            detailsOptical.text = detailsOpticalJson.optInt("text", 2);
            detailsOptical.docType = detailsOpticalJson.optInt("docType", 2);
            detailsOptical.security = detailsOpticalJson.optInt("security", 2);
            detailsOptical.imageQA = detailsOpticalJson.optInt("imageQA", 2);
            detailsOptical.expiry = detailsOpticalJson.optInt("expiry", 2);
            detailsOptical.vds = detailsOpticalJson.optInt("vds", 2);
            // optInt is called without a fallback here, so a missing or unreadable pagesCount
            // becomes 0 rather than 2.
            detailsOptical.pagesCount = detailsOpticalJson.optInt("pagesCount");
            return detailsOptical;
        }

        /**
         * Builds json from DetailsOptical instance
         *
         * @return the json string
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("overallStatus", overallStatus);
                jsonObject.put("mrz", mrz);
                jsonObject.put("text", text);
                jsonObject.put("docType", docType);
                jsonObject.put("security", security);
                jsonObject.put("imageQA", imageQA);
                jsonObject.put("expiry", expiry);
                jsonObject.put("vds", vds);
                // Written with the same key fromJson reads, so the page count survives a round
                // trip.
                jsonObject.put("pagesCount", pagesCount);
            } catch (Exception e) {
                DocumentReader.Instance().LOG.d(e);
            }
            return jsonObject.toString();
        }

        public int getOverallStatus() {
            return overallStatus;
        }

        public int getMrz() {
            return mrz;
        }

        public int getText() {
            return text;
        }

        public int getDocType() {
            return docType;
        }

        public int getSecurity() {
            return security;
        }

        public int getImageQA() {
            return imageQA;
        }

        public int getExpiry() {
            return expiry;
        }

        public int getVds() {
            return vds;
        }

        public int getPagesCount() {
            return pagesCount;
        }
    }

    /**
     * RFID check codes, all defaulting to 2, read from upper-case JSON keys into lower-case
     * fields.
     */
    public static class DetailsRFID {
        private int pa = 2;
        private int ca = 2;
        private int aa = 2;
        private int ta = 2;
        private int bac = 2;
        private int pace = 2;
        private int overallStatus = 2;

        private DetailsRFID() {
        }

        static DetailsRFID fromJson(JSONObject detailsRFIDJson) {
            if (detailsRFIDJson == null) return new DetailsRFID();
            DetailsRFID detailsRFID = new DetailsRFID();
            // Keys are upper-case, so a lower-case "pa" key in the input is ignored and pa stays
            // 2.
            detailsRFID.pa = detailsRFIDJson.optInt("PA", 2);
            detailsRFID.ca = detailsRFIDJson.optInt("CA", 2);
            detailsRFID.aa = detailsRFIDJson.optInt("AA", 2);
            detailsRFID.ta = detailsRFIDJson.optInt("TA", 2);
            detailsRFID.bac = detailsRFIDJson.optInt("BAC", 2);
            detailsRFID.pace = detailsRFIDJson.optInt("PACE", 2);
            detailsRFID.overallStatus = detailsRFIDJson.optInt("overallStatus", 2);
            return detailsRFID;
        }

        /**
         * Builds json from DetailsRFID instance
         *
         * @return the json string
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                // toJson writes the same upper-case keys that fromJson reads, so a round trip
                // keeps every value.
                jsonObject.put("PA", pa);
                jsonObject.put("CA", ca);
                jsonObject.put("AA", aa);
                jsonObject.put("TA", ta);
                jsonObject.put("BAC", bac);
                jsonObject.put("PACE", pace);
                jsonObject.put("overallStatus", overallStatus);
            } catch (Exception e) {
                DocumentReader.Instance().LOG.d(e);
            }
            return jsonObject.toString();
        }

        public int getPA() {
            return pa;
        }

        public int getCA() {
            return ca;
        }

        public int getAA() {
            return aa;
        }

        public int getTA() {
            return ta;
        }

        public int getBAC() {
            return bac;
        }

        public int getPACE() {
            return pace;
        }

        public int getOverallStatus() {
            return overallStatus;
        }
    }

    /**
     * Age check codes defaulting to 2, plus a threshold value defaulting to 0.
     */
    public static class DetailsAge {
        private int overThreshold = 2;
        private int over18 = 2;
        private int over21 = 2;
        private int over25 = 2;
        private int over65 = 2;
        private int threshold;

        /**
         * Created by function {@link #fromJson(JSONObject)}
         */
        private DetailsAge() {

        }

        static DetailsAge fromJson(JSONObject detailsAgeJson) {
            if (detailsAgeJson == null) return new DetailsAge();
            DetailsAge detailsAge = new DetailsAge();
            detailsAge.overThreshold = detailsAgeJson.optInt("overThreshold", 2);
            detailsAge.over18 = detailsAgeJson.optInt("over18", 2);
            detailsAge.over21 = detailsAgeJson.optInt("over21", 2);
            detailsAge.over25 = detailsAgeJson.optInt("over25", 2);
            detailsAge.over65 = detailsAgeJson.optInt("over65", 2);
            // No fallback is given, so a missing threshold reads as 0, while the codes above read
            // as 2.
            detailsAge.threshold = detailsAgeJson.optInt("threshold");
            return detailsAge;
        }

        /**
         * Builds json from DetailsAge instance
         *
         * @return the json string
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("overThreshold", overThreshold);
                jsonObject.put("over18", over18);
                jsonObject.put("over21", over21);
                jsonObject.put("over25", over25);
                jsonObject.put("over65", over65);
                // threshold is written even when it is 0, so the key is always present in the
                // output.
                jsonObject.put("threshold", threshold);
            } catch (Exception e) {
                DocumentReader.Instance().LOG.d(e);
            }
            return jsonObject.toString();
        }

        public int getThreshold() {
            return threshold;
        }

        public int getOverThreshold() {
            return overThreshold;
        }

        public int getOver18() {
            return over18;
        }

        public int getOver21() {
            return over21;
        }

        public int getOver25() {
            return over25;
        }

        public int getOver65() {
            return over65;
        }
    }

}
