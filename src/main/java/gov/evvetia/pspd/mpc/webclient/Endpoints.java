package gov.evvetia.pspd.mpc.webclient;

/**
 * All paths start with "/". Fields without public are visible only inside the webclient package.
 */
public class Endpoints {

    // Health Check End Point
    static final String healthCheck = "/stats";
    static final String appVersion = "/mobile-app-version";
    public static final String ports = "/ports";
    public static final String allCountries = "/countries";
    public static final String survey = "/survey";

    // which feature(s) are valid for this MPC build
    public static final String features = "/mobile-version-features";

    static final String validatePhoto = "/validate-photo";

    // I94 apply endpoint
    public static final String i94 = "/document-apply";
}
