/*
 * Declares callbacks for retry exhaustion, network availability changes and debug messages.
 */
package gov.evvetia.pspd.mpc.utilities;

public interface ApiStatusListener {
    void onMaxRetriesReached();
    void onNetworkStatusChanged(boolean isNetworkAvailable);
    void onDebugUpdate(String message);
}
