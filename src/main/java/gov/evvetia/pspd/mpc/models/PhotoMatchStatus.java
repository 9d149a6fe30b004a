/*
 * Possible states of a photo match, from unset to submitted.
 */
package gov.evvetia.pspd.mpc.models;

public enum PhotoMatchStatus {
    NONE,
    MATCH,
    NO_MATCH,
    SUBMITTED
}
