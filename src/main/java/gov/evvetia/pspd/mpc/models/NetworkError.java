/*
 * Exception for a failed request that carries an ErrorType, an HTTP response code, a message and,
 * when available, a ServerFault and ResponseData. Constructors that take no code set it to -1.
 */
package gov.evvetia.pspd.mpc.models;

/**
 * Custom error indicating a problem with a request attempt.
 */
public class NetworkError extends Exception {

    /**
     * -1 means no HTTP code was known.
     */
    int responseCode;
    String message;
    ServerFault serverFault = null;
    ResponseData responseData = null;

    ErrorType errorType;

    public NetworkError(int responseCode, ErrorType errorType) {
        super();
        this.responseCode = responseCode;
        this.errorType = errorType;
        this.message = null;
    }

    public NetworkError(int code, String message, ErrorType errorType) {
        this.responseCode = code;
        this.message = message;
        this.errorType = errorType;
    }

    public NetworkError(ErrorType errorType) {
        this.errorType = errorType;
        this.responseCode = -1;
        this.message = null;
    }

    /**
     * The message is copied from the fault, so serverFault must be non-null here.
     */
    public NetworkError(ServerFault serverFault, ErrorType errorType) {
        this.errorType = errorType;
        this.responseCode = -1;
        this.message = serverFault.getMessage();
        this.serverFault = serverFault;
    }

    public NetworkError(String message, ErrorType errorType) {
        this.errorType = errorType;
        this.responseCode = -1;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Returns this class's own field, not the superclass message, so it is null for the code-only
     * and type-only constructors.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public ServerFault getServerFault() { return serverFault; }

    /**
     * A 404 error with no message prints as "(404: null}".
     */
    public String toString() {
        return "(" + responseCode + ": " + message + "}";
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    /**
     * Response data is never set by a constructor, only attached afterwards through this setter.
     */
    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

}
