package gov.evvetia.pspd.mpc.models;

/**
 * Enum to describe traveler types.
*/
public enum TravelerType {
    LPR("LPR"),
    USC("USC"),
    VWP("VWP"),
    CAC("CAC");

    /**
     * Holds the same text as the constant's name, e.g. "LPR".
     */
    public final String value;
    TravelerType(String value) {
        this.value = value;
    }
}
