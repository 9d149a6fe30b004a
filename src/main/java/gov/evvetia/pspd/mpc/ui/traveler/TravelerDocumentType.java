package gov.evvetia.pspd.mpc.ui.traveler;

/**
 * Enumeration of travel document types supported by the application.
 */
public enum TravelerDocumentType {
    /** Passport */
    PASSPORT,
    /** Lawful Permanent Resident (LPR) */
    LPR,
    /** Visa Waiver Program (VWP) */
    VWP
}
