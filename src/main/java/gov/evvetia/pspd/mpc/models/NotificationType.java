/*
 * Each notification kind carries a numeric notification id, a channel id string, and string
 * resource ids for the channel's name and description. MpcNotification builds with channelId and
 * posts under notificationId, except that document expiration notices compute their own id.
 */
package gov.evvetia.pspd.mpc.models;

import gov.evvetia.pspd.mpc.R;

public enum NotificationType {
    DOCUMENT_EXPIRATION(
            47301,
            "Document Expiration",
            R.string.document_expiration_channel_name,
            R.string.doc_expiration_channel_desc
    ),
    TEST_TIMED(
            47303,
            "Test",
            R.string.test_channel_name,
            R.string.test_notification_desc
    ),
    SUBMISSION_REMINDER(
            47302,
            "Submission reminder",
            R.string.submission_reminder_channel_name,
            R.string.submission_reminder_channel_desc
    ),
    RECEIPT_EXPIRATION(
            47304,
            "Receipt Expiration",
            R.string.receipt_expiration_channel_name,
            R.string.receipt_expiration_channel_desc
    ),
    SURVEY(
            47305,
            "Survey",
            R.string.survey_channel_name,
            R.string.survey_channel_desc
    );

    public final int channelName;
    public final int channelDesc;
    /**
     * The five ids run from 47301 to 47305 and are all distinct, though they are not declared in
     * numeric order.
     */
    public final int notificationId;
    public final String channelId;
    /**
     * Parameters come in the order id, channel id, name, description, which differs from the field
     * order above.
     */
    NotificationType(
            int notificationId,
            String channelId,
            int channelName,
            int channelDesc) {
        this.notificationId = notificationId;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelDesc = channelDesc;
    }
}
