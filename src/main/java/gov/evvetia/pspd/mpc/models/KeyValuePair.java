package gov.evvetia.pspd.mpc.models;

import java.io.Serializable;

/**
 * A code and the text shown for it.
 */
public class KeyValuePair implements Serializable {

    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
