/*
 * Holds the retry limits for calls to one endpoint, together with survey data to carry along. Two
 * instances are equal when their endpoints are equal, whatever their limits or data. In a HashSet,
 * or as HashMap keys, a second config for the same endpoint is therefore treated as a duplicate of
 * the first.
 */
package gov.evvetia.pspd.mpc.models;

import java.util.Objects;

/**
 * Retry and backoff settings for an api call to a given endpoint.
 */
public class ApiRetry {
    String endpoint;
    /**
     * The one-argument constructor keeps these defaults: one retry and a maximum interval of
     * 60000. The initial interval is fixed at 5000 for every instance.
     */
    int maxRetries = 1;
    long maxInterval = 60000;
    final int initialInterval = 5000;
    SurveyData surveyData = new SurveyData();

    public ApiRetry(String endpoint) {
        this.endpoint = endpoint;
    }

    public ApiRetry(String endpoint, int maxRetry, int maxInterval) {
        this.endpoint = endpoint;
        this.maxRetries = maxRetry;
        // The int argument widens to the long field.
        this.maxInterval = maxInterval;
    }

    public ApiRetry(String endpoint, int maxRetry, int maxInterval, SurveyData surveyData) {
        this.endpoint = endpoint;
        this.maxRetries = maxRetry;
        this.maxInterval = maxInterval;
        // Unlike the other constructors, this one leaves surveyData null if null is passed.
        this.surveyData = surveyData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApiRetry apiRetry = (ApiRetry) o;
        return Objects.equals(endpoint, apiRetry.endpoint);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(endpoint);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getMaxInterval() {
        return maxInterval;
    }

    public SurveyData getSurveyData() {
        return surveyData;
    }

    public int getInitialInterval() {
        return initialInterval;
    }
}
