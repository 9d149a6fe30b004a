/*
 * Holds a SOAP fault's fields as public strings, each null until set.
 */
package gov.evvetia.pspd.mpc.webclient;

public class SoapFault {

    public String sessionID = null;
    public String travelerID = null;
    public String faultCode = null;
    public String faultCodeDescription = null;
    public String qrInformation = null;

    public SoapFault() {
    }

}
