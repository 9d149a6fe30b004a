package gov.evvetia.pspd.mpc.models;

import androidx.annotation.StringRes;

import gov.evvetia.pspd.mpc.R;

/**
 * Maps admission classes to their codes, a display string resource and whether they belong to the
 * visa waiver program.
 */
public enum ClassOfAdmission {
    B1("B-1", R.string.visa_business, false),
    B2("B-2", R.string.visa_pleasure, false),
    /**
     * WB and WT reuse the B-1 and B-2 descriptions; only forVWP and the code tell them apart.
     */
    WB("WB", R.string.visa_business, true),
    WT("WT", R.string.visa_pleasure, true),
    /**
     * NONE has no code and -1 in place of a string resource, so callers must check for it before
     * looking up text.
     */
    NONE(null, -1, false);

    public final String code;
    @StringRes
    public final int description;
    public final boolean forVWP;

    ClassOfAdmission(String code, @StringRes int description, boolean forVWP) {
        this.code = code;
        this.description = description;
        this.forVWP = forVWP;
    }
}
