/*
 * Holds the flight, session and security-code strings of a response, each defaulting to empty.
 * address has no default, so it stays null unless it is set.
 */
package gov.evvetia.pspd.mpc.models;

public class ApisResponse {
    public String referralCode = "";
    public String airlineCode = "";
    public String flightNumber = "";
    public String departureAirportCode = "";
    public String arrivalAirportCode = "";
    public String flightManualEntryIndicator = "";
    public String sessionId = "";

    public String dailySecurityCode = "";

    public Address address;
}
