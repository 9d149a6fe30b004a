/*
 * Three states for a declaration answer, each with the string it is sent as; an unanswered
 * question goes out as "N/A".
 */
package gov.evvetia.pspd.mpc.models;

/**
 *   States for Declaration Questions.
 */
public enum DeclarationAnswer {
    YES("YES"),
    NO("NO"),
    UNANSWERED("N/A");

    public String rawValue;

    DeclarationAnswer(String rawValue) {
        this.rawValue = rawValue;
    }
}
