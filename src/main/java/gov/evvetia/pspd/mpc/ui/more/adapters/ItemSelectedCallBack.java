/*
 * Receives the URL belonging to the list row the user tapped.
 */
package gov.evvetia.pspd.mpc.ui.more.adapters;

public interface ItemSelectedCallBack {
    public void onItemSelected(String url);
}
