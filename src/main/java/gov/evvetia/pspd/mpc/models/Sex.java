/*
 * Sex values, each with a code and label pair; NONE carries null.
 */
package gov.evvetia.pspd.mpc.models;

public enum Sex {
    FEMALE(new KeyValuePair("F","Female")),
    MALE(new KeyValuePair("M","Male")),
    OTHER(new KeyValuePair("U","")),
    NONE(null);

    public KeyValuePair keyValuePair;

    Sex(KeyValuePair keyValuePair) {
        this.keyValuePair = keyValuePair;
    }
}
