/* Stand-in for the document-reader SDK's RFID process state (not the real SDK). */
package com.ralnevio.documentreader.api.internal.viewmodel.mdl;

/** Last action reported by an mDL reading (0 done, 1 BLE connected, 3 cancelled, 4 error, 6 timeout). */
public class RfidProcessState {
    private final int action;

    public RfidProcessState(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
