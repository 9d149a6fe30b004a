package gov.evvetia.pspd.mpc.models;

import java.util.Arrays;

/**
 * Holds the list of feature names read from a response.
 */
public class FeatureFlagResponse {

    private String[] featureList;

    public String[] getFeatureList() {
        // Returns the stored array itself, or null when none was set.
        return featureList;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" rather than throwing when the list is absent.
        return "FeatureFlagResponse{" +
                "featureList=" + Arrays.toString(featureList) +
                '}';
    }
}
