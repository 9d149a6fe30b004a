package gov.evvetia.pspd.mpc.utilities;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SearchUtils {

    // 1. Map for short-to-long keys
    private static final Map<String, String> CITY_ABBREVIATIONS = new HashMap<>();
    static {
        // Keys must be lowercase with no punctuation, because they are matched after both steps
        // run.
        CITY_ABBREVIATIONS.put("st", "saint");
        CITY_ABBREVIATIONS.put("ft", "fort");
        CITY_ABBREVIATIONS.put("mt", "mount");
        // Add others here as needed
    }

    /**
     * Returns "" for null input. Lowercasing uses Locale.ROOT so the result does not change with
     * the device language. Punctuation goes before expansion, so "St. Louis" becomes "st louis"
     * and then "saint louis".
     */
    public static String normalizeKiosk(String input) {
        if (input == null) return "";

        // 2. Lowercase first
        String result = input.toLowerCase(Locale.ROOT).trim();

        // 3. Remove punctuation (brackets, dots, hyphens)
        result = result.replaceAll("\\p{Punct}", "");

        // 4. Expand abbreviations
        for (Map.Entry<String, String> entry : CITY_ABBREVIATIONS.entrySet()) {
            String shortForm = entry.getKey();
            String longForm = entry.getValue();

            // \b is a word boundary. This ensures "st" doesn't match "student"
            result = result.replaceAll("\\b" + shortForm + "\\b", longForm);
        }

        return result;
    }
}
