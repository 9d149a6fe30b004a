/*
 * Lists how a traveler arrives, each mode with a one-letter code and a string resource naming it.
 */
package gov.evvetia.pspd.mpc.models;

import androidx.annotation.StringRes;

import gov.evvetia.pspd.mpc.R;

public enum EntryMode {
    /**
     * NONE's raw value is empty, unlike the one-letter codes of the real modes.
     */
    NONE("", R.string.not_selected),
    US_AIRPORT("A", R.string.airplane),
    US_SEAPORT("S", R.string.cruise_ship),
    US_LANDCROSSING("L", R.string.pedestrian);

    public final String rawValue;
    @StringRes
    public final int entryMode;

    EntryMode(String rawValue, int entryMode) {
        this.rawValue = rawValue;
        this.entryMode = entryMode;
    }

}
