/*
 * Formats a Date as month/day/year text in UTC, using java.time on API 26 and above and a
 * US-locale SimpleDateFormat on older devices.
 */
package gov.evvetia.pspd.mpc.utilities;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String convertToStringFormat(Date date) {
        // Both branches use UTC, so an evening time in a zone behind UTC prints as the next
        // calendar day.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return date.toInstant()
                    .atZone(ZoneId.of("UTC"))
                    .toLocalDate()
                    .format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(date);
        }
    }
}
