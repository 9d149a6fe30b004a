/*
 * A single no-argument hook, invoked by DateMask when a full date is entered.
 */
package gov.evvetia.pspd.mpc.utilities;

public interface Callback {
    void call();
}
