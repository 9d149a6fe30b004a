package gov.evvetia.pspd.mpc.models;

/**
 * The raw body of a validate-photo response together with its response data.
 */
public class ValidateResponse {
    private final String response;
    private final ResponseData responseData;

    public ValidateResponse(String response, ResponseData responseData) {
        this.response = response;
        this.responseData = responseData;
    }

    public String getResponse() {
        return response;
    }

    public ResponseData getResponseData() {
        return responseData;
    }
}
