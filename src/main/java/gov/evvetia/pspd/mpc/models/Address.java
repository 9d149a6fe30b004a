/*
 * Holds the parts of a postal address as strings, each defaulting to empty rather than null.
 */
package gov.evvetia.pspd.mpc.models;

public class Address {
    public String streetNumber = "";
    public String streetName = "";
    public String secondLine = "";
    public String city = "";
    public String state = "";
    public String postalCode = "";

}
