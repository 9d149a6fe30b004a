/*
 * Declares a callback that receives a selected list item as an Object.
 */
package gov.evvetia.pspd.mpc.ui.misc.interfaces;

public interface SearchListActionInterface {

    void listItemSelected(Object item);
}
