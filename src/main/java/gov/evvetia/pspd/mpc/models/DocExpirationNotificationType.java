/*
 * Pairs each expiration warning level with a numeric code and a message resource.
 */
package gov.evvetia.pspd.mpc.models;

import androidx.annotation.StringRes;

import gov.evvetia.pspd.mpc.R;

/**
 * Document expiration notification period
 */
public enum DocExpirationNotificationType {
    /**
     * Codes run from 0 to 3 as the period grows. NONE has -1 instead of a string resource, so it
     * has no message to show.
     */
    NONE(0, -1),
    THREE_DAYS(1, R.string.doc_expire_three_days),
    THREE_MONTHS(2, R.string.doc_expire_three_months),
    SIX_MONTHS(3, R.string.doc_expire_six_months);

    public final int code;
    @StringRes
    public final int notificationMessage;

    DocExpirationNotificationType(int code, @StringRes int notificationMessage) {
        this.code = code;
        this.notificationMessage = notificationMessage;
    }
}
