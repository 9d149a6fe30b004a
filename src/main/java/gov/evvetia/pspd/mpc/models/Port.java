/*
 * A port's code, name and city, shown as "code - name".
 */
package gov.evvetia.pspd.mpc.models;

public class Port {
    public String portCode, portName, portCity;

    public Port(String portCode, String portName, String portCity) {
        this.portCode = portCode;
        this.portName = portName;
        this.portCity = portCity;
    }

    @Override
    public String toString() {
        return portCode + " - " + portName;
    }

    /**
     * contains is case-sensitive, so "ab" does not match "AB". An empty filter matches every port.
     */
    public boolean matchFilter(String filter){
        return portCode.contains(filter) || portName.contains(filter) || portCity.contains(filter);
    }
}
