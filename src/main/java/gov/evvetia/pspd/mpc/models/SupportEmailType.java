/*
 * Kinds of support email, each holding a string resource for its title and one for its description
 * prompt.
 */
package gov.evvetia.pspd.mpc.models;

import gov.evvetia.pspd.mpc.R;

public enum SupportEmailType {
    PROBLEM_REPORT(
            R.string.problem_report,
            R.string.problem_report_details
    ),
    QUESTION(
            R.string.question,
            R.string.describe_question_description
    ),
    FEEDBACK(
            R.string.feedback,
            R.string.describe_your_feedback_description
    ),
    /**
     * -1 marks that there is no description resource. Code reading descriptionValue has to treat
     * it as absent rather than resolve it as an id.
     */
    SUBMISSION_ISSUE(
            R.string.submission_issue,
            -1
    ),
    /**
     * USER_GUIDE, PORT_ISSUE and PROBLEM_REPORT share the same description resource.
     */
    USER_GUIDE(
            R.string.user_guide_problem,
            R.string.problem_report_details
    ),
    PORT_ISSUE(
            R.string.port_issue,
            R.string.problem_report_details
    ),
    TRANSLATION_ISSUE(
            R.string.translation_issue,
            R.string.translation_issue_details
    );

    public final int stringValue;
    public final int descriptionValue;

    SupportEmailType(int stringValue, int descriptionValue) {
        this.stringValue = stringValue;
        this.descriptionValue = descriptionValue;
    }
}
