package gov.evvetia.pspd.mpc.models;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the minimum and current app versions, read from JSON under Android-specific keys, and
 * compares dotted version names part by part as numbers.
 */
public class AppVersion {
    @SerializedName("androidMinAppVersion")
    public String minAppVersion = "";

    @SerializedName("androidCurrentAppVersion")
    public String currentAppVersion = "";

    /**
     * -1 if versionName1 < versionName2 0 if equal 1 if versionName1 > versionName2
     */
    public static int compareVersionNames(String versionName1, String versionName2) {
        // split takes a regular expression, hence the escaped dot.
        String[] v1 = versionName1.split("\\.");
        String[] v2 = versionName2.split("\\.");

        int commonLength = Math.min(v1.length, v2.length);

        int result = 0;
        for (int i = 0; i < commonLength; i++) {
            // Each part is compared as a number, so "1.10" beats "1.9". A non-numeric part such as
            // "2-beta", or an empty name, throws NumberFormatException.
            int parsedVersion1 = Integer.parseInt(v1[i]);
            int parsedVersion2 = Integer.parseInt(v2[i]);

            if (parsedVersion1 < parsedVersion2) {
                result = -1;
                break;
            } else if (parsedVersion1 > parsedVersion2) {
                result = 1;
                break;
            }
        }
        // if the first n are equal, the longer version is the greater one (x.y.z > x.y)
        if (result == 0 && v1.length != v2.length) {
            // Example: "1.2.0" against "1.2" gives 1, even though the extra part is zero.
            result = v1.length > v2.length ? 1 : -1;
        }
        return result;
    }
}
