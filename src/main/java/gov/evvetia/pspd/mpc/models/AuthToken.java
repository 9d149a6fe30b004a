package gov.evvetia.pspd.mpc.models;

import java.util.Calendar;
import java.util.Date;

/**
 * Pairs a token string with its expiration time.
 */
public class AuthToken {

    String value;

    Date expirationDate;

    public AuthToken(String value, Date expirationDate) {
        this.value = value;
        this.expirationDate = expirationDate;
    }

    public String getValue() {
        return value;
    }
    
    public Date getExpirationDate() {
        return this.expirationDate;
    }
    
    public boolean isExpired() {
        Date now = Calendar.getInstance().getTime();
        // Treats the token as expired five minutes (300000 ms) before its real expiration, so a
        // token expiring in four minutes already reports true and one expiring in ten does not.
        Date expirationDateMinusBuffer = new Date(expirationDate.getTime() - 60 * 5 * 1000);
        return now.after(expirationDateMinusBuffer);
    }
}
