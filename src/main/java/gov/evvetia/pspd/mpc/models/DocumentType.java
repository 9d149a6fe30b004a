/*
 * Maps document types to their codes, display strings and sort ranks.
 */
package gov.evvetia.pspd.mpc.models;

import androidx.annotation.StringRes;

import gov.evvetia.pspd.mpc.R;

/**
 * Document types with their document type codes.
 */
public enum DocumentType {
    PASSPORT("P"),
    LPR("C1"),
    VISA("V"),
    UNKNOWN("X"),
    /**
     * NONE has an empty code, distinct from the "X" of UNKNOWN.
     */
    NONE(""),
    PASSPORT_CARD("IP"),
    EDL("ID");

    public final String code;

    DocumentType(String code) {
        this.code = code;
    }

    public @StringRes int getDescription() {
        switch(this) {
            case PASSPORT:
                return R.string.passportCapitalize;
            case LPR:
                return R.string.lpr_card;
            case VISA:
                return R.string.visa;
            case PASSPORT_CARD:
                return R.string.passport_card;
            case EDL:
                return R.string.edl;
            case UNKNOWN:
                return R.string.unknown_document;
            // NONE shares the default branch, so it shows not_selected.
            case NONE:
            default:
                return R.string.not_selected;
        }
    }

    /**
     * Sort rank of the document type, lower ranks first
     */
    public int getRanking() {
        // Example: sorting VISA (3), PASSPORT (0) and PASSPORT_CARD (1) by rank gives PASSPORT,
        // PASSPORT_CARD, VISA. NONE falls to the default rank of 6 and sorts last.
        switch(this) {
            case PASSPORT:
                return 0;
            case PASSPORT_CARD:
                return 1;
            case LPR:
                return 2;
            case VISA:
                return 3;
            case EDL:
                return 4;
            case UNKNOWN:
                return 5;
            default:
                return 6;
        }
    }
}
