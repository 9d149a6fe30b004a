/*
 * The baggage claim list calls this to hand the selected kiosk's baggage claim URL to its host.
 */
package gov.evvetia.pspd.mpc.ui.settings.adapters;

public interface ItemSelectedCallBack {
    void onItemSelected(String port);
}
