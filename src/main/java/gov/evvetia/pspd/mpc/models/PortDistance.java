package gov.evvetia.pspd.mpc.models;

import gov.evvetia.pspd.mpc.data.KioskInfo;

/**
 * Class to represent the distance from a {@code KioskInfo}.
 */
public class PortDistance {
    KioskInfo kioskInfo;
    float distance;

    /**
     * Constructs a new {@code PortDistance} instance with the provided {@code KioskInfo} and float.
     * @param kioskInfo - a Kiosk object
     * @param distance - distance to the kiosk
     */
    public PortDistance(KioskInfo kioskInfo, float distance) {
        this.kioskInfo = kioskInfo;
        this.distance = distance;
    }

    public KioskInfo getKioskInfo() {
        return kioskInfo;
    }

    public float getDistance() {
        return distance;
    }
}
