package gov.evvetia.pspd.mpc.ui.traveler;

/**
 * Enumeration of modes for traveler form operations.
 */
public enum TravelerFormMode {
    /**
     * Mode for creating new traveler information.
     */
    CREATE,

    /**
     * Mode for editing existing traveler information.
     */
    EDIT,

    /**
     * Mode for reviewing traveler information.
     */
    REVIEW,

    /**
     * Mode for viewing traveler information.
     */
    VIEW
}
