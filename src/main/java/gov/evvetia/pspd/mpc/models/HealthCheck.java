/*
 * Holds a health status string together with optional detail entries.
 */
package gov.evvetia.pspd.mpc.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class HealthCheck {
    @SerializedName("status")
    public String status = "";

    @SerializedName("details")
    public Map<String, String> details;

    public boolean isUp() {
        // The match is case-sensitive, so any status other than exactly "UP" counts as not up.
        return status.equals("UP");
    }
}
