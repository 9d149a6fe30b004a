package gov.evvetia.pspd.mpc.models;

import java.io.Serializable;

/**
 * Holds a country's codes, name and Y/N program indicators, and derives a flag emoji from its
 * two-letter code.
 */
public class Country implements Serializable {
    private String alphaThreeCharCode;
    private String officialName;
    private String alphaTwoCharCode;
    private String visaWaiverInd;
    private String sixMonthClubInd;
    private String evusInd;

    public Country(String code, String name, String twoLetterCode, String visaWaiverInd, String sixMonthClubInd, String evusInd) {
        this.alphaThreeCharCode = code;
        this.officialName = name;
        this.alphaTwoCharCode = twoLetterCode;
        this.visaWaiverInd = visaWaiverInd;
        this.sixMonthClubInd = sixMonthClubInd;
        this.evusInd = evusInd;
    }

    public String getCode() {
        return alphaThreeCharCode;
    }

    public String getName() {
        return officialName;
    }

    public String getTwoLetterCode() {
        return alphaTwoCharCode;
    }
    public String getVisaWaiverIndicator() {
        return visaWaiverInd;
    }

    public String getSixMonthClubIndicator() {
        return sixMonthClubInd;
    }

    /**
     * Only an exact "Y" counts; null, "N" or a lowercase "y" all give false.
     */
    public boolean isVisaWaiverCountry() {
        return (visaWaiverInd != null) && visaWaiverInd.equals("Y");
    }

    public boolean isSixMonthClubCountry() {
        return (sixMonthClubInd != null) && sixMonthClubInd.equals("Y");
    }

    public String getFlag() {
        int flagOffset = 0x1F1E6;
        int asciiOffset = 0x41;

        // Each letter is shifted from the ASCII range starting at 'A' into the Unicode regional
        // indicator symbols. For "US", 'U' (0x55) becomes 0x55 - 0x41 + 0x1F1E6 = 0x1F1FA, and two
        // such symbols render as a flag. The code must hold at least two uppercase letters; with
        // fewer characters, codePointAt throws.
        int firstChar = getTwoLetterCode().codePointAt(0) - asciiOffset + flagOffset;
        int secondChar = getTwoLetterCode().codePointAt(1) - asciiOffset + flagOffset;

        // toChars is needed because these code points lie above the 16-bit range, so each one
        // becomes a surrogate pair.
        return new String(Character.toChars(firstChar))
                + new String(Character.toChars(secondChar));
    }

    public boolean isUnknown() {
        // Matches the exact, case-sensitive name string.
        return (getName() != null) && getName().equals("Unknown Country");
    }
}
