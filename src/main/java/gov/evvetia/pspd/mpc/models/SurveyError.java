/*
 * Exception for a failed survey request that carries a title, a message, an ErrorType and a
 * response code, which is -1 when none is given.
 */
package gov.evvetia.pspd.mpc.models;

public class SurveyError extends Exception {

    private int responseCode;
    private String message;
    private ErrorType errorType;
    private String title;

    public SurveyError(String message, ErrorType errorType, String title) {
        this.responseCode = -1;
        this.message = message;
        this.errorType = errorType;
        this.title = title;
    }

    public SurveyError(int responseCode, String message, ErrorType errorType, String title) {
        this.responseCode = responseCode;
        this.message = message;
        this.errorType = errorType;
        this.title = title;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    /**
     * Returns the stored field; the constructors never pass the message to Exception.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public ErrorType getErrorType() {
        return this.errorType;
    }

    public String getTitle() {
        return this.title;
    }
}
