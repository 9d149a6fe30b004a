package gov.evvetia.pspd.mpc.ui.security;

/**
 * Enum used to change the text prompt for entering PIN and the action taken when four digits are entered.
 * The PIN Mode allows for the same fragment to be reused for multiple situations.
 */
public enum PINMode {
    /** Login asks the user for initial PIN entry for login. */
    LOGIN,

    /** Create asks the user for PIN entry for PIN creation. */
    CREATE,

    /** Confirm asks the user for a confirmation PIN entry for PIN creation. */
    CONFIRM,

    /** Reset mode. */
    RESET,

    /** Change asks the user for the current PIN before a new PIN is created. */
    CHANGE
}
