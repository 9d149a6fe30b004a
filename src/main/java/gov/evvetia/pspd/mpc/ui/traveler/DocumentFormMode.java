package gov.evvetia.pspd.mpc.ui.traveler;

/**
 * The DocumentFormMode enum represents the different modes in which the DocumentDetailsFragment can be displayed.
 * It is used to configure the fragment to show different sets of information and options based on the current mode.
 */
public enum DocumentFormMode {

    /**
     * Only CREATE inserts a new document and hides delete; other modes save by the document's
     * existing id.
     */
    CREATE, // Indicates that the fragment should be in create mode, where the user can input information to create a new document.
    VIEW, // Indicates that the fragment should be in VIEW mode, where the user can view, edit, or delete an existing document.
    EDIT, // Indicates that the fragment should be in EDIT mode, where the user can edit an existing document's information.
    READ_ONLY; // Indicates that the fragment should be in read-only mode, where the user can only view an existing document's information.
}
