package gov.evvetia.pspd.mpc.data;

import java.io.Serializable;

/**
 * The customs declaration answers of a trip, embedded in the trip table as answer1..answer6. Each
 * answer holds a DeclarationAnswer raw value ("YES", "NO" or "N/A").
 */
public class DeclarationInfo implements Serializable {

    public String answer1;
    public String answer2;
    public String answer3;
    public String answer4;
    public String answer5;
    public String answer6;

    public DeclarationInfo() {
    }

    /**
     * True when any answer is null, empty or still "N/A".
     */
    public boolean missingValue() {
        for (String answer : new String[]{answer1, answer2, answer3, answer4, answer5, answer6}) {
            if (answer == null || answer.isEmpty() || answer.equals("N/A")) {
                return true;
            }
        }
        return false;
    }
}
