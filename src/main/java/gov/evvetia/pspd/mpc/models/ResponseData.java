package gov.evvetia.pspd.mpc.models;

import java.io.Serializable;

/**
 * What is known about one HTTP response: its status code, the endpoint it came from and the
 * server's Date header.
 */
public class ResponseData implements Serializable {
    private final int responseCode;
    private final String endpoint;
    private final String serverDate;

    public ResponseData(int responseCode, String endpoint, String serverDate) {
        this.responseCode = responseCode;
        this.endpoint = endpoint;
        this.serverDate = serverDate;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getServerDate() {
        return serverDate;
    }
}
